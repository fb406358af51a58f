/*
 * Shows and edits whether the service for one orgaid is enabled, together with its login name,
 * password and an optional device list. getOpenYdhData loads the server state into inUse,
 * isSelect, the two edit boxes and the device adapter, and it runs again on pull-down and on
 * resume when isChange is set. Tapping the select row flips inUse and isSelect and enables or
 * greys out the fields locally, without any request. Submit sends inUse and the account in the URL
 * and the password as a POST parameter. The focus listeners keep isAccountFocus and isPassFocus
 * current so the toggle can recolor the right underline.
 */
package com.lr.oms.ui.data;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.OpenGoodsAdapter;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.OpenYdhBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

/**
 * @ClassName OpenGoodsActivity
 * @Description 开通云订货商品界面
 */
public class OpenGoodsActivity extends BaseActivity {

    //是否改变
    public static boolean isChange = false;
    //空视图
    private EmptyLayout emptyLayout;
    //设置选择
    private LinearLayout llSelect;
    //设置图片
    private ImageView ivSelect;
    //提交
    private TextView tvOpen;
    //订货系统是否开放
    private boolean isSelect = false;
    //账号
    private EditText editAccount;
    //密码
    private EditText editPass;
    //账号线
    private View vAccount;
    //密码线
    private View vPass;
    //子布局
    private LinearLayout llDevices;
    //多子空间适配
    private PullToRefreshScrollView svOpenGoods;
    //列表
    private ScrowListView lvDevice;

    //当前账号、密码框是否获取焦点
    private boolean isAccountFocus;
    /**
     * Like isAccountFocus, this is written only by its field's focus listener and read by onClick
     * when the fields are re-enabled.
     */
    private boolean isPassFocus;

    //商户Id
    private String orgaid = "273";
    //是否启动
    private String inUse = "0";
    //开通云订货
    private OpenYdhBean.OpenYdhData openYdhData = new OpenYdhBean.OpenYdhData();

    //用户信息
    private UserBean userBean;

    //开通云订货设备适配器
    private OpenGoodsAdapter openGoodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_open_goods);
        initTopView();
        initView();
    }

    /**
     * 初始化顶部视图
     */
    private void initTopView() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.open_goods_title));
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Replaces the field's initial value from the start bundle; getExtras() must not be null.
        orgaid = getIntent().getExtras().getString("orgaid");
        userBean = DataStorage.getLoginData(this);
        svOpenGoods = (PullToRefreshScrollView) findViewById(R.id.sv_open_goods);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_open_goods);
        // Stays visible until a successful response hides it; a failed load leaves it showing.
        emptyLayout.setVisibility(View.VISIBLE);
        ivSelect = (ImageView) findViewById(R.id.iv_open_goods_select);
        llSelect = (LinearLayout) findViewById(R.id.ll_open_goods_set_select);
        tvOpen = (TextView) findViewById(R.id.tv_open_goods_submit);
        vAccount = findViewById(R.id.v_open_goods_account);
        vPass = findViewById(R.id.v_open_goods_pass);
        editAccount = (EditText) findViewById(R.id.edit_open_goods_account);
        editPass = (EditText) findViewById(R.id.edit_open_goods_pass);
        llDevices = (LinearLayout) findViewById(R.id.ll_open_goods_devices);
        lvDevice = (ScrowListView) findViewById(R.id.lv_open_goods);
        lvDevice.setFocusable(false);

        //获取云订货商品数据
        getOpenYdhData();

        llSelect.setOnClickListener(this);
        tvOpen.setOnClickListener(this);

        // Highlights the account underline orange while the box has focus and records the state
        // for onClick.
        editAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //赋值当前焦点状态
                isAccountFocus = hasFocus;
                //设置当前控件状态
                if (hasFocus) {
                    vAccount.setBackgroundResource(R.color.orange);
                } else {
                    vAccount.setBackgroundResource(R.color.default_shape_line_color);
                }
            }
        });
        // Same behaviour for the password box and its underline.
        editPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //赋值当前焦点状态
                isPassFocus = hasFocus;
                //设置当前控件状态
                if (hasFocus) {
                    vPass.setBackgroundResource(R.color.orange);
                } else {
                    vPass.setBackgroundResource(R.color.default_shape_line_color);
                }
            }
        });

        //下拉刷新
        svOpenGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                //获取云订货商品数据
                getOpenYdhData();
                Log.e("下拉", "下拉");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                //暂无
            }
        });
    }

    /**
     * 获取云订货商品数据
     */
    private void getOpenYdhData() {
        // The request is keyed by the user's ydhid and the orgaid from the start bundle.
        String url = userBean.getHttpUrl() + DataAPI.getOpenYdh(userBean.getYdhid(), orgaid);

        Log.e("开通云订货", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<OpenYdhBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                svOpenGoods.onRefreshComplete();
                // String.valueOf turns a null exception message into the text "null" instead of
                // failing.
                ToastUtil.showToast(OpenGoodsActivity.this, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(OpenYdhBean us) {
                if (us.getSuccess().equals("1")) {
                    emptyLayout.setVisibility(View.GONE);
                    svOpenGoods.onRefreshComplete();
                    // A successful response with no result hides the empty view but leaves the
                    // fields and device list unchanged.
                    if (us.getResult() != null) {
                        openYdhData = us.getResult();
                        // Syncing inUse from the server means a submit without touching the toggle
                        // resends the stored state.
                        inUse = openYdhData.getFInUse();
                        // Only "1" counts as enabled: the check icon is set and both boxes are
                        // made editable in dark text. Any other value greys them out and disables
                        // editing.
                        if (openYdhData.getFInUse().equals("1")) {
                            ivSelect.setBackgroundResource(R.drawable.iv_login_remember);
                            isSelect = true;
                            editAccount.setEnabled(true);
                            editPass.setEnabled(true);
                            editAccount.setTextColor(getResources().getColor(R.color.dark_grey));
                            editPass.setTextColor(getResources().getColor(R.color.dark_grey));
                        } else {
                            ivSelect.setBackgroundResource(R.drawable.iv_login_not_remember);
                            isSelect = false;
                            editAccount.setEnabled(false);
                            editPass.setEnabled(false);
                            editAccount.setTextColor(getResources().getColor(R.color.default_shape_line_color));
                            editPass.setTextColor(getResources().getColor(R.color.default_shape_line_color));
                        }
                        editAccount.setText(openYdhData.getFLoginName());
                        editPass.setText(openYdhData.getFLoginPwd());

                        // The device section appears only when FMachineVisble is "1"; the adapter
                        // then gets the device list, the orgaid and the current FInUse value.
                        if (openYdhData.getFMachineVisble().equals("1")) {
                            llDevices.setVisibility(View.VISIBLE);
                            openGoodsAdapter = new OpenGoodsAdapter(openYdhData.getFMachineList(), OpenGoodsActivity.this, OpenGoodsActivity.this, orgaid, openYdhData.getFInUse());
                            lvDevice.setAdapter(openGoodsAdapter);
                        } else {
                            llDevices.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Failure ends the refresh and shows the server message; the empty view's
                    // visibility is left as it was.
                    svOpenGoods.onRefreshComplete();
                    ToastUtil.showToast(OpenGoodsActivity.this, us.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Toggles the enabled state locally. Turning it off also resets both underlines to the
            // default color. Turning it on recolors only one underline: account if it has focus,
            // otherwise password if it has focus.
            case R.id.ll_open_goods_set_select:
                if (isSelect) {
                    inUse = "0";
                    ivSelect.setBackgroundResource(R.drawable.iv_login_not_remember);
                    editAccount.setEnabled(false);
                    editPass.setEnabled(false);
                    isSelect = false;
                    editAccount.setTextColor(getResources().getColor(R.color.default_shape_line_color));
                    editPass.setTextColor(getResources().getColor(R.color.default_shape_line_color));
                    vAccount.setBackgroundResource(R.color.default_shape_line_color);
                    vPass.setBackgroundResource(R.color.default_shape_line_color);
                } else {
                    inUse = "1";
                    ivSelect.setBackgroundResource(R.drawable.iv_login_remember);
                    isSelect = true;
                    editAccount.setTextColor(getResources().getColor(R.color.dark_grey));
                    editPass.setTextColor(getResources().getColor(R.color.dark_grey));
                    editPass.setEnabled(true);
                    editAccount.setEnabled(true);
                    if (isAccountFocus) {
                        vAccount.setBackgroundResource(R.color.orange);
                    } else if (isPassFocus) {
                        vPass.setBackgroundResource(R.color.orange);
                    }
                }
                break;
            case R.id.tv_open_goods_submit:
                // The progress dialog is closed by both callbacks of submit.
                DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_set));
                submit();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isChange is static and set by EditRemarkActivity. It is cleared after the reload starts
        // so later resumes do not fetch again.
        if (isChange){
            getOpenYdhData();
            isChange = false;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // inUse reflects the toggle's current state, and the account is read from the box at
        // submit time; the password is added separately below as the "_pwd" form parameter.
        String url = userBean.getHttpUrl() + DataAPI.submit(userBean.getYdhid(), orgaid, inUse, editAccount.getText().toString());

        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(OpenGoodsActivity.this, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                // On success only a toast is shown; the screen's data is not reloaded.
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(OpenGoodsActivity.this, getResources().getString(R.string.toast_now_set_success));
                } else {
                    ToastUtil.showToast(OpenGoodsActivity.this, us.getMessage());
                }
            }
        }, new OkHttpClientManager.Param("_pwd", editPass.getText().toString()));
    }
}
