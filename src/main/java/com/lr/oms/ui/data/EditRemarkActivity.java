/*
 * Lets the user edit one remark and send it to the server. goActivity packs the remark and three
 * identifiers into a bundle, and initView reads them back by the same keys and pre-fills the text
 * box. Tapping submit shows a progress dialog and calls changeRemark, which sends the current
 * text. On success it sets OpenGoodsActivity.isChange, which makes that screen reload on its next
 * resume.
 */
package com.lr.oms.ui.data;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

/**
 * @ClassName EditRemarkActivity
 * @Description 修改备注页面
 */
public class EditRemarkActivity extends BaseActivity {

    //提交
    private TextView tvSubmit;
    //备注
    private EditText editRemark;
    //用户Bean
    private UserBean userBean;

    //mainchid
    private String mainchid;
    //备注
    private String remark;
    //orgaid
    private String orgaid;
    //inuse
    private String inuse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_remark);
        initTopView();
        initView();
    }

    /**
     * The bundle keys written here ("remark", "_orgaid", "_inuse", "mainchid") must match the ones
     * initView reads, or those fields come back null.
     */
    public static void goActivity(Context context,String remark,String _orgaid,String _inuse,String mainchid){
        Bundle bundle = new Bundle();
        bundle.putString("remark", remark);
        bundle.putString("_orgaid", _orgaid);
        bundle.putString("_inuse", _inuse);
        bundle.putString("mainchid", mainchid);
        IntentUtil.mStartActivityWithBundle(context, EditRemarkActivity.class, bundle);
    }

    /**
     * 初始化顶部视图
     */
    private void initTopView() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.open_goods_devices_remark));
    }

    /**
     * 初始化视图
     */
    private void initView() {
        userBean = DataStorage.getLoginData(this);
        // getExtras() is dereferenced directly, so this screen must be started with a bundle, as
        // goActivity does.
        mainchid = getIntent().getExtras().getString("mainchid");
        remark = getIntent().getExtras().getString("remark");
        orgaid = getIntent().getExtras().getString("_orgaid");
        inuse = getIntent().getExtras().getString("_inuse");

        tvSubmit = (TextView) findViewById(R.id.tv_edit_remark_submit);
        editRemark = (EditText) findViewById(R.id.edit_edit_remark);

        editRemark.setText(remark);

        // The activity itself is the listener; onClick passes every click to the base class first,
        // then handles the submit id.
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_edit_remark_submit:
                // Shown before the request; both callbacks of changeRemark close it.
                DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
                changeRemark();
                break;
        }
    }

    /**
     * 修改备注
     */
    private void changeRemark() {
        // The remark sent is the edit box text at tap time, not the value passed in the extras.
        String url = userBean.getHttpUrl() + DataAPI.changeRemark(userBean.getYdhid(), orgaid, inuse, editRemark.getText().toString(), mainchid);

        Log.e("开通云订货修改備注", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(EditRemarkActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(EditRemarkActivity.this, getResources().getString(R.string.toast_now_change_success));
                    // Set before leaving this screen so OpenGoodsActivity.onResume sees it and
                    // reloads its data.
                    OpenGoodsActivity.isChange = true;
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(EditRemarkActivity.this, us.getMessage());
                }
            }
        });
    }
}
