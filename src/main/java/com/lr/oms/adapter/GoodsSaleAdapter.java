/*
 * Shows a month-by-month sales table for goods, one record per row. Each row shows the month,
 * quantity, amount, rate and the two comparison figures, all read straight from the record. Row 0
 * is drawn as a header with an orange background, and all other rows are white. The text columns
 * are bound the same way for every row.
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
import com.lr.oms.bean.GoodsSaleBean;

import java.util.List;

public class GoodsSaleAdapter extends BaseAdapter {
	private List<GoodsSaleBean.GodsSaleData> mList;
	private Context mContext;
	/**
	 * Holds the record of the last bound row and is reassigned on each getView call.
	 */
	private GoodsSaleBean.GodsSaleData goodsSaleData;
	private LayoutInflater inflater;

	public GoodsSaleAdapter(List<GoodsSaleBean.GodsSaleData> mList, Context mContext) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_goods_sale,
					null);
			holder.tvMonth=(TextView) convertView.findViewById(R.id.tv_item_goods_sale_month);
			holder.tvQty=(TextView) convertView.findViewById(R.id.tv_item_goods_sale_quty);
			holder.tvMoney=(TextView) convertView.findViewById(R.id.tv_item_goods_sale_money);
			holder.tvRate=(TextView) convertView.findViewById(R.id.tv_item_goods_sale_rate);
			holder.tvTb=(TextView) convertView.findViewById(R.id.tv_item_goods_sale_ftb);
			holder.tvHb=(TextView) convertView.findViewById(R.id.tv_item_goods_sale_fhb);
			holder.llBg=(LinearLayout) convertView
					.findViewById(R.id.ll_item_goods_sale);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		goodsSaleData=mList.get(position);
		// The white branch is needed because views are recycled. A view that showed the orange
		// header would keep that color when reused for position 5 unless it is reset here.
		if(position==0){
			holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.list_head_orange));
		}else{
			holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		holder.tvMonth.setText(goodsSaleData.getFMonth());
		holder.tvQty.setText(goodsSaleData.getFSaleQty());
		holder.tvRate.setText(goodsSaleData.getFSaleRate());
		holder.tvMoney.setText(goodsSaleData.getFSaleAmount());
		// The TB and HB values are shown as the record supplies them, with no formatting or
		// arithmetic.
		holder.tvTb.setText(goodsSaleData.getFTB());
		holder.tvHb.setText(goodsSaleData.getFHB());
		return convertView;
	}
	class ViewHolder {
		
		public  TextView tvMonth,tvQty,tvRate,tvMoney,tvTb,tvHb;
		public LinearLayout llBg;
	}
}
