/*
 * Lists the business trips returned by the server in a ListView, with an EmptyLayout covering it
 * while loading, on error and when there is no data; tapping that layout loads again. Each
 * successful non-empty load builds a new GoBussinessListAdapter over the returned list.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.GoBussinessListAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.BussinessListBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 外勤-出差出勤：已批准待出发的出差，逐条确认开始（确认与提交在 GoBussinessListAdapter 里）
 */
public class GoBussinessListActivity extends BaseActivity {

    private UserBean userBean;
    private ListView lvGoBussiness;
    private EmptyLayout emptyLayout;
    private GoBussinessListAdapter goBussinessListAdapter;
    /**
     * Replaced by the server's list on each non-empty load, and handed to the adapter.
     */
    private List<BussinessListBean.BussinessListData> goList = new ArrayList<BussinessListBean.BussinessListData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_go_bussiness_list);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.go_bussiness_list_title));
        initView();
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, GoBussinessListActivity.class);
    }

    private void initView() {
        userBean = DataStorage.getLoginData(this);
        lvGoBussiness = (ListView) findViewById(R.id.lv_go_bussiness_list);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_go_bussiness_list);
        // Tapping the empty layout, whether it shows an error or no data, is the only retry.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Made visible in the loading state on every call, so the old list stays covered until the
        // response decides what to show.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        String url = userBean.getHttpUrl() + FiledAPI.goBussinessList(userBean.getYdhid(), userBean.getResult());
        Log.e("待出差列表", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<BussinessListBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // The error state keeps the layout visible, and a tap retries through the listener
                // above.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                e.printStackTrace();
            }

            @Override
            public void onResponse(BussinessListBean us) {
                if (us.getSuccess().equals("1")) {
                    // A null or empty result shows the no-data state with no toast, and the layout
                    // stays over the list.
                    if (us.getResult() != null && us.getResult().size() != 0) {
                        emptyLayout.setVisibility(View.GONE);
                        goList = us.getResult();
                        // 开始出差成功后，适配器自己把该行移出列表
                        goBussinessListAdapter = new GoBussinessListAdapter(goList, GoBussinessListActivity.this);
                        lvGoBussiness.setAdapter(goBussinessListAdapter);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    // A failed response sets the no-data state and also shows the server's
                    // message.
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                    ToastUtil.showToast(GoBussinessListActivity.this, us.getMessage());
                }
            }
        });
    }
}
