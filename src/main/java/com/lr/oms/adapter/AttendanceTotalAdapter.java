/*
 * Binds attendance summary rows to a list. Each row shows a user name, a department name and the
 * FLateTimes, FNoKqOnTimes and FNoKqOffTimes values, on alternating white and List_bg backgrounds.
 * getView inflates item_attendance_total only when no recycled view is given, keeps the child
 * views in a ViewHolder tag, and refills every field for the current position, so nothing from a
 * reused row survives.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.AttendanceTotalBean;

import java.util.List;

/**
 * 考勤汇总
 * 
 */
public class AttendanceTotalAdapter extends BaseAdapter {

	/**
	 * The caller's list, held by reference; getCount and getView read it directly each time.
	 */
	private List<AttendanceTotalBean.AttendanceTotalData> mList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Scratch slot for the row being bound, overwritten on every getView call.
	 */
	private AttendanceTotalBean.AttendanceTotalData bean;

	public AttendanceTotalAdapter(List<AttendanceTotalBean.AttendanceTotalData> mList, Context mContext) {
		this.mList = mList;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(this.mContext);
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
		// Ids are simply positions, so they do not follow a row that moves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a missing convertView triggers inflation and lookups; a recycled view hands back
		// its holder through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_attendance_total, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_attendance_total_name);
			holder.tvDepart = (TextView) convertView.findViewById(R.id.tv_item_attendance_total_depart);
			holder.tvCd = (TextView) convertView.findViewById(R.id.tv_item_attendance_total_cd);
			holder.tvSbwdk = (TextView) convertView.findViewById(R.id.tv_item_attendance_total_sbwdk);
			holder.tvXbwdk = (TextView) convertView.findViewById(R.id.tv_item_attendance_total_xbwdk);
			holder.llBg = (LinearLayout) convertView.findViewById(R.id.ll_item_attendance_total_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Even positions (0, 2, ...) are white and odd ones List_bg; setting a color in both
		// branches clears whatever a recycled row showed.
		if (position % 2 == 0) {
			holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} else {
			holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));
		}

		bean = mList.get(position);
		holder.tvName.setText(bean.getFUserName());
		holder.tvDepart.setText(bean.getFDeptName());
		holder.tvCd.setText(bean.getFLateTimes());
		holder.tvSbwdk.setText(bean.getFNoKqOnTimes());
		holder.tvXbwdk.setText(bean.getFNoKqOffTimes());
		return convertView;
	}

	class ViewHolder {
		public TextView tvName;
		public TextView tvDepart;
		public TextView tvCd;
		public TextView tvSbwdk;
		public TextView tvXbwdk;
		public LinearLayout llBg;
	}
}
