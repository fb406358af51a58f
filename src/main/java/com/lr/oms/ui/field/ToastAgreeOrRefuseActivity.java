/*
 * Approves or refuses a bill: the bill id and decision arrive as extras, the user types a remark,
 * and submit shows a progress dialog and sends the audit request. A response or error closes the
 * dialog; a success toasts the outcome, posts an EventBus event with true, and closes both detail
 * screens and this one, while a failure keeps the screen open with the server's message.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

public class ToastAgreeOrRefuseActivity extends BaseActivity {

    private TextView tvSubmit;
    private EditText editRemark;
    private UserBean userBean;
    /**
     * isAgree is sent to the server unchanged and also picks which success toast is shown.
     */
    private String billid, isAgree; //2拒绝，其他为同意

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_agree_or_refuse);
        userBean = DataStorage.getLoginData(this);
        billid = getIntent().getExtras().getString("billid");
        isAgree = getIntent().getExtras().getString("isAgree");

        editRemark = (EditText) findViewById(R.id.edit_toast_agree_or_refuse_reson);
        // The remark box spans the screen width less 40dp converted to pixels.
        editRemark.setWidth((int) (DeviceUtils.getScreenWidth() - DeviceUtils.dipToPx(40)));

        tvSubmit = (TextView) findViewById(R.id.tv_toast_agree_or_refuse_submit);
        tvSubmit.setOnClickListener(this);
        // A view holds one click listener, so this one replaces the activity set on the line
        // above.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until the request ends and is closed in onResponse or onError.
                DialogUtil.showRoundProcessDialog(ToastAgreeOrRefuseActivity.this, getResources().getString(R.string.get_data_wait));
                audit();
            }
        });

    }

    public static void goActivity(Context mContext, String billid, String isAgree) {
        Bundle bundle = new Bundle();
        bundle.putString("billid", billid);
        bundle.putString("isAgree", isAgree);
        IntentUtil.mStartActivityWithBundle(mContext,
                ToastAgreeOrRefuseActivity.class, bundle);
    }

    //审批费用申请
    private void audit() {
        // The remark is read when the request is built, so the text at the moment of the tap is
        // sent.
        String url = userBean.getHttpUrl()
                + FiledAPI.auditCostApply(userBean.getYdhid(), userBean.getResult(), billid, isAgree, editRemark.getText().toString());
        Log.e("审批费用申请", url);

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                DialogUtil.closeRoundProcessDialog();
                // Falls back to the exception's string form when it has no message.
                ToastUtil.showToast(ToastAgreeOrRefuseActivity.this, e.getMessage() != null ? e.getMessage() : e.toString());
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                // Only "1" counts as success; otherwise the server's message is shown and the
                // screen stays open.
                if (us.getSuccess().equals("1")) {
                    if (isAgree.equals("2"))
                        ToastUtil.showToast(ToastAgreeOrRefuseActivity.this, getResources().getString(R.string.toast_refuse_success));
                    else
                        ToastUtil.showToast(ToastAgreeOrRefuseActivity.this, getResources().getString(R.string.toast_agree_success));
                    // Listeners receive true as a signal that an audit finished.
                    EventBus.getDefault().post(new EventBusUtil(true));
                    // The detail screens that do not reload on the event are closed as well, and
                    // then this one.
                    AppManager.getAppManager().finishActivity(CostApplyDetailActivity.class);
                    AppManager.getAppManager().finishActivity(ApplyLeaveDetailActivity.class);
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(ToastAgreeOrRefuseActivity.this, us.getMessage());
                }
            }
        });
    }
}
