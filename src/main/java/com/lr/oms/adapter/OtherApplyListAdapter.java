package com.lr.oms.adapter;

import android.content.Context;

import com.lr.oms.bean.BussinessListBean;

import java.util.List;

/**
 * 其他申请列表：行与请假列表相同（头像、申请人、起止时间、时长、事由、类型）
 */
public class OtherApplyListAdapter extends LeaveListAdapter {

    public OtherApplyListAdapter(List<BussinessListBean.BussinessListData> mList, Context mContext) {
        super(mList, mContext);
    }
}
