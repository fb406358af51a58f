/*
 * Fills a grid of picked images in which an entry flagged as the camera entry shows only the
 * add-photo image instead of a picture. Each cell is sized to a quarter of the screen width less
 * 40 dp, so four square cells fill a row.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.bean.CameraBean;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.FrescoUtils;

import java.util.ArrayList;

public class UpLoadImageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The empty default list is replaced by the constructor's list, which the adapter keeps and
     * reads directly rather than copying.
     */
    private ArrayList<CameraBean> imageList = new ArrayList<>();
    private Context context;
    /**
     * Scratch fields rewritten on each getView call; they hold the layout params of the cell being
     * bound.
     */
    private  RelativeLayout.LayoutParams lp;
    private RelativeLayout.LayoutParams lpDefault;
    public UpLoadImageAdapter(Context context, ArrayList<CameraBean>  imageList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a new cell; reused cells get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_image_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.item_grida_image);
            holder.inDelete = (ImageView) convertView.findViewById(R.id.item_grid_delete);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.item_grida_image_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
             //如果是添加照片 就隐藏其他两个View
            if(imageList.get(position).isCamera()){
                // The delete badge is hidden in both branches, so this adapter never shows it.
                holder.inDelete.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.ivSelect.setVisibility(View.VISIBLE);
            }else {
                holder.inDelete.setVisibility(View.GONE);
                holder.ivSelect.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageURI(FrescoUtils.setUri(imageList.get(position).getUrl()));
            }

            lp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            lpDefault = (RelativeLayout.LayoutParams) holder.ivSelect.getLayoutParams();
            // Example: on a 1080 px wide screen where dipToPx(40) returns 120, the cell side is
            // (1080 - 120) / 4 = 240 px; the int cast drops any fraction before the integer
            // division.
            int tmpWidth = (int) (DeviceUtils.getScreenWidth() - DeviceUtils.dipToPx(40)) / 4;
            lp.width = tmpWidth;//图片的尺寸
            lp.height = tmpWidth;
            // The picture and the add-photo image get the same square size, so both kinds of cell
            // line up in the grid.
            holder.image.setLayoutParams(lp);
            lpDefault.width = tmpWidth;//添加默认图片的尺寸
            lpDefault.height = tmpWidth;
            holder.ivSelect.setLayoutParams(lpDefault);
        return convertView;
    }
    public class ViewHolder {
        public SimpleDraweeView image;
        public ImageView inDelete;
        public ImageView ivSelect;

    }
}
