/*
 * Lists the promotions that apply to a shopping cart order, one row per ShopingCarZpListBean. Each
 * row shows the promotion title with any discount amount in red and a type badge whose size and
 * colour depend on the type text. Where the promotion carries gifts, a nested list shows them
 * through Zpadapter. When a promotion lets the user choose gifts and the order is editable,
 * tapping its button opens ShopCarZpPop with a gift-query URL built from the logged-in user and
 * the order amounts passed to the constructor.
 */
package com.lr.oms.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.bean.ShopingCarZpListBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.document.ShopCarZpPop;
import com.smart.library.util.IntentUtil;
import com.smart.library.view.ScrowListView;

import java.io.Serializable;
import java.util.List;

public class DocumentOrderCxAdapter extends BaseAdapter {

	private Context mContext;
	private List<ShopingCarZpListBean> mList;
	private UserBean userBean;
	private LayoutInflater inflater;
	/**
	 * amount and bzkMount are only forwarded into the gift-query URL; isEdit equal to "1" is what
	 * lets the choose-gift button open the picker.
	 */
	private String amount, bzkMount, isEdit;
	private String text;
	/**
	 * Scratch values recomputed on each getView: the styled title text, the index where the title
	 * ends and the index where the whole text ends.
	 */
	private int first, end;

	public DocumentOrderCxAdapter(Context mContext, List<ShopingCarZpListBean> mList, String amount, String bzkMount,
			String isEdit) {
		// Login data is read once here, because its server address and ydhid are needed later to
		// build the gift URL.
		userBean = DataStorage.getLoginData(mContext);
		this.mContext = mContext;
		this.mList = mList;
		this.amount = amount;
		this.bzkMount = bzkMount;
		this.isEdit = isEdit;
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.it_shopcar_zp, null);
			holder.NameTv = (TextView) convertView.findViewById(R.id.tv_spc_zp_name);
			holder.ContentTv = (TextView) convertView.findViewById(R.id.btn_spc_zp_get);
			holder.llGetZp = (LinearLayout) convertView.findViewById(R.id.ll_apc_zp_get);
			holder.tvCutMoey = (TextView) convertView.findViewById(R.id.tv_spc_zp_name_money);
			holder.typeTv = (TextView) convertView.findViewById(R.id.tv_spc_zp_type);
			holder.typeLarge = (TextView) convertView.findViewById(R.id.tv_spc_zp_large);
			holder.mScrowListView = (ScrowListView) convertView.findViewById(R.id.slv_sp_zp_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 部分类型字符串颜色不同
		if (!mList.get(position).getFYhAmount().equals("0")) {
			first = mList.get(position).getFTitle().length();
			text = mList.get(position).getFTitle() + mContext.getResources().getString(R.string.report_order_money_save)
					+ mList.get(position).getFYhAmount();
			end = text.length();
		} else {
			first = mList.get(position).getFTitle().length();
			text = mList.get(position).getFTitle();
			end = text.length();
		}
		// 实例化SpannableStringBUilder并传值
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		// 设置标题部分的字体颜色
		style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.defalute_text_color)), 0, first,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// When the discount is "0", first equals end and no red span is added, since the text is
		// the title alone.
		if (first != end) {
			// 设置优惠金额部分的字体颜色
			style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), first, end,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		holder.NameTv.setText(style);
		// A three-character type text goes in the larger badge and anything else in the smaller
		// one, so only one badge is visible at a time.
		if (mList.get(position).getFCxtype().length() == 3) {
			holder.typeLarge.setVisibility(View.VISIBLE);
			holder.typeTv.setVisibility(View.GONE);
			holder.typeLarge.setText(mList.get(position).getFCxtype());
		} else {
			holder.typeLarge.setVisibility(View.GONE);
			holder.typeTv.setVisibility(View.VISIBLE);
			holder.typeTv.setText(mList.get(position).getFCxtype());
		}
		// Both badges get the same background so whichever one is visible matches: blue when the
		// type contains the report_order_money_cx string, orange otherwise.
		if (mList.get(position).getFCxtype().contains(mContext.getResources().getString(R.string.report_order_money_cx))) {
			holder.typeLarge.setBackgroundResource(R.drawable.shape_blue_bg_color);
			holder.typeTv.setBackgroundResource(R.drawable.shape_blue_bg_color);
		} else {
			holder.typeLarge.setBackgroundResource(R.drawable.shape_login_submit_orange_color);
			holder.typeTv.setBackgroundResource(R.drawable.shape_login_submit_orange_color);
		}

		// When FAllowSelZp is 0, the choose button and its panel stay hidden, and the gift list
		// shows only when the promotion has one.
		if (mList.get(position).getFAllowSelZp() == 0) {
			holder.ContentTv.setVisibility(View.GONE);
			holder.llGetZp.setVisibility(View.GONE);
			holder.mScrowListView.setVisibility(View.GONE);

			if (mList.get(position).getFZpList() != null) {
				holder.mScrowListView.setVisibility(View.VISIBLE);
				Zpadapter mZpadapter = new Zpadapter(mContext, mList.get(position).getFZpList());
				holder.mScrowListView.setAdapter(mZpadapter);
			}
			holder.mScrowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

				}
			});
		} else if (mList.get(position).getFAllowSelZp() == 1) {
			holder.ContentTv.setVisibility(View.VISIBLE);
			holder.llGetZp.setVisibility(View.VISIBLE);
			holder.mScrowListView.setVisibility(View.GONE);
			final int id = position;
			holder.ContentTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Outside edit mode the tap does nothing.
					if (isEdit.equals("1")) {

						// The URL is the user's server address followed by the
						// DocumentAPI.GetZpData path for this promotion's group, the order amounts
						// and ydhid.
						String url = userBean.getHttpUrl()
								+ DocumentAPI.GetZpData("" + mList.get(id).getFGroupID(), userBean.getHttpUrl(), amount, bzkMount,
										userBean.getYdhid());
						Log.e("赠品", url);
						Bundle bundle = new Bundle();
						bundle.putString("zpUrl", url);
						// The max gift count, the row index and the gifts already chosen go with
						// the URL, so the picker knows the limit, the row and the current
						// selection.
						bundle.putString("maxNum", "" + mList.get(id).getFMaxZsQty());
						bundle.putInt("position", id);
						bundle.putSerializable("zpList", (Serializable) mList.get(id).getFZpList());
						// mContext must be an Activity here, or the cast fails.
						IntentUtil.mStartActivityWithBundle((Activity) mContext, ShopCarZpPop.class, bundle);
					}
				}
			});
			if (mList.get(position).getFZpList() != null) {
				holder.mScrowListView.setVisibility(View.VISIBLE);
				Zpadapter mZpadapter = new Zpadapter(mContext, mList.get(position).getFZpList());
				holder.mScrowListView.setAdapter(mZpadapter);
			}
			holder.mScrowListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

				}
			});
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView NameTv, ContentTv, tvCutMoey, typeTv, typeLarge;
		public LinearLayout llGetZp;
		public ImageView ImgIv;
		public ScrowListView mScrowListView;

	}

}
