/*
 * Binds approval list rows to a list, with the row style chosen by the isWhich flag given at
 * construction. When isWhich is "1", a row shows only FType and an icon drawable picked from
 * FTrantype. Otherwise it shows FBiller, the R.string.de text and FType joined together, and
 * Fresco loads the icon from FImageUrl. Every row also shows date, time and result, shows FRemark
 * only when it is non-empty, and shows a status badge driven by FStatus. Recycled views are reused
 * through a ViewHolder kept in the view's tag.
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
import com.lr.oms.bean.AuditListBean;
import com.smart.library.util.FrescoUtils;

import java.util.List;

/**
 * 审批申请列表
 * 
 */
public class AuditApplyListAdapter extends BaseAdapter {

	private List<AuditListBean.AuditListData> mList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Mode flag compared against "1" on every bind; any other value selects the biller-prefixed
	 * label and the URL-loaded icon.
	 */
	private String isWhich;
	/**
	 * Scratch slot for the row being bound, replaced on each getView call.
	 */
	private AuditListBean.AuditListData auditListData;

	public AuditApplyListAdapter(List<AuditListBean.AuditListData> mList,
			Context mContext, String isWhich) {
		this.mList = mList;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(this.mContext);
		this.isWhich = isWhich;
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
		ViewHolder holder = null;
		// Inflate and look up children only for a fresh view; a recycled one returns its cached
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.item_audit_apply, null);
			holder.tvType = (TextView) convertView
					.findViewById(R.id.tv_item_audit_apply_type);
			holder.tvResult = (TextView) convertView
					.findViewById(R.id.tv_item_audit_apply_result);
			holder.tvRemark = (TextView) convertView
					.findViewById(R.id.tv_item_audit_apply_result_remark);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_item_audit_apply_time);
			holder.tvTimeMin = (TextView) convertView
					.findViewById(R.id.tv_item_audit_apply_time_min);
			holder.ivIcon = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_item_audit_apply_icon);
			holder.ivStatus = (ImageView) convertView
					.findViewById(R.id.iv_item_audit_apply_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		auditListData = mList.get(position);
		holder.tvTime.setText(auditListData.getFDate());
		holder.tvTimeMin.setText(auditListData.getFtime());
		holder.tvResult.setText(auditListData.getFResult());

		// In the other mode the label is a plain concatenation of FBiller, the de string resource
		// and FType, with no separator beyond what that resource holds.
		if (this.isWhich.equals("1")) {
			holder.tvType.setText(auditListData.getFType());
		} else {
			holder.tvType.setText(auditListData.getFBiller()
					+ mContext.getResources().getString(R.string.de)
					+ auditListData.getFType());
		}
		// An empty remark collapses the view with GONE so it takes no space. A non-empty one is
		// made visible again because a recycled row may have been hidden.
		if (auditListData.getFRemark().equals("")) {
			holder.tvRemark.setVisibility(View.GONE);
		} else {
			holder.tvRemark.setVisibility(View.VISIBLE);
			holder.tvRemark.setText(auditListData.getFRemark());
		}

		if (isWhich.equals("1")) {
			// Each of the four FTrantype codes picks its own background drawable; any other value
			// sets none in this call.
			if (auditListData.getFTrantype().equals("8001")) {
				holder.ivIcon
						.setBackgroundResource(R.drawable.iv_audit_cost);
			} else if (auditListData.getFTrantype().equals("8002")) {
				holder.ivIcon
						.setBackgroundResource(R.drawable.iv_audit_bussiness);
			} else if (auditListData.getFTrantype().equals("8003")) {
				holder.ivIcon
						.setBackgroundResource(R.drawable.iv_audit_leave);
			} else if (auditListData.getFTrantype().equals("8004")) {
				holder.ivIcon
						.setBackgroundResource(R.drawable.iv_audit_other);
			}
		} else {
			holder.ivIcon.setImageURI(FrescoUtils.setUri(auditListData
					.getFImageUrl()));
		}

		// FStatus "0" hides the badge, and "1" or "2" shows it with the agree or refuse drawable.
		// Other values leave the visibility and image as they were.
		if (auditListData.getFStatus().equals("0")) {
			holder.ivStatus.setVisibility(View.GONE);
		} else if (auditListData.getFStatus().equals("1")) {
			holder.ivStatus.setVisibility(View.VISIBLE);
			holder.ivStatus.setBackgroundResource(R.drawable.iv_audit_agree);
		} else if (auditListData.getFStatus().equals("2")) {
			holder.ivStatus.setVisibility(View.VISIBLE);
			holder.ivStatus.setBackgroundResource(R.drawable.iv_audit_refuse);
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tvType;
		public TextView tvResult;
		public TextView tvRemark;
		public TextView tvTime;
		public TextView tvTimeMin;
		public SimpleDraweeView ivIcon;
		public ImageView ivStatus;
	}
}
