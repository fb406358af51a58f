/*
 * Delivery confirmation for one bill whose id comes from the "fid" extra. getData loads the bill
 * summary and its payment accounts; show() fills the labels and builds one amount field per
 * account, all sharing a watcher that keeps the running total. submit() checks the return amount,
 * the rounding-off amount and each account amount, sends the nonzero account amounts as JSON, and
 * on success posts a sticky EventBus event and closes. payList and payEdits are parallel lists
 * indexed together.
 */
package com.lr.oms.ui.document;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.GoodCheck2;
import com.lr.oms.bean.PayBean;
import com.lr.oms.bean.SendCheckBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 送货确认：核对单据，填退货金额、抹零和各收款账户的实收金额后提交（Intent extra "fid" 为单据 id）
 */
public class SendCheckActivity extends BaseActivity {
    private UserBean userBean;
    /**
     * Is 0 when the Intent has no "fid" extra.
     */
    private int billid;
    private TextView tvOrga, tvBillNo, tvAddress, tvSaleAmount, tvSettle, tvFreight, tvPayTotal;
    private EditText editReturn, editOddment, editRemark;
    private LinearLayout llPay;
    /**
     * payEdits.get(i) is the amount field for payList.get(i); show() rebuilds both together so the
     * indexes stay aligned for submit().
     */
    private List<GoodCheck2> payList = new ArrayList<GoodCheck2>();
    private List<EditText> payEdits = new ArrayList<EditText>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_send_check);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.send_check_title));
        userBean = DataStorage.getLoginData(this);
        billid = getIntent().getIntExtra("fid", 0);
        tvOrga = (TextView) findViewById(R.id.tv_send_check_orga);
        tvBillNo = (TextView) findViewById(R.id.tv_send_check_billno);
        tvAddress = (TextView) findViewById(R.id.tv_send_check_address);
        tvSaleAmount = (TextView) findViewById(R.id.tv_send_check_sale_amount);
        tvSettle = (TextView) findViewById(R.id.tv_send_check_settle);
        tvFreight = (TextView) findViewById(R.id.tv_send_check_freight);
        tvPayTotal = (TextView) findViewById(R.id.tv_send_check_pay_total);
        editReturn = (EditText) findViewById(R.id.edit_send_check_return);
        editOddment = (EditText) findViewById(R.id.edit_send_check_oddment);
        editRemark = (EditText) findViewById(R.id.edit_send_check_remark);
        llPay = (LinearLayout) findViewById(R.id.ll_send_check_pay);
        findViewById(R.id.tv_send_check_submit).setOnClickListener(this);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_send_check_submit) {
            submit();
        }
    }

    /**
     * 获取送货确认信息
     */
    private void getData() {
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_wait));
        String url = userBean.getHttpUrl() + FiledAPI.getSendCheck(userBean.getYdhid(), userBean.getResult(), billid, userBean.getHttpUrl());
        Log.e("送货确认信息", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SendCheckBean>() {
            @Override
            public void onResponse(SendCheckBean result) {
                DialogUtil.closeRoundProcessDialog();
                // A success flag without a result body is handled like a failure.
                if (result.getSuccess().equals("1") && result.getResult() != null) {
                    show(result.getResult());
                } else {
                    ToastUtil.showToast(SendCheckActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(SendCheckActivity.this, e + "");
            }
        });
    }

    private void show(SendCheckBean.GoodCheck goodCheck) {
        tvOrga.setText(goodCheck.getFOrgaName());
        tvBillNo.setText(goodCheck.getFBillNo());
        tvAddress.setText(goodCheck.getFAddress());
        tvSaleAmount.setText(goodCheck.getFSaleAmountTxt());
        tvSettle.setText(goodCheck.getFSettleCplTxt());
        tvFreight.setText(goodCheck.getFFreightTxt());
        // Everything is cleared before rebuilding so a repeated show() does not duplicate account
        // rows.
        payList.clear();
        payEdits.clear();
        llPay.removeAllViews();
        if (goodCheck.getFPayAcctList() != null) {
            payList.addAll(goodCheck.getFPayAcctList());
        }
        // One watcher serves all amount fields; any edit recomputes the whole total.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showPayTotal();
            }
        };
        for (final GoodCheck2 pay : payList) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_send_check_pay, llPay, false);
            ((TextView) view.findViewById(R.id.tv_item_send_check_pay_name)).setText(pay.getFAcctName());
            EditText editAmount = (EditText) view.findViewById(R.id.edit_item_send_check_pay_amount);
            // Nonzero preset amounts are filled without trailing zeros: 120.50 shows "120.5" and
            // 100.0 shows "100"; zero leaves the field empty.
            if (pay.getFAmount() != 0) {
                editAmount.setText(BigDecimal.valueOf(pay.getFAmount()).stripTrailingZeros().toPlainString());
            }
            // The watcher is attached after the preset text, so filling does not trigger it; the
            // total is computed once at the end instead.
            editAmount.addTextChangedListener(watcher);
            View code = view.findViewById(R.id.tv_item_send_check_pay_code);
            // 有收款码的账户可出示二维码给客户扫码支付
            if (pay.getFSkImageUrl() != null && !pay.getFSkImageUrl().equals("")) {
                code.setVisibility(View.VISIBLE);
                code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Written out in full because this class already imports a different
                        // DialogUtil.
                        com.lr.oms.utils.yzfutils.dialog.DialogUtil.showQRCodeDialog(SendCheckActivity.this,
                                pay.getFSkImageUrl(), pay.getFAcctName());
                    }
                });
            } else {
                code.setVisibility(View.GONE);
            }
            payEdits.add(editAmount);
            llPay.addView(view);
        }
        showPayTotal();
    }

    private void showPayTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (EditText edit : payEdits) {
            // A field that is not a number is left out of the total, and an empty one counts as 0.
            Double amount = parse(edit);
            if (amount != null) {
                total = total.add(BigDecimal.valueOf(amount));
            }
        }
        // Rounded half up to two places: fields holding 12.3 and 4 show "16.30".
        tvPayTotal.setText(total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    /**
     * 空为 0，不是数字返回 null
     */
    private static Double parse(EditText edit) {
        // Surrounding spaces are ignored; "" gives 0 and "abc" gives null.
        String text = edit.getText().toString().trim();
        if (text.equals("")) {
            return 0d;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 提交送货确认，成功后通知送货列表刷新并关闭
     */
    private void submit() {
        Double thamount = parse(editReturn);
        Double oddment = parse(editOddment);
        List<PayBean> pays = new ArrayList<PayBean>();
        for (int i = 0; i < payEdits.size(); i++) {
            Double amount = parse(payEdits.get(i));
            if (amount == null) {
                // A bad account amount reuses thamount as the failure marker, so the single check
                // below covers every field.
                thamount = null;
                break;
            }
            // Accounts with a zero amount are left out of the submitted list.
            if (amount != 0) {
                PayBean payBean = new PayBean();
                payBean.setFAcctID(payList.get(i).getFAcctID());
                payBean.setFAcctName(payList.get(i).getFAcctName());
                payBean.setFSkImageUrl(payList.get(i).getFSkImageUrl());
                // The same typed amount goes into both FAmount and InputMoney.
                payBean.setFAmount(amount);
                payBean.setInputMoney(amount);
                pays.add(payBean);
            }
        }
        if (thamount == null || oddment == null) {
            ToastUtil.showToast(this, getResources().getString(R.string.send_check_wrong_number));
            return;
        }
        // The remark and the JSON list of payments are URL-encoded because they travel in the
        // query string.
        String url = userBean.getHttpUrl() + FiledAPI.getGoodsCheckSubmit(userBean.getYdhid(), userBean.getResult(), billid,
                thamount, oddment, encode(editRemark.getText().toString().trim()), "", encode(new Gson().toJson(pays)));
        Log.e("送货确认提交", url);
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onResponse(SuccessBean result) {
                DialogUtil.closeRoundProcessDialog();
                if (result.getSuccess().equals("1")) {
                    ToastUtil.showToast(SendCheckActivity.this, getResources().getString(R.string.toast_submit_success));
                    // Posted sticky so a subscriber that registers later still receives the
                    // refresh event.
                    EventBus.getDefault().postSticky(new EventBusUtil(true));
                    AppManager.getAppManager().finishActivity(SendCheckActivity.this);
                } else {
                    ToastUtil.showToast(SendCheckActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(SendCheckActivity.this, e + "");
            }
        });
    }

    /**
     * UTF-8 is always available, so the raw-value fallback does not occur in practice.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
