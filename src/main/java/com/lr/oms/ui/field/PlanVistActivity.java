/*
 * Shows one day's planned customer visits and lets the user delete them or go add more. onCreate
 * reads the date extra, then initView registers on the default EventBus, reads the login data and
 * calls getData, which fills planList from the server and switches the EmptyLayout between
 * loading, error, no-data and hidden. Deleting runs confirmDelete then deleteVist; on success
 * planList is not edited locally but an EventBusUtil(true) is posted, and onEventMainThread
 * reloads through getData. The register in initView is paired with the unregister in onDestroy.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.PlanVistBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 某一天的计划拜访：列出计划的客户，可删除；添加时进入 VistAddCustomerActivity 的多选模式，
 * 它提交后发出 EventBusUtil(true)，这里重新加载。
 */
public class PlanVistActivity extends BaseActivity {

    private ListView lvPlanVist;
    private EmptyLayout emptyLayout;
    private TextView tvDate;
    private TextView tvAdd;

    /**
     * Login data that supplies the base URL and the ids put into every request URL.
     */
    private UserBean userBean;
    /**
     * Day being shown, taken from the launch extras; it is displayed and sent with both the load
     * and the delete request.
     */
    private String date;
    private PlanVistAdapter adapter;
    /**
     * Shared by the adapter and the network callbacks; it is only cleared and refilled in place,
     * so the adapter keeps reading the same list object.
     */
    private List<PlanVistBean.PlanVistData> planList = new ArrayList<PlanVistBean.PlanVistData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_plan_vist);
        // getExtras() is null when the intent carries no extras, so this screen relies on being
        // started through goActivity, which always puts "date".
        date = getIntent().getExtras().getString("date");
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.plan_vist_title));
        TopUtil.setRightText(this, getResources().getString(R.string.plan_vist_add));
        initView();
    }

    public static void goActivity(Context context, String date) {
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        IntentUtil.mStartActivityWithBundle(context, PlanVistActivity.class, bundle);
    }

    private void initView() {
        // EventBus requires a registered subscriber to have an onEvent method, which
        // onEventMainThread provides; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        tvAdd = (TextView) findViewById(R.id.tv_top_more);
        tvDate = (TextView) findViewById(R.id.tv_plan_vist_date);
        lvPlanVist = (ListView) findViewById(R.id.lv_plan_vist);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_plan_vist);
        tvDate.setText(date);
        adapter = new PlanVistAdapter();
        lvPlanVist.setAdapter(adapter);
        tvAdd.setOnClickListener(this);
        // Tapping the empty or error layout retries the load.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The top-right text is the "add" action; it opens the customer picker for this date with
        // the flag set to true.
        if (v.getId() == R.id.tv_top_more) {
            VistAddCustomerActivity.goActivity(this, date, true);
        }
    }

    private void getData() {
        // The loading state is shown on every call, so a reload after a delete briefly covers the
        // list.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        String url = userBean.getHttpUrl() + FiledAPI.getPlanVist(userBean.getYdhid(), userBean.getResult(), date);
        Log.e("客户拜访—计划拜访列表", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<PlanVistBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            public void onResponse(PlanVistBean us) {
                // The server marks success with the string "1".
                if (us.getSuccess().equals("1")) {
                    // Clearing before the null check means a success with a null result empties
                    // the list and ends in the no-data state.
                    planList.clear();
                    if (us.getResult() != null) {
                        planList.addAll(us.getResult());
                    }
                    adapter.notifyDataSetChanged();
                    // For example, 0 rows keeps the layout visible with NODATA, while 3 rows hides
                    // it so the list shows.
                    if (planList.size() == 0) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    // On a failure flag planList is left as it was, but the no-data layout covers
                    // it and the server message is shown.
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                    ToastUtil.showToast(PlanVistActivity.this, us.getMessage());
                }
            }
        });
    }

    /** 确认后删除一个计划拜访 */
    private void confirmDelete(final int position) {
        // Only the green button acts; the grey button's listener does nothing.
        AlertDialog dialogOther = new AlertDialog(this);
        dialogOther.setTitle(getResources().getString(R.string.plan_vist_delete_confirm));
        dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position indexes planList as it stands when the user confirms, not when
                        // the request returns.
                        deleteVist(position);
                    }
                });
        dialogOther.show();
    }

    private void deleteVist(final int position) {
        // The progress dialog is closed in both callbacks below.
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_delete));
        // The row's FOrgaID plus the page date identify which planned visit the server removes.
        String url = userBean.getHttpUrl()
                + FiledAPI.deleteVist(userBean.getYdhid(), planList.get(position).getFOrgaID(), date);
        Log.e("客户拜访—删除计划拜访", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(PlanVistActivity.this, e.toString());
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                // The row is not removed here; the event posted below makes onEventMainThread
                // reload the whole list.
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(PlanVistActivity.this,
                            getResources().getString(R.string.toast_now_delete_success));
                    // 拜访日历和本页都重新加载
                    EventBus.getDefault().post(new EventBusUtil(true));
                } else {
                    ToastUtil.showToast(PlanVistActivity.this, us.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers every posted EventBusUtil here on the main thread, including the one this
     * screen posts after a delete; only events with getIsRefresh() true trigger a reload.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getIsRefresh()) {
            getData();
        }
    }

    /** 计划拜访的行：客户、地址、状态和删除 */
    private class PlanVistAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return planList.size();
        }

        @Override
        public Object getItem(int position) {
            return planList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every text and the delete listener are set again on each bind
            // to stop a reused row from showing another row's data.
            if (convertView == null) {
                convertView = LayoutInflater.from(PlanVistActivity.this).inflate(R.layout.item_plan_vist, parent, false);
            }
            PlanVistBean.PlanVistData data = planList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_item_plan_vist_name)).setText(data.getFOrgaName());
            ((TextView) convertView.findViewById(R.id.tv_item_plan_vist_address)).setText(data.getFAddress());
            ((TextView) convertView.findViewById(R.id.tv_item_plan_vist_status)).setText(data.getFStatus());
            // A new listener is attached on each bind, capturing the position this row currently
            // shows.
            convertView.findViewById(R.id.tv_item_plan_vist_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(position);
                }
            });
            return convertView;
        }
    }
}
