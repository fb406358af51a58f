/*
 * Collects payment for one bill by scanning a WeChat or Alipay code and submitting it to the
 * server. goActivity passes the bill as a Serializable extra; onCreate reads it, and initView
 * registers with EventBus and fills the customer, bill number and amount labels. Tapping a payment
 * option opens the scanner with a paymode; a scan result comes back as an EventBus event, is
 * stored in zxingBean and immediately triggers sendData. On success the bill's print flag decides
 * between offering printing and showing a toast. The EventBus registration made in initView is
 * undone in onDestroy.
 */
package com.lr.oms.ui.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.GetMoneyBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.bean.ZxingBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.common.MipcaActivityCapture;
import com.lr.oms.ui.field.PrintActivity;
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

/**
 * 收款页面
 */
@SuppressLint("ValidFragment")
public class GetMoneyActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Bill received through the intent; every label and the payment request read from it, so it
     * must be non-null once onCreate has run.
     */
    private GetMoneyBean.GetMoneyData getMoneyData;//收款单数据
    private LinearLayout llWeiXin;//微信
    private LinearLayout llAliPay;//支付宝
    private TextView tvCustomer;//客户名
    private TextView tvBillId;//单据编号
    private TextView tvMoney;//金额
    private UserBean userBean;//用户数据
    StringBuilder price = new StringBuilder();//价格
    /**
     * Replaced by each scan event; sendData reads its paymode and scanned result.
     */
    private ZxingBean zxingBean = new ZxingBean();//扫码回来的数据
    private String billid;//流水号


    /**
     * 进入界面给进行初始化
     **/
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_get_money);

        //单据数据
        getMoneyData = (GetMoneyBean.GetMoneyData) getIntent().getExtras().getSerializable("getMoneyData");

        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);

        TopUtil.setCenterText(this, getResources().getString(R.string.get_money_title));

        initView();
    }

    /**
     * 界面跳转
     **/
    public static void goActivity(Context context, GetMoneyBean.GetMoneyData getMoneyData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("getMoneyData", getMoneyData);
        IntentUtil.mStartActivityWithBundle(context, GetMoneyActivity.class, bundle);
    }

    /**
     * 初始化界面
     **/
    private void initView() {

        // Registering lets onEventMainThread receive scan results; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);//订阅事件

        userBean = DataStorage.getLoginData(this);

        tvCustomer = (TextView) findViewById(R.id.tv_get_money_customer);
        tvBillId = (TextView) findViewById(R.id.tv_get_money_billid);
        tvMoney = (TextView) findViewById(R.id.tv_get_money_money);


        llWeiXin = (LinearLayout) findViewById(R.id.ll_get_money_weixin);
        llAliPay = (LinearLayout) findViewById(R.id.ll_get_money_alipay);
        llWeiXin.setOnClickListener(this);
        llAliPay.setOnClickListener(this);

        tvCustomer.setText(getResources().getString(R.string.get_money_customer) + getMoneyData.getFOrgaName());//客户名称

        tvBillId.setText(getResources().getString(R.string.get_money_billid) + getMoneyData.getFBillNo());//单据编号

        // The label shows the display string, while sendData sends getFPayAmount.
        tvMoney.setText(getMoneyData.getFPayAmountDesc());//金额
    }


    /**
     * 提交数据
     **/
    public void sendData() {
        DialogUtil.showRoundProcessDialog(GetMoneyActivity.this, getResources().getString(R.string.toast_now_wait));
        // The request combines the bill's type, id and amount with the paymode and scanned code
        // from the latest event.
        String url = userBean.getHttpUrl() + DocumentAPI.getMoneyPayment(userBean.getYdhid(), userBean.getResult(),
                getMoneyData.getFTrantype(), getMoneyData.getFInterID(), zxingBean.getPaymode(),
                getMoneyData.getFPayAmount(), zxingBean.getResult());

        Log.e("执行收款接口", url);

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {

            @Override
            public void onResponse(SuccessBean result) {
                Log.e("result", result.toString());
                // The progress dialog is closed in every branch, success, failure and error,
                // because it was opened unconditionally above.
                if (result.getSuccess().equals("1")) {
                    DialogUtil.closeRoundProcessDialog();


                    //是否打印
                    final String id = result.getResult();
                    // Only a print flag of "1" offers printing; both dialog buttons end with
                    // AppManager's finishActivity, while the no-print path only shows a toast.
                    if (getMoneyData.getFPrint().equals("1")) {
                        final AlertDialog dialogBack = new AlertDialog(GetMoneyActivity.this);
                        dialogBack.setTitle(getResources().getString(R.string.toast_submit_get_money_success_to_print));
                        dialogBack.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface v, int arg1) {
                                        AppManager.getAppManager().finishActivity();
                                    }
                                });

                        dialogBack.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        PrintActivity.goActivity(GetMoneyActivity.this, id,
                                                "2323", getMoneyData.getFPrintTwo());
                                        AppManager.getAppManager().finishActivity();
                                    }
                                });

                        dialogBack.show();
                    } else {
                        ToastUtil.showToast(GetMoneyActivity.this, getResources().getString(R.string.toast_submit_get_money_success));
                    }
                } else {
                    DialogUtil.closeRoundProcessDialog();
                    ToastUtil.showToast(GetMoneyActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception arg1) {
                DialogUtil.closeRoundProcessDialog();
                Log.e("result", arg1 + "");
                ToastUtil.showToast(GetMoneyActivity.this, arg1 + "");
            }
        });
    }

    /**
     * 点击事件监听
     **/
    public void onClick(View arg0) {
        super.onClick(arg0);
        Intent intent = new Intent();
        Bundle bundle1 = new Bundle();
        // Both options start the scanner with where "3" and differ only in paymode, "1" for WeChat
        // and "2" for Alipay; the scan result is received back in onEventMainThread.
        switch (arg0.getId()) {
            case R.id.ll_get_money_weixin://微信
                bundle1.putString("where", "3");
                bundle1.putString("paymode", "1");
                IntentUtil.mStartActivityWithBundle(GetMoneyActivity.this, MipcaActivityCapture.class, bundle1);
                break;
            case R.id.ll_get_money_alipay://支付宝
                bundle1.putString("where", "3");
                bundle1.putString("paymode", "2");
                IntentUtil.mStartActivityWithBundle(GetMoneyActivity.this, MipcaActivityCapture.class, bundle1);
                break;
            default:
                break;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching a destroyed activity and releases EventBus's
        // reference to this instance.
        EventBus.getDefault().unregister(this);
    }


    /**
     * 接收扫码结果事件
     */
    public void onEventMainThread(EventBusUtil event) {
        // Events without a ZxingBean are ignored; one carrying a scan stores it and submits the
        // payment at once, so each scan triggers one request.
        if (event.getZxing() != null) {
            zxingBean = event.getZxing();//回来的数据
            sendData();
            return;
        }
    }
}
