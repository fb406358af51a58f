/*
 * Lists the document types to choose from, showing each QueryBillData's FName in the popup-menu
 * row layout. It has no click handling of its own; getItem returns the QueryBillData, so the
 * list's click listener can read the chosen type.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.QueryBillBean;

import java.util.List;

/**
 * 单据类型选择列表
 */
public class DocumentTitleAdapter extends BaseAdapter {
    private List<QueryBillBean.QueryBillData> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public DocumentTitleAdapter(List<QueryBillBean.QueryBillData> mList, Context mContext) {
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
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: the TextView is looked up once per inflated row and kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_toast_menu, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_toast_menu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QueryBillBean.QueryBillData data = mList.get(position);
        holder.tvName.setText(data.getFName());
        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
    }
}
