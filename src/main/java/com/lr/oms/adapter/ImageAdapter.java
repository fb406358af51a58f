/*
 * Builds the cells of a read-only grid of AddCustomerBean images. Each cell is sized once when
 * inflated and then reused; binding only swaps the image URI through FrescoUtils. The delete and
 * select overlays of the grid layout are never shown by this adapter.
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
import com.lr.oms.bean.AddCustomerBean;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.FrescoUtils;

import java.util.List;

/**
 * 图片九宫格：每格显示一张网络图片（地址为FValue），每行四格
 */
public class ImageAdapter extends BaseAdapter {
    /**
     * Each entry's FValue holds the address of one image; the list is kept by reference.
     */
    private List<AddCustomerBean.AddCustomerData.Value> imageList;
    private Context mContext;
    private LayoutInflater inflater;

    public ImageAdapter(List<AddCustomerBean.AddCustomerData.Value> imageList, Context mContext) {
        this.imageList = imageList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the root gets layout params
            // suited to the grid.
            convertView = inflater.inflate(R.layout.item_image_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.item_grida_image);
            holder.inDelete = (ImageView) convertView.findViewById(R.id.item_grid_delete);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.item_grida_image_select);
            // The overlays are hidden once at inflation and nothing shows them again, so every
            // cell stays view-only.
            holder.inDelete.setVisibility(View.GONE);
            holder.ivSelect.setVisibility(View.GONE);
            // 每行四格的正方形
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            // Subtracts 40dp from the screen width and splits the rest four ways, cut to an int: a
            // 1080px screen at 3x density gives (1080 - 120) / 4 = 240px per side.
            int width = (int) ((DeviceUtils.getScreenWidth() - DeviceUtils.dipToPx(40)) / 4);
            lp.width = width;
            lp.height = width;
            holder.image.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the image is rebound for each position, since the size set at inflation is the same
        // for every cell.
        holder.image.setImageURI(FrescoUtils.setUri(imageList.get(position).getFValue()));
        return convertView;
    }

    class ViewHolder {
        public SimpleDraweeView image;
        public ImageView inDelete;
        public ImageView ivSelect;
    }
}
