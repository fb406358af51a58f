/*
 * Shows the price choices for bill entry, each row with the caption FCaption and the price FValue
 * from a ChangePriceData. getItem returns that bean at the given position, and rows are reused
 * through a ViewHolder held in the view's tag.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.ChangePriceBean;

import java.util.List;

/**
 * 开单选择价格：每行价格名称和价格
 */
public class SelectPriceAdapter extends BaseAdapter {
    private List<ChangePriceBean.ChangePriceData> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public SelectPriceAdapter(List<ChangePriceBean.ChangePriceData> mList, Context mContext) {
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
        // Inflation and findViewById run once per new view. A reused view carries its holder in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_select_price, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_select_price_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_select_price_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChangePriceBean.ChangePriceData data = mList.get(position);
        // Both texts are set on every bind so a recycled row never shows the previous price.
        holder.tvName.setText(data.getFCaption());
        // The value is shown exactly as the bean gives it, with no number formatting.
        holder.tvPrice.setText(data.getFValue());
        return convertView;
    }

    /**
     * Caches the caption and price views of one row.
     */
    class ViewHolder {
        public TextView tvName;
        public TextView tvPrice;
    }
}
