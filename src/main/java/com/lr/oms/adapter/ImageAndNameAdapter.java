/*
 * Lays out copy/audit entries as grid cells, each a thumbnail taken from one value and a name
 * taken from another. getView inflates the cell against its parent without attaching it and caches
 * the four child views in a ViewHolder. On each bind it hides the delete and select icons, shows
 * the image and name, and sizes the image to a quarter of the usable screen width.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.bean.CopyAndAuditBean;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageAndNameAdapter extends BaseAdapter {
    /**
     * The empty list created here is replaced by the constructor's argument, so the adapter works
     * directly on the caller's list.
     */
    private List<CopyAndAuditBean.CopyAndAuditValue> imageList =new ArrayList<>();
    private Context context;

    private RelativeLayout.LayoutParams lp;
    private LayoutInflater inflater;
    public ImageAndNameAdapter(Context context, List<CopyAndAuditBean.CopyAndAuditValue> imageList) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        this.imageList = imageList;
    }

    public int getCount() {
        return imageList.size();
    }

    public Object getItem(int position) {
        return imageList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * 存放列表项控件句柄
     */
    public class ViewHolder {
        /**
         * Thumbnail loaded from getFValue2 through FrescoUtils.
         */
        public SimpleDraweeView image;
        /**
         * Label filled from getFValue1.
         */
        public TextView tvName;
        /**
         * 删除按钮
         */
        public ImageView inDelete;

        /**
         * Selection marker; getView hides it on every bind.
         */
        public ImageView ivSelect;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_image_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (SimpleDraweeView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.inDelete = (ImageView) convertView
                    .findViewById(R.id.item_grid_delete);
            holder.ivSelect=(ImageView)convertView
                    .findViewById(R.id.item_grida_image_select);
            holder.tvName=(TextView)convertView
                    .findViewById(R.id.tv_item_gride_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The delete and select icons are forced hidden and the image and name forced visible on
        // every call. A cell therefore looks the same however its recycled view was left.
        holder.inDelete.setVisibility(View.GONE);
        holder.ivSelect.setVisibility(View.GONE);
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setImageURI(FrescoUtils.setUri(imageList.get(position).getFValue2()));
        holder.tvName.setVisibility(View.VISIBLE);
        holder.tvName.setText(imageList.get(position).getFValue1());

        // The cast requires the image's parent in item_image_grid to be a RelativeLayout.
        lp =(RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        // A quarter of the screen minus 30 dp is used for both sides. With a 1080 px screen and
        // dipToPx(30) returning 90, (1080 - 90) / 4 = 247.5, which the int cast truncates to 247
        // px.
        int with = (int) ((DeviceUtils.getScreenWidth()- DeviceUtils.dipToPx(30))/4);
        lp.width = with;
        lp.height = with;
        holder.image.setLayoutParams(lp);

        return convertView;
    }

}
