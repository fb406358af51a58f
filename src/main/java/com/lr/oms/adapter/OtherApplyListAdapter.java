/*
 * Reuses LeaveListAdapter's row, then overwrites two of its fields. The time text gets the
 * application date FFromTime, and the duration text gets the requested item FTask.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.BussinessListBean;

import java.util.List;

/**
 * 其他申请列表：行与请假列表相同（头像、申请人、事由），时间为申请日期，时长一栏为申请事项（FTask）
 */
public class OtherApplyListAdapter extends LeaveListAdapter {

    public OtherApplyListAdapter(List<BussinessListBean.BussinessListData> mList, Context mContext) {
        super(mList, mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent binds the whole row first, so these two setText calls have to follow it or
        // they would be overwritten. The cast relies on the parent's getItem returning the
        // BussinessListData at this position.
        convertView = super.getView(position, convertView, parent);
        BussinessListBean.BussinessListData data = (BussinessListBean.BussinessListData) getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_item_leave_time)).setText(data.getFFromTime());
        ((TextView) convertView.findViewById(R.id.tv_item_leave_day)).setText(data.getFTask());
        return convertView;
    }
}
