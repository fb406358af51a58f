/*
 * Wraps a fixed array of popup menu entries as a fixed-size list backed by that array and hands it
 * to MenuAdapter.
 */
package com.lr.oms.adapter;

import android.content.Context;

import java.util.Arrays;

/**
 * 弹出菜单适配器（数组形式的菜单项）
 */
public class CustomerMenuAdapter extends MenuAdapter {

    public CustomerMenuAdapter(String[] items, Context mContext) {
        super(Arrays.asList(items), mContext);
    }
}
