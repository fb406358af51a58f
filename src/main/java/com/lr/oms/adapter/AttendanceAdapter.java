package com.lr.oms.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.bean.AttendanceBean;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.LargerImageActivity;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.IntentUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Attendance records. Rows with a photo show a detail block; tapping the photo opens it enlarged.
 */
public class AttendanceAdapter extends BaseAdapter{
	
	private List<AttendanceBean.Attendance> mList;
	private Context mContext;
	private AttendanceBean.Attendance attendance;
	private UserBean userBean;
	/**
	 * One list is shared by all rows and cleared on each tap, so it holds only the tapped row's
	 * photo.
	 */
	private List<ProductImageBean.ImageData> imageList = new ArrayList<ProductImageBean.ImageData>();
	public AttendanceAdapter(List<AttendanceBean.Attendance> mList, Context mContext){
		this.mList = mList;
		this.mContext = mContext;
		userBean = DataStorage.getLoginData(mContext);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder ;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attendance, null);
			holder.tvTime = (TextView)convertView.findViewById(R.id.tv_item_attendance_time);
			holder.tvStatus = (TextView)convertView.findViewById(R.id.tv_item_attendance_status);
			holder.tvStatusContent = (TextView)convertView.findViewById(R.id.tv_item_status_name);
			holder.tvStatusTime = (TextView)convertView.findViewById(R.id.tv_item_attendance_status_time);
			holder.tvAddress = (TextView)convertView.findViewById(R.id.tv_item_attendance_address);
			holder.ivIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_item_attendance_icon);
			holder.ivStatus = (ImageView)convertView.findViewById(R.id.iv_item_attendance_status_icon);
			holder.editDesc = (TextView)convertView.findViewById(R.id.edit_item_addentance_desc);
			holder.llContent = (LinearLayout)convertView.findViewById(R.id.ll_item_attendance_content);
			holder.tvSubmit = (TextView)convertView.findViewById(R.id.tv_item_attendance_submit);
			holder.ivIcon.setTag(position);
			holder.tvSubmit.setTag(position);
			convertView.setTag(holder);
		}else{
			// Tags are refreshed on reuse so the photo click reads the current row.
			holder = (ViewHolder)convertView.getTag();
			holder.ivIcon.setTag(position);
			holder.tvSubmit.setTag(position);
			holder.editDesc.setTag(position);
		}
		attendance = mList.get(position);
		holder.tvTime.setText(attendance.getFKqTime());
		holder.tvStatus.setText(attendance.getFKqResult());
		// Without an image, only the memo is shown, and only when FStatus is "2"; the detail block
		// and submit are hidden. getFStatus and getFKqResult must be non-null.
		if(attendance.getFImageUrl() == null){
			if(attendance.getFStatus().equals("2")){
				holder.editDesc.setText(attendance.getFUserMemo());
				holder.editDesc.setVisibility(View.VISIBLE);
			}else{
				holder.editDesc.setVisibility(View.GONE);
			}
			holder.llContent.setVisibility(View.GONE);
			holder.tvSubmit.setVisibility(View.GONE);
		}else{
			holder.llContent.setVisibility(View.VISIBLE);
			if(attendance.getFStatus().equals("2")){
				holder.editDesc.setVisibility(View.VISIBLE);
			}else{
				holder.editDesc.setVisibility(View.GONE);
			}
			holder.tvSubmit.setVisibility(View.GONE);
			holder.ivIcon.setImageURI(FrescoUtils.setUri(attendance.getFImageUrl()));
			holder.tvAddress.setText(attendance.getFGpsAddress());
			holder.tvStatusTime.setText(attendance.getFRegsiterTime());
			holder.tvStatusContent.setText(attendance.getFRegsiterResult());
			holder.editDesc.setText(attendance.getFUserMemo());
		}
		// Matched against the string resource text, so the server result must equal that resource
		// exactly.
		if(attendance.getFKqResult().equals(mContext.getResources().getString(R.string.attendance_yichang))){
			holder.ivStatus.setBackgroundResource(R.drawable.round_login_select_orange_color);
			holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
			holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.orange));
		}else{
			holder.ivStatus.setBackgroundResource(R.drawable.round_login_select_grey_color);
			// FStatus values other than "0", "1" or "2" set no colors, so a recycled row keeps its
			// previous colors.
			if(attendance.getFStatus().equals("0")){
				holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.defalute_grey_text));
				holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
			}else if(attendance.getFStatus().equals("1")){
				holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.orange));
				holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.orange));
			}else if(attendance.getFStatus().equals("2")){
				holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
				holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
			}
		}
		holder.ivIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cleared first so the viewer gets exactly one image.
				imageList.clear();
				ProductImageBean.ImageData imageData = new ProductImageBean.ImageData();
				// Looked up by tag, because position captured in a recycled row's listener may be
				// stale.
				imageData.setFBigUrl(mList.get((Integer)holder.ivIcon.getTag()).getFImageUrl());
				imageList.add(imageData);
				Bundle b = new Bundle();
				b.putSerializable("imageList",(Serializable)imageList);
				IntentUtil.mStartActivityWithBundle(mContext,LargerImageActivity.class, b);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		public TextView tvTime;
		public TextView tvStatus;
		public TextView tvStatusContent;
		public TextView tvStatusTime;
		public TextView tvAddress;
		public TextView editDesc;
		private SimpleDraweeView ivIcon;
		public ImageView ivStatus;
		public LinearLayout llContent;
		public TextView tvSubmit;
	}
}
