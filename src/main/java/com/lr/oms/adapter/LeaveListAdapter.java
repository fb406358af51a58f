/*
 * Lists business records, each row with an avatar image loaded from a URL, the employee, a from-to
 * time span, a duration, a cause and a type. It follows the view-holder pattern: it inflates and
 * looks up the six views once per new row. On each call it then rebinds every view from the record
 * at that position.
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
import com.lr.oms.bean.BussinessListBean;
import com.smart.library.util.FrescoUtils;

import java.util.List;

public class LeaveListAdapter extends BaseAdapter{
    private List<BussinessListBean.BussinessListData> mList;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Scratch reference to the record being bound; nothing reads it outside getView.
     */
    private BussinessListBean.BussinessListData bussinessListData;
    public LeaveListAdapter(List<BussinessListBean.BussinessListData> mList,
                        Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();// 创建holder
            convertView = inflater.inflate(R.layout.item_leave_list, null);
            holder.tvName=(TextView) convertView.findViewById(R.id.tv_item_leave_name);
            holder.tvTime=(TextView) convertView.findViewById(R.id.tv_item_leave_time);
            holder.tvDay=(TextView) convertView.findViewById(R.id.tv_item_leave_day);
            holder.tvReson=(TextView) convertView.findViewById(R.id.tv_item_leave_reson);
            holder.tvType=(TextView) convertView.findViewById(R.id.tv_item_leave_type);
            holder.ivIcon=(SimpleDraweeView)convertView.findViewById(R.id.iv_item_leave_icon);
            convertView.setTag(holder);// 缓存holder
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bussinessListData = mList.get(position);
        // FrescoUtils turns the URL string into the URI that the drawee view loads.
        holder.ivIcon.setImageURI(FrescoUtils.setUri(bussinessListData.getFImageUrl()));
        holder.tvName.setText(bussinessListData.getFEmp());
        // The two times are joined with an arrow, so a from time of 09:00 and a to time of 18:00
        // show as "09:00 → 18:00". The values are shown as returned, with no parsing.
        holder.tvTime.setText(bussinessListData.getFFromTime()+" → "+bussinessListData.getFToTime());
        holder.tvReson.setText(bussinessListData.getFCause());
        holder.tvType.setText(bussinessListData.getFType());
        // The duration text from getFTimeLong goes into tvDay as is.
        holder.tvDay.setText(bussinessListData.getFTimeLong());
        return convertView;
    }

    class ViewHolder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvDay;
        public TextView tvReson;
        public TextView tvType;
        public SimpleDraweeView ivIcon;
    }

}
