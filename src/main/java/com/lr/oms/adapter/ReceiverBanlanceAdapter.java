/*
 * Binds balance records to list rows, one row per BalanceData entry. getView reuses recycled rows
 * through a ViewHolder kept in the row tag and shades rows in alternating colors. It sets the line
 * count of all five text fields from the length of the organisation name, then fills in amount,
 * last trade date, saler, phone and attacher. The list is held by reference, so getCount and
 * getView see later changes to it once the list view is told to refresh.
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

public class ReceiverBanlanceAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<ReceiverBalanceBean.BalanceData> mList;
    /**
     * Holds the entry bound by the latest getView call. It is overwritten on every call and read
     * only within that call.
     */
    private ReceiverBalanceBean.BalanceData balanceData;


    public ReceiverBanlanceAdapter(List<ReceiverBalanceBean.BalanceData> mList, Context mContext) {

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
        // The row index doubles as the item id, so ids are not stable when entries are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are looked up once and cached in the holder. A recycled row gets its cached holder
        // back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_receiver_balance, null);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_item_receiver_balance_money);
            viewHolder.tvEndTime = (TextView) convertView.findViewById(R.id.tv_item_receiver_balance_enddate);
            viewHolder.tvSaler = (TextView) convertView.findViewById(R.id.tv_item_receiver_balance_saler);
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_item_receiver_balance_phone);
            viewHolder.tvContact = (TextView) convertView.findViewById(R.id.tv_item_receiver_balance_contact);
            viewHolder.llBg = (LinearLayout) convertView.findViewById(R.id.ll_item_receiver_balance_bg);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // Even rows are white and odd rows use List_bg: position 0 is white, 1 is List_bg, 2 is
        // white. Both branches set a color because a recycled row still carries its previous one.
        if (position % 2 == 0) {
            viewHolder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));

        }
        balanceData = mList.get(position);
        // The organisation name appears in none of these fields, but its length sets the height of
        // the whole row. A 9-character name gives two lines per field and an 8-character name
        // gives one. Both branches set the count so a recycled row does not keep the old value,
        // and getFOrgaName must not return null.
        if (balanceData.getFOrgaName().length() > 8) {
            viewHolder.tvMoney.setLines(2);
            viewHolder.tvEndTime.setLines(2);
            viewHolder.tvSaler.setLines(2);
            viewHolder.tvPhone.setLines(2);
            viewHolder.tvContact.setLines(2);
        } else {
            viewHolder.tvMoney.setLines(1);
            viewHolder.tvEndTime.setLines(1);
            viewHolder.tvSaler.setLines(1);
            viewHolder.tvPhone.setLines(1);
            viewHolder.tvContact.setLines(1);
        }
        // These texts come straight from the bean, with no formatting applied.
        viewHolder.tvMoney.setText(balanceData.getFAmount());
        viewHolder.tvEndTime.setText(balanceData.getFLastTradeDate());
        viewHolder.tvSaler.setText(balanceData.getFSaler());
        viewHolder.tvPhone.setText(balanceData.getFMovePhone());
        viewHolder.tvContact.setText(balanceData.getFAttacher());
        return convertView;
    }

    class ViewHolder {
        public TextView tvMoney;
        public TextView tvEndTime;
        public TextView tvSaler;
        public TextView tvPhone;
        public TextView tvContact;
        public LinearLayout llBg;
    }
}
