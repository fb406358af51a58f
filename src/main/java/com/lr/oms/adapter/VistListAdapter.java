/*
 * Shows a list of visit records with organisation, status, salesperson, address and visit time in
 * each row. Empty address and salesperson values hide their views, the status text is coloured by
 * comparing it with string resources, and the time appears only for visits whose status equals the
 * completion string.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.CustomerVistBean;

import java.util.List;

/**
 * 拜访管理列表
 */
public class VistListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private  List<CustomerVistBean.vistData> mList;
    private Context mContext;
    /**
     * Scratch field holding the record being bound; it is overwritten on every getView call.
     */
    private CustomerVistBean.vistData  visData;
    public VistListAdapter( List<CustomerVistBean.vistData> list, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, and only when no recycled view is offered; reused rows
            // take their holder from the tag.
            convertView = inflater.inflate(R.layout.list_item_layout, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_customer_vist_list_name);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_item_customer_vist_list_status);
            holder.tvSaler = (TextView) convertView.findViewById(R.id.tv_item_customer_vist_list_sale);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_item_customer_vist_list_address);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_customer_vist_list_status_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        visData = mList.get(position);
        holder.tvName.setText(visData.getFOrgaName());
        holder.tvStatus.setText(visData.getFStatus());
        // Only an exactly empty address hides the line; the else branch makes it visible again
        // because a recycled row may have hidden it.
        if(visData.getFAddress().equals("")){
            holder.tvAddress.setVisibility(View.GONE);
        }else {
            holder.tvAddress.setVisibility(View.VISIBLE);
            holder.tvAddress.setText(visData.getFAddress());
        }
        // The same rule applies to the salesperson name.
        if(visData.getFEmp().equals("")){
            holder.tvSaler.setVisibility(View.GONE);
        }else {
            holder.tvSaler.setVisibility(View.VISIBLE);
            holder.tvSaler.setText(visData.getFEmp());
        }
        // Statuses equal to any of the four resource strings customer_vist_wait, customer_vist_bu,
        // customer_vist_go_on or customer_vist_start are shown in orange; any other status is dark
        // grey.
        if(visData.getFStatus().equals(mContext.getResources().getString(R.string.customer_vist_wait))||visData.getFStatus().equals(mContext.getResources().getString(R.string.customer_vist_bu))||visData.getFStatus().equals(mContext.getResources().getString(R.string.customer_vist_go_on))||visData.getFStatus().equals(mContext.getResources().getString(R.string.customer_vist_start))){
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.orange));
        }else{
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
        }
        // The time appears only when the status equals the customer_vist_complete string;
        // INVISIBLE otherwise keeps the row layout unchanged.
        if(visData.getFStatus().equals(mContext.getResources().getString(R.string.customer_vist_complete))){
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(visData.getFvisitTime());
        }else{
            holder.tvTime.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    class ViewHolder {
        public TextView tvName,tvStatus,tvSaler,tvAddress,tvTime;
    }

}
