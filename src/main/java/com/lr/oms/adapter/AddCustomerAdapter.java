package com.lr.oms.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.AddCustomerBean;
import com.lr.oms.ui.data.AddCustomerListActivity;
import com.lr.oms.ui.data.CustomerLocationActivity;
import com.lr.oms.ui.data.ToastValueActivity;
import com.smart.library.util.IntentUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Binds one row per customer field. Each field's flags (FVisible, FMust, FItemClassID, FDataType,
 * FEditable) pick the widget shown. Edits go back through the activity, by list position.
 */
public class AddCustomerAdapter extends BaseAdapter{

	private List<AddCustomerBean.AddCustomerData> mList;
	private Context mContext;
	private LayoutInflater inflater;
	private AddCustomerBean.AddCustomerData addCustomerData;
	private int oldFocusPostion = 0;
	private AddCustomerListActivity ac;
	private int mTouchItemPosition = -1;
	private String itemId;
	
	public AddCustomerAdapter(List<AddCustomerBean.AddCustomerData> mList,Context mContext,AddCustomerListActivity ac,String itemId){
		this.mList = mList;
		this.mContext = mContext;
		this.ac = ac;
		this.itemId = itemId;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.item_add_customer, null);
		holder.tvCaption = (TextView)convertView.findViewById(R.id.tv_item_add_customer_caption);
		holder.editContent = (EditText)convertView.findViewById(R.id.edit_item_add_customer_content);
		holder.tvContent = (TextView)convertView.findViewById(R.id.tv_item_add_customer_content);
		holder.ivArrow = (ImageView)convertView.findViewById(R.id.iv_item_add_customer_arrow);
		holder.llArrow = (LinearLayout)convertView.findViewById(R.id.ll_item_add_customer_arrow);
		holder.vLine = convertView.findViewById(R.id.v_item_add_customer_line);
		holder.llOpen = (LinearLayout)convertView.findViewById(R.id.ll_item_add_customer_is_open);
		holder.tvOpen = (TextView)convertView.findViewById(R.id.tv_item_add_customer_is_open);
		holder.ivOpen = (ImageView)convertView.findViewById(R.id.iv_item_add_customer_is_open);
		holder.llAll = (LinearLayout)convertView.findViewById(R.id.ll_item_add_customer_all);
		holder.ivAddress = (ImageView)convertView.findViewById(R.id.iv_item_add_customer_address);
		// Click listeners read the row index from these tags, not from the addCustomerData field.
		holder.llArrow.setTag(position);
		holder.ivAddress.setTag(position);
		holder.llOpen.setTag(position);
		holder.tvContent.setTag(position);
		holder.tvCaption.setTag(position);
		holder.editContent.setTag(position);
		convertView.setTag(holder);
		// This field is overwritten on every bind, so callbacks must look the row up in mList by
		// tag.
		addCustomerData = mList.get(position);
		// getFVisible, getFMust, getFItemClassID, getFDataType, getFEditable and getFName must be
		// non-null, because equals is called on them directly. Only "1" shows the row; otherwise
		// the whole row is hidden and no listeners are attached.
		if(addCustomerData.getFVisible().equals("1")){
			holder.llAll.setVisibility(View.VISIBLE);
			holder.llOpen.setVisibility(View.GONE);
			holder.ivAddress.setVisibility(View.GONE);
			holder.tvCaption.setText(addCustomerData.getFCaption());
			// Required fields get an orange caption and arrow.
			if(addCustomerData.getFMust().equals("1")){
				holder.tvCaption.setTextColor(mContext.getResources().getColor(R.color.orange));
				holder.ivArrow.setBackgroundResource(R.drawable.iv_home_arrow);
			}else{
				holder.tvCaption.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
				holder.ivArrow.setBackgroundResource(R.drawable.iv_client_arrow_grey);
			}


			// Any FItemClassID other than "0" falls to the last branch: read-only text with the
			// arrow shown.
			if(addCustomerData.getFItemClassID().equals("0")){
				// Datetime values are shown as text with the arrow, never in the edit box.
				if(addCustomerData.getFDataType().equals("datetime")){
					holder.llOpen.setVisibility(View.GONE);
					holder.ivAddress.setVisibility(View.GONE);
					holder.tvContent.setText(addCustomerData.getFText());
					holder.llArrow.setVisibility(View.VISIBLE);
					holder.editContent.setVisibility(View.GONE);
					holder.tvContent.setVisibility(View.VISIBLE);
					holder.tvContent.setHint(addCustomerData.getFPrompt());
				}else{
					// A non-empty option list shows the edit box plus the arrow that opens the
					// picker.
					if(addCustomerData.getFSelectText().size()!=0){
						holder.ivAddress.setVisibility(View.GONE);
						holder.llOpen.setVisibility(View.GONE);
						holder.editContent.setText(addCustomerData.getFText());
						holder.llArrow.setVisibility(View.VISIBLE);
						holder.editContent.setVisibility(View.VISIBLE);
						holder.tvContent.setVisibility(View.GONE);
						holder.editContent.setHint(addCustomerData.getFPrompt());
					}else{
						// Bit fields become an open/close toggle; FValue "1" means open.
						if(addCustomerData.getFDataType().equals("bit")){
	 						if(addCustomerData.getFValue().equals("1")){
	 							holder.tvOpen.setText(mContext.getResources().getString(R.string.data_goods_open));
	 							holder.ivOpen.setBackgroundResource(R.drawable.iv_commodity_open);
	 						}else{
	 							holder.tvOpen.setText(mContext.getResources().getString(R.string.data_goods_close));
	 							holder.ivOpen.setBackgroundResource(R.drawable.iv_commodity_close);
	 						}
							holder.ivAddress.setVisibility(View.GONE);
							holder.llOpen.setVisibility(View.VISIBLE);
							holder.tvContent.setText("");
							holder.llArrow.setVisibility(View.GONE);
							holder.editContent.setVisibility(View.GONE);
							holder.tvContent.setVisibility(View.VISIBLE);
							holder.tvContent.setHint("");
						}else{
							// The address row reports its editable flag and position to the
							// activity on every bind.
							if(addCustomerData.getFName().equals("FAddress")){
								ac.upDateAddressEdit(addCustomerData.getFEditable(),position);
								holder.ivAddress.setVisibility(View.GONE);
								holder.llOpen.setVisibility(View.GONE);
								holder.editContent.setText(addCustomerData.getFText());
								holder.llArrow.setVisibility(View.GONE);
								holder.editContent.setVisibility(View.VISIBLE);
								holder.tvContent.setVisibility(View.GONE);
								holder.editContent.setHint(addCustomerData.getFPrompt());
							}else{
								holder.llOpen.setVisibility(View.GONE);
								holder.editContent.setText(addCustomerData.getFText());
								holder.llArrow.setVisibility(View.GONE);
								holder.editContent.setVisibility(View.VISIBLE);
								holder.tvContent.setVisibility(View.GONE);
								holder.editContent.setHint(addCustomerData.getFPrompt());
							}
						}
					}
				}
			}else{
				holder.llOpen.setVisibility(View.GONE);
				holder.tvContent.setText(addCustomerData.getFText());
				holder.llArrow.setVisibility(View.VISIBLE);
				holder.editContent.setVisibility(View.GONE);
				holder.tvContent.setVisibility(View.VISIBLE);
				holder.tvContent.setHint(addCustomerData.getFPrompt());
			}
			// Only "decimal" and "int" get the numeric keyboard.
			if(addCustomerData.getFDataType().equals("decimal") || addCustomerData.getFDataType().equals("int")){
				holder.editContent.setRawInputType(InputType.TYPE_CLASS_NUMBER);
			}else{
				holder.editContent.setRawInputType(InputType.TYPE_CLASS_TEXT);
			}
			// Typing is possible only when FEditable is "1".
			if(addCustomerData.getFEditable().equals("1")){
				holder.editContent.setEnabled(true);
			}else{
				holder.editContent.setEnabled(false);
			}
			// Flips FValue between "0" and "1" through the activity. notifyDataSetChanged then
			// rebinds, so the label and icon follow the new value.
			holder.llOpen.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mList.get((Integer)holder.llOpen.getTag()).getFEditable().equals("1")){
						if(mList.get((Integer)holder.llOpen.getTag()).getFValue().equals("1")){
							ac.upDateValue((Integer)(holder.llOpen.getTag()),"0");
						}else{
							ac.upDateValue((Integer)(holder.llOpen.getTag()),"1");
						}
						notifyDataSetChanged();
					}
				}
			});
			// Opens the location screen only for editable rows.
			holder.ivAddress.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(mList.get((Integer)holder.ivAddress.getTag()).getFEditable().equals("1")){
						CustomerLocationActivity.goActivity(mContext,itemId,(Integer)(holder.ivAddress.getTag()));
					}
				}
			});
			// Opens the picker only for editable rows that have options.
			holder.llArrow.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mList.get((Integer)holder.llArrow.getTag()).getFEditable().equals("1")){
						if(mList.get((Integer)holder.llArrow.getTag()).getFSelectText().size() != 0){
							Bundle bundle = new Bundle();
							// The receiving screen must read these exact keys, including "postion"
							// as spelled here.
							bundle.putSerializable("values", (Serializable)(mList.get((Integer)holder.llArrow.getTag()).getFSelectText()));
							bundle.putString("title",mList.get((Integer)holder.llArrow.getTag()).getFCaption());
							bundle.putInt("postion",(Integer)holder.llArrow.getTag());
							IntentUtil.mStartActivityWithBundle(mContext, ToastValueActivity.class, bundle);
						}
					}
				}
			});
			holder.tvCaption.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping a caption dials only when FName contains "Phone" and the text is
					// non-empty. ACTION_CALL needs the CALL_PHONE permission.
					if(mList.get((Integer)holder.tvCaption.getTag()).getFName().contains("Phone")){
						if(!mList.get((Integer)holder.tvCaption.getTag()).getFText().equals("")){
							Intent intent = new Intent(
									Intent.ACTION_CALL, 
		                            Uri.parse("tel:" + mList.get((Integer)holder.tvCaption.getTag()).getFText())
		                            );
							mContext.startActivity(intent);
						}
					}
				}
			});
			holder.editContent.setOnFocusChangeListener(new OnFocusChangeListener() {

				/**
				 *  选中EditText时下划线的颜色
				 */
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						holder.vLine.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
					}else{
						holder.vLine.setBackgroundColor(mContext.getResources().getColor(R.color.default_shape_line_color));
					}
				}
			});
			// Added after setText, so the initial bind does not trigger upDateData. Every later
			// keystroke pushes the full text for this position.
			holder.editContent.addTextChangedListener(new TextWatcher() {
				
				/**
				 * 编辑框发生改变监听
				 */
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					ac.upDateData(position, s.toString());
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
		}else{
			holder.llAll.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * A new holder is made per bind, so it never carries state between rows.
	 */
	class ViewHolder{
		public TextView tvCaption;
		public EditText editContent;
		public TextView tvContent;
		public ImageView ivArrow;
		public LinearLayout llArrow;
		public ImageView ivAddress;
		public View vLine;
		public LinearLayout llOpen;
		public TextView tvOpen;
		public ImageView ivOpen;
		public LinearLayout llAll;
	}
}
