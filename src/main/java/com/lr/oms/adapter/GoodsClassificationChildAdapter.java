/*
 * Shows the goods in a category. Each row has a picture loaded from the server, plus the name,
 * price, stock quantity and barcode. A cart icon appears when the goods already have a buy
 * quantity. Picture URLs are built by putting the base URL from the login data, read in the
 * constructor, in front of each record's image path.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.smart.library.util.FrescoUtils;

import java.util.List;

public class GoodsClassificationChildAdapter extends BaseAdapter {
	private List<ResultBean> mList;
	private Context mContext;
	private UserBean userBean;

	public GoodsClassificationChildAdapter(Context context,
										   List<ResultBean> list) {
		// The login data is read once here, and getView uses its base URL for every picture.
		userBean= DataStorage.getLoginData(context);
		this.mContext = context;
		this.mList = list;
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
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_goods_classification_child_list, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_item_classification_goods_name);
			holder.tvPackey = (TextView) convertView
					.findViewById(R.id.tv_item_classification_goods_packey);
			holder.tvQuty = (TextView) convertView
					.findViewById(R.id.tv_item_classification_goods_quty);
			holder.ivCar = (ImageView) convertView
					.findViewById(R.id.iv_item_classification_goods_car);
			holder.ivIcon = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_item_goods_icon);
			holder.tvBarCode = (TextView) convertView
					.findViewById(R.id.tv_item_classification_goods_bar_code);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ResultBean resultBean = mList.get(position);

		// The image path is appended directly to the base URL, and Fresco loads the resulting URI
		// into the drawee view.
		holder.ivIcon.setImageURI(FrescoUtils.setUri(userBean.getHttpUrl()
				+ resultBean.getFImageUrl()));

		holder.tvName.setText(resultBean.getFName());
		// The view named for packing is filled with the price.
		holder.tvPackey.setText(resultBean.getFPrice());
		holder.tvQuty.setText(resultBean.getFStockQty());
		holder.tvBarCode.setText(resultBean.getFBarCode());

		// An empty buy quantity hides the cart icon with INVISIBLE, which keeps its space so the
		// columns stay aligned. Any non-empty text, even "0", shows the icon. Both states are set
		// because rows are recycled.
		if (!resultBean.getFBuyQty().equals("")) {
			holder.ivCar.setVisibility(View.VISIBLE);
		} else {
			holder.ivCar.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public static class ViewHolder {

		public TextView tvName, tvPackey, tvQuty, tvBarCode;

		public ImageView ivCar;

        public SimpleDraweeView ivIcon;
	}
}
