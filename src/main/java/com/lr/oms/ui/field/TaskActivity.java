/*
 * Shows a paged, pull-to-refresh list of tasks in two tabs: tasks received (isReceiver "1") and
 * tasks sent ("2"). onCreate sets up the title bar, views and listeners, and initView ends by
 * loading page 0. getData builds a request URL from the logged-in user, the tab, the page number
 * and a creator filter, fetches it asynchronously, and then either replaces sendList with a new
 * adapter (page 0) or appends to it. Row taps open detail screens by position, and EventBus events
 * from other screens trigger reloads or in-place edits of sendList. The tab flag, pageno and
 * sendList are shared by all of these paths.
 */
package com.lr.oms.ui.field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.ReceiverTaskAdapter;
import com.lr.oms.adapter.SendTaskAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SearchReceiverBalanceBean;
import com.lr.oms.bean.TaskBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.report.OrbitSelectPeopleActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.time.selector.WorkReportTerm;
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

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TaskActivity extends BaseActivity {

    private TextView tvReceiver;
    private TextView tvSend;
    private TextView tvAdd;
    /**
     * Sent as the tab parameter of the request, and compared with equals by the item click, the
     * top-right button and the response handler.
     */
    private String isReceiver = "1";//1为我接收的任务，2为我发出的任务
    private LayoutInflater inflater;
    private PullToRefreshScrollView psvTask;//下拉刷新控件
    private ScrowListView lvTask;//列表控件
    /**
     * Pull-down and every tab or filter change reset this to 0, and pull-up adds 1. A response for
     * page 0 replaces the list and adapter, while any other page appends to the list.
     */
    private int pageno = 0;
    private WorkReportTerm mPopwindow;
    private View vReceiver;
    private View vSend;
    private EmptyLayout emptyLayout;
    private UserBean userBean;

    /**
     * 搜索对象
     */
    private SearchReceiverBalanceBean searchBean = new SearchReceiverBalanceBean();
    /**
     * Rows of whichever tab is shown. Both adapters are built over this list, so addAll and remove
     * change what the adapter displays, and click and event positions index into it.
     */
    private List<TaskBean.TaskData> sendList = new ArrayList<TaskBean.TaskData>();

    private ReceiverTaskAdapter receiverTaskAdapter;
    private SendTaskAdapter sendTaskAdapter;
    /**
     * Starts as the send_goods_third string and is replaced by the name picked in the people
     * selector (see onEventMainThread).
     */
    private String creater;
    /**
     * The creator value actually sent: creater in the receiver tab, empty in the send tab.
     */
    private String nowCreat = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_task);
        initTopTitle();
        initView();
        setListener();
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, TaskActivity.class);
    }

    private void initTopTitle() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.task_title));
        TopUtil.setRightText(this, getResources().getString(R.string.send_goods_third));
    }

    private void initView() {
        // Registered before the first load so that events from detail and add screens are
        // received. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tvAdd = (TextView) findViewById(R.id.tv_top_more);
        tvReceiver = (TextView) findViewById(R.id.tv_task_receiver);
        tvSend = (TextView) findViewById(R.id.tv_task_send);
        vReceiver = findViewById(R.id.v_task_receiver);
        vSend = findViewById(R.id.v_task_send);
        psvTask = (PullToRefreshScrollView) findViewById(R.id.prsv_task);
        PrtUtils.setPullToRefreshScrollView(psvTask, true, true);
        setRefresh();
        lvTask = (ScrowListView) findViewById(R.id.lv_task);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_task);
        // Stays visible while the first page loads and is hidden only when page 0 returns rows.
        emptyLayout.setVisibility(View.VISIBLE);
        creater = getResources().getString(R.string.send_goods_third);
        // Runs last because the request callback uses userBean, psvTask, lvTask and emptyLayout,
        // which are all assigned above.
        getData();
    }

    private void setListener() {
        tvSend.setOnClickListener(this);
        tvReceiver.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        lvTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The receiver tab opens the receiver detail screen and passes true when the row's
                // closed flag is "1". The position is passed so the detail screen can report back
                // which row to update.
                if (isReceiver.equals("1")) {
                    if (sendList.get(position).getFClosed().equals("1")) {
                        ReceiverTaskDetailActivity.goActivity(TaskActivity.this, sendList.get(position).getFInterID(), true, position);
                    } else {
                        ReceiverTaskDetailActivity.goActivity(TaskActivity.this, sendList.get(position).getFInterID(), false, position);
                    }

                } else {
                    // In the send tab, the position passed here comes back in an event, and that
                    // row is then removed from sendList.
                    SendTaskDetailActivity.goActivity(TaskActivity.this, position, sendList.get(position).getFInterID());
                }

            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the empty or error layout shows the loading state and retries from page
                // 0.
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                pageno = 0;
                getData();

            }
        });
    }

    private void setRefresh() {
        psvTask.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pageno = 0;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // The page is advanced before the request is sent.
                pageno += 1;
                getData();
            }

        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tv_task_receiver:

                isReceiver = "1";
                // Returning to the receiver tab restores the top-right label to the current
                // creator name rather than the default.
                tvAdd.setText(creater);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                // Resetting to page 0 makes the response rebuild the adapter type that matches the
                // new tab.
                pageno = 0;
                getData();
                tvReceiver.setTextColor(getResources().getColor(R.color.orange));
                tvSend.setTextColor(getResources().getColor(R.color.dark_grey));
                vReceiver.setVisibility(View.VISIBLE);
                vSend.setVisibility(View.INVISIBLE);

                break;
            case R.id.tv_task_send:

                isReceiver = "2";
                tvAdd.setText(getResources().getString(R.string.task_new));
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                pageno = 0;
                getData();
                tvReceiver.setTextColor(getResources().getColor(R.color.dark_grey));
                tvSend.setTextColor(getResources().getColor(R.color.orange));
                vReceiver.setVisibility(View.INVISIBLE);
                vSend.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_top_more:
                if (isReceiver.equals("1")) {
                    // In the receiver tab, the button opens the people selector. The chosen person
                    // comes back as an event with a TaskAddCustomerBean.
                    OrbitSelectPeopleActivity.goActivity(this, "8010", getResources().getString(R.string.camera_remind_title));
                } else {
                    // In the send tab, the same button creates a new task.
                    AddTaskActivity.goActivity(this);
                }

                break;
        }
    }

    private void getData() {
        // Only the receiver tab filters by creator.
        if (isReceiver.equals("1")) {
            nowCreat = creater;
        } else {
            nowCreat = "";
        }
        // The user's base URL is prefixed to the path from FiledAPI.getTask, and the page number
        // is sent as a string, for example page 2 becomes "2".
        String url = userBean.getHttpUrl() + FiledAPI.getTask(userBean.getYdhid(),
                userBean.getResult(), isReceiver, pageno + "", nowCreat, userBean.getHttpUrl());
        Log.e("任务交办列表数据", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<TaskBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // The refresh indicator is stopped on failure too. The current list and the empty
                // layout are left as they were.
                psvTask.onRefreshComplete();
                e.printStackTrace();
            }

            @Override
            public void onResponse(TaskBean us) {
                psvTask.onRefreshComplete();
                // The server marks success with "1". Any other value shows the server's message
                // instead.
                if (us.getSuccess().equals("1")) {
                    if (pageno == 0) {
                        if (us != null && us.getResult() != null && us.getResult().size() != 0) {
                            emptyLayout.setVisibility(View.GONE);
                            // The response list itself becomes sendList, and a fresh adapter for
                            // the current tab wraps it, so later pages append into this same list.
                            sendList = us.getResult();

                            if (isReceiver.equals("1")) {
                                receiverTaskAdapter = new ReceiverTaskAdapter(sendList, TaskActivity.this);
                                lvTask.setAdapter(receiverTaskAdapter);
                            } else {
                                sendTaskAdapter = new SendTaskAdapter(sendList, TaskActivity.this);
                                lvTask.setAdapter(sendTaskAdapter);
                            }
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            // If page 0 has no rows, the no-data state is shown and the previous
                            // list stays in the adapter.
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    } else {
                        if (us.getResult() != null && us.getResult().size() != 0) {
                            // Later pages extend the list in place; for example, 10 rows from page
                            // 0 plus 10 from page 1 give 20 rows. The adapter built for page 0 is
                            // then notified.
                            sendList.addAll(us.getResult());
                            if (isReceiver.equals("1")) {
                                receiverTaskAdapter.notifyDataSetChanged();
                            } else {
                                sendTaskAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty later page only shows a toast, and pageno keeps its
                            // advanced value.
                            ToastUtil.showToast(TaskActivity.this, getResources().getString(R.string.toast_not_more_data));
                        }
                    }
                } else {
                    ToastUtil.showToast(TaskActivity.this, us.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread by EventBus, and only events whose getResult is null are
     * handled. The branches are checked in order: search bean, refresh flag, a position other than
     * -4, then the picked person, so only the first match runs.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getResult() == null) {
            /**
             * 发表任务完成后数据刷新
             */
            if (event.getSearchReceiverBalanceBean() != null) {
                // The stored search bean does not change the request; the list is simply reloaded
                // from page 0.
                searchBean = event.getSearchReceiverBalanceBean();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                pageno = 0;
                getData();
            }
            /**
             * 列表详情处理完后数据刷新
             */
            else if (event.getIsRefresh() == true) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                pageno = 0;
                getData();
            } else if (event.getPosition() != -4) {
                // Edits the loaded list without a refetch: the send tab drops the row, and the
                // receiver tab marks the row closed and reported so the adapter redraws it.
                if (isReceiver.equals("2")) {
                    sendList.remove(event.getPosition());
                    sendTaskAdapter.notifyDataSetChanged();
                } else {
                    sendList.get(event.getPosition()).setFClosed("1");
                    sendList.get(event.getPosition()).setFHasReport("1");
                    receiverTaskAdapter.notifyDataSetChanged();
                }
            } else if (event.getTaskAddCustomerBean() != null) {//改变顶部title名字
                // Applies only in the receiver tab and while TaskActivity is live in AppManager.
                // The picked name becomes both the creator filter and the button label, and page 0
                // is reloaded with it.
                if (isReceiver.equals("1")) {
                    AppManager.getAppManager();
                    if (AppManager.isActivity(TaskActivity.class)) {
                        creater = event.getTaskAddCustomerBean().getName();
                        tvAdd.setText(creater);
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                        pageno = 0;
                        getData();
                    }
                }
            }
        }
    }


}
