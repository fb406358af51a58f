/*
 * Feeds a list view with one row per purchase-detail record, showing its date, quantity, price,
 * amount and bill number as text. Rows are built in getView, which inflates a new layout only when
 * the list offers no recycled view and otherwise pulls the cached ViewHolder from the view's tag,
 * then rebinds every field. The list passed to the constructor is held by reference, so later
 * changes to it reach the screen once the caller notifies the adapter.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.HasBuyDetailBean;

import java.util.List;

public class HasBuyDetailAdapter extends BaseAdapter{
    private List<HasBuyDetailBean.HasBuyDetailData> mList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Scratch slot for the record being bound in getView; it is overwritten on each call and
     * carries nothing between rows.
     */
    private HasBuyDetailBean.HasBuyDetailData hasBuyDetailData;
    public HasBuyDetailAdapter(List<HasBuyDetailBean.HasBuyDetailData> mList,
                        Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift when items are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();// 创建holder
            convertView = inflater.inflate(R.layout.item_has_buy_detail, null);
            holder.tvTime=(TextView) convertView.findViewById(R.id.tv_item_has_buy_detail_time);
            holder.tvQuty=(TextView) convertView.findViewById(R.id.tv_item_has_buy_detail_quty);
            holder.tvPrice=(TextView) convertView.findViewById(R.id.tv_item_has_buy_detail_price);
            holder.tvAmount=(TextView) convertView.findViewById(R.id.tv_item_has_buy_detail_amount);
            holder.tvBillid=(TextView) convertView.findViewById(R.id.tv_item_has_buy_detail_billid);
            holder.llBg=(LinearLayout)convertView.findViewById(R.id.ll_item_has_buy_detail_bg);
            convertView.setTag(holder);// 缓存holder
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Even positions get white and odd ones List_bg, so positions 0, 1, 2 come out white,
        // List_bg, white. Both branches set a color, so a recycled row never keeps the stripe of
        // its earlier position.
        if (position%2==0){
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));
        }
        // The getter values go into the text views as they are, with no formatting here.
        hasBuyDetailData = mList.get(position);
        holder.tvTime.setText(hasBuyDetailData.getFDate());
        holder.tvQuty.setText(hasBuyDetailData.getFQty());
        holder.tvPrice.setText(hasBuyDetailData.getFPrice());
        holder.tvAmount.setText(hasBuyDetailData.getFAmount());
        holder.tvBillid.setText(hasBuyDetailData.getFBillNo());
        return convertView;
    }

    class ViewHolder {
        public TextView tvTime;
        public TextView tvQuty;
        public TextView tvPrice;
        public TextView tvAmount;
        public TextView tvBillid;
        public LinearLayout llBg;
    }

}
