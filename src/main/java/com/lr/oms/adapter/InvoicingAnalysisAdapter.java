/*
 * Shows invoicing-analysis records as striped four-column rows. getView inflates the layout and
 * caches the text views and background container only for a new row. On every call it then sets
 * the stripe by position parity and writes the four values straight from the record.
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
import com.lr.oms.bean.InvoicingAnalysisBean;

import java.util.List;

public class InvoicingAnalysisAdapter extends BaseAdapter{
    private List<InvoicingAnalysisBean.InvoicingData> mList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Holds the record of the row currently being bound; it is reassigned on each call.
     */
    private InvoicingAnalysisBean.InvoicingData invoicingData;
    public InvoicingAnalysisAdapter(List<InvoicingAnalysisBean.InvoicingData> mList,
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
        // The position doubles as the item id.
        return position;
    }

    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();// 创建holder
            convertView = inflater.inflate(R.layout.item_invoicing_analysis, null);
            holder.tvName=(TextView) convertView.findViewById(R.id.tv_item_invoicing_analysis_name);
            holder.tvJh=(TextView) convertView.findViewById(R.id.tv_item_invoicing_analysis_jh);
            holder.tvXs=(TextView) convertView.findViewById(R.id.tv_item_invoicing_analysis_xs);
            holder.tvJc=(TextView) convertView.findViewById(R.id.tv_item_invoicing_analysis_jc);
            holder.llBg=(LinearLayout)convertView.findViewById(R.id.ll_item_invoicing_analysis_bg);
            convertView.setTag(holder);// 缓存holder
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position parity decides the color: 0 and 2 get white, 1 and 3 get List_bg. Setting it in
        // both branches matters because views are recycled across positions.
        if (position%2==0){
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));
        }
        invoicingData = mList.get(position);
        // The first column takes getFtotal and the fourth, tvJc, takes getFBal. Each column is
        // filled from the getter shown here, not from a getter with a matching name.
        holder.tvName.setText(invoicingData.getFtotal());
        holder.tvJh.setText(invoicingData.getFJh());
        holder.tvXs.setText(invoicingData.getFXs());
        holder.tvJc.setText(invoicingData.getFBal());
        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
        public TextView tvJh;
        public TextView tvXs;
        public TextView tvJc;
        public LinearLayout llBg;
    }

}
