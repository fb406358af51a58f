/*
 * Collects a task's execution time, optional customer, executors and content, then creates the
 * task with a single GET request. Customer and executor choices come back from other screens as
 * EventBus events and fill orgaid, useridList and idList. Registration in initView is paired with
 * unregister in onDestroy. On success it posts a refresh flag and closes.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.time.selector.HourAndMinuteTime;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 新建任务：执行时间、客户（可不选）、执行人、任务内容
 */
public class AddTaskActivity extends BaseActivity {

    /**
     * 选客户时传给 CustomerClassificationActivity 的 postion，回传时据此认出是本界面的选择
     */
    private static final int CUSTOMER_POSTION = 50;

    private TextView tvSubmit, tvTime, tvWeek, tvCustomer, tvWho;
    private EditText editContent;
    private UserBean userBean;
    /**
     * Stays empty when no customer is picked, and is then sent empty, since the customer is
     * optional.
     */
    private String orgaid = "";
    /**
     * The executor ids as the server expects them. Being empty is what blocks submitting.
     */
    private String useridList = "";
    /**
     * The same executors as a list, handed back to the executor picker so it can show the current
     * selection.
     */
    private ArrayList<String> idList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_task);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.task_new));
        TopUtil.setRightText(this, getResources().getString(R.string.report_order_submit));
        initView();
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, AddTaskActivity.class);
    }

    private void initView() {
        // 选客户、选执行人的结果都经 EventBus 回来
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        tvSubmit = (TextView) findViewById(R.id.tv_top_more);
        tvTime = (TextView) findViewById(R.id.tv_add_task_time);
        tvWeek = (TextView) findViewById(R.id.tv_add_task_week);
        tvCustomer = (TextView) findViewById(R.id.tv_add_task_customer);
        tvWho = (TextView) findViewById(R.id.tv_add_task_who);
        editContent = (EditText) findViewById(R.id.edit_add_task_content);

        // The execution time defaults to now, without seconds, and the weekday label is derived
        // from that same text.
        String now = TimeUtils.getSystemTimeNoSecond();
        tvTime.setText(now);
        tvWeek.setText(TimeUtils.dayForWeek(now));

        tvSubmit.setOnClickListener(this);
        findViewById(R.id.ll_add_task_time).setOnClickListener(this);
        findViewById(R.id.ll_add_task_customer).setOnClickListener(this);
        findViewById(R.id.ll_add_task_who).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_add_task_time:
                // The picker starts from the time currently shown and writes both the time and the
                // weekday labels directly.
                HourAndMinuteTime timePop = new HourAndMinuteTime(LayoutInflater.from(this), this,
                        tvTime.getText().toString(), tvTime, tvWeek);
                timePop.showPopwindow(timePop.getDataPick());
                break;
            case R.id.ll_add_task_customer:
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putInt("postion", CUSTOMER_POSTION);
                IntentUtil.mStartActivityWithBundle(this, CustomerClassificationActivity.class, bundle);
                break;
            case R.id.ll_add_task_who:
                // A new list holding the current ids is passed, so idList itself is not the object
                // handed to the picker.
                TaskAddWhoActivity.goActivity(this, new ArrayList<String>(idList));
                break;
            case R.id.tv_top_more:
                // Checks the executor first, then the content. Only one message is shown, and the
                // request is sent only when both are present.
                if (useridList.equals("")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.add_task_add_who_first));
                } else if (editContent.getText().toString().trim().equals("")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.add_task_content_first));
                } else {
                    addTask();
                }
                break;
        }
    }

    private void addTask() {
        // The progress dialog is closed on both the error and response paths below.
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
        // The time and content are URL-encoded because they go into the query string and may
        // contain spaces or other reserved characters. orgaid and useridList are passed as they
        // are.
        String url = userBean.getHttpUrl() + FiledAPI.addTask(userBean.getYdhid(), userBean.getResult(),
                encode(tvTime.getText().toString()), orgaid, useridList, encode(editContent.getText().toString().trim()));
        Log.e("新建任务", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(AddTaskActivity.this, e + "");
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(AddTaskActivity.this, getResources().getString(R.string.toast_submit_success));
                    // TaskActivity 收到刷新标记后重新读取列表
                    EventBus.getDefault().post(new EventBusUtil(true));
                    AppManager.getAppManager().finishActivity(AddTaskActivity.this);
                } else {
                    ToastUtil.showToast(AddTaskActivity.this, us.getMessage());
                }
            }
        });
    }

    /**
     * Encodes as UTF-8. If that encoding were refused, the raw text is returned instead of
     * failing.
     */
    private String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread by EventBus, so it can update views. An event carrying a customer
     * result is used only when its postion is CUSTOMER_POSTION; otherwise an executor result
     * replaces the label, useridList and, when present, idList.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getResult() != null) {
            if (event.getResult().getPostion() == CUSTOMER_POSTION) {
                tvCustomer.setText(event.getResult().getFName());
                orgaid = event.getResult().getFItemID() + "";
            }
        } else if (event.getTaskAddCustomerBean() != null) {
            tvWho.setText(event.getTaskAddCustomerBean().getName());
            useridList = event.getTaskAddCustomerBean().getId();
            if (event.getTaskAddCustomerBean().getIdList() != null) {
                idList = new ArrayList<String>(event.getTaskAddCustomerBean().getIdList());
            }
        }
    }
}
