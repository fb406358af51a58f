/*
 * Lists the relation and logic choices for the advanced query, reusing MenuAdapter unchanged.
 */
package com.lr.oms.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * 高级查询：关系、逻辑的选择列表
 */
public class AddTermRelateSelectAdapter extends MenuAdapter {

    public AddTermRelateSelectAdapter(ArrayList<String> mList, Context mContext) {
        super(mList, mContext);
    }
}
