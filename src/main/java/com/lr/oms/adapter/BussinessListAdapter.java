/*
 * Binds business trip rows to a list. Each row shows an image that Fresco loads from FImageUrl,
 * the employee, a time range, the path, the duration, task content, task result and total
 * expenses. An organisation name appears only when it is non-empty. getView inflates
 * item_bussiness_list only when no recycled view is given, caches the child views in a ViewHolder
 * tag, then refills them from the BussinessListData at the position.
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

/**
 * 出差
 * 
 */
public class BussinessListAdapter extends BaseAdapter {

	/**
	 * The caller's list, held by reference; its size drives getCount.
	 */
	private List<BussinessListBean.BussinessListData> mList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Scratch slot for the row being bound, overwritten on every getView call.
	 */
	private BussinessListBean.BussinessListData bussinessListData;

	public BussinessListAdapter(List<BussinessListBean.BussinessListData> mList, Context mContext) {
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
		// The position is returned as the id, so ids are only valid for the current order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Lookups run once per inflated view; later binds reach the same children through the
		// holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_bussiness_list, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_bussiness_search_list_name);
			holder.tvBgAddress = (TextView) convertView.findViewById(R.id.tv_item_bussiness_search_list_bg_address);
			holder.tvEndAddress = (TextView) convertView.findViewById(R.id.tv_item_bussiness_search_list_end_address);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_bussiness_search_list_time);
			holder.tvDay = (TextView) convertView.findViewById(R.id.tv_item_bussiness_search_list_day);
			holder.tvCustomer = (TextView) convertView.findViewById(R.id.tv_item_bussiness_search_list_company);
			holder.tvTask = (TextView) convertView.findViewById(R.id.tv_item_bussiness_search_list_task);
			holder.tvResult = (TextView) convertView.findViewById(R.id.tv_item_bussiness_search_list_result);
			holder.tvCosty = (TextView) convertView.findViewById(R.id.tv_item_bussiness_search_list_cost);
			holder.ivIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_bussiness_search_list_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		bussinessListData = mList.get(position);
		holder.ivIcon.setImageURI(FrescoUtils.setUri(bussinessListData.getFImageUrl()));
		holder.tvName.setText(bussinessListData.getFEmp());
		// The time range is FFromTime and FToTime joined by a spaced dash, so "09:00" and "18:00"
		// become "09:00 — 18:00".
		holder.tvTime.setText(bussinessListData.getFFromTime() + " — " + bussinessListData.getFToTime());
		holder.tvBgAddress.setText(bussinessListData.getFPath());
		holder.tvDay.setText(bussinessListData.getFTimeLong());
		holder.tvResult.setText(bussinessListData.getFTaskResult());
		holder.tvCosty.setText(bussinessListData.getFSumExpenses());
		holder.tvTask.setText(bussinessListData.getFTaskContent());
		// An empty organisation name hides the customer view with GONE. Both branches set
		// visibility, so a recycled row doesn't keep the previous row's state.
		if (!bussinessListData.getFOrgaName().equals("")) {
			holder.tvCustomer.setVisibility(View.VISIBLE);
			holder.tvCustomer.setText(bussinessListData.getFOrgaName());
		} else {
			holder.tvCustomer.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		public TextView tvName;
		public TextView tvBgAddress;
		public TextView tvEndAddress;
		public TextView tvTime;
		public TextView tvDay;
		public TextView tvCustomer;
		public TextView tvTask;
		public TextView tvResult;
		public TextView tvCosty;
		public SimpleDraweeView ivIcon;
	}
}
