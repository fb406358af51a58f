/*
 * Shows one level of the stock-balance category tree and lets the user drill down or pick a
 * category. onCreate reads the SearchStockeyBean extra, and initView then calls getMyNetData,
 * which joins the bean's stock ids into one string and requests this level's categories. The
 * response fills documentDatas and the list adapter. A click either opens another instance of this
 * screen for the child level, or posts the chosen category as a sticky EventBus event and closes.
 * The same searchBean object is mutated on each click and passed onward.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.StockeyClassificationAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SearchStockeyBean;
import com.lr.oms.bean.StockeyClassificationBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时库存余额-分类
 */

public class StockeyClassificationActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private UserBean userBean;
    private StockeyClassificationAdapter stockeyClassificationAdapter;
    private EmptyLayout emptyLayout;
    private StockeyClassificationBean.StockeyClassificationData stockClassificationData;
    /**
     * Rows backing the adapter; onItemClick indexes into this list, so it is replaced only
     * together with the adapter in a successful load.
     */
    private List<StockeyClassificationBean.classificationData>documentDatas=new ArrayList<>();
    private PullToRefreshListView lvClassification;
    private String url;
    private TextView tvTotal1;
    private StringBuilder stocklist=new StringBuilder();
    /**
     * Comma-joined stock ids sent to the server; stays "" when the bean's id list is empty.
     */
    private String stockid="";
    private String parentid;
    private int postion;
    private SearchStockeyBean searchBean;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.ac_stockey_classification);
        // The activity must be started through goActivity, because this line reads a "searchBean"
        // extra and there is no fallback if the extras are missing.
        searchBean= (SearchStockeyBean) getIntent().getExtras().getSerializable("searchBean");
        initTopView();
        initView();
    }
    /**
     * Packs the search criteria into the Bundle key that onCreate reads, then starts this screen.
     */
    public static void goActivity(Context mContext, SearchStockeyBean bean) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("searchBean",bean);
        IntentUtil.mStartActivityWithBundle(mContext,StockeyClassificationActivity.class,bundle);
    }
    private void initTopView(){
        TopUtil.setViewVisiable(this,1,0,0,1,0,0);
        TopUtil.setCenterText(this, getResources().getString(R.string.stock_detail_xlaissifiacation_title));
    }
    private void initView(){
        userBean = DataStorage.getLoginData(this);
        lvClassification = (PullToRefreshListView) findViewById(R.id.lv_stockey_classification);
        PrtUtils.setPullToRefreshListView(lvClassification,true,false);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_stockey_classification);
        // The empty layout stays visible until a load returns rows, so the screen never shows a
        // blank list.
        emptyLayout.setVisibility(View.VISIBLE);
        tvTotal1=(TextView)findViewById(R.id.tv_stockey_classification_total_1);
        lvClassification.setOnItemClickListener(this);
        getMyNetData();
    }
    private void getMyNetData() {
        // A new builder on each call keeps ids from an earlier request out of this one.
        stocklist=new StringBuilder();
        for (int i = 0; i < searchBean.getStockidlist().size(); i++) {
            stocklist.append(searchBean.getStockidlist().get(i)).append(",");
        }
        // Drops the trailing comma: ids [3, 7] build "3,7," and become "3,7", and [5] builds "5,"
        // and becomes "5". An empty list leaves length 0 and stockid "".
        if (stocklist.length() > 1) {
            stockid = stocklist.substring(0, stocklist.length() - 1);
        }else{
            stockid=stocklist.toString();
        }
        String url=userBean.getHttpUrl()+ ReportAPI. getStockDetail(userBean.getYdhid(),userBean.getResult(),searchBean.getGroupid()
                ,searchBean.getGoodsname(),stockid,"0","1");
        Log.e("获取即时库存余额分类",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<StockeyClassificationBean>() {
            @Override
            public void onResponse(StockeyClassificationBean result) {
                // The refresh indicator is stopped before any branching, so it ends whatever the
                // response says.
                lvClassification.onRefreshComplete();
                Log.e("result", result.toString());
                if (result.getSuccess().equals("1")) {
                    if (result.getResult()!=null) {
                        emptyLayout.setVisibility(View.GONE);
                        stockClassificationData = result.getResult();
                        // Rows appear only when FData is non-empty; an empty or null list falls to
                        // the no-data state below.
                        if (stockClassificationData != null && stockClassificationData.getFData() != null && stockClassificationData.getFData().size() != 0) {
                            tvTotal1.setText(stockClassificationData.getFTotal());
                            documentDatas = stockClassificationData.getFData();
                            stockeyClassificationAdapter = new StockeyClassificationAdapter(documentDatas, StockeyClassificationActivity.this);
                            lvClassification.setAdapter(stockeyClassificationAdapter);
                            // tvTotal1 has a height only after layout, so the list's bottom margin
                            // is set in a layout callback, making the list end above the total
                            // bar.
                            tvTotal1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lvClassification.getLayoutParams();
                                    lp.bottomMargin = tvTotal1.getHeight();
                                    lvClassification.setLayoutParams(lp);
                                    // Removing the listener makes the margin update run once
                                    // instead of on every later layout pass.
                                    tvTotal1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            });
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    }else{
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    // On a server-side failure only a toast is shown and the empty layout keeps
                    // its current state.
                    ToastUtil.showToast(StockeyClassificationActivity.this, result.getMessage());
                }
            }
            @Override
            public void onError(Request request, Exception e) {
                lvClassification.onRefreshComplete();
                // Switches the already visible empty layout to its network-error look.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // position-1 maps the clicked list position to the data index, so position 1 selects
        // documentDatas[0]. FHasChild "1" means the row has sub-categories.
        if (documentDatas.get(position-1).getFHasChild().equals("1")){
            // Narrows the group to the clicked node and opens a new screen for it, leaving this
            // one on the back stack.
            searchBean.setGroupid(documentDatas.get(position-1).getFItemID());
            goActivity(StockeyClassificationActivity.this,searchBean);
        }else{
            // Leaf row: the bean is marked as a search and carries the item id as both group and
            // item. It is posted sticky so a receiver that subscribes later still gets it, and
            // then this screen is closed by class.
            searchBean.setSearch(true);
            searchBean.setGroupid(documentDatas.get(position-1).getFItemID());
            searchBean.setItemid(documentDatas.get(position-1).getFItemID());
            EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
            AppManager.getAppManager().finishActivity(StockeyClassificationActivity.class);
        }
    }
}
