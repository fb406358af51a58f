/*
 * Binds shopping cart goods to list rows, each with a main content area and, beside it, a delete
 * panel of fixed pixel width. Tapping the panel reports the row position to the listener
 * registered with setOnRightItemClickListener. Invalid goods are greyed out, with a desaturated
 * image and a removed label in place of the price. Goods with FPreSend 1 show a gift marker icon.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.bean.ShopingCarListBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.smart.library.util.FrescoUtils;

import java.util.List;

public class DocumentOrderGoodsAdapter extends BaseAdapter {

	private Context mContext;
	private List<ShopingCarListBean> mList;
	private UserBean userBean;
	/**
	 * Width of the delete panel in pixels, applied to every row in getView.
	 */
	private int mRightWidth = 0;
	private onRightItemClickListener mListener = null;

	public DocumentOrderGoodsAdapter(Context mContext, List<ShopingCarListBean> mList, int rightWidth) {
		userBean = DataStorage.getLoginData(mContext);
		this.mContext = mContext;
		this.mList = mList;
		mRightWidth = rightWidth;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_document_order_goods_list, null);
			holder.ivIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_document_order_goods_icon);
			holder.name = (TextView) convertView.findViewById(R.id.iv_item_document_order_goods_name);
			holder.price = (TextView) convertView.findViewById(R.id.iv_item_document_order_goods_price);
			holder.amount = (TextView) convertView.findViewById(R.id.iv_item_document_order_goods_amount);
			holder.quty = (TextView) convertView.findViewById(R.id.iv_item_document_order_goods_quty);
			holder.zpIv = (ImageView) convertView.findViewById(R.id.iv_sc_it_zp);
			holder.llBg = (RelativeLayout) convertView.findViewById(R.id.ll_item_document_order_goods_bg);
			holder.deLl = (LinearLayout) convertView.findViewById(R.id.ll_sc_it_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The content fills the row while the delete panel gets exactly mRightWidth; layout params
		// are reset on each bind so recycled rows keep the same sizes.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		holder.llBg.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(mRightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.deLl.setLayoutParams(lp2);

		holder.ivIcon.setImageURI(FrescoUtils.setUri(mList.get(position).getFImageUrl()));
		holder.name.setText(mList.get(position).getFName());
		holder.quty.setText(mList.get(position).getFQty());
		holder.price.setText(mList.get(position).getFPrice());
		holder.amount.setText(mList.get(position).getFAmount());

		if (mList.get(position).getFPreSend() == 1) {
			holder.zpIv.setVisibility(View.VISIBLE);
		} else {
			holder.zpIv.setVisibility(View.GONE);
		}
		// 置灰操作
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
		// FInvalid 1 greys the row, hides the amount and replaces the price. The 0 branch restores
		// the amount, the colours and the image filter, which recycled views need since they may
		// last have shown an invalid item.
		if (mList.get(position).getFInvalid() == 1) {
			holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.default_shape_line_color_bg));
			holder.amount.setVisibility(View.GONE);
			holder.price.setText(mContext.getResources().getString(R.string.report_order_has_remove));
			holder.name.setTextColor(mContext.getResources().getColor(R.color.defalute_grey_text));
			holder.ivIcon.setColorFilter(grayColorFilter);
		} else if (mList.get(position).getFInvalid() == 0) {
			holder.amount.setVisibility(View.VISIBLE);
			holder.llBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.name.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
			holder.ivIcon.setColorFilter(null);
		}

		// 置灰结束
		holder.deLl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRightItemClick(v, position);
				}
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		public ImageView zpIv;
		public TextView name, price, amount, quty;
		public RelativeLayout llBg;
		public LinearLayout deLl;
		SimpleDraweeView ivIcon;

	}

	/**
	 * Only one listener is kept: a new call replaces it, and null turns delete taps off.
	 */
	public void setOnRightItemClickListener(onRightItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Called with the tapped delete panel and the row position.
	 */
	public interface onRightItemClickListener {
		void onRightItemClick(View v, int position);
	}

}
