/*
 * Presents a customer's bill records as ListView rows showing sales amount, receipt amount,
 * closing balance, bill type and remark, with alternating row backgrounds. getView reuses a cached
 * ViewHolder when a recycled view is supplied; otherwise it inflates the row layout and looks up
 * its views once.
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
import com.lr.oms.bean.CustomerBillBean;

import java.util.List;

public class CustomerBillAdapter extends BaseAdapter {
    private List<CustomerBillBean.BillData> mList;
    /**
     * Holds the record being bound only for the duration of one getView call.
     */
    private CustomerBillBean.BillData documentData;
    private LayoutInflater inflater;
    private Context mContext;


    public CustomerBillAdapter(List<CustomerBillBean.BillData> list, Context context) {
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
            convertView = inflater.inflate(R.layout.item_current_bill, null);
            // Each value lands in whichever view these ids name. The receipt amount goes to the
            // view with id ending _enddate, the balance to _saler, the bill type to _phone and the
            // remark to _contact. Layout changes therefore have to follow these ids rather than
            // the field names.
            holder.tvFxsMount = (TextView) convertView.findViewById(R.id.tv_item_current_bill_money);
            holder.tvFskMount = (TextView) convertView.findViewById(R.id.tv_item_current_bill_enddate);
            holder.tvEndBal = (TextView) convertView.findViewById(R.id.tv_item_current_bill_saler);
            holder.tvBillType = (TextView) convertView.findViewById(R.id.tv_item_current_bill_phone);
            holder.tvRemart = (TextView) convertView.findViewById(R.id.tv_item_current_bill_contact);
            holder.llBg = (LinearLayout) convertView.findViewById(R.id.ll_item_current_bill_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions get white and odd positions List_bg, so rows 0, 2 and 4 are white while
        // 1, 3 and 5 are shaded. Both colours are set explicitly because recycled rows keep their
        // last background.
        if (position % 2 == 0) {
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));
        }
        documentData = mList.get(position);
        holder.tvFxsMount.setText(documentData.getFXsAmount());
        holder.tvFskMount.setText(documentData.getFSkAmount());
        holder.tvEndBal.setText(documentData.getFEndBal());
        holder.tvBillType.setText(documentData.getFBillType());
        holder.tvRemart.setText(documentData.getFRemark());


        return convertView;
    }

    class ViewHolder {
        public TextView tvFxsMount;
        public TextView tvFskMount;
        public TextView tvEndBal;
        public TextView tvBillType;
        public TextView tvRemart;
        public LinearLayout llBg;
    }
}
