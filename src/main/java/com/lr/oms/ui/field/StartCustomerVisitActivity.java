/*
 * Shows the task statuses of one customer visit and lets the user open each task or end the visit.
 * onCreate reads the visit entry id, customer, address and org id from the launch bundle, fills
 * the header and labels, and then loads the visit's task rows from the server. onResume loads them
 * again, so statuses refresh after a task screen closes. Each row's entry id picks the status
 * label to fill, and entry "6" also stores the order bill id that decides how the order row opens.
 * Ending the visit needs a confirmation and a server call, and every exit path posts a sticky
 * EventBusUtil(true) before finishing activities.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.StartCustomerVistBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.common.CustomerReportDetailActivity;
import com.lr.oms.ui.common.CustomerSearchActivity;
import com.lr.oms.ui.document.DocumentOrderActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields below are set once in onCreate and initView, then shared by the network callbacks and
 * the click handler, so onCreate must finish before any request or click runs.
 */
public class StartCustomerVisitActivity extends BaseActivity {

    private TextView tvSubmit, tvCustomer, tvAddress, tvCameraStatus, tvOrderStatus, tvGoodsStatus, tvDuiTouStatus,
            tvJingPinStatus, tvMoodStatus;
    private LinearLayout llBack, llGoCustomer;
    private RelativeLayout rlCamera, rlOrder, rlGoods, rlDuiTou, rlJingPin, rlMood;
    private UserBean userBean;
    private String id, customer, address, orgaid;
    /**
     * Zero means no order is linked to this visit yet; only a row with entry id "6" sets it, and
     * onClick checks it with > 0.
     */
    private int FOrderBillID = 0;
    /**
     * Each successful load replaces this list with the server's result instead of adding to it.
     */
    private List<StartCustomerVistBean.StartCustomerVistData> vistList = new ArrayList<>();

    /**
     * The bundle keys must match the ones onCreate reads back; the entry id uses the same key at
     * both ends.
     */
    public static void goActivity(Context mContext, String entryId, String customer, String address, String orgaid) {
        Bundle bundle = new Bundle();
        bundle.putString("", entryId);
        bundle.putString("orgaid", orgaid);
        bundle.putString("customer", customer);
        bundle.putString("address", address);
        IntentUtil.mStartActivityWithBundle(mContext, StartCustomerVisitActivity.class, bundle);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.ac_start_customer_vist);
        // Login data gives the base URL and the ydhid that every request URL in this screen is
        // built from.
        userBean = DataStorage.getLoginData(this);
        // getExtras() is used without a null check, so the activity must be started through
        // goActivity or with the same extras.
        id = getIntent().getExtras().getString("");
        customer = getIntent().getExtras().getString("customer");
        address = getIntent().getExtras().getString("address");
        orgaid = getIntent().getExtras().getString("orgaid");
        initTopTitle();
        initView();
    }

    /**
     * 头部
     */
    private void initTopTitle() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, customer);
        // This right-side top text becomes the submit button, found as tv_top_more in initView.
        TopUtil.setRightText(this, getResources().getString(R.string.report_order_zp_submit));
    }

    /**
     * 初始化
     */
    private void initView() {
        tvSubmit = (TextView) findViewById(R.id.tv_top_more);
        tvCustomer = (TextView) findViewById(R.id.tv_start_customer_vist_customer);
        tvAddress = (TextView) findViewById(R.id.tv_start_customer_vist_address);
        tvCameraStatus = (TextView) findViewById(R.id.tv_start_customer_vist_camera);
        tvOrderStatus = (TextView) findViewById(R.id.tv_start_customer_vist_order);
        tvGoodsStatus = (TextView) findViewById(R.id.tv_start_customer_vist_goods);
        tvDuiTouStatus = (TextView) findViewById(R.id.tv_start_customer_vist_duitou);
        tvJingPinStatus = (TextView) findViewById(R.id.tv_start_customer_vist_jingpin);
        tvMoodStatus = (TextView) findViewById(R.id.tv_start_customer_vist_mood);
        rlCamera = (RelativeLayout) findViewById(R.id.rl_start_customer_vist_camera);
        rlOrder = (RelativeLayout) findViewById(R.id.rl_start_customer_vist_order);
        rlGoods = (RelativeLayout) findViewById(R.id.rl_start_customer_vist_goods);
        rlDuiTou = (RelativeLayout) findViewById(R.id.rl_start_customer_vist_duitou);
        rlJingPin = (RelativeLayout) findViewById(R.id.rl_start_customer_vist_jingpin);
        rlMood = (RelativeLayout) findViewById(R.id.rl_start_customer_vist_mood);
        llGoCustomer = (LinearLayout) findViewById(R.id.ll_start_customer_vist_go);
        llBack = (LinearLayout) findViewById(R.id.ll_titlev_back);
        tvCustomer.setText(customer);
        tvAddress.setText(address);
        // onResume always runs after onCreate, so the first display starts this load twice; the
        // later response sets the labels last.
        getVistList();
        // Every listener is this activity, and onClick tells the views apart by id.
        llBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        rlCamera.setOnClickListener(this);
        rlOrder.setOnClickListener(this);
        rlGoods.setOnClickListener(this);
        rlDuiTou.setOnClickListener(this);
        rlJingPin.setOnClickListener(this);
        rlMood.setOnClickListener(this);
        llGoCustomer.setOnClickListener(this);
    }

    /**
     * 获取拜访列表
     */
    public void getVistList() {
        // The visit entry id goes into the URL with the user's ydhid, so each visit gets its own
        // task rows.
        String url = userBean.getHttpUrl() + FiledAPI.getCustomerVistList(userBean.getYdhid(), id);
        Log.e("", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<StartCustomerVistBean>() {

            @Override
            public void onError(Request request, Exception e) {
                // On failure the labels keep their layout defaults or their last loaded values.
                ToastUtil.showToast(StartCustomerVisitActivity.this, "" + e);
            }

            @Override
            public void onResponse(StartCustomerVistBean result) {
                Log.e("result", "" + result.toString());
                // A success flag of "1" is the only case that updates the labels; any other value
                // shows the server message instead.
                if (result.getSuccess().equals("1")) {
                    vistList = result.getResult();
                    if (vistList != null && vistList.size() != 0) {
                        // Each row's FVisitEntryID picks one label, ids outside "1" to "6" are
                        // ignored, and a later row with the same id overwrites an earlier one.
                        // Example: rows {"1","done"} and {"6", bill 57, "ordered"} set the camera
                        // label to "done", FOrderBillID to 57 and the order label to "ordered",
                        // and leave the other four unchanged.
                        for (int i = 0; i < vistList.size(); i++) {
                            StartCustomerVistBean.StartCustomerVistData data = vistList.get(i);
                            if (data.getFVisitEntryID().equals("1")) {
                                tvCameraStatus.setText(data.getFResult());
                            } else if (data.getFVisitEntryID().equals("2")) {
                                tvGoodsStatus.setText(data.getFResult());
                            } else if (data.getFVisitEntryID().equals("3")) {
                                tvDuiTouStatus.setText(data.getFResult());
                            } else if (data.getFVisitEntryID().equals("4")) {
                                tvMoodStatus.setText(data.getFResult());
                            } else if (data.getFVisitEntryID().equals("5")) {
                                tvJingPinStatus.setText(data.getFResult());
                            } else if (data.getFVisitEntryID().equals("6")) {
                                // Storing the bill id here switches the order row from creating an
                                // order to opening this one.
                                FOrderBillID = data.getFOrderBillID();
                                tvOrderStatus.setText(data.getFResult());
                            }
                        }
                    } else {
                        // An empty or null result means no task has begun, so all six labels show
                        // the not-started text.
                        tvCameraStatus.setText(getResources().getString(R.string.customer_vist_start_un_start));
                        tvOrderStatus.setText(getResources().getString(R.string.customer_vist_start_un_start));
                        tvGoodsStatus.setText(getResources().getString(R.string.customer_vist_start_un_start));
                        tvDuiTouStatus.setText(getResources().getString(R.string.customer_vist_start_un_start));
                        tvJingPinStatus.setText(getResources().getString(R.string.customer_vist_start_un_start));
                        tvMoodStatus.setText(getResources().getString(R.string.customer_vist_start_un_start));
                    }
                } else {
                    ToastUtil.showToast(StartCustomerVisitActivity.this, result.getMessage());
                }
            }
        });
    }

    /**
     * 结束拜访
     */
    public void completeVist() {
        // The progress dialog is closed in both callbacks, so it never stays up after a reply or
        // an error.
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_wait));
        String url = userBean.getHttpUrl() + FiledAPI.completevist(userBean.getYdhid(), id);
        Log.e("", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {

            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(StartCustomerVisitActivity.this, "" + e);
            }

            @Override
            public void onResponse(SuccessBean result) {
                Log.e("result", "" + result.toString());
                DialogUtil.closeRoundProcessDialog();
                if (result.getSuccess().equals("1")) {
                    ToastUtil.showToast(StartCustomerVisitActivity.this,
                            getResources().getString(R.string.toast_vist_success));
                    // Posting sticky lets a subscriber that registers later still get the event;
                    // after it, AppManager's no-argument finishActivity is called.
                    EventBus.getDefault().postSticky(new EventBusUtil(true));
                    AppManager.getAppManager().finishActivity();
                } else {
                    DialogUtil.closeRoundProcessDialog();
                    ToastUtil.showToast(StartCustomerVisitActivity.this, result.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch below runs.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ll_start_customer_vist_go:
            // Opens customer search for this org and customer, with its boolean option set to
            // true.
            CustomerSearchActivity.goActivity(this, orgaid, customer, true);
            break;
        case R.id.rl_start_customer_vist_camera:
            // The type strings "1" to "5" passed here match the entry ids read in getVistList:
            // goods is "2", DuiTou "3", mood "4" and JingPin "5", so each task screen reports into
            // its own label.
            CustomerVistCameraActivity.goActivity(this,
                    getResources().getString(R.string.customer_vist_start_carmer), customer, "1", id);
            break;
        case R.id.rl_start_customer_vist_order:
            // A positive bill id means an order already exists for this visit, so its detail
            // screen opens instead of a new order.
            if (FOrderBillID > 0) {
                CustomerReportDetailActivity.goActivity(this, "" + FOrderBillID, 2221, 0, false);
            } else {
                // No order yet, so a new sale order screen opens, tied to this visit's id, org id
                // and customer.
                DocumentOrderActivity.goActivity(this, getResources().getString(R.string.commonly_sale_order), true,
                        true, "2221", true, id, "", "", "0", orgaid, customer);
            }
            break;
        case R.id.rl_start_customer_vist_goods:
            CustomerVistCameraActivity.goActivity(this,
                    getResources().getString(R.string.customer_vist_start_goods), customer, "2", id);
            break;
        case R.id.rl_start_customer_vist_duitou:
            CustomerVistCameraActivity.goActivity(this,
                    getResources().getString(R.string.customer_vist_start_duitou), customer, "3", id);
            break;
        case R.id.rl_start_customer_vist_jingpin:
            CustomerVistCameraActivity.goActivity(this,
                    getResources().getString(R.string.customer_vist_start_jingpin), customer, "5", id);
            break;
        case R.id.rl_start_customer_vist_mood:
            CustomerVistCameraActivity.goActivity(this, getResources().getString(R.string.customer_vist_start_mood),
                    customer, "4", id);
            break;
        case R.id.ll_titlev_back:
            // The same exit steps as the back key: post the sticky event, finish
            // VistAddCustomerActivity and CustomerVistMapActivity, then call the no-argument
            // finish.
            EventBus.getDefault().postSticky(new EventBusUtil(true));
            AppManager.getAppManager().finishActivity(VistAddCustomerActivity.class);
            AppManager.getAppManager().finishActivity(CustomerVistMapActivity.class);
            AppManager.getAppManager().finishActivity();
            break;
        case R.id.tv_top_more:
            // The address label only ever holds the address from the launch bundle, so a visit
            // started without an address can't be ended here.
            if (tvAddress.getText().toString().equals("")) {
                ToastUtil.showToast(this, getResources().getString(R.string.toast_no_address));
            } else {
                AlertDialog dialogOther = new AlertDialog(this);
                dialogOther.setTitle(getResources().getString(R.string.toast_end_vist));
                // The cancel listener does nothing, so only the confirm button below leads to a
                // server call.
                dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                dialogOther.setGreenButtonListener(
                        getResources().getString(R.string.change_confirm_new_pass_submit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Ending the visit happens only on confirm; the progress dialog
                                // and the exit after success are handled in completeVist.
                                completeVist();
                            }
                        });
                dialogOther.show();
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows status changes made in the task screens opened from
        // onClick.
        getVistList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key repeats the title back button's exit steps, and super.onKeyDown
        // still runs afterwards and gives the return value.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            EventBus.getDefault().postSticky(new EventBusUtil(true));
            AppManager.getAppManager().finishActivity(VistAddCustomerActivity.class);
            AppManager.getAppManager().finishActivity(CustomerVistMapActivity.class);
            AppManager.getAppManager().finishActivity();
        }

        return super.onKeyDown(keyCode, event);
    }

}
