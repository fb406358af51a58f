/*
 * Fills a grid with attendance images, each cell showing an image loaded by URL, a time and a GPS
 * address. Every bind resizes the image to a square whose side is half of the screen width less 20
 * dp, recomputed from DeviceUtils each time.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.bean.AttendanceRecodeBean;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.FrescoUtils;

import java.util.List;

public class RecodeImageAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<AttendanceRecodeBean.RecodeImageData> mList;
    /**
     * Holds the layout params of the image bound most recently and is reused as scratch in
     * getView.
     */
    private RelativeLayout.LayoutParams lp;

    public RecodeImageAdapter(List<AttendanceRecodeBean.RecodeImageData> mList, Context mContext) {

        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_recode_image, null);
            viewHolder.ivIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_recode_image);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_recode_image_time);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.tv_item_recode_image_address);

            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        AttendanceRecodeBean.RecodeImageData bean = mList.get(position);
        viewHolder.ivIcon.setImageURI(FrescoUtils.setUri(bean.getFImageUrl()));
        // The cast requires the image's parent in item_recode_image to be a RelativeLayout. With
        // any other parent type, getLayoutParams returns a different class and the cast fails.
        lp = (RelativeLayout.LayoutParams) viewHolder.ivIcon.getLayoutParams();
        // The int cast applies to the difference before the halving, so the division is on
        // integers. On a 1080 px screen where 20 dp is 60 px, (1080 - 60) / 2 = 510 px, and a
        // difference of 1021 would also give 510.
        int width = (int) (DeviceUtils.getScreenWidth() - DeviceUtils.dipToPx(20)) / 2;
        lp.width = width;
        lp.height = width;
        // Width and height get the same value, which makes the image square. setLayoutParams is
        // called so the view lays itself out again at the new size.
        viewHolder.ivIcon.setLayoutParams(lp);

        viewHolder.tvTime.setText(bean.getFTime());
        viewHolder.tvAddress.setText(bean.getFGpsAdd());
        return convertView;
    }

    class ViewHolder {
        public TextView tvTime;
        public SimpleDraweeView ivIcon;
        public TextView tvAddress;

    }
}
