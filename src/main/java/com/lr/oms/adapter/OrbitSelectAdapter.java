/*
 * Person picker grouped by initial letter. It adds nothing to TaskSortAdapter and shows the given
 * SortData list exactly as that class does.
 */
package com.lr.oms.adapter;

import android.content.Context;

import com.lr.oms.bean.VistAddCustomerBean;

import java.util.List;

/**
 * 人员选择（按首字母分组），与TaskSortAdapter相同
 */
public class OrbitSelectAdapter extends TaskSortAdapter {

    public OrbitSelectAdapter(Context mContext, List<VistAddCustomerBean.SortData> list) {
        super(mContext, list);
    }
}
