/*
 * Shows a paged list of visit records for one customer, plus that customer's avatar and
 * salesperson; the first customer name comes from the "name" intent extra. getCamera sends the
 * customer name, the tvTerm text and pageNo. Its callback rebuilds the rows on page 0 and appends
 * them on later pages, with initData splitting each record into two rows. getCustomerIcon fetches
 * the header separately whenever the customer changes. Pull-to-refresh, the title-bar buttons and
 * EventBus events drive reloads, and loadData restarts at page 0.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lr.oms.R;
import com.lr.oms.adapter.CustomerVistListByCAdapter;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.UserBean;
import com.lr.oms.bean.ValueOneAndTwoBean;
import com.lr.oms.bean.VistListBean;
import com.lr.oms.bean.VistListByCBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshPinnedSectionListView;
import com.smart.library.util.FrescoUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 拜访统计 通过客户拜访统计
 */
@SuppressLint("ValidFragment")
public class VistListByCustomerActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {
    private UserBean userBean;// 用户基本信息
    private TextView tvSelect, tvTerm, tvCustomerName, tvYwy;// 筛选,时间范围,客户名称,业务员
    private SimpleDraweeView ivIcon;//头像
    private CustomerVistListByCAdapter adapter;// 拜访列表适配器

    private PullToRefreshPinnedSectionListView lvCamera;// 拜访列表
    /**
     * Handed to the adapter when page 0 loads; later pages add rows here and then call
     * notifyDataSetChanged.
     */
    private List<VistListBean.VistListData> newVistListDatas = new ArrayList<>();// 列表数据

    /**
     * Zero-based page number, sent as a string; it is reset by pull-down and loadData and lowered
     * again after a failed later page.
     */
    private int pageNo = 0;
    /**
     * 加载状态及空数据提示
     */
    private EmptyLayout emptyLayout;

    /**
     * Only the customer name from the launching intent; after an event changes the customer, the
     * current name lives in tvCustomerName's text, which is what the requests send.
     */
    private String name;//客户姓名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vist_list_by_customer);
        initTitle();
        initView();
    }

    public static void goActivity(Context context, String name) {
        Bundle bundle = new Bundle();
        // Stored under "name", the key initView reads back from getExtras().
        bundle.putString("name", name);
        IntentUtil.mStartActivityWithBundle(context, VistListByCustomerActivity.class,
                bundle);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        TopUtil.setViewVisiable(VistListByCustomerActivity.this, 1, 0, 0, 1, 1, 1);
        TopUtil.setCenterText(VistListByCustomerActivity.this,
                getResources().getString(R.string.vist_list_title));
        TopUtil.setRightImage(VistListByCustomerActivity.this,
                getResources().getString(R.string.vist_list_more_select_customer));
        TopUtil.setRightText(VistListByCustomerActivity.this,
                getResources().getString(R.string.vist_list_more_all));
    }

    /**
     * 初始化view
     */
    private void initView() {
        userBean = DataStorage.getLoginData(VistListByCustomerActivity.this);
        // Registered here and removed in onDestroy; onEventMainThread receives customer and term
        // changes in between.
        EventBus.getDefault().register(VistListByCustomerActivity.this);

        name = getIntent().getExtras().getString("name");

        tvTerm = (TextView) findViewById(R.id.tv_top_more);
        tvSelect = (TextView) findViewById(R.id.iv_top_more);
        lvCamera = (PullToRefreshPinnedSectionListView) findViewById(R.id.lv_vist_listt_by_customer);
        lvCamera.setMode(PullToRefreshBase.PtrMode.BOTH);
        setRefresh();

        emptyLayout = (EmptyLayout) findViewById(R.id.empty_vist_listt_by_customer);
        // Visible until a list request succeeds; its click listener below shows the loading state
        // and retries the current page.
        emptyLayout.setVisibility(View.VISIBLE);

        tvCustomerName = (TextView) findViewById(R.id.tv_vist_list_by_customer_name);
        ivIcon = (SimpleDraweeView) findViewById(R.id.iv_vist_list_by_customer_icon);
        tvYwy = (TextView) findViewById(R.id.tv_vist_list_by_customer_ywy);

        // The name must be in tvCustomerName before getCustomerIcon and getCamera below, because
        // both build their URLs from this text.
        tvCustomerName.setText(name);

        getCustomerIcon();

        getCamera();
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getCamera();
            }
        });

        tvSelect.setOnClickListener(this);
        tvTerm.setOnClickListener(this);
    }

    /**
     * 拜访列表的刷新和加载数据
     */
    private void setRefresh() {
        lvCamera.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                pageNo = 0;
                getCamera();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Page 0 again while no page 0 has built the adapter.
                pageNo = adapter == null ? 0 : pageNo + 1;
                // For example, with rows shown and pageNo at 1, pull-up requests page 2, and a
                // failure returns pageNo to 1.
                getCamera();
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.iv_top_more:
                // Opens the customer classification screen with type "1" and postion 1;
                // onEventMainThread switches the customer when an event carrying a result arrives.
                Bundle bundle=new Bundle();
                bundle.putString("type","1");
                bundle.putInt("postion",1);
                IntentUtil.mStartActivityWithBundle(VistListByCustomerActivity.this, CustomerClassificationActivity.class, bundle);
                break;
            case R.id.tv_top_more:
                ToastVistListActivity.goActivity(VistListByCustomerActivity.this);
                break;
        }
    }

    /**
     * 获取拜访列表
     */
    private void getCamera() {
        String url = userBean.getHttpUrl() + DocumentAPI.getVistListByCustomer(userBean.getYdhid(), tvCustomerName.getText().toString()
                , userBean.getHttpUrl(), pageNo + "", tvTerm.getText().toString());
        Log.e("获取拜访统计——客户", url);
        // Remembers the page this request is for; both callbacks drop the reply if pageNo has
        // moved since it was sent.
        final int requestPage = pageNo;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<VistListByCBean>() {
            @Override
            public void onResponse(VistListByCBean result) {
                if (requestPage != pageNo) {
                    return;
                }
                lvCamera.onRefreshComplete();
                Log.e("result", result.toString());
                // Success is the string "1"; otherwise the server message is shown and the list
                // stays as it was.
                if (result.getSuccess().equals("1")) {
                    emptyLayout.setVisibility(View.GONE);
                    // Page 0 clears the rows and builds a new adapter; an empty or null result
                    // shows the no-data layout instead.
                    if (pageNo == 0) {
                        if (result.getResult() != null && result.getResult().size() != 0) {
                            newVistListDatas.clear();

                            initData(result.getResult());
                            adapter = new CustomerVistListByCAdapter(VistListByCustomerActivity.this, newVistListDatas);
                            lvCamera.setAdapter(adapter);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    } else {
                        // Later pages append through initData; an empty page shows a no-more-data
                        // toast and keeps pageNo.
                        if (result.getResult() != null && result.getResult().size() != 0) {
                            initData(result.getResult());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(VistListByCustomerActivity.this, getResources().getString(R.string.toast_not_more_data));
                        }
                    }
                } else {
                    ToastUtil.showToast(VistListByCustomerActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (requestPage != pageNo) {
                    return;
                }
                lvCamera.onRefreshComplete();
                // Steps back so that the next pull-up retries the failed page; for example, a
                // failed page 2 leaves pageNo at 1.
                if (pageNo > 0) {
                    pageNo--;
                }
                Log.e("result", "" + e);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(VistListByCustomerActivity.this, "" + e);
            }
        });
    }

    /**
     * 设置拜访列表的layout的类型和数据
     *
     * @param vistListDatas 接口返回的拜访数据
     */
    private void initData(List<VistListBean.VistListData> vistListDatas) {
        // Each record becomes two rows, so n records add 2n entries. The type-1 row carries the
        // organisation image, name, GPS address, date range, order amount and salesperson. The
        // type-0 row carries only FTall and the visit data. This method only appends, so the
        // page-0 path clears the list first.
        int size = vistListDatas.size();

        for (int i = 0; i < size; i++) {
            VistListBean.VistListData temp = vistListDatas.get(i);
            VistListBean.VistListData vistListData1 = new VistListBean.VistListData();
            vistListData1.setFOrgaImage(temp.getFOrgaImage());
            vistListData1.setFOrgaName(temp.getFOrgaName());
            vistListData1.setFGpsAdd(temp.getFGpsAdd());
            vistListData1.setFDateRange(temp.getFDateRange());
            vistListData1.setFOrderAmount(temp.getFOrderAmount());
            vistListData1.setFSaler(temp.getFSaler());
            vistListData1.setType(1);
            newVistListDatas.add(vistListData1);

            VistListBean.VistListData vistListData2 = new VistListBean.VistListData();
            vistListData2.setType(0);
            vistListData2.setFTall(temp.getFTall());
            vistListData2.setFVisitData(temp.getFVisitData());
            newVistListDatas.add(vistListData2);
        }
    }

    /**
     * 数据更新后重新加载
     */
    private void loadData() {
        // Restarts at page 0 and shows the loading state until the list callback hides it or shows
        // another state.
        pageNo = 0;
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(VistListByCustomerActivity.this);
    }

    public void onEventMainThread(EventBusUtil event) {
        // A result takes precedence over a remark. A new customer updates the name, refetches the
        // avatar and salesperson, and reloads page 0; a remark changes only the term before
        // reloading.
        if (event.getResult() != null) {
            tvCustomerName.setText(event.getResult().getFName());
            getCustomerIcon();
            loadData();
        } else if (event.getRemark() != null) {
            tvTerm.setText(event.getRemark());
            loadData();
        }
    }

    /**
     * 获取客户头像，业务员
     */
    private void getCustomerIcon() {
        // Uses the current text of tvCustomerName and sends neither page nor term, so it only
        // needs calling when the customer changes.
        String url = userBean.getHttpUrl() + DocumentAPI.getCustomerIcon(userBean.getYdhid(), tvCustomerName.getText().toString()
                , userBean.getHttpUrl());
        Log.e("获取客户头像", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ValueOneAndTwoBean>() {
            @Override
            public void onResponse(ValueOneAndTwoBean result) {
                Log.e("result", result.toString());
                if (result.getSuccess().equals("1")) {
                    if (result.getResult() != null) {
                        // FValue1 goes through FrescoUtils.setUri as the avatar image and FValue2
                        // is shown as the salesperson; a null result leaves the previous header in
                        // place.
                        ivIcon.setImageURI(FrescoUtils.setUri(result.getResult().getFValue1()));
                        tvYwy.setText(result.getResult().getFValue2());
                    }
                } else {
                    ToastUtil.showToast(VistListByCustomerActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed header request also ends any pull-to-refresh in progress and puts the
                // shared empty layout into its network-error state, just as a failed list request
                // does.
                lvCamera.onRefreshComplete();
                Log.e("result", "" + e);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(VistListByCustomerActivity.this, "" + e);
            }
        });
    }
}
