/*
 * Lists classification groups by FGroupName and shows an arrow only on groups whose FHasChild is
 * "1", marking those with sub-groups. Rows are reused through a ViewHolder kept in the view's tag,
 * and getItem returns the group bean at the position.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.SelectClassificationBean;

import java.util.List;

/**
 * 选择分类：分类名称，有下级分类的行显示箭头
 */
public class SelectClassificationAdapter extends BaseAdapter {
    private List<SelectClassificationBean.SelectClassificationData> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public SelectClassificationAdapter(List<SelectClassificationBean.SelectClassificationData> mList, Context mContext) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and looked up. A recycled one gets its holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_select_classification, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_select_classification_name);
            holder.tvArrow = (TextView) convertView.findViewById(R.id.tv_item_select_classification_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelectClassificationBean.SelectClassificationData data = mList.get(position);
        holder.tvName.setText(data.getFGroupName());
        // Any value other than "1" hides the arrow with GONE, so it takes no space. Both branches
        // run on every bind, so a recycled row never keeps a stale arrow.
        if (data.getFHasChild().equals("1")) {
            holder.tvArrow.setVisibility(View.VISIBLE);
        } else {
            holder.tvArrow.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the name and arrow views of one row.
     */
    class ViewHolder {
        public TextView tvName;
        public TextView tvArrow;
    }
}
