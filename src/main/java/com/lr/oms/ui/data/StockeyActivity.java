/*
 * Shows local stock for one item, named by the itemId extra that goActivity puts in the launch
 * bundle. initView binds the views and calls getStockeyDetail. That method requests the stock and
 * fills the item name, exchange, unit, the two totals and a list adapter over the per-stock list.
 * EmptyLayout covers the content while loading and when a result is missing or the request fails.
 * Tapping it switches to the loading state and repeats the request.
 */
package com.lr.oms.ui.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.StockeyAdapter;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.StockeyBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

/**
 * <p/>
 *         本地库存;
 */
@SuppressLint("ValidFragment")
public class StockeyActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Item header fields and the fact and usable totals.
     */
    private TextView tvUnit, tvPackey, tvName, tvFact, tvUse;

    /**
     * Replaced by each successful response; getStockeyDetail fills the views from it.
     */
    private StockeyBean.StockeyData stockeyData = new StockeyBean.StockeyData();
    private UserBean userBean;
    private StockeyAdapter stockeyAdapter;
    private ScrowListView lvPrice;
    private LinearLayout llTotal, llMore;
    private EmptyLayout emptyLayout;
    /**
     * Sent with the user identifiers in every stock request URL.
     */
    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_stockey);
        // The screen must be started through goActivity, which puts the itemId key into the extras
        // bundle read here.
        itemId = getIntent().getExtras().getString("itemId");
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.stockey_title));
        initView();
    }

    public static void goActivity(Context mContext,String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("itemId",itemId);
        IntentUtil.mStartActivityWithBundle(mContext, StockeyActivity.class,bundle);
    }

    /**
     * 初始化UI;
     */
    private void initView() {
        userBean = DataStorage.getLoginData(this);
        tvUnit = (TextView) findViewById(R.id.tv_stockey_unit);
        tvPackey = (TextView) findViewById(R.id.tv_stockey_packey);
        tvName = (TextView) findViewById(R.id.tv_stocket_goods);
        tvFact = (TextView) findViewById(R.id.tv_fact_all);
        tvUse = (TextView) findViewById(R.id.tv_usable_all);
        llTotal = (LinearLayout) findViewById(R.id.ll_total_all);
        // The totals row is always visible on this screen.
        llTotal.setVisibility(View.VISIBLE);
        lvPrice = (ScrowListView) findViewById(R.id.lv_stockey);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_stockey);
        // Starts hidden; getStockeyDetail makes it visible again at the start of each request.
        emptyLayout.setVisibility(View.GONE);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the loading state before retrying, so the tap gets visible feedback.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getStockeyDetail();
            }
        });
        getStockeyDetail();
    }

    /**
     * 获取本地库存
     */
    public void getStockeyDetail() {
        // Covers the content until a non-null result arrives and hides it.
        emptyLayout.setVisibility(View.VISIBLE);
        String url = userBean.getHttpUrl() + DataAPI.getStockey(userBean.getYdhid(), userBean.getResult(), itemId);
        Log.e("库存", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<StockeyBean>() {
            @Override
            public void onResponse(StockeyBean response) {
                Log.e("result", response.toString());
                // Success "1" with a null result shows NODATA. Any other success value shows only
                // the server message.
                if (response.getSuccess().equals("1")) {
                    stockeyData = response.getResult();
                    if (stockeyData != null) {
                        emptyLayout.setVisibility(View.GONE);
                        tvName.setText(stockeyData.getFItemName());
                        tvPackey.setText(stockeyData.getFExchange());
                        tvUnit.setText(stockeyData.getFUnitName());
                        tvFact.setText(stockeyData.getFSumQtyFact());
                        tvUse.setText(stockeyData.getFSumQtyUsable());
                        // A new adapter is built on each response, replacing the previous list
                        // contents.
                        stockeyAdapter = new StockeyAdapter(stockeyData.getFStockList(), StockeyActivity.this);
                        lvPrice.setAdapter(stockeyAdapter);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else
                    ToastUtil.showToast(StockeyActivity.this, response.getMessage());
            }

            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                Log.e("result", e + "");
                // Shows the network error state; tapping the layout retries through the listener
                // set in initView.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(StockeyActivity.this, e + "");
            }
        });
    }
}
