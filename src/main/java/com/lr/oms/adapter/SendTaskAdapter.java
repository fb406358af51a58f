package com.lr.oms.adapter;

import android.content.Context;

import com.lr.oms.bean.TaskBean;

import java.util.List;

/**
 * 我发出的任务列表：行与收到的任务相同（时间、人员、内容、汇报状态）
 */
public class SendTaskAdapter extends ReceiverTaskAdapter {

    public SendTaskAdapter(List<TaskBean.TaskData> mList, Context mContext) {
        super(mList, mContext);
    }
}
