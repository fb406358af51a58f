/*
 * Shows a monthly delivery summary, either per day for the chosen delivery person or per delivery
 * person, with the person picked in a right-hand drawer. Startup chains three requests: the person
 * list fills the drawer fragment, a second call asks for a default person, and only then is the
 * summary loaded. If either earlier step fails, the summary still loads. year, month, byWorker and
 * sh are the shared query state. The tab and month buttons change them, showFilter redraws the
 * header from them, and getData refills mList, which SummaryAdapter reads directly.
 */
package com.lr.oms.ui.document;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.AssignPersonAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AssignWorkPersonBean;
import com.lr.oms.bean.SendSummaryBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.field.fragment.SendSummaryRightFragment;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 送货汇总：按月看日汇总（所选送货员）或送货员汇总；右侧抽屉选送货员
 */
public class SendSummaryActivity extends BaseActivity {
    private UserBean userBean;
    private DrawerLayout drawerLayout;
    private SendSummaryRightFragment rightFragment;
    private TextView tvMonth, tvWorker, tvByDay, tvByWorker, tvEmpty;
    private ListView lvSummary;
    /**
     * Month is 1 to 12, not zero-based like Calendar. changeMonth keeps it in that range and
     * carries into year.
     */
    private int year, month;
    private boolean byWorker = false;//false 日汇总，true 送货员汇总
    /**
     * Empty until a person is chosen. In by-day mode getData sends it as is, and showFilter then
     * shows the all-workers label.
     */
    private String sh = "";//所选送货员
    private String shName = "";
    /**
     * The same list object is cleared and refilled on every response, so the adapter keeps its
     * reference and only needs notifyDataSetChanged.
     */
    private List<SendSummaryBean.SendSummaryData> mList = new ArrayList<SendSummaryBean.SendSummaryData>();
    private SummaryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_send_summary);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.send_summary_title));
        TopUtil.setRightText(this, getResources().getString(R.string.send_summary_worker));
        userBean = DataStorage.getLoginData(this);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 value the summary query and
        // the header text use.
        month = calendar.get(Calendar.MONTH) + 1;
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_send_summary);
        tvMonth = (TextView) findViewById(R.id.tv_send_summary_month);
        tvWorker = (TextView) findViewById(R.id.tv_send_summary_worker);
        tvByDay = (TextView) findViewById(R.id.tv_send_summary_by_day);
        tvByWorker = (TextView) findViewById(R.id.tv_send_summary_by_worker);
        tvEmpty = (TextView) findViewById(R.id.tv_send_summary_empty);
        lvSummary = (ListView) findViewById(R.id.lv_send_summary);
        mAdapter = new SummaryAdapter();
        lvSummary.setAdapter(mAdapter);
        findViewById(R.id.ll_titlev_more).setOnClickListener(this);
        findViewById(R.id.tv_send_summary_last_month).setOnClickListener(this);
        findViewById(R.id.tv_send_summary_next_month).setOnClickListener(this);
        tvWorker.setOnClickListener(this);
        tvByDay.setOnClickListener(this);
        tvByWorker.setOnClickListener(this);

        rightFragment = new SendSummaryRightFragment();
        // The fragment gets the drawer so it can close it itself. Confirm and cancel come back
        // through updateData and closeDrawerLayout.
        rightFragment.setDrawerLayout(drawerLayout);
        // 抽屉里点选只记下送货员，按确定后（updateData）才重新查询
        rightFragment.setPersonListener(new AssignPersonAdapter.PersonSelectListener() {
            @Override
            public void getPersonList(List<AssignWorkPersonBean.AssignWork> personList, int pos) {
                sh = personList.get(pos).getFValue();
                shName = personList.get(pos).getFName();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_send_summary_right, rightFragment).commit();
        // The header is drawn once with the initial state before any request returns. getWorkers
        // then starts the chain that ends in exactly one getData call, whichever branch succeeds
        // or fails.
        showFilter();
        getWorkers();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The title-bar button and the worker label both open the same drawer on the END side.
            case R.id.ll_titlev_more:
            case R.id.tv_send_summary_worker:
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.tv_send_summary_last_month:
                changeMonth(-1);
                break;
            case R.id.tv_send_summary_next_month:
                changeMonth(1);
                break;
            // Switching tabs changes only the mode. sh is kept, so returning to by-day mode
            // queries the same person again.
            case R.id.tv_send_summary_by_day:
                byWorker = false;
                showFilter();
                getData();
                break;
            case R.id.tv_send_summary_by_worker:
                byWorker = true;
                showFilter();
                getData();
                break;
        }
    }

    /**
     * 抽屉的取消按钮调用
     */
    public void closeDrawerLayout() {
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * 抽屉确定成功后调用：按所选送货员重新查询
     */
    public void updateData() {
        closeDrawerLayout();
        showFilter();
        getData();
    }

    /**
     * step is only ever -1 or +1 here. For example, January with step -1 gives 0, which wraps to
     * 12 of the previous year, and December with +1 gives 13, which wraps to January of the next
     * year.
     */
    private void changeMonth(int step) {
        month += step;
        if (month == 0) {
            month = 12;
            year--;
        } else if (month == 13) {
            month = 1;
            year++;
        }
        showFilter();
        getData();
    }

    private void showFilter() {
        tvMonth.setText(String.format(getResources().getString(R.string.send_summary_month), year, month));
        // An empty shName means no person was chosen, so the all-workers label is shown instead.
        tvWorker.setText(shName.equals("") ? getResources().getString(R.string.send_summary_all_worker) : shName);
        // The per-worker summary does not depend on a person, so the person selector is hidden in
        // that mode.
        tvWorker.setVisibility(byWorker ? View.GONE : View.VISIBLE);
        // The active tab gets the blue ARGB color and the other gets grey; the two lines always
        // set opposite colors.
        tvByDay.setTextColor(byWorker ? 0xFF666666 : 0xFF2D6CDF);
        tvByWorker.setTextColor(byWorker ? 0xFF2D6CDF : 0xFF666666);
    }

    /**
     * 送货员列表，再取默认查询的送货员
     */
    private void getWorkers() {
        // The request is built from the login data's base URL plus the ydhid and result values;
        // the same pattern is used for every request in this screen.
        String url = userBean.getHttpUrl() + FiledAPI.getSendManager(userBean.getYdhid(), userBean.getResult());
        Log.e("送货员", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AssignWorkPersonBean>() {
            @Override
            public void onResponse(AssignWorkPersonBean result) {
                // Only a "1" success flag with a non-null list fills the drawer and goes on to the
                // default person. Any other reply shows the server message and loads the summary
                // without a person.
                if (result.getSuccess().equals("1") && result.getResult() != null) {
                    rightFragment.setData(result.getResult());
                    getDefaultWorker();
                } else {
                    ToastUtil.showToast(SendSummaryActivity.this, result.getMessage());
                    getData();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                ToastUtil.showToast(SendSummaryActivity.this, e + "");
                getData();
            }
        });
    }

    private void getDefaultWorker() {
        String url = userBean.getHttpUrl() + FiledAPI.getSendSummaryAssignWork(userBean.getYdhid(), userBean.getResult());
        Log.e("默认送货员", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onResponse(SuccessBean result) {
                // A default person is applied only when the server returns a non-empty value.
                // Otherwise the drawer keeps its state.
                if (result.getSuccess().equals("1") && result.getResult() != null && !result.getResult().equals("")) {
                    rightFragment.selectAssignWork(result.getResult());
                }
                // Runs on both branches so the header and list reflect whatever selection the
                // drawer now holds.
                showFilter();
                getData();
            }

            @Override
            public void onError(Request request, Exception e) {
                getData();
            }
        });
    }

    /**
     * 日汇总按所选送货员，送货员汇总不分送货员
     */
    private void getData() {
        String url;
        // Per-worker mode queries the whole month without sh. By-day mode adds sh, which may be
        // empty.
        if (byWorker) {
            url = userBean.getHttpUrl() + FiledAPI.getSendSummaryWorkerList(userBean.getYdhid(), userBean.getResult(), year, month);
        } else {
            url = userBean.getHttpUrl() + FiledAPI.getSendSummaryList(userBean.getYdhid(), userBean.getResult(), sh, year, month);
        }
        Log.e("送货汇总", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SendSummaryBean>() {
            @Override
            public void onResponse(SendSummaryBean result) {
                // The list is cleared before the success check, so a failed reply leaves an empty
                // list and the empty view rather than the previous month's rows.
                mList.clear();
                if (result.getSuccess().equals("1")) {
                    if (result.getResult() != null) {
                        mList.addAll(result.getResult());
                    }
                } else {
                    ToastUtil.showToast(SendSummaryActivity.this, result.getMessage());
                }
                mAdapter.notifyDataSetChanged();
                // The empty hint is toggled after every reply, so it disappears again as soon as a
                // query returns rows.
                tvEmpty.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Request request, Exception e) {
                // On a network error mList is left untouched, so the previous rows stay on screen
                // under the toast.
                ToastUtil.showToast(SendSummaryActivity.this, e + "");
            }
        });
    }

    /**
     * Inner class so it reads mList of the activity directly. Row i is mList.get(i), and the
     * position doubles as the item id.
     */
    class SummaryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is. All three texts are overwritten below, so no value
            // from the earlier row survives.
            if (convertView == null) {
                convertView = LayoutInflater.from(SendSummaryActivity.this).inflate(R.layout.item_send_summary, parent, false);
            }
            SendSummaryBean.SendSummaryData data = mList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_item_send_summary_name)).setText(data.getFName());
            ((TextView) convertView.findViewById(R.id.tv_item_send_summary_count)).setText(data.getFBillCount());
            ((TextView) convertView.findViewById(R.id.tv_item_send_summary_amount)).setText(data.getFAmount());
            return convertView;
        }
    }
}
