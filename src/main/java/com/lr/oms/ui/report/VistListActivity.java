/*
 * Shows a paged list of visit records for one chosen person and day, narrowed by a term filter.
 * getCamera builds the request from the text of tvSelect, tvTime and tvTerm plus pageNo. Its
 * callback either rebuilds the list from page 0 or appends a later page. initData turns each
 * returned record into two rows in newVistListDatas, which the adapter displays. Pull-to-refresh,
 * the previous/next day buttons and EventBus events all change those inputs and call getCamera,
 * either directly or through loadData, which first resets to page 0.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.CustomerVistListAdapter;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.UserBean;
import com.lr.oms.bean.VistListBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshPinnedSectionListView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 拜访统计界面
 */
@SuppressLint("ValidFragment")
public class VistListActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {
    /**
     * Login data read in initView; it supplies the server base URL and the ydhid sent in every
     * request, and the person name the list starts with.
     */
    private UserBean userBean;// 用户基本信息
    private TextView tvSelect, tvTerm;// 筛选,时间范围
    private CustomerVistListAdapter adapter;// 拜访列表适配器

    private PullToRefreshPinnedSectionListView lvCamera;// 拜访列表

    private LinearLayout llBefore, llAfter;// 天
    private TextView tvTime, tvWeek, tvValue;// 天

    /**
     * Last successful result: FValue1 is the summary text put in tvValue, and FValue2 is the
     * record list fed to initData.
     */
    private VistListBean.VistListJsonData vistListJsonData = new VistListBean.VistListJsonData();

    /**
     * Handed to the adapter when page 0 loads; later pages add rows here and then call
     * notifyDataSetChanged instead of building a new adapter.
     */
    private List<VistListBean.VistListData> newVistListDatas = new ArrayList<>();// 列表数据
    /**
     * Zero-based page number, sent to the server as a string; pull-down and loadData reset it to
     * 0, pull-up raises it, and a failed page request lowers it again.
     */
    private int pageNo = 0;
    /**
     * 加载状态及空数据提示
     */
    private EmptyLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_vist_list);
        initTitle();
        initView();
    }

    public static void goActivity(Context context) {
        Bundle bundle = new Bundle();
        IntentUtil.mStartActivityWithBundle(context, VistListActivity.class,
                bundle);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        TopUtil.setViewVisiable(VistListActivity.this, 1, 0, 0, 1, 1, 1);
        TopUtil.setCenterText(VistListActivity.this,
                getResources().getString(R.string.vist_list_title));
        TopUtil.setRightImage(VistListActivity.this,
                getResources().getString(R.string.vist_list_more_select));
        TopUtil.setRightText(VistListActivity.this,
                getResources().getString(R.string.vist_list_more_all));
    }

    /**
     * 初始化view
     */
    private void initView() {
        userBean = DataStorage.getLoginData(VistListActivity.this);
        // Registered here and unregistered in onDestroy; onEventMainThread receives EventBusUtil
        // events on the main thread in between.
        EventBus.getDefault().register(VistListActivity.this);

        tvTerm = (TextView) findViewById(R.id.tv_top_more);
        tvSelect = (TextView) findViewById(R.id.iv_top_more);
        // The list starts filtered on the logged-in user's own name, because getCamera sends
        // tvSelect's text as the person.
        tvSelect.setText(userBean.getUserName());
        lvCamera = (PullToRefreshPinnedSectionListView) findViewById(R.id.lv_vist_list);
        // BOTH enables pull-down, which reloads page 0, and pull-up, which loads the next page;
        // setRefresh handles both.
        lvCamera.setMode(PullToRefreshBase.PtrMode.BOTH);
        setRefresh();

        llBefore = (LinearLayout) findViewById(R.id.ll_vist_list_before);
        llAfter = (LinearLayout) findViewById(R.id.ll_vist_list_after);
        tvTime = (TextView) findViewById(R.id.tv_vist_list_time);
        tvWeek = (TextView) findViewById(R.id.tv_vist_list_week);

        tvValue = (TextView) findViewById(R.id.tv_vist_list_value);

        emptyLayout = (EmptyLayout) findViewById(R.id.empty_vist_list);
        // The empty layout stays visible until a request succeeds; tapping it shows the loading
        // state and re-requests the current pageNo.
        emptyLayout.setVisibility(View.VISIBLE);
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
        llAfter.setOnClickListener(this);
        llBefore.setOnClickListener(this);

        // The date must be filled in before getCamera below, because the request sends tvTime's
        // text; tvWeek is derived from that same string.
        tvTime.setText(TimeUtils.getSystemTimeChina());
        tvWeek.setText(TimeUtils.dayForNowWeek(tvTime.getText().toString()));
        getCamera();
    }

    /**
     * 拜访列表的刷新和加载数据
     */
    private void setRefresh() {
        lvCamera.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down drops back to the first page, where the callback clears the rows and
                // builds a new adapter.
                pageNo = 0;
                getCamera();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up asks for the next page; for example, after pages 0 and 1 have loaded,
                // pageNo becomes 2 and that page's rows are appended.
                pageNo++;
                getCamera();
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.ll_vist_list_before:
                // -1 and 1 move the shown date one day back or forward through initLastAndBefore.
                initLastAndBefore(-1);
                break;
            case R.id.ll_vist_list_after:
                initLastAndBefore(1);
                break;
            case R.id.iv_top_more:
                // Opens the person picker with the list title; onEventMainThread changes tvSelect
                // when an event carrying a TaskAddCustomerBean arrives.
                OrbitSelectPeopleActivity.goActivity(VistListActivity.this, "8008", getResources().getString(R.string.vist_list_title));
                break;
            case R.id.tv_top_more:
                ToastVistListActivity.goActivity(VistListActivity.this);
                break;
        }
    }

    /**
     * 点击上一天和下一天
     *
     * @param n -1 代表上一天 1为下一天
     */
    private void initLastAndBefore(int n) {
        // Offsets the currently shown date by n days, updates the weekday from the new string, and
        // reloads from page 0 through loadData.
        String time = TimeUtils.nDaysAftertoday(n, tvTime.getText().toString());
        tvTime.setText(time);
        tvWeek.setText(TimeUtils.dayForNowWeek(time));
        loadData();
    }

    /**
     * 获取拜访列表
     */
    private void getCamera() {
        String url = userBean.getHttpUrl() + DocumentAPI.getVistList(userBean.getYdhid(), tvSelect.getText().toString()
                , tvTime.getText().toString(), userBean.getHttpUrl(), pageNo + "", tvTerm.getText().toString());
        Log.e("拜访统计", url);
        // The page this request was sent for is kept so that both callbacks can tell whether
        // pageNo has changed since then; if it has, the reply is ignored and the newer request
        // drives the list.
        final int requestPage = pageNo;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<VistListBean>() {
            @Override
            public void onResponse(VistListBean result) {
                if (requestPage != pageNo) {
                    return;
                }
                lvCamera.onRefreshComplete();
                Log.e("result", result.toString());
                // Success is the string "1"; any other value only shows the server message and
                // leaves the list unchanged.
                if (result.getSuccess().equals("1")) {
                    emptyLayout.setVisibility(View.GONE);

                    vistListJsonData = result.getResult();

                    // Page 0 replaces everything: the summary text, the rows and the adapter. An
                    // empty record list instead hides tvValue and shows the no-data layout.
                    if (pageNo == 0) {
                        if (vistListJsonData.getFValue2() != null && vistListJsonData.getFValue2().size() != 0) {
                            tvValue.setVisibility(View.VISIBLE);
                            tvValue.setText(vistListJsonData.getFValue1());

                            newVistListDatas.clear();

                            initData(vistListJsonData.getFValue2());
                            adapter = new CustomerVistListAdapter(VistListActivity.this, newVistListDatas);
                            lvCamera.setAdapter(adapter);
                        } else {
                            tvValue.setVisibility(View.GONE);

                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    } else {
                        // Later pages only append rows; an empty page shows a no-more-data toast
                        // and leaves pageNo where it is.
                        if (vistListJsonData.getFValue2() != null && vistListJsonData.getFValue2().size() != 0) {
                            initData(vistListJsonData.getFValue2());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(VistListActivity.this, getResources().getString(R.string.toast_not_more_data));
                        }
                    }
                } else {
                    ToastUtil.showToast(VistListActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                if (requestPage != pageNo) {
                    return;
                }
                lvCamera.onRefreshComplete();
                // Steps pageNo back so that the next pull-up requests the failed page again; for
                // example, a failed page 3 leaves pageNo at 2, while page 0 stays at 0.
                if (pageNo > 0) {
                    pageNo--;
                }
                Log.e("result", "" + e);
                // The empty layout's error state is set, and tapping the layout retries through
                // getCamera.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(VistListActivity.this, "" + e);
            }
        });
    }

    /**
     * 设置拜访列表的layout的类型和数据
     *
     * @param vistListDatas 接口返回的拜访数据
     */
    private void initData(List<VistListBean.VistListData> vistListDatas) {
        // Each record becomes two rows, so n records add 2n entries. The first is a type-1 row
        // with the organisation image, name and GPS address. The second is a type-0 row with the
        // date range, order amount, FTall and visit data. This method only appends, so the page-0
        // path clears newVistListDatas first.
        int size = vistListDatas.size();

        for (int i = 0; i < size; i++) {
            VistListBean.VistListData temp = vistListDatas.get(i);
            VistListBean.VistListData vistListData1 = new VistListBean.VistListData();
            vistListData1.setFOrgaImage(temp.getFOrgaImage());
            vistListData1.setFOrgaName(temp.getFOrgaName());
            vistListData1.setFGpsAdd(temp.getFGpsAdd());
            vistListData1.setType(1);
            newVistListDatas.add(vistListData1);

            VistListBean.VistListData vistListData2 = new VistListBean.VistListData();
            vistListData2.setType(0);

            vistListData2.setFDateRange(temp.getFDateRange());
            vistListData2.setFOrderAmount(temp.getFOrderAmount());
            vistListData2.setFTall(temp.getFTall());
            vistListData2.setFVisitData(temp.getFVisitData());

            newVistListDatas.add(vistListData2);
        }
    }

    /**
     * 数据更新后重新加载
     */
    private void loadData() {
        // Any change of person, date or term restarts paging at 0 and shows the loading state
        // until the callback hides it or shows another state.
        pageNo = 0;
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(VistListActivity.this);
    }

    public void onEventMainThread(EventBusUtil event) {
        // A person choice takes precedence: the remark becomes the new term only when the event
        // carries no TaskAddCustomerBean. Either change reloads from page 0.
        if (event.getTaskAddCustomerBean() != null) {
            tvSelect.setText(event.getTaskAddCustomerBean().getName());
            loadData();
        } else if (event.getRemark() != null) {
            tvTerm.setText(event.getRemark());
            loadData();
        }
    }
}
