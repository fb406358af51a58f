/*
 * Shows a six-row action menu for one bill, named by the bill id and transaction type in the
 * launch bundle, and runs the chosen action on the server. Row 0 asks the server for the bill's
 * edit data and then opens DocumentOrderActivity. The other rows send an operation code through
 * setDocument. After a successful operation, sticky EventBus events carry the list position and
 * the code back to the list and detail screens. The menu then calls AppManager's finishActivity.
 * Every request shows a progress dialog, and each callback closes it before doing anything else.
 */
package com.lr.oms.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.CustomerMenuAdapter;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AllotBean;
import com.lr.oms.bean.CustomerReportBean;
import com.lr.oms.bean.DocumentSearchBean;
import com.lr.oms.bean.GetMenuBean;
import com.lr.oms.bean.GoodsBuyBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.document.DocumentOrderActivity;
import com.lr.oms.ui.field.PrintActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

/**
 * 单据审核,作废,使用
 */
public class BillToastToolsMenuActivity extends BaseActivity {
	
	
	private ListView lvMenu;
	private CustomerMenuAdapter menuAdapter;
	
	/**
	 * Row index of the bill in the list that led here; it is only echoed back inside the posted
	 * events.
	 */
	private int position;

	private String _trantype;
	private String _billid;
	
	/**
	 * Row labels; the array index is the click position that the switch in onCreate turns into an
	 * action.
	 */
	private String[] goodsMenu = new String[6];
	
	private UserBean userBean;
	
	/**
	 * True when launched from CustomerReportDetailActivity; it decides whether a GoodsBuyData
	 * event is posted after a successful operation.
	 */
	private boolean isFromDetail = false;
	
	/**
	 * When true, only a delete (code 3) posts an event for the list, a CustomerData with the
	 * position; otherwise a DocumentData is posted for every code.
	 */
	private boolean fromCustomerSearch = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_toast_menu);
		userBean = DataStorage.getLoginData(this);
		// getExtras() is used without a null check, so the activity must be started with a bundle,
		// as goActivity does.
		_trantype = getIntent().getExtras().getString("_trantype");
		_billid = getIntent().getExtras().getString("_billid");	
		position = getIntent().getExtras().getInt("position");
		// The key is spelled "formDetail" here and in goActivity; renaming it on one side only
		// leaves isFromDetail false.
		isFromDetail = getIntent().getExtras().getBoolean("formDetail");
		fromCustomerSearch = getIntent().getExtras().getBoolean("fromCustomerSearch");
		
		 goodsMenu[0] = getResources().getString(R.string.customer_bill_detail_title_first_change);
		 goodsMenu[1] = getResources().getString(R.string.customer_bill_detail_title_first_check);
		 goodsMenu[2] = getResources().getString(R.string.customer_bill_detail_title_second_check);
		 goodsMenu[3] = getResources().getString(R.string.customer_bill_detail_title_invalid);
		 goodsMenu[4] = getResources().getString(R.string.customer_bill_detail_use);
		 goodsMenu[5] = getResources().getString(R.string.customer_bill_detail_delete);


		lvMenu = (ListView) findViewById(R.id.lv_toast_menu);
		menuAdapter = new CustomerMenuAdapter(goodsMenu, this);
		lvMenu.setAdapter(menuAdapter);
		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The operation code is not the row index: row 0 edits, and rows 1 to 5 send codes
				// 4, 5, 1, 2 and 3 in that order, so tapping row 3 calls setDocument(1).
				switch (arg2) {
				case 0:
					editDocument();
					break;
				case 1:
					setDocument(4);
					break;
				case 2:
					setDocument(5);
					break;
				case 3:
					setDocument(1);
					break;
				case 4:
					setDocument(2);
					break;
				case 5:
					setDocument(3);
					break;
				case 6:
					PrintActivity.goActivity(BillToastToolsMenuActivity.this, _billid, _trantype, "0");
					break;
				}
				
			}
		});


	}
	
	/**
	 * Writes the arguments under the same bundle keys that onCreate reads back, so names on both
	 * sides must stay identical.
	 */
	public static void goActivity(Context mContext, String _trantype, String _billid, boolean formDetail, boolean fromCustomerSearch, int position) {
		Bundle bundle = new Bundle();
		bundle.putString("_trantype", _trantype);
		bundle.putString("_billid", _billid);
		bundle.putBoolean("formDetail", formDetail);
		bundle.putBoolean("fromCustomerSearch", fromCustomerSearch);
		bundle.putInt("position", position);
		IntentUtil.mStartActivityWithBundle(mContext,
				BillToastToolsMenuActivity.class, bundle);
	}
	
	
	/**
	 * 作废，使用，审核，删除
	 */
	private void setDocument(final int _opertype) {
		// The progress dialog is closed in onResponse and onError.
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.get_data_wait));
		// Server base URL plus the path DocumentAPI builds from the user ids, type, bill id and
		// the code as text, so code 4 is sent as "4".
		String url = userBean.getHttpUrl() + DocumentAPI.setDocument(userBean.getYdhid(), _trantype, userBean.getResult(), _billid, _opertype + "");
		Log.e("操作单据", url);
		// The call is asynchronous: this method returns at once and all follow-up work runs in the
		// callback.
		OkHttpClientManager.getAsyn(url,
	             new OkHttpClientManager.ResultCallback<GetMenuBean>() {
					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						DialogUtil.closeRoundProcessDialog();
						// On failure the menu stays open so the user can pick again; only the
						// exception text is shown.
						ToastUtil.showToast(BillToastToolsMenuActivity.this, e.toString());

					}
					@Override
					public void onResponse(GetMenuBean us) {
						DialogUtil.closeRoundProcessDialog();
						// Only a success value of "1" counts as done; any other answer shows the
						// server message and closes the menu without posting events.
						if (us.getSuccess().equals("1")) {
							if (fromCustomerSearch) {
								if (_opertype == 3) {
									CustomerReportBean.CustomerData customerData = new CustomerReportBean.CustomerData();
									customerData.setPosition(position);
									EventBus.getDefault().postSticky(new EventBusUtil(customerData));
								}
							} else {
								// A single DocumentData event carries both position and code, so
								// the list side can tell the operations apart.
								DocumentSearchBean.DocumentData documentData = new DocumentSearchBean.DocumentData();
								documentData.setPosition(position);
								documentData.setOpertype(_opertype);
								EventBus.getDefault().postSticky(new EventBusUtil(documentData));
							}
							
							// From the detail screen, the GoodsBuyData code drives
							// CustomerReportDetailActivity.onEventMainThread: 1 shows the invalid
							// stamp, 2 hides it, 4 shows the approved stamp and 5 hides it.
							if (isFromDetail) {
								GoodsBuyBean.GoodsBuyData goodsBuyData = new GoodsBuyBean.GoodsBuyData();
								goodsBuyData.setOpertype(_opertype);
								if (_opertype == 3) {
									// For a delete, no GoodsBuyData is posted. AppManager is
									// called twice: once with no argument and once with
									// CustomerReportDetailActivity, so the detail screen is asked
									// to close as well.
									AppManager.getAppManager().finishActivity();
									AppManager.getAppManager().finishActivity(CustomerReportDetailActivity.class);
								} else if (_opertype == 1){
									goodsBuyData.setFDeleted("1");
									EventBus.getDefault().postSticky(new EventBusUtil(goodsBuyData));
									AppManager.getAppManager().finishActivity();
								} else if (_opertype == 4) {
									goodsBuyData.setFChecked("1");
									EventBus.getDefault().postSticky(new EventBusUtil(goodsBuyData));
									AppManager.getAppManager().finishActivity();
								} else if (_opertype == 5) {
									 goodsBuyData.setFChecked("0");
									 EventBus.getDefault().postSticky(new EventBusUtil(goodsBuyData));
									 AppManager.getAppManager().finishActivity();
								} else if (_opertype == 2) {
									goodsBuyData.setFDeleted("0");
									EventBus.getDefault().postSticky(new EventBusUtil(goodsBuyData));
									AppManager.getAppManager().finishActivity();
								}
							} else {
								// Opened from a list there is no detail screen to update, so the
								// menu just closes.
								AppManager.getAppManager().finishActivity();
							}
						} else {
							ToastUtil.showToast(BillToastToolsMenuActivity.this, us.getMessage());
							AppManager.getAppManager().finishActivity();
						}
					}

		});
		
	}
	
	/**
	 * 修改单据
	 */
	private void editDocument() {
		// Same dialog rule as setDocument: each callback closes the dialog first.
		DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.get_data_wait));
		// The answer's FValue1 and FValue2 are handed to DocumentOrderActivity together with this
		// bill id.
		String url = userBean.getHttpUrl() + DocumentAPI.editDocument(userBean.getYdhid(), _trantype, userBean.getResult(), _billid);
		Log.e("修改单据", url);
		OkHttpClientManager.getAsyn(url,
	             new OkHttpClientManager.ResultCallback<AllotBean>() {
					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						DialogUtil.closeRoundProcessDialog();
						ToastUtil.showToast(BillToastToolsMenuActivity.this, e.toString());

					}
					@Override
					public void onResponse(AllotBean us) {
						DialogUtil.closeRoundProcessDialog();
						if (us.getSuccess().equals("1")) {
							// With a null result the dialog closes, but the menu stays open and
							// nothing else happens.
							if (us.getResult() != null) {
								// The type picks the title and the two flags: 2221 and 2222 pass
								// true, true; 2224 passes true, false; 1211, 1212, 1214 and 3309
								// pass false, false.
								if (_trantype.equals("2221")) {
									DocumentOrderActivity.goActivity(BillToastToolsMenuActivity.this, getResources()
											.getString(R.string.commonly_sale_order), true, true, "2221", false, "" ,us.getResult().getFValue1(),  us.getResult().getFValue2(), _billid, "", "");
								} else if (_trantype.equals("2222")) {
									DocumentOrderActivity.goActivity(BillToastToolsMenuActivity.this, getResources()
											.getString(R.string.commonly_sale_to), true, true, "2222", false, "" ,us.getResult().getFValue1(),  us.getResult().getFValue2(), _billid, "", "");
								} else if (_trantype.equals("2224")) {
									DocumentOrderActivity.goActivity(BillToastToolsMenuActivity.this, getResources()
											.getString(R.string.commonly_sale_tui), true, false, "2224", false, "" ,us.getResult().getFValue1(),  us.getResult().getFValue2(), _billid, "", "");
								
								//采购
								} else if (_trantype.equals("1211")) {
									DocumentOrderActivity.goActivity(BillToastToolsMenuActivity.this, getResources()
											.getString(R.string.commonly_buy_order), false, false, "1211", false, "",
											us.getResult().getFValue1(), us.getResult().getFValue2(), _billid, "", "");
								} else if (_trantype.equals("1212")) {
									DocumentOrderActivity.goActivity(BillToastToolsMenuActivity.this, getResources()
											.getString(R.string.commonly_buy_to), false, false, "1212", false, "",
											us.getResult().getFValue1(), us.getResult().getFValue2(), _billid, "", "");
								} else if (_trantype.equals("1214")) {
									DocumentOrderActivity.goActivity(BillToastToolsMenuActivity.this, getResources()
											.getString(R.string.commonly_buy_tui), false, false, "1214", false, "",
											us.getResult().getFValue1(), us.getResult().getFValue2(), _billid, "", "");
								//调拨
								} else if (_trantype.equals("3309")) {
									DocumentOrderActivity.goActivity(BillToastToolsMenuActivity.this, getResources()
											.getString(R.string.commonly_diaobo), false, false, "3309", false, "",
											us.getResult().getFValue1(), us.getResult().getFValue2(), _billid, "", "");
								}
								// Runs for every type, so a type not listed above just closes the
								// menu without opening an editor.
								AppManager.getAppManager().finishActivity();
							}
						} else {
							ToastUtil.showToast(BillToastToolsMenuActivity.this, us.getMessage());
							AppManager.getAppManager().finishActivity();
						}
					}

		});
	}


}
