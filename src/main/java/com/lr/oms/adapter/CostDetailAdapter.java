/*
 * Shows the detail lines of an expense document, one read-only row each with expense item, amount
 * and memo. The list is kept by reference and rows are recycled through a holder in the row's tag
 * that caches the three text views.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.DocumentCostDetailBean;

import java.util.List;

/**
 * 费用单明细：费用项目、金额、备注
 */
public class CostDetailAdapter extends BaseAdapter {
    private List<DocumentCostDetailBean.DocumentCostDetailData> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public CostDetailAdapter(List<DocumentCostDetailBean.DocumentCostDetailData> mList, Context mContext) {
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
        // A new row is inflated only when no recycled one is offered; the holder keeps the three
        // view lookups from repeating while scrolling.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_cost_detail, null);
            holder.tvItem = (TextView) convertView.findViewById(R.id.tv_item_cost_detail_item);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_item_cost_detail_amount);
            holder.tvMemo = (TextView) convertView.findViewById(R.id.tv_item_cost_detail_memo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Values are taken from the bean and shown as they are, with no formatting applied here.
        DocumentCostDetailBean.DocumentCostDetailData data = mList.get(position);
        holder.tvItem.setText(data.getFExpItem());
        holder.tvAmount.setText(data.getFAmount());
        holder.tvMemo.setText(data.getFMemo());
        return convertView;
    }

    /**
     * Stored in a row's tag; one per inflated row, reused for every position that row later shows.
     */
    class ViewHolder {
        public TextView tvItem;
        public TextView tvAmount;
        public TextView tvMemo;
    }
}
