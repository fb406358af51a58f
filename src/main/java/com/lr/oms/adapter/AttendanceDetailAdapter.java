/*
 * Binds attendance detail rows to a list. Each row shows a day and four time values on alternating
 * white and List_bg backgrounds, and each time turns red when its matching abnormal flag is "1".
 * The list view calls getCount and getView. getView inflates item_attendance_detail only when no
 * recycled view is offered, caches the child views in a ViewHolder stored as the view's tag, then
 * fills them from the DetailData at that position.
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
import com.lr.oms.bean.AttendanceDetailBean;

import java.util.List;

/**
 * 出勤明细
 * 
 */
public class AttendanceDetailAdapter extends BaseAdapter {

	/**
	 * The caller's list, kept by reference rather than copied; every count and row lookup reads it
	 * directly.
	 */
	private List<AttendanceDetailBean.DetailData> mList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Scratch slot for the row being bound; each getView call overwrites it, so it only means
	 * something inside that call.
	 */
	private AttendanceDetailBean.DetailData bean;

	public AttendanceDetailAdapter(List<AttendanceDetailBean.DetailData> mList, Context mContext) {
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
		// The position doubles as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate and look up children only when no recycled view is offered; otherwise reuse the
		// holder saved in the tag and skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_attendance_detail,
					null);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_item_attendance_detail_date);
			holder.tvOne = (TextView) convertView
					.findViewById(R.id.tv_item_attendance_detail_one);
			holder.tvTwo = (TextView) convertView
					.findViewById(R.id.tv_item_attendance_detail_two);
			holder.tvThree = (TextView) convertView
					.findViewById(R.id.tv_item_attendance_detail_three);
			holder.tvFourth = (TextView) convertView
					.findViewById(R.id.tv_item_attendance_detail_fourth);
			holder.llBg = (LinearLayout) convertView
					.findViewById(R.id.ll_item_attendance_detail_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Zebra striping by index: position 4 gives 4 % 2 == 0 and a white background, while
		// position 5 gets List_bg. Both branches set a color because a recycled row keeps its
		// previous one.
		if (position % 2 == 0) {
			holder.llBg
					.setBackgroundColor(mContext.getResources().getColor(
							R.color.white));

		} else {
			holder.llBg.setBackgroundColor(mContext.getResources().getColor(
					R.color.List_bg));
		}

		bean = mList.get(position);
		holder.tvTime.setText(bean.getFDay());
		holder.tvOne.setText(bean.getFKqTime1());
		holder.tvTwo.setText(bean.getFKqTime2());
		holder.tvThree.setText(bean.getFKqTime3());
		holder.tvFourth.setText(bean.getFKqTime4());

		// Each flag sets a color in both branches, so a recycled row never carries red over from
		// an abnormal row it showed before.
		if (bean.getFKqTime1AbNormal().equals("1")) {
			holder.tvOne.setTextColor(mContext.getResources().getColor(
					R.color.red));
		} else {
			holder.tvOne.setTextColor(mContext.getResources().getColor(
					R.color.dark_grey));
		}
		if (bean.getFKqTime2AbNormal().equals("1")) {
			holder.tvTwo.setTextColor(mContext.getResources().getColor(
					R.color.red));
		} else {
			holder.tvTwo.setTextColor(mContext.getResources().getColor(
					R.color.dark_grey));
		}
		if (bean.getFKqTime3AbNormal().equals("1")) {
			holder.tvThree.setTextColor(mContext.getResources().getColor(R.color.red));
		} else {
			holder.tvThree.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
		}
		if (bean.getFKqTime4AbNormal().equals("1")) {
			holder.tvFourth.setTextColor(mContext.getResources().getColor(R.color.red));
		} else {
			holder.tvFourth.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tvTime;
		public TextView tvOne;
		public TextView tvTwo;
		public TextView tvThree;
		public TextView tvFourth;
		public LinearLayout llBg;
	}
}
