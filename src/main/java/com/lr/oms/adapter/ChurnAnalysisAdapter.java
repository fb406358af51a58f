/*
 * Binds a list of churn-analysis records to ListView rows, one inflated item layout per record.
 * Each row shows nine text fields of its record, and its background alternates by position. Row
 * views are recycled through a ViewHolder stored in the view's tag, so the findViewById lookups
 * run only when a row is first inflated.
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
import com.lr.oms.bean.ChurnAnalysisBean;

import java.util.List;

public class ChurnAnalysisAdapter extends BaseAdapter
{
	private List<ChurnAnalysisBean.ChurnAnalysisData> mList;
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Holds the record bound by the latest getView call and is overwritten on each call, so it
	 * carries nothing from one row to the next.
	 */
	private ChurnAnalysisBean.ChurnAnalysisData churnData;

	public ChurnAnalysisAdapter(List<ChurnAnalysisBean.ChurnAnalysisData> mList, Context mContext)
	{
		this.mList = mList;
		this.mContext = mContext;
		inflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled convertView carries the ViewHolder set in its tag when it was inflated, so
		// every recycled row must come from this same layout.
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_churn_analysis, null);
			holder.tvUnTrade = (TextView) convertView.findViewById(R.id.tv_item_churn_analysis_right_un_trade);
			holder.tvTrade = (TextView) convertView.findViewById(R.id.tv_item_churn_analysis_right_trade);
			holder.tvTimes = (TextView) convertView.findViewById(R.id.tv_item_churn_analysis_right_times);
			holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_item_churn_analysis_right_amount);
			holder.tvBeginTrade = (TextView) convertView.findViewById(R.id.tv_item_churn_analysis_right_begin_trade);
			holder.tvSumAmount = (TextView) convertView.findViewById(R.id.tv_item_churn_analysis_right_sum_amount);
			holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_item_churn_analysis_right_phone);
			holder.tvAttacher = (TextView) convertView.findViewById(R.id.tv_item_churn_analysis_right_contact);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_item_churn_analysis_right_address);
			holder.llBg = (LinearLayout) convertView.findViewById(R.id.ll_item_churn_analysis_right_bg);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Even positions get white and odd positions the list background colour, so rows 0, 2 and
		// 4 are white and rows 1 and 3 are tinted. The colour is set on every call because a
		// recycled view keeps the colour of its previous row.
		if (position % 2 == 0)
		{
			holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} else
		{
			holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));
		}
		churnData = mList.get(position);

		// Every field is rewritten on each call, so a recycled row keeps no text from the row it
		// showed before.
		holder.tvUnTrade.setText(churnData.getFUnTradeDays());
		holder.tvTrade.setText(churnData.getFTradeDate());
		holder.tvTimes.setText(churnData.getFTimes());
		holder.tvAmount.setText(churnData.getFAmount());
		holder.tvBeginTrade.setText(churnData.getFBegTradeDate());
		holder.tvSumAmount.setText(churnData.getFSumAmount());
		holder.tvPhone.setText(churnData.getFPhone());
		holder.tvAddress.setText(churnData.getFAddress());
		holder.tvAttacher.setText(churnData.getFAttacher());

		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row skips the lookups.
	 */
	class ViewHolder
	{
		public TextView tvUnTrade;
		public TextView tvTrade;
		public TextView tvTimes;
		public TextView tvAmount;
		public TextView tvBeginTrade;
		public TextView tvSumAmount;
		public TextView tvPhone;
		public TextView tvAttacher;
		public TextView tvAddress;
		public LinearLayout llBg;
	}
}
