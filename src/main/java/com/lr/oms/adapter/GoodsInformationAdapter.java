/*
 * Shows the attribute and value pairs of a goods item, with the first row acting as a header. Row
 * 0 gets an orange background, centered text and the record's name. Every later row gets a white
 * background, left-aligned text and the record's attribute label. The value column is filled the
 * same way in both cases.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.GoodsInformationBean;

import java.util.List;

public class GoodsInformationAdapter extends BaseAdapter {
	private List<GoodsInformationBean.GoodsInformationData> mList;
	private Context mContext;
	private GoodsInformationBean.GoodsInformationData goodsInformationData;
	private LayoutInflater inflater;

	public GoodsInformationAdapter(List<GoodsInformationBean.GoodsInformationData> mList, Context mContext) {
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
			convertView = inflater.inflate(R.layout.item_goods_information,
					null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_item_goods_information_name);
			holder.tvValue = (TextView) convertView
					.findViewById(R.id.tv_item_goods_information_value);
			holder.llBg=(LinearLayout) convertView
					.findViewById(R.id.ll_goods_information_bg);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		goodsInformationData=mList.get(position);
		// Both branches set the background and gravity on every bind because views are recycled.
		// Without the else branch, a view that once held the header could come back centered and
		// orange at, say, position 7.
		if(position==0){
			holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.list_head_orange));
			holder.tvName.setText(goodsInformationData.getFName());
			holder.tvValue.setText(goodsInformationData.getFValue());
			holder.tvName.setGravity(Gravity.CENTER);
			holder.tvValue.setGravity(Gravity.CENTER);
		}else{
			holder.tvName.setGravity(Gravity.LEFT);
			holder.tvValue.setGravity(Gravity.LEFT);
			holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			// Rows after the header take their label from the attribute field, not from the name
			// field that the header uses.
			holder.tvName.setText(goodsInformationData.getFAttrib());
			holder.tvValue.setText(goodsInformationData.getFValue());
		}
		return convertView;
	}
	class ViewHolder {
		
		public  TextView tvName,tvValue;
		public  LinearLayout llBg;
	}
}
