/*
 * Binds sales report entries to a striped list, one row per ReportData entry. Each row shows
 * auxiliary quantity, quantity, amount and its rate, profit and its rate, and the order field.
 * Rows alternate between white and List_bg by position. Every text field in a row gets one or two
 * lines depending on the length of the entry's total, which is itself not displayed. Rows are
 * reused through a ViewHolder cached in the row tag.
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
import com.lr.oms.bean.ReportSaleBean;

import java.util.List;

public class SaleReportAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<ReportSaleBean.ReportData> mList;
    /**
     * Holds the entry bound by the latest getView call and is overwritten on each call.
     */
    private ReportSaleBean.ReportData reportData;

    public SaleReportAdapter(List<ReportSaleBean.ReportData> mList, Context mContext) {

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the root of item_sale_report gets no layout params
            // from the list. The eight views found here are cached once per row.
            convertView = inflater.inflate(R.layout.item_sale_report, null);
            viewHolder.tvAuxtary = (TextView) convertView.findViewById(R.id.tv_item_sale_report_auxtary);
            viewHolder.tvQuty = (TextView) convertView.findViewById(R.id.tv_item_sale_report_quty);
            viewHolder.tvSaleMoney = (TextView) convertView.findViewById(R.id.tv_item_sale_report_money);
            viewHolder.tvSalePersent = (TextView) convertView.findViewById(R.id.tv_item_sale_report_money_persent);
            viewHolder.tvRate = (TextView) convertView.findViewById(R.id.tv_item_sale_rat);
            viewHolder.tvRatePercent = (TextView) convertView.findViewById(R.id.tv_item_sale_report_rat_percent);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_item_sale_report_num);
            viewHolder.llBg = (LinearLayout) convertView.findViewById(R.id.ll_sale_report_bg);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // Position 0 and every even position get white, and odd positions get List_bg. Both cases
        // set a color so recycled rows do not keep the stripe of their old position.
        if (position % 2 == 0) {
            viewHolder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));
        }
        reportData = mList.get(position);
        // The length of getFTotal sets the height of all seven fields together, so the fields of
        // one row share a line count. A 12-character total such as "123456789.00" gives two lines
        // each, while a 7-character one such as "1234.56" gives one. getFTotal must not return
        // null.
        if (reportData.getFTotal().length() > 8) {
            viewHolder.tvAuxtary.setLines(2);
            viewHolder.tvQuty.setLines(2);
            viewHolder.tvSaleMoney.setLines(2);
            viewHolder.tvSalePersent.setLines(2);
            viewHolder.tvRate.setLines(2);
            viewHolder.tvRatePercent.setLines(2);
            viewHolder.tvNum.setLines(2);
        } else {
            viewHolder.tvAuxtary.setLines(1);
            viewHolder.tvQuty.setLines(1);
            viewHolder.tvSaleMoney.setLines(1);
            viewHolder.tvSalePersent.setLines(1);
            viewHolder.tvRate.setLines(1);
            viewHolder.tvRatePercent.setLines(1);
            viewHolder.tvNum.setLines(1);
        }
        // The fields show the strings the bean returns exactly as they are, with no amounts or
        // rates formatted here.
        viewHolder.tvAuxtary.setText(reportData.getFAuxQty());
        viewHolder.tvQuty.setText(reportData.getFQty());
        viewHolder.tvSaleMoney.setText(reportData.getFAmount());
        viewHolder.tvSalePersent.setText(reportData.getFAmountRate());
        viewHolder.tvRate.setText(reportData.getFProfit());
        viewHolder.tvRatePercent.setText(reportData.getFProfitRate());
        viewHolder.tvNum.setText(reportData.getFOrder());


        return convertView;
    }

    class ViewHolder {
        public TextView tvAuxtary;
        public TextView tvQuty;
        public TextView tvSaleMoney;
        public TextView tvSalePersent;
        public TextView tvRate;
        public TextView tvRatePercent;
        public TextView tvNum;
        public LinearLayout llBg;
    }
}
