/*
 * Shows a flat list of ResultBean entries, each with a name, an optional phone line and a marker
 * when the entry has GPS data. The type string given to the constructor switches every row between
 * two looks. With "1", a row shows a remote icon with small grey phone text; with any other value,
 * it shows a phone icon with larger dark text. Login data is read once in the constructor and
 * supplies the base URL for icon paths that are not full URLs.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.FrescoUtils;

import java.util.List;

public class ClassificationChildAdapter extends BaseAdapter
{
	private List<ResultBean> mList;
	private Context mContext;
	private UserBean userBean;
	private String type;


	public ClassificationChildAdapter(Context mContext, List<ResultBean> mList, String type)
	{
		this.mContext = mContext;
		this.mList = mList;
		this.type=type;
		// Loaded once when the adapter is built; its getHttpUrl() is put in front of relative
		// image paths in getView.
		userBean = DataStorage.getLoginData(mContext);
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
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_classification_child_list, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_classification_child_list_title);
			holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_item_classification_child_list_phone);
			holder.tvPhoneTwo = (TextView) convertView.findViewById(R.id.tv_item_classification_child_list_phone_two);
			holder.llPhone = (LinearLayout) convertView.findViewById(R.id.ll_item_classification_phone);
			holder.ivHasAddress = (ImageView) convertView.findViewById(R.id.tv_item_classification_child_list_has_address);
			holder.ivPhone = (ImageView) convertView.findViewById(R.id.iv_item_classification_phone);
			holder.ivIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_classification_child_list_icon);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		ResultBean resultBean = mList.get(position);
		holder.tvName.setText(resultBean.getFName());
		// An empty phone string hides the whole phone block. equals is called on the value, so
		// getFPhone(), getFHasGps() and getFImageUrl() must all be non-null for every row.
		if (resultBean.getFPhone().equals(""))
		{
			holder.llPhone.setVisibility(View.GONE);
		} else
		{
			holder.tvPhone.setText(resultBean.getFPhone());
			holder.llPhone.setVisibility(View.VISIBLE);
		}
		// The second phone line is hidden on every row, yet its colour and size are still set
		// below along with the first.
		holder.tvPhoneTwo.setVisibility(View.GONE);
		if (resultBean.getFHasGps().equals("1"))
		{
			holder.ivHasAddress.setVisibility(View.VISIBLE);
		} else
		{
			holder.ivHasAddress.setVisibility(View.GONE);
		}

		// type is compared with equals, so it must not be null, and only the exact string "1"
		// selects the icon layout.
		if (type.equals("1"))
		{
			holder.ivPhone.setVisibility(View.GONE);
			holder.ivIcon.setVisibility(View.VISIBLE);
			// A path containing "://" is used as a complete address. Otherwise it is appended to
			// the login base URL: a base B and the path img/a.png give B immediately followed by
			// img/a.png.
			if (resultBean.getFImageUrl().contains("://"))
			{
				holder.ivIcon.setImageURI(FrescoUtils.setUri(resultBean.getFImageUrl()));
			} else
			{
				holder.ivIcon.setImageURI(FrescoUtils.setUri(userBean.getHttpUrl() + resultBean.getFImageUrl()));
			}
			holder.tvPhone.setTextColor(mContext.getResources().getColor(R.color.defalute_grey_text));
			holder.tvPhoneTwo.setTextColor(mContext.getResources().getColor(R.color.defalute_grey_text));
			holder.tvPhone.setTextSize(DeviceUtils.pxToDip(12));
			holder.tvPhoneTwo.setTextSize(DeviceUtils.pxToDip(12));

		} else
		{
			// Both branches set the same properties, the visibility of both icons and the colour
			// and size of both phone texts, so either branch fully defines the row's look.
			holder.ivIcon.setVisibility(View.GONE);
			holder.ivPhone.setVisibility(View.VISIBLE);
			holder.tvPhone.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
			holder.tvPhoneTwo.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
			holder.tvPhone.setTextSize(DeviceUtils.pxToDip(15));
			holder.tvPhoneTwo.setTextSize(DeviceUtils.pxToDip(15));
		}
		return convertView;
	}

	public static class ViewHolder
	{
		public TextView tvName;
		public TextView tvPhone;
		public TextView tvPhoneTwo;
		public ImageView ivHasAddress;
		public ImageView ivPhone;
		public LinearLayout llPhone;
		public SimpleDraweeView ivIcon;
	}
}
