/*
 * Shows work reports in a list, one row per report with date, writer name, content text and writer
 * avatar. Rows are recycled through a holder stored in the view's tag, and every field is set
 * again on each getView call, so no value lingers from a previous row.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.WorkReportBean;
import com.smart.library.util.FrescoUtils;

import java.util.List;

/**
 * 工作汇报列表
 */
public class XsWorkReportAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private  List<WorkReportBean.WorkReportData> mList;
    private Context mContext;
    /**
     * Scratch field for the report being bound; it is overwritten on every getView call.
     */
    private WorkReportBean.WorkReportData workReportData;

    public XsWorkReportAdapter(List<WorkReportBean.WorkReportData> list, Context context) {
        this.mList = list;
        this.mContext = context;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, and only when no recycled view is offered.
            convertView = inflater.inflate(R.layout.item_xs_work_report, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_xs_work_report_time);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_xs_work_report_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_item_xs_work_report_content);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.tv_item_xs_work_report_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        workReportData = mList.get(position);
        holder.tvTime.setText(workReportData.getFDate());
        holder.tvName.setText(workReportData.getFWriter());
        holder.tvContent.setText(workReportData.getFContext());
        // The avatar URL is passed through FrescoUtils.setUri and set as the icon view's image
        // URI.
        holder.ivIcon.setImageURI(FrescoUtils.setUri(workReportData.getFWriterImageUrl()));
        return convertView;
    }
    class ViewHolder {
        public TextView tvName,tvContent,tvTime;
        public ImageView ivIcon;
    }
}
