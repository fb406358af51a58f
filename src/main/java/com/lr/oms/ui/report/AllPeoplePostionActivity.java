/*
 * Lists everyone's positions for the day as two-line rows, fetched once when the screen opens and
 * again whenever the empty layout is tapped. A successful response refills two parallel lists: raw
 * entries and display maps for the SimpleAdapter. A row tap opens the detail dialog with the raw
 * entry at the same index.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AllPositionBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员位置：所有人当天的定位（无地图，以列表显示），点一行弹出 ToastAllPositionActivity
 */
public class AllPeoplePostionActivity extends BaseActivity {
    private UserBean userBean;
    private ListView lvPosition;
    private EmptyLayout emptyLayout;
    private SimpleAdapter adapter;
    /**
     * Kept index-aligned with rows: entry i produces row i, and onItemClick looks the tapped row
     * up here.
     */
    private List<AllPositionBean.AllPositionData> positionDatas = new ArrayList<>();
    private List<Map<String, String>> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_all_people_position);
        initView();
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivityWithBundle(context, AllPeoplePostionActivity.class, new Bundle());
    }

    private void initView() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.all_people_position_title));
        userBean = DataStorage.getLoginData(this);
        lvPosition = (ListView) findViewById(R.id.lv_all_people_position);
        // Each row map's "name" value goes into text1 and its "time" value into text2 of the
        // platform two-line item layout.
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "time"}, new int[]{android.R.id.text1, android.R.id.text2});
        lvPosition.setAdapter(adapter);
        // The activity is the click listener, so taps arrive in onItemClick below.
        lvPosition.setOnItemClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_all_people_position);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllLocation();
            }
        });
        getAllLocation();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        ToastAllPositionActivity.goActivity(this, positionDatas.get(position));
    }

    /**
     * 获取所有人位置
     */
    private void getAllLocation() {
        // The loading state is shown on every call, including retries started by tapping the empty
        // layout.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        String url = userBean.getHttpUrl() + FiledAPI.getAllLocation(userBean.getYdhid(), userBean.getResult(),
                userBean.getHttpUrl());
        Log.e("获取所有人位置", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AllPositionBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure both lists are left as they were. The error layout stays over them
                // until a retry succeeds.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(AllPeoplePostionActivity.this, e + "");
            }

            @Override
            public void onResponse(AllPositionBean result) {
                if (!result.getSuccess().equals("1")) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    ToastUtil.showToast(AllPeoplePostionActivity.this, result.getMessage());
                    return;
                }
                // Both lists are cleared before refilling, so repeated loads do not duplicate
                // rows.
                positionDatas.clear();
                rows.clear();
                if (result.getResult() != null) {
                    positionDatas.addAll(result.getResult());
                }
                for (AllPositionBean.AllPositionData data : positionDatas) {
                    Map<String, String> row = new HashMap<>();
                    // Example: user name "A" in department "B" shows as "A|B".
                    row.put("name", data.getFUserName() + "|" + data.getFDeptName());
                    row.put("time", getResources().getString(R.string.orbit_all_position_begin) + data.getFTime1()
                            + "  " + getResources().getString(R.string.orbit_all_position_end) + data.getFTime2());
                    rows.add(row);
                }
                adapter.notifyDataSetChanged();
                // A successful but empty result keeps the layout visible with the no-data state;
                // otherwise the layout is hidden to reveal the list.
                if (positionDatas.size() == 0) {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
