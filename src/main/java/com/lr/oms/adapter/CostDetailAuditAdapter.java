/*
 * Renders the approval steps of a cost record as rows showing the approver's name, date, memo and
 * avatar. Each row marks whether it is the current step, and shows an agree or refuse badge chosen
 * by its status code. Views are recycled through a ViewHolder kept in the row's tag.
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
import com.lr.oms.bean.CostDetailBean;
import com.smart.library.util.FrescoUtils;

import java.util.List;

public class CostDetailAuditAdapter extends BaseAdapter
{
	private List<CostDetailBean.CostDetailApprova> mList;
	private LayoutInflater inflater;
	private Context mContext;

	public CostDetailAuditAdapter(List<CostDetailBean.CostDetailApprova> mList, Context mContext)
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
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_cost_detail_audit, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_item_cost_detail_audit_name);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_item_cost_detail_audit_status);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_cost_detail_audit_time);
			holder.ivIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_cost_detail_audit_icon);
			holder.llBg = (LinearLayout) convertView.findViewById(R.id.llitem_cost_detail_audit_bg);
			holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_item_cost_detail_audit_status);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		CostDetailBean.CostDetailApprova documentData = mList.get(position);
		holder.tvName.setText(documentData.getFName());
		holder.tvTime.setText(documentData.getFDate());
		holder.tvStatus.setText(documentData.getFMemo());
		// The avatar is loaded from the record's image URL exactly as given, with no base URL
		// added.
		holder.ivIcon.setImageURI(FrescoUtils.setUri(documentData.getFImageUrl()));
		// An FIsNow value of "1" gives the current step the orange background; any other string
		// gets the grey one. The value must be non-null because equals is called on it.
		if (documentData.getFIsNow().equals("1"))
		{
			holder.llBg.setBackgroundResource(R.drawable.shape_login_defalute_orange_color);
		} else
		{
			holder.llBg.setBackgroundResource(R.drawable.shape_login_defalute_grey_color);
		}
		// Status "0" hides the badge, "1" shows the agree drawable and "2" shows the refuse
		// drawable. Any other code changes nothing here. The status must be non-null.
		if (documentData.getFStatus().equals("0"))
		{
			holder.ivStatus.setVisibility(View.GONE);
		} else if (documentData.getFStatus().equals("1"))
		{
			holder.ivStatus.setVisibility(View.VISIBLE);
			holder.ivStatus.setBackgroundResource(R.drawable.iv_cost_detail_agree);
		} else if (documentData.getFStatus().equals("2"))
		{
			holder.ivStatus.setVisibility(View.VISIBLE);
			holder.ivStatus.setBackgroundResource(R.drawable.iv_cost_detail_refuse);
		}


		return convertView;
	}

	class ViewHolder
	{
		public TextView tvName;
		public TextView tvTime;
		public TextView tvStatus;
		public SimpleDraweeView ivIcon;
		public LinearLayout llBg;
		public ImageView ivStatus;
	}
}
