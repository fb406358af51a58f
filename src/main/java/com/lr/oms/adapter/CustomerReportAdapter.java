/*
 * Lists a customer's report entries, each row showing date, receivable, received and memo text,
 * with the first row given a highlight colour. Rows are inflated once and reused through a
 * ViewHolder kept in the view's tag.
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
import com.lr.oms.bean.CustomerReportBean;

import java.util.List;

public class CustomerReportAdapter extends BaseAdapter {
    private List<CustomerReportBean.CustomerData> mList;
    /**
     * Reference to the record currently being bound, replaced on every getView call.
     */
    private CustomerReportBean.CustomerData goodsData;
    private LayoutInflater inflater;
    private Context mContext;


    public CustomerReportAdapter(List<CustomerReportBean.CustomerData> list, Context context) {
        this.mList = list;
        this.mContext = context;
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
        // Ids are simply positions, so they change whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_customer_reort, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_customer_report_data);
            holder.tvYs = (TextView) convertView.findViewById(R.id.tv_item_customer_report_ys);
            holder.tvSk = (TextView) convertView.findViewById(R.id.tv_item_customer_report_sk);
            holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_item_customer_report_remark);
            holder.llBg = (LinearLayout) convertView.findViewById(R.id.ll_customer_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only position 0 is coloured list_head_orange, and every other row is set to white
        // explicitly. Without that, a recycled view that last showed row 0 would carry the orange
        // background further down the list.
        if (position == 0) {
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.list_head_orange));
        } else {
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        goodsData = mList.get(position);
        // The memo text goes to tvRemark and the received amount to tvSk; the order of these
        // setText calls does not matter.
        holder.tvTime.setText(goodsData.getFDate());
        holder.tvYs.setText(goodsData.getFYs());
        holder.tvRemark.setText(goodsData.getFMemo());
        holder.tvSk.setText(goodsData.getFSk());
        return convertView;
    }

    class ViewHolder {
        public TextView tvTime;
        public TextView tvYs;
        public TextView tvRemark;
        public TextView tvSk;
        public LinearLayout llBg;
    }
}
