/*
 * Shows balances per category in PayBillAdapter's row, but with the category's FFullName in place
 * of the organisation name. The amount, date and striped background come from the parent.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.ReceiverBalanceBean;

import java.util.List;

/**
 * 按分类选择余额：行与PayBillAdapter相同（余额、最后交易日期），名称为分类的FFullName
 */
public class SelectBalanceAdapter extends PayBillAdapter {

    public SelectBalanceAdapter(List<ReceiverBalanceBean.BalanceData> mList, Context mContext) {
        super(mList, mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent binds first, so the name has to be overwritten afterwards. findViewById on
        // the row finds the same TextView the parent's holder fills.
        convertView = super.getView(position, convertView, parent);
        ReceiverBalanceBean.BalanceData balanceData = (ReceiverBalanceBean.BalanceData) getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_item_pay_bill_name)).setText(balanceData.getFFullName());
        return convertView;
    }
}
