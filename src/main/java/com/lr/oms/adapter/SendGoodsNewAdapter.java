/*
 * Lists delivered bills with bill number, customer name and address. It starts with an empty list
 * and takes each new data set whole through newDataRefresh, which swaps the reference and redraws;
 * getDataList returns that same list. The row layout is shared with UnSendGoodsNewAdapter, but the
 * distance view here is always hidden.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.SendTable2;

import java.util.ArrayList;
import java.util.List;

/**
 * 已送货单据列表：单号、客户、地址
 */
public class SendGoodsNewAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount is 0 before the first refresh.
     */
    private List<SendTable2> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public SendGoodsNewAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void newDataRefresh(List<SendTable2> list) {
        // Replaces the list rather than appending, and keeps the caller's object. The list must
        // not be null, since getCount calls size on it.
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so edits through it show on the next redraw.
     */
    public List<SendTable2> getDataList() {
        return mList;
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
            convertView = inflater.inflate(R.layout.item_send_goods_new, null);
            holder.tvBillNo = (TextView) convertView.findViewById(R.id.tv_item_send_goods_new_billno);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_send_goods_new_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_item_send_goods_new_address);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_item_send_goods_new_distance);
            // Hidden once at inflation. Nothing here shows it again, so recycled rows stay hidden
            // too.
            holder.tvDistance.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three texts are reset on every bind, so a recycled row never keeps an earlier bill.
        SendTable2 data = mList.get(position);
        holder.tvBillNo.setText(data.getFBillNo());
        holder.tvName.setText(data.getFOrgaName());
        holder.tvAddress.setText(data.getFAddress());
        return convertView;
    }

    class ViewHolder {
        public TextView tvBillNo;
        public TextView tvName;
        public TextView tvAddress;
        public TextView tvDistance;
    }
}
