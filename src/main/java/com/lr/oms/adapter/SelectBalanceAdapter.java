package com.lr.oms.adapter;

import android.content.Context;

import com.lr.oms.bean.ReceiverBalanceBean;

import java.util.List;

/**
 * 按分类选择余额：行与PayBillAdapter相同（名称、余额、最后交易日期）
 */
public class SelectBalanceAdapter extends PayBillAdapter {

    public SelectBalanceAdapter(List<ReceiverBalanceBean.BalanceData> mList, Context mContext) {
        super(mList, mContext);
    }
}
