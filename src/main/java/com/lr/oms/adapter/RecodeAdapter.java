/*
 * Binds attendance records to list rows, each showing a time label and a grid of that record's
 * images. For every row, getView builds a fresh RecodeImageAdapter over the record's image list
 * and attaches a new click listener. Tapping an image copies the record's image URLs into
 * ImageData objects. It then opens LargerImageActivity with that list and the tapped index in a
 * Bundle.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.AttendanceRecodeBean;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.ui.data.LargerImageActivity;
import com.smart.library.util.IntentUtil;
import com.smart.library.view.NewGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecodeAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<AttendanceRecodeBean.RecodeData> mList;

    public RecodeAdapter(List<AttendanceRecodeBean.RecodeData> mList, Context mContext) {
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
            convertView = inflater.inflate(R.layout.item_attendance_recode, null);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_recode_image_time);
            viewHolder.gridIcon = (NewGridView) convertView.findViewById(R.id.grid_item_recode_image_list);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // Declared final so the click listener created below can still read this row's record
        // after getView returns.
        final AttendanceRecodeBean.RecodeData bean = mList.get(position);
        viewHolder.tvTime.setText(bean.getFValue1());

        // A new image adapter and listener are set on every bind, so a recycled row's grid shows
        // the current record rather than the one the row was first created for.
        RecodeImageAdapter imageAdapter = new RecodeImageAdapter(bean.getFValue2(), mContext);
        viewHolder.gridIcon.setAdapter(imageAdapter);
        viewHolder.gridIcon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ProductImageBean.ImageData> imageList = new ArrayList<ProductImageBean.ImageData>();
                Bundle b = new Bundle();
                // The image list is read at click time, so it reflects the record's images as they
                // are when the user taps.
                List<AttendanceRecodeBean.RecodeImageData> clickImage = bean.getFValue2();
                int size = clickImage.size();
                for (int i = 0; i < size; i++) {
                    ProductImageBean.ImageData imageData = new ProductImageBean.ImageData();
                    // Each recorded image carries a single URL, so that URL fills both the large
                    // and the small field.
                    imageData.setFBigUrl(clickImage.get(i).getFImageUrl());
                    imageData.setFSmallUrl(clickImage.get(i).getFImageUrl());
                    imageList.add(imageData);
                }
                // The list is built as an ArrayList, which is Serializable. The cast is needed
                // only because the variable is declared as List.
                b.putSerializable("imageList", (Serializable) imageList);
                b.putInt("position", position);
                IntentUtil.mStartActivityWithBundle(mContext, LargerImageActivity.class, b);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tvTime;
        public NewGridView gridIcon;
    }
}
