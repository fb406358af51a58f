/*
 * Binds balance rows, showing each BalanceData's organisation name, amount and last trade date in
 * three text views that match the header columns. Rows alternate between white and List_bg by
 * position and reuse views through a ViewHolder stored in the tag. Because getView is public and
 * the name view has a fixed id, SelectBalanceAdapter can call it and then replace the name text.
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
import com.lr.oms.bean.ReceiverBalanceBean;

import java.util.List;

/**
 * 余额列表：单位名称、余额、最后交易日期，与表头三列对应
 */
public class PayBillAdapter extends BaseAdapter {
    /**
     * Held by reference. getCount reads its size on every call, so changes to the list show once
     * notifyDataSetChanged runs.
     */
    private List<ReceiverBalanceBean.BalanceData> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public PayBillAdapter(List<ReceiverBalanceBean.BalanceData> mList, Context mContext) {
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
        // Inflation and view lookup happen only for a new row. Reused rows take their holder from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_pay_bill, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_pay_bill_name);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_item_pay_bill_money);
            holder.tvEndTime = (TextView) convertView.findViewById(R.id.tv_item_pay_bill_enddate);
            holder.llBg = (LinearLayout) convertView.findViewById(R.id.ll_item_pay_bill_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 is white and position 1 is List_bg. This is set on every bind so a recycled
        // row does not keep the wrong stripe.
        if (position % 2 == 0) {
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));
        }
        ReceiverBalanceBean.BalanceData balanceData = mList.get(position);
        holder.tvName.setText(balanceData.getFOrgaName());
        // The amount and date are shown as the bean gives them, with no formatting here.
        holder.tvMoney.setText(balanceData.getFAmount());
        holder.tvEndTime.setText(balanceData.getFLastTradeDate());
        return convertView;
    }

    /**
     * Caches the four child views looked up at inflation.
     */
    class ViewHolder {
        public TextView tvName;
        public TextView tvMoney;
        public TextView tvEndTime;
        public LinearLayout llBg;
    }
}
