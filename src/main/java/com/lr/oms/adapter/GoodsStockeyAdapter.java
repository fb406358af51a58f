/*
 * Lists the stock of a goods item per warehouse, one record per row. Each row shows the location
 * name, the usable quantity and the actual quantity. Values are copied from each record into a
 * recycled row view, reached through a ViewHolder tag. No formatting or row-specific styling is
 * applied.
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
import com.lr.oms.bean.StockeyBean;

import java.util.List;

public class GoodsStockeyAdapter extends BaseAdapter {
	private List<StockeyBean.StockeyListData> mList;
	private Context mContext;
	private StockeyBean.StockeyListData stockeyListData;
	private LayoutInflater inflater;

	public GoodsStockeyAdapter(List<StockeyBean.StockeyListData> mList, Context mContext) {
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
		// A row layout is inflated only when no recycled view is passed in. Otherwise the holder
		// comes from the view's tag, so the three text views are reused without new lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_goods_stockey,
					null);
			holder.tvWhere=(TextView) convertView.findViewById(R.id.tv_item_goods_stockey_where);
			holder.tvCanUse=(TextView) convertView.findViewById(R.id.tv_item_goods_stockey_can_use);
			holder.tvInFact=(TextView) convertView.findViewById(R.id.tv_item_goods_stockey_in_fact);
			holder.llBg=(LinearLayout) convertView
					.findViewById(R.id.ll_goods_stockey_bg);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		stockeyListData=mList.get(position);
		holder.tvWhere.setText(stockeyListData.getFStockName());
		holder.tvCanUse.setText(stockeyListData.getFQtyUsable());
		holder.tvInFact.setText(stockeyListData.getFQtyFact());
		return convertView;
	}
	class ViewHolder {
		
		public  TextView tvWhere,tvCanUse,tvInFact;
		public LinearLayout llBg;
	}
}
