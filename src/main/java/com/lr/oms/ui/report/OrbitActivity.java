/*
 * Shows one person's recorded location points for a single day, loaded from the logged-in user's
 * server, and lets the user step the date back or forward and tap a row to swap its coordinates
 * for an address. The date text in tvTime is the shared state: initView fills it with today,
 * changeDay shifts it, and getLocation reads it both to build the request and, in the callbacks,
 * to drop answers for a date no longer shown. positionDatas and rows are kept index-aligned, so a
 * clicked list position points to the same record in both. The SimpleAdapter wraps rows directly,
 * so every change to rows is followed by notifyDataSetChanged.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.GetAddressBean;
import com.lr.oms.bean.PositionBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员轨迹：某人某天的定位点（时间、坐标），前一天/后一天切换，点一行查出该点地址
 */
public class OrbitActivity extends BaseActivity {
    private UserBean userBean;
    private String userName;
    private TextView tvTime, tvWeek, tvTotal;
    private ListView lvOrbit;
    private EmptyLayout emptyLayout;
    private SimpleAdapter adapter;
    /**
     * Points from the last accepted response; index i here is the point shown in row i, which
     * getAddress relies on when it reads both lists with the same position.
     */
    private List<PositionBean.PositionData> positionDatas = new ArrayList<>();
    /**
     * Backing list of the SimpleAdapter; each map holds a "time" key shown in text1 and a
     * "position" key shown in text2.
     */
    private List<Map<String, String>> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_orbit);
        initView();
    }

    /**
     * The name stored here as the "userName" extra is read in initView, both for the title and as
     * the person whose track is requested.
     */
    public static void goActivity(Context context, String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        IntentUtil.mStartActivityWithBundle(context, OrbitActivity.class, bundle);
    }

    private void initView() {
        // Assumes the screen was opened through goActivity; without a bundle getExtras() returns
        // null and this call cannot run.
        userName = getIntent().getExtras().getString("userName");
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, userName + getResources().getString(R.string.orbit_title));
        userBean = DataStorage.getLoginData(this);
        tvTime = (TextView) findViewById(R.id.tv_orbit_time);
        tvWeek = (TextView) findViewById(R.id.tv_orbit_week);
        tvTotal = (TextView) findViewById(R.id.tv_orbit_total);
        lvOrbit = (ListView) findViewById(R.id.lv_orbit);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"time", "position"}, new int[]{android.R.id.text1, android.R.id.text2});
        lvOrbit.setAdapter(adapter);
        // The activity itself is the item listener; onItemClick forwards the clicked position to
        // getAddress.
        lvOrbit.setOnItemClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_orbit);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocation();
            }
        });
        findViewById(R.id.ll_orbit_before).setOnClickListener(this);
        findViewById(R.id.ll_orbit_after).setOnClickListener(this);
        // The date must be in tvTime before getLocation runs, because the request date is read
        // from this text rather than kept in a field.
        tvTime.setText(TimeUtils.getSystemTimeChina());
        tvWeek.setText(TimeUtils.dayForNowWeek(tvTime.getText().toString()));
        getLocation();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_orbit_before:
                changeDay(-1);
                break;
            case R.id.ll_orbit_after:
                changeDay(1);
                break;
        }
    }

    /**
     * Shifts the shown date by n days (the buttons pass -1 and 1) starting from the current tvTime
     * text, recomputes the weekday from the new text and reloads that day.
     */
    private void changeDay(int n) {
        tvTime.setText(TimeUtils.nDaysAftertoday(n, tvTime.getText().toString()));
        tvWeek.setText(TimeUtils.dayForNowWeek(tvTime.getText().toString()));
        getLocation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        getAddress(position);
    }

    /**
     * 获取当天轨迹
     */
    private void getLocation() {
        // Shows the loading state over the list; it stays visible on error and is hidden only once
        // a non-empty list arrives.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Captured at request time so each callback can compare it with the date shown when the
        // answer arrives.
        final String date = tvTime.getText().toString();
        String url = userBean.getHttpUrl() + FiledAPI.getLocation(userBean.getYdhid(), userBean.getResult(),
                userName, date);
        Log.e("获取人员轨迹", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<PositionBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // An error from a request for a date the user has already left is ignored so it
                // does not replace the state of the newer request.
                if (!date.equals(tvTime.getText().toString())) {
                    return;
                }
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(OrbitActivity.this, e + "");
            }

            @Override
            public void onResponse(PositionBean result) {
                // 翻日期很快时，只显示当前日期的结果
                if (!date.equals(tvTime.getText().toString())) {
                    return;
                }
                // Any success code other than "1" counts as failure; the lists are not cleared in
                // this branch.
                if (!result.getSuccess().equals("1")) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    ToastUtil.showToast(OrbitActivity.this, result.getMessage());
                    return;
                }
                // Both lists are cleared together to keep their indexes aligned before refilling.
                positionDatas.clear();
                rows.clear();
                tvTotal.setText("");
                // A null result leaves the total blank and the list empty, which ends in the
                // NODATA state below.
                if (result.getResult() != null) {
                    tvTotal.setText(result.getResult().getFValue2());
                    if (result.getResult().getFValue1() != null) {
                        positionDatas.addAll(result.getResult().getFValue1());
                    }
                }
                for (PositionBean.PositionData data : positionDatas) {
                    Map<String, String> row = new HashMap<>();
                    String time = data.getFTime();
                    // Appends the stay label and value only when FLongTime is non-empty; for
                    // example time "08:30" with FLongTime "20" becomes "08:30", two spaces, the
                    // label, then "20", while an empty FLongTime leaves "08:30".
                    if (!data.getFLongTime().equals("")) {
                        time = time + "  " + getResources().getString(R.string.orbit_stay) + data.getFLongTime();
                    }
                    row.put("time", time);
                    // The second line starts as the raw coordinate pair and is replaced by an
                    // address only if the user taps the row.
                    row.put("position", data.getFY() + "," + data.getFX());
                    rows.add(row);
                }
                adapter.notifyDataSetChanged();
                // Zero points switch the layout to NODATA; otherwise it is hidden to reveal the
                // list.
                if (positionDatas.size() == 0) {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 逆地理编码，坐标顺序与 ToastAllPositionActivity 相同（FY,FX）；查到后替换该行的坐标
     */
    private void getAddress(int position) {
        // Keeps the map object itself, so the callback's put edits the same map the adapter
        // displays and only a notify is needed to redraw it.
        final Map<String, String> row = rows.get(position);
        PositionBean.PositionData data = positionDatas.get(position);
        // The geocoding URL is used as returned, without the login's http url prefix that
        // getLocation adds.
        OkHttpClientManager.getAsyn(FiledAPI.getAddress(data.getFY() + "," + data.getFX()),
                new OkHttpClientManager.ResultCallback<GetAddressBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil.showToast(OrbitActivity.this, e + "");
                    }

                    @Override
                    public void onResponse(GetAddressBean us) {
                        // Status "1" with a null regeocode changes nothing and shows no message;
                        // the row keeps its coordinates.
                        if (us.getStatus().equals("1")) {
                            if (us.getRegeocode() != null) {
                                row.put("position", us.getRegeocode().getFormatted_address());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showToast(OrbitActivity.this, us.getInfo());
                        }
                    }
                });
    }
}
