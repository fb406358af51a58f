/*
 * Lists past purchases of a goods item, one per row. Each row shows the last date, current
 * quantity, price, amount, purchase count, and the total quantity and amount. Rows alternate
 * between white and a list background color by position. The barcode view is filled but then
 * hidden on every bind.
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
import com.lr.oms.bean.HasBuyBean;

import java.util.List;

public class HasBuyAdapter extends BaseAdapter {
	private List<HasBuyBean.HasData> mList;
	private Context mContext;
	/**
	 * Reassigned on every getView call with the record being bound.
	 */
	private HasBuyBean.HasData hasBuyData;
	private LayoutInflater inflater;

	public HasBuyAdapter(List<HasBuyBean.HasData> mList, Context mContext) {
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
			convertView = inflater.inflate(R.layout.item_has_buy,
					null);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_item_has_buy_time);
			holder.tvCurrentQty = (TextView) convertView
					.findViewById(R.id.tv_item_has_buy_current_quty);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.tv_item_has_buy_price);
			holder.tvAmount = (TextView) convertView
					.findViewById(R.id.tv_item_has_buy_amount);
			holder.tvNum = (TextView) convertView
					.findViewById(R.id.tv_item_has_buy_num);
			holder.tvAllQty = (TextView) convertView
					.findViewById(R.id.tv_item_has_buy_all_qty);
			holder.tvAllMoney = (TextView) convertView
					.findViewById(R.id.tv_item_has_buy_all_money);
			holder.tvBarCode=(TextView) convertView
					.findViewById(R.id.tv_item_has_buy_barcode);
			holder.llBg=(LinearLayout) convertView
					.findViewById(R.id.ll_item_has_buy_bg);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Even positions are white and odd ones use List_bg. For example, position 0 is white,
		// while position 3 gives 3 % 2 = 1 and so uses List_bg. The color is set on every bind
		// because a recycled view still carries the previous row's color.
		if(position%2==0){
			holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}else{
			holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.List_bg));
		}
		hasBuyData=mList.get(position);
		holder.tvTime.setText(hasBuyData.getFLastDate());
		holder.tvCurrentQty.setText(hasBuyData.getFQty());
		holder.tvPrice.setText(hasBuyData.getFPrice());
		holder.tvAmount.setText(hasBuyData.getFAmount());
		holder.tvNum.setText(hasBuyData.getFTimes());
		holder.tvAllQty.setText(hasBuyData.getFSumQty());
		holder.tvAllMoney.setText(hasBuyData.getFSumAmount());
		// The barcode text is set and the view is then made GONE, so the barcode never appears and
		// takes no space in the row.
		holder.tvBarCode.setText(hasBuyData.getFBarCode());
		holder.tvBarCode.setVisibility(View.GONE);
		return convertView;
	}
	class ViewHolder {
		
		public TextView tvTime, tvCurrentQty, tvPrice, tvAmount, tvNum,tvAllQty,tvAllMoney,tvBarCode;
		public LinearLayout llBg;
	}
}
