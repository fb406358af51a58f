/*
 * Lists the execution reports for a sent task. Each row shows the executor's name, the date, the
 * report text and an avatar loaded by Fresco's SimpleDraweeView from the URI that
 * FrescoUtils.setUri builds from FImageUrl. Views are inflated once and reused through a
 * ViewHolder stored in the tag.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.bean.SendTaskDetailBean;
import com.smart.library.util.FrescoUtils;

import java.util.List;

/**
 * 发出任务的执行记录：头像、执行人、时间、汇报内容
 */
public class SendTaskDetailAdapter extends BaseAdapter {
    private List<SendTaskDetailBean.TaskDetailData> mList;
    private Context mContext;
    private LayoutInflater inflater;

    public SendTaskDetailAdapter(List<SendTaskDetailBean.TaskDetailData> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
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
        ViewHolder holder;
        // Only a new row is inflated and has its four children looked up. A recycled one gets its
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_send_task_detail, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_send_task_detail_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_send_task_detail_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_item_send_task_detail_content);
            holder.ivIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_send_task_detail_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SendTaskDetailBean.TaskDetailData data = mList.get(position);
        // Every text is set on each bind so a reused row shows only this report.
        holder.tvName.setText(data.getFUserName());
        holder.tvTime.setText(data.getFDate());
        holder.tvContent.setText(data.getFContext());
        // The image URI is also set on every bind, so a recycled row switches to this executor's
        // avatar.
        holder.ivIcon.setImageURI(FrescoUtils.setUri(data.getFImageUrl()));
        return convertView;
    }

    /**
     * Caches the three text views and the avatar view of one row.
     */
    class ViewHolder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvContent;
        public SimpleDraweeView ivIcon;
    }
}
