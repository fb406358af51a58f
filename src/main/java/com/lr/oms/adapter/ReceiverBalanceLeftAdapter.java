/*
 * Left fixed column of customer names for receivable balances. It differs from
 * CustomerBillLeftAdapter only in its line-count rule.
 */
package com.lr.oms.adapter;

import android.content.Context;

import java.util.List;

/**
 * 应收余额左侧固定列（客户名称）
 */
public class ReceiverBalanceLeftAdapter extends CustomerBillLeftAdapter {

    public ReceiverBalanceLeftAdapter(List<String> mList, Context mContext) {
        super(mList, mContext);
    }

    /**
     * 名称超过8个字时两行，与ReceiverBanlanceAdapter的右侧行同高
     */
    @Override
    protected int getLines(String text) {
        // A 9-character name gets 2 lines, and one of exactly 8 gets 1.
        return text.length() > 8 ? 2 : 1;
    }
}
