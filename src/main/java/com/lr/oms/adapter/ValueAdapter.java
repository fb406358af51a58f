/*
 * Backs a list widget with field option values, showing each option's FValue text in the one
 * TextView of the item_toast_menu row. The list is kept by reference and read on every getCount
 * and getView call, so edits to it show once the widget is told to refresh. Rows are recycled,
 * each keeping a ViewHolder in its tag.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.AddCustomerBean;

import java.util.List;

/**
 * 字段可选值列表
 */
public class ValueAdapter extends BaseAdapter {
    private List<AddCustomerBean.AddCustomerData.Value> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public ValueAdapter(List<AddCustomerBean.AddCustomerData.Value> mList, Context mContext) {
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
        // The row index doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its TextView; a recycled row brings its
        // holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_width and layout_height set on the row's root in XML
            // are not applied.
            convertView = inflater.inflate(R.layout.item_toast_menu, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_toast_menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddCustomerBean.AddCustomerData.Value data = mList.get(position);
        holder.tvName.setText(data.getFValue());
        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
    }
}
