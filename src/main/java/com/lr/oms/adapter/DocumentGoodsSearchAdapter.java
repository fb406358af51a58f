/*
 * Shows goods search results, one row per ResultBean with its name, stock quantity, price and buy
 * quantity; rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.ResultBean;

import java.util.List;

public class DocumentGoodsSearchAdapter extends BaseAdapter {

    private Context mContext;
    private List<ResultBean> mList;
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    /**
     * Points at the row being bound and is overwritten on every getView call, so it carries
     * nothing between rows.
     */
    private ResultBean goodsData;

    /**
     * The list is stored as given, so changes the caller makes to it show up once the adapter is
     * told its data changed.
     */
    public DocumentGoodsSearchAdapter(Context mContext, List<ResultBean> mList) {
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_document_goods_search, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_document_goods_search_buy_name);
            holder.tvQuty = (TextView) convertView.findViewById(R.id.tv_item_document_goods_search_buy_quty);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_document_goods_search_buy_price);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_item_document_goods_search_buy_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        goodsData = mList.get(position);
        holder.tvName.setText(goodsData.getFName());
        holder.tvQuty.setText(goodsData.getFStockQty());
        holder.tvPrice.setText(goodsData.getFPrice());
        // The last column shows the item's buy quantity.
        holder.tvMoney.setText(goodsData.getFBuyQty());

        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
        public TextView tvQuty;
        public TextView tvPrice;
        public TextView tvMoney;
    }

}
