/*
 * Lists past transactions of one item with one supplier, fetched from the server when the screen
 * opens. goActivity passes the item and supplier ids as extras, onCreate reads them, and initView
 * sets up the list and an empty layout before calling getHistory. The empty layout stays visible
 * until rows arrive and otherwise shows a no-data or error state; tapping it switches to loading
 * and repeats the request.
 */
package com.lr.oms.ui.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.HistorySuccessAdapter;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.HistorySuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史成交
 */
@SuppressLint("ValidFragment")
public class HistorySuccessActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {
    private UserBean userBean;//用户数据
    private EmptyLayout emptyLayout;//空界面
    private PullToRefreshListView lvPrice;//获取价格listView
    /**
     * Both ids come only from the extras written by goActivity and are sent in getHistory.
     */
    private String itemId;//物品id
    private String orgaid;//供应商id

    private TextView tvUnit;//容量
    private TextView tvName;//名称
    private TextView tvPackey;//规格

    private LinearLayout llMore;//查看更多


    private List<HistorySuccessBean.HistoryData> historyDatas = new ArrayList<HistorySuccessBean.HistoryData>();
    private HistorySuccessAdapter historySuccessAdapter;


    /**
     * 进入界面给进行初始化
     **/
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_history_success);

        //物品id
        itemId = getIntent().getExtras().getString("itemId");
        //供应商id
        orgaid = getIntent().getExtras().getString("orgaid");


        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);

        TopUtil.setCenterText(this, getResources().getString(R.string.history_title));

        initView();
    }

    /**
     * 界面跳转
     **/
    public static void goActivity(Context context, String itemId, String orgaid) {
        Bundle bundle = new Bundle();
        bundle.putString("itemId", itemId);
        bundle.putString("orgaid", orgaid);
        IntentUtil.mStartActivityWithBundle(context, HistorySuccessActivity.class, bundle);
    }

    /**
     * 初始化界面
     **/
    private void initView() {

        userBean = DataStorage.getLoginData(this);

        lvPrice = (PullToRefreshListView) findViewById(R.id.lv_history_success);
        PrtUtils.setPullToRefreshListView(lvPrice, false, false);


        emptyLayout = (EmptyLayout) findViewById(R.id.empty_history_success);
        // Shown from the start so the screen has a placeholder until the first response arrives.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry path: the layout shows loading, and getHistory's callbacks replace that
                // state with rows, no-data or error.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);//加载中
                getHistory();
            }
        });
        getHistory();
    }


    /**
     * 获取历史成交数据
     **/
    public void getHistory() {
        // The query is built from the login's base URL and Ydhid plus the supplier and item ids.
        String url = userBean.getHttpUrl() + DocumentAPI.getHistory(userBean.getYdhid(), orgaid, itemId);

        Log.e("历史成交", url);

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<HistorySuccessBean>() {

            @Override
            public void onResponse(HistorySuccessBean result) {
                Log.e("result", result.toString());
                if (result.getSuccess().equals("1")) {//代表执行成功
                    historyDatas = result.getResult();
                    // A null or empty result is treated as no data rather than as an error.
                    if (historyDatas != null && historyDatas.size() != 0) {//有数据
                        emptyLayout.setVisibility(View.GONE);
                        // A new adapter is built on each successful load, so every retry replaces
                        // the list contents.
                        historySuccessAdapter = new HistorySuccessAdapter(historyDatas, HistorySuccessActivity.this);
                        lvPrice.setAdapter(historySuccessAdapter);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);//没有数据
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }

                } else {
                    // On a server failure the empty layout shows the error state, whose tap handler retries.
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    ToastUtil.showToast(HistorySuccessActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception arg1) {
                DialogUtil.closeRoundProcessDialog();
                Log.e("result", arg1 + "");
                // As with a server failure, the error state leaves the tap-to-retry handler
                // available.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);//网络错误
                ToastUtil.showToast(HistorySuccessActivity.this, arg1 + "");
            }
        });
    }
}
