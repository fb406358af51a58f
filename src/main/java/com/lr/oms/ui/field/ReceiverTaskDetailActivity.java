/*
 * Shows one received task and lets the user submit a work report that completes it. initView reads
 * the id, closed and position extras, hides the submit action and report box for closed tasks, and
 * loads the details through getData, which pull-down also re-runs. onClick rejects a blank report
 * before submitTask, which URL-encodes the text; on success it posts EventBusUtil(position) for
 * the list screen and closes this one.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.SendTaskDetailAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SendTaskDetailBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 收到的任务详情：未完成的任务可填写工作成果并提交完成
 */
public class ReceiverTaskDetailActivity extends BaseActivity {

    private TextView tvCustomer, tvContent, tvWho, tvSubmit;
    private EditText editReport;
    private LinearLayout llReport;
    private ScrowListView lvReport;
    private PullToRefreshScrollView plvTask;
    private EmptyLayout emptyLayout;

    private UserBean userBean;
    private String id;
    /**
     * When true the task is read-only: the submit action and report box are hidden.
     */
    private boolean isClosed;
    /**
     * Overwritten in initView from the extras; Bundle.getInt returns 0, not -1, when the key is
     * absent.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_receiver_task_detail);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.send_task_title));
        TopUtil.setRightText(this, getResources().getString(R.string.report_order_submit));
        initView();
    }

    /**
     * closed 为 true 时只看不能提交；position 是任务列表里的行，完成后回传给 TaskActivity
     */
    public static void goActivity(Context context, String id, boolean closed, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("closed", closed);
        bundle.putInt("position", position);
        IntentUtil.mStartActivityWithBundle(context, ReceiverTaskDetailActivity.class, bundle);
    }

    private void initView() {
        // getExtras() is null without extras, so this screen relies on being started through
        // goActivity.
        id = getIntent().getExtras().getString("id");
        isClosed = getIntent().getExtras().getBoolean("closed");
        position = getIntent().getExtras().getInt("position");
        userBean = DataStorage.getLoginData(this);

        tvCustomer = (TextView) findViewById(R.id.tv_receiver_task_customer);
        tvContent = (TextView) findViewById(R.id.tv_receiver_task_content);
        tvWho = (TextView) findViewById(R.id.tv_receiver_task_who);
        tvSubmit = (TextView) findViewById(R.id.tv_top_more);
        editReport = (EditText) findViewById(R.id.edit_receiver_task_report);
        llReport = (LinearLayout) findViewById(R.id.ll_receiver_task_report);
        lvReport = (ScrowListView) findViewById(R.id.scv_receiver_task);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_receiver_task);
        plvTask = (PullToRefreshScrollView) findViewById(R.id.plv_receiver_task);
        PrtUtils.setPullToRefreshScrollView(plvTask, true, false);
        // Only pull-down reloads; the pull-up callback is empty.
        plvTask.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });

        // 已完成的任务不再提交
        if (isClosed) {
            // Both the submit action and the input area are hidden, so a closed task cannot reach
            // submitTask.
            tvSubmit.setVisibility(View.GONE);
            llReport.setVisibility(View.GONE);
        }
        tvSubmit.setOnClickListener(this);
        // The loading state is set once here; later pull-down reloads keep whatever state the
        // layout is already in.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_top_more:
                // The text is trimmed first, so a report of only spaces is rejected like an empty
                // one.
                if (editReport.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.toast_content_is_null));
                } else {
                    submitTask();
                }
                break;
        }
    }

    private void getData() {
        // The base URL is used twice, as the prefix and as an argument to receiverTaskDetail.
        String url = userBean.getHttpUrl() + FiledAPI.receiverTaskDetail(userBean.getYdhid(),
                userBean.getResult(), id, userBean.getHttpUrl());
        Log.e("收到的任务详情", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SendTaskDetailBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks end the pull-down spinner, whether the load came from pull-down
                // or from initView.
                plvTask.onRefreshComplete();
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                e.printStackTrace();
            }

            @Override
            public void onResponse(SendTaskDetailBean us) {
                plvTask.onRefreshComplete();
                if (us.getSuccess().equals("1")) {
                    // A success flag with a null result is shown as no data, the same as a
                    // failure.
                    if (us.getResult() != null) {
                        emptyLayout.setVisibility(View.GONE);
                        setData(us.getResult());
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                    ToastUtil.showToast(ReceiverTaskDetailActivity.this, us.getMessage());
                }
            }
        });
    }

    private void setData(SendTaskDetailBean.SendTaskDetailData data) {
        tvCustomer.setText(data.getFOrgaName());
        tvContent.setText(data.getFTask());
        tvWho.setText(data.getFUserList());
        // 已有的工作汇报
        if (data.getFDoList() != null) {
            // The adapter is replaced only when FDoList is non-null, so after a reload with no
            // reports the earlier list stays on screen.
            lvReport.setAdapter(new SendTaskDetailAdapter(data.getFDoList(), this));
        }
    }

    /**
     * 提交工作成果，任务即完成
     */
    private void submitTask() {
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
        String url = userBean.getHttpUrl() + FiledAPI.submitTask(userBean.getYdhid(), userBean.getResult(), id,
                encode(editReport.getText().toString().trim()));
        Log.e("完成任务", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(ReceiverTaskDetailActivity.this, e + "");
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(ReceiverTaskDetailActivity.this, getResources().getString(R.string.toast_submit_success));
                    // TaskActivity 把这一行标为已完成、已汇报
                    EventBus.getDefault().post(new EventBusUtil(position));
                    // The screen closes only on success; on failure it stays so the text can be
                    // resent.
                    AppManager.getAppManager().finishActivity(ReceiverTaskDetailActivity.this);
                } else {
                    ToastUtil.showToast(ReceiverTaskDetailActivity.this, us.getMessage());
                }
            }
        });
    }

    /**
     * Java always supports UTF-8, so in practice the catch branch, which returns the raw text, is
     * not reached.
     */
    private String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
