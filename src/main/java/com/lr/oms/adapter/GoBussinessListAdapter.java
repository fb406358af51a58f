/*
 * Lists trip entries, each with a go button that asks for confirmation and then sends a start
 * request to the server. getView binds each row and attaches a click listener that captures the
 * row position. The confirm button calls startBussiness, which shows a progress dialog and makes
 * an asynchronous GET through OkHttpClientManager. When the server reports success, that row is
 * removed from the list. The constructor keeps the caller's list by reference, so a removed row
 * also leaves the caller's list.
 */
package com.lr.oms.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.bean.BussinessListBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.squareup.okhttp.Request;

import java.util.List;

public class GoBussinessListAdapter extends BaseAdapter {
	/**
	 * This is the same list object the caller passed in, and startBussiness removes entries from
	 * it after a successful request.
	 */
	private List<BussinessListBean.BussinessListData> mList;
	private Context mContext;
	/**
	 * Holds whichever row getView bound last and is overwritten on every call.
	 */
	private BussinessListBean.BussinessListData bussinessListData;
	private LayoutInflater inflater;
	private UserBean userBean;

	public GoBussinessListAdapter(List<BussinessListBean.BussinessListData> mList,
                                  Context mContext) {
		this.mList = mList;
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		// Login data is read once here, and its base URL and account values are reused for every
		// request this adapter sends.
		userBean=DataStorage.getLoginData(mContext);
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
		ViewHolder holder;
		// A row layout is inflated only when no recycled view is passed in. The holder stored as
		// its tag spares later findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_go_bussiness_list,
					null);
			holder.tvCustomer = (TextView) convertView
					.findViewById(R.id.tv_item_go_bussness_list_customer);
			holder.tvStartAddress = (TextView) convertView
					.findViewById(R.id.tv_item_go_bussness_list_start_address);
			holder.tvEndAddress = (TextView) convertView
					.findViewById(R.id.tv_item_go_bussness_list_end_address);
			holder.tvBeginTime = (TextView) convertView
					.findViewById(R.id.tv_item_go_bussness_list_begin_time);
			holder.tvEndTime = (TextView) convertView
					.findViewById(R.id.tv_item_go_bussness_list_end_time);
			holder.tvAllTime = (TextView) convertView
					.findViewById(R.id.tv_item_go_bussness_list_all_time);
			holder.tvTask = (TextView) convertView
					.findViewById(R.id.tv_item_go_bussness_list_task);
			holder.tvGo = (TextView) convertView
					.findViewById(R.id.tv_item_go_bussness_list_go);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		bussinessListData = mList.get(position);
		holder.tvCustomer.setText(bussinessListData.getFOrgaName());
		holder.tvStartAddress.setText(bussinessListData.getFFromAdd());
		holder.tvEndAddress.setText(bussinessListData.getFToAdd());
		holder.tvBeginTime.setText(bussinessListData.getFFromTime());
		holder.tvEndTime.setText(bussinessListData.getFToTime());
		holder.tvAllTime.setText(bussinessListData.getFTimeLong());
		holder.tvTask.setText(bussinessListData.getFTask());
		// The listener is replaced on every bind, so a recycled view always acts on the position
		// it currently shows rather than the one it was created for.
		holder.tvGo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AlertDialog dialogOther=new AlertDialog(mContext);
				dialogOther.setTitle(mContext.getResources().getString(R.string.toast_go_business));
				dialogOther.setGrayButtonListener(mContext.getResources().getString(R.string.report_order_zp_cancal), new DialogInterface.OnClickListener() {
					
					// The cancel listener has an empty body, so pressing it sends no request.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
				dialogOther.setGreenButtonListener(mContext.getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The interior id is read from the list at click time, using the position
						// captured when the row was bound.
						startBussiness(position, mList.get(position).getFInterID());
					}
				});
				dialogOther.show();
			}
		});
		return convertView;
	}
	class ViewHolder {
		
		public  TextView tvCustomer,tvStartAddress,tvEndAddress,tvBeginTime,tvEndTime,tvAllTime,tvTask,tvGo;
	}
	//出差提交
	private void startBussiness(final int position,String id){
		// The progress dialog opened here is closed at the start of both onError and onResponse,
		// so it stays up only while the request is pending.
		DialogUtil.showRoundProcessDialog(mContext, mContext.getResources().getString(R.string.toast_now_submit));
		// The request URL is the user's base URL followed by the path FiledAPI builds from the two
		// login values and the row's id.
		String url=userBean.getHttpUrl()+FiledAPI.goBussiness(userBean.getYdhid(),userBean.getResult(),id);
		Log.e("提交开始出差",url);
		OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<SuccessBean>() {

            @Override
            public void onError(Request request, Exception e) {
                // A network error shows the error and leaves the row in the list.
                DialogUtil.closeRoundProcessDialog();
                e.printStackTrace();
                ToastUtil.showToast(mContext, e.toString());
            }

            @Override
            public void onResponse(SuccessBean us) {
				DialogUtil.closeRoundProcessDialog();
                // Only a success value of "1" counts as accepted. Any other value leaves the list
                // unchanged and shows the server's message.
                if(us.getSuccess().equals("1")){
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.toast_submit_success) );
                    // The row is removed by its captured position, and notifyDataSetChanged then
                    // redraws the list. For example, confirming row 2 of 5 leaves 4 rows, and the
                    // former row 3 is now shown at position 2.
                    mList.remove(position);
                    notifyDataSetChanged();
                }else{
                    ToastUtil.showToast(mContext, us.getMessage());
                }
            }
        });
	}
}
