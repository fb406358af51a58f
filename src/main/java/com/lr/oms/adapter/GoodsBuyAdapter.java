/*
 * Fills each purchase row from a goods record, and the constructor's flag chooses how the first
 * columns are used. When flag is "detail", the first text shows the item name and the name column
 * is hidden. Otherwise the first text shows the date and the name column shows the organization
 * name. Rows marked as gifts show a gift block in place of the price and amount.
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
import com.lr.oms.bean.GoodsBuyBean;

import java.util.List;

public class GoodsBuyAdapter extends BaseAdapter {
	private List<GoodsBuyBean.GoodsData> mList;
	private Context mContext;
	private GoodsBuyBean.GoodsData goodsData;
	private LayoutInflater inflater;
	/**
	 * This is compared with "detail" on every bind, so a null flag throws a NullPointerException
	 * in getView.
	 */
	private String flag;

	public GoodsBuyAdapter(List<GoodsBuyBean.GoodsData> mList, Context mContext,String flag) {
		this.mList = mList;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.flag=flag;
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
			convertView = inflater.inflate(R.layout.item_goods_search_buy,null);
			holder.tvTime=(TextView) convertView.findViewById(R.id.tv_item_goods_search_buy_time);
			holder.tvName=(TextView) convertView.findViewById(R.id.tv_item_goods_search_buy_name);
			holder.tvQuty=(TextView) convertView.findViewById(R.id.tv_item_goods_search_buy_quty);
			holder.tvPrice=(TextView) convertView.findViewById(R.id.tv_item_goods_search_buy_price);
			holder.tvMoney=(TextView) convertView.findViewById(R.id.tv_item_goods_search_buy_money);
			holder.llGift=(LinearLayout) convertView.findViewById(R.id.ll_item_goods_search_buy_gift);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		goodsData=mList.get(position);
		if(flag.equals("detail")){
			holder.tvTime.setText(goodsData.getFItemName());
			holder.tvName.setVisibility(View.GONE);
		}else{
			holder.tvName.setVisibility(View.VISIBLE);
			holder.tvTime.setText(goodsData.getFDate());
			holder.tvName.setText(goodsData.getFOrgaName());
		}
		holder.tvQuty.setText(goodsData.getFQty());
		// An FPreSend value of "1" marks a gift row. Both branches set all three visibilities
		// because rows are recycled. A view that last showed a gift row would otherwise keep its
		// price and amount hidden when reused for a paid row.
		if(goodsData.getFPreSend().equals("1")){
			holder.llGift.setVisibility(View.VISIBLE);
			holder.tvPrice.setVisibility(View.GONE);
			holder.tvMoney.setVisibility(View.GONE);
		}else{
			holder.llGift.setVisibility(View.GONE);
			holder.tvPrice.setVisibility(View.VISIBLE);
			holder.tvMoney.setVisibility(View.VISIBLE);
			holder.tvPrice.setText(goodsData.getFPrice());
			holder.tvMoney.setText(goodsData.getFAmount());
		}
		return convertView;
	}
	class ViewHolder {
		
		public  TextView tvTime,tvName,tvQuty,tvPrice,tvMoney;
		public  LinearLayout llGift;
	}
}
