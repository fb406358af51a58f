/*
 * Shows the details of one delivery task, fetched from the server by id, and lets the user cancel
 * it. goActivity puts "id" and "postion" into the intent; initView reads them, loads the logged-in
 * user, wires up the views and calls getData. A successful response stores the result and setData
 * fills the texts and step list. Pulling down reloads. The top-right text opens a confirmation
 * dialog whose confirm button calls cancalTask; a successful cancel posts an EventBusUtil carrying
 * the position and then closes the screen.
 */
package com.lr.oms.ui.field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.smart.library.view.AlertDialog;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货任务详情
 */
@SuppressLint("ValidFragment")
public class SendTaskDetailActivity extends BaseActivity {

    /**
     * tvCancal is the top bar's right-hand text (tv_top_more); setData shows or hides it based on
     * a server flag.
     */
    private TextView tvTime, tvCustomer, tvContent, tvWho, tvCancal;
    private ScrowListView lvSendTask;
    private PullToRefreshScrollView plvSendTask;

    private UserBean userBean;
    /**
     * The -1 is overwritten in initView; Bundle.getInt returns 0 when the key is absent.
     */
    private int position = -1;
    private String id;
    private SendTaskDetailAdapter sendTaskDetailAdapter;
    private EmptyLayout emptyLayout;

    /**
     * Starts as an empty object and is replaced by each successful response.
     */
    private SendTaskDetailBean.SendTaskDetailData sendTaskDetailData
            = new SendTaskDetailBean.SendTaskDetailData();

    /**
     * Replaced by the server's list in setData; a null list keeps the previous adapter.
     */
    private List<SendTaskDetailBean.TaskDetailData> taskList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_send_task_detail);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.send_task_title));
        TopUtil.setRightText(this, getResources().getString(R.string.cancal_task));
        initView();
    }

    /**
     * The key is spelled "postion" both here and in initView; the two must stay identical or the
     * position reads as 0.
     */
    public static void goActivity(Context context, int postion, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("postion", postion);
        IntentUtil.mStartActivityWithBundle(context, SendTaskDetailActivity.class, bundle);
    }

    private void initView() {
        // Assumes the intent carries extras, as goActivity always supplies them.
        id = getIntent().getExtras().getString("id");
        position=getIntent().getExtras().getInt("postion");
        userBean = DataStorage.getLoginData(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_send_task);
        // Stays visible until a response with a non-null result hides it.
        emptyLayout.setVisibility(View.VISIBLE);
        plvSendTask = (PullToRefreshScrollView) findViewById(R.id.plv_send_task);
        PrtUtils.setPullToRefreshScrollView(plvSendTask, true, false);
        // Registers the pull-down listener before the first load runs at the end of initView.
        setRefresh();
        tvTime = (TextView) findViewById(R.id.tv_send_task_time);
        tvCustomer = (TextView) findViewById(R.id.tv_send_task_customer);
        tvContent = (TextView) findViewById(R.id.tv_send_task_content);
        tvWho = (TextView) findViewById(R.id.tv_send_task_who);
        tvCancal = (TextView) findViewById(R.id.tv_top_more);
        lvSendTask = (ScrowListView) findViewById(R.id.scv_send_task);
        // Clicks go to this activity's onClick override, which matches on tv_top_more.
        tvCancal.setOnClickListener(this);
        getData();
    }

    private void setRefresh() {
        plvSendTask.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getData();
            }

            // Pull-up does nothing here; only pull-down reloads.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Other ids are left to the base class; only the cancel text is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_top_more:
                AlertDialog dialogOther = new AlertDialog(this);
                dialogOther.setTitle(getResources().getString(R.string.toast_cancal_task));
                // The gray button's listener is empty, so the dialog just closes without
                // cancelling.
                dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the green confirm button starts the cancel request.
                        cancalTask();
                    }
                });
                dialogOther.show();
                break;
        }
    }

    private void getData() {
        // The full URL is the user's base URL followed by the path from FiledAPI, which also
        // receives the base URL as an argument.
        String sendDelete = userBean.getHttpUrl() + FiledAPI.sendTaskDetail(userBean.getYdhid(),
                userBean.getResult(), id, userBean.getHttpUrl());
        Log.e("执行任务详情", sendDelete + "");
        OkHttpClientManager.getAsyn(sendDelete, new OkHttpClientManager.ResultCallback<SendTaskDetailBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Ends the pull-to-refresh state in both callbacks, so the spinner stops whether
                // the request fails or succeeds.
                plvSendTask.onRefreshComplete();
                e.printStackTrace();
            }

            @Override
            public void onResponse(SendTaskDetailBean us) {
                plvSendTask.onRefreshComplete();
                // Only "1" counts as success; any other value shows the server's message and
                // leaves the current screen as it is.
                if (us.getSuccess().equals("1")) {
                    sendTaskDetailData = us.getResult();
                    // A null result keeps the empty layout and the previously shown data.
                    if (sendTaskDetailData != null) {
                        emptyLayout.setVisibility(View.GONE);
                        setData();
                    }
                } else {
                    ToastUtil.showToast(SendTaskDetailActivity.this,
                            us.getMessage());
                }
            }
        });
    }

    private void setData() {
        tvCustomer.setText(sendTaskDetailData.getFOrgaName());
        tvContent.setText(sendTaskDetailData.getFTask());
        tvWho.setText(sendTaskDetailData.getFUserList());
        // Cancel is offered only when the server sends "1" for this flag.
        if (sendTaskDetailData.getFCancelVisible().equals("1")) {
            tvCancal.setVisibility(View.VISIBLE);
        } else {
            tvCancal.setVisibility(View.GONE);
        }
        taskList = sendTaskDetailData.getFDoList();
        if (taskList != null) {
            // A new adapter is built on each successful load, so a refresh swaps the whole list.
            sendTaskDetailAdapter = new SendTaskDetailAdapter(taskList, this);
            lvSendTask.setAdapter(sendTaskDetailAdapter);
        }
    }

    /**
     * 取消任务
     */
    private void cancalTask() {
        // The progress dialog opens before the request, and each callback branch closes it.
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_wait));
        String sendDelete = userBean.getHttpUrl() + FiledAPI.cancalTask(userBean.getYdhid(),
                userBean.getResult(), id);
        Log.e("取消任务", sendDelete + "");
        OkHttpClientManager.getAsyn(sendDelete, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                e.printStackTrace();
            }

            @Override
            public void onResponse(SuccessBean us) {
                // On failure, the server's message is shown and the screen stays open so the user
                // can retry.
                if (us.getSuccess().equals("1")) {
                    DialogUtil.closeRoundProcessDialog();
                    ToastUtil.showToast(SendTaskDetailActivity.this,
                            getResources().getString(R.string.toast_cancal_success));
                    //发送广播通知列表刷新
                    EventBus.getDefault().post(new EventBusUtil(position));
                    // Closes the screen through AppManager after the event is posted, so listeners
                    // such as SendGoodsNewActivity receive it first; what they reload depends on
                    // the event's refresh flag.
                    AppManager.getAppManager().finishActivity();
                } else {
                    DialogUtil.closeRoundProcessDialog();
                    ToastUtil.showToast(SendTaskDetailActivity.this, us.getMessage());
                }
            }
        });
    }
}
