/*
 * Binds a list of history records to rows that show date, price and quantity. It uses the
 * recycle-and-rebind pattern: a layout is inflated and its three text views cached in a ViewHolder
 * only when convertView is null. Every call then overwrites all three texts from the record at
 * that position. Rows have no alternating background.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.HistorySuccessBean;

import java.util.List;

public class HistorySuccessAdapter extends BaseAdapter{
    private List<HistorySuccessBean.HistoryData> mList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Reused for each bind and only meaningful during the current getView call.
     */
    private HistorySuccessBean.HistoryData historyData;
    public HistorySuccessAdapter(List<HistorySuccessBean.HistoryData> mList,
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
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();// 创建holder
            convertView = inflater.inflate(R.layout.item_history_success, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_hitory_data);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_item_hitory_price);
            holder.tvQty = (TextView) convertView.findViewById(R.id.tv_item_hitory_quty);
            convertView.setTag(holder);// 缓存holder
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All three fields are set on every call, which keeps stale text from a recycled row from
        // showing.
        historyData = mList.get(position);
        holder.tvTime.setText(historyData.getFDate());
        holder.tvPrice.setText(historyData.getFPrice());
        holder.tvQty.setText(historyData.getFQty());
        return convertView;
    }

    class ViewHolder {
        public TextView tvTime;
        public TextView tvPrice;
        public TextView tvQty;
    }

}
