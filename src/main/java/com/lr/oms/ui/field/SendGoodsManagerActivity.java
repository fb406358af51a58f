/*
 * Shows the field "prepare shipment" list in three tabs and pages through it from the server. Tab
 * clicks, pull-to-refresh, empty-layout taps and EventBus refresh events all funnel into reload or
 * getData. getData builds a request from the logged-in user, the current range and pageno, then
 * fills sendList in its callbacks. The adapter reads that same list. range and pageno are shared
 * mutable state: callbacks compare the range captured at request time against the current one, and
 * roll pageno back when a page fails or comes back empty.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.SendGoodsBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 外勤-准备出货：待发货、已发货、全部三栏，点一行弹出 ToastSendGoodsMenuActivity
 */
public class SendGoodsManagerActivity extends BaseActivity {

    /**
     * 三栏的 _range："1" 待发货、"2" 已发货、"0" 全部。也作 isComplete 传给菜单，"2" 时不再有确认收货
     */
    private static final String RANGE_WAIT = "1";
    private static final String RANGE_DONE = "2";
    private static final String RANGE_ALL = "0";

    private TextView tvWait, tvDone, tvAll;
    private PullToRefreshScrollView psvSendGoods;
    private ScrowListView lvSendGoods;
    private EmptyLayout emptyLayout;

    private UserBean userBean;
    /**
     * Current tab. getData reads it to build the URL, the item click forwards it to the menu, and
     * callbacks compare it with the value captured at request time.
     */
    private String range = RANGE_WAIT;
    /**
     * Zero-based page of the latest request. It is incremented before a pull-up request and
     * decremented again when that page fails or is empty, so it always points at the last page
     * actually shown.
     */
    private int pageno = 0;
    /**
     * Backing list for SendGoodsAdapter. A row's list position is the position the item click
     * receives.
     */
    private List<SendGoodsBean.SendGoodsData> sendList = new ArrayList<SendGoodsBean.SendGoodsData>();
    private SendGoodsAdapter sendGoodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_send_goods_manager);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.send_goods_manager_title));
        initView();
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, SendGoodsManagerActivity.class);
    }

    private void initView() {
        // 拍照确认收货成功后收到刷新标记
        EventBus.getDefault().register(this);
        // Login data that supplies the host URL, ydhid and result parameters for every request in
        // getData.
        userBean = DataStorage.getLoginData(this);
        tvWait = (TextView) findViewById(R.id.tv_send_goods_manager_wait);
        tvDone = (TextView) findViewById(R.id.tv_send_goods_manager_done);
        tvAll = (TextView) findViewById(R.id.tv_send_goods_manager_all);
        psvSendGoods = (PullToRefreshScrollView) findViewById(R.id.prsv_send_goods_manager);
        lvSendGoods = (ScrowListView) findViewById(R.id.lv_send_goods_manager);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_send_goods_manager);
        sendGoodsAdapter = new SendGoodsAdapter();
        lvSendGoods.setAdapter(sendGoodsAdapter);

        // Enables both pull directions: down reloads page 0, up loads the next page.
        PrtUtils.setPullToRefreshScrollView(psvSendGoods, true, true);
        psvSendGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Page 0 is requested without clearing sendList here. The page-0 branch of
                // onResponse clears it, so the old rows stay visible until the new ones arrive.
                pageno = 0;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // If this page turns out empty or fails, the callbacks undo the increment.
                pageno += 1;
                getData();
            }
        });
        lvSendGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position passed along is the list index of the tapped row, and range lets
                // the menu tell whether the order is already shipped.
                ToastSendGoodsMenuActivity.goActivity(SendGoodsManagerActivity.this, range, sendList.get(position), position);
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        // The activity itself is the listener, so these clicks reach onClick below.
        tvWait.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        // The tab colours are set before the first load so the highlight matches the range being
        // requested.
        showTab();
        reload();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send_goods_manager_wait:
                range = RANGE_WAIT;
                showTab();
                reload();
                break;
            case R.id.tv_send_goods_manager_done:
                range = RANGE_DONE;
                showTab();
                reload();
                break;
            case R.id.tv_send_goods_manager_all:
                range = RANGE_ALL;
                showTab();
                reload();
                break;
        }
    }

    private void showTab() {
        // Only one of the three comparisons can be true, because range is only ever assigned one
        // of the three constants.
        tvWait.setTextColor(getResources().getColor(range.equals(RANGE_WAIT) ? R.color.orange : R.color.dark_grey));
        tvDone.setTextColor(getResources().getColor(range.equals(RANGE_DONE) ? R.color.orange : R.color.dark_grey));
        tvAll.setTextColor(getResources().getColor(range.equals(RANGE_ALL) ? R.color.orange : R.color.dark_grey));
    }

    private void reload() {
        // Clearing the list and showing the loading layout before the request means a tab switch
        // never shows the previous tab's rows.
        pageno = 0;
        sendList.clear();
        sendGoodsAdapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getData();
    }

    private void getData() {
        // The range is captured now because the callbacks run later, by which time the user may
        // have switched tabs.
        final String nowRange = range;
        String url = userBean.getHttpUrl() + FiledAPI.getSendGoods(userBean.getYdhid(), userBean.getResult(),
                range, pageno + "", "", userBean.getHttpUrl());
        Log.e("准备出货列表", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SendGoodsBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // The refresh indicator is stopped before the stale check, so it ends even when
                // the result is then discarded.
                psvSendGoods.onRefreshComplete();
                // 切换栏目后才回来的旧结果不要
                if (!nowRange.equals(range)) {
                    return;
                }
                // A first-page failure shows the error layout, and tapping it calls reload. A
                // later-page failure only rolls pageno back, so the next pull-up asks for the same
                // page again.
                if (pageno == 0) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                } else {
                    pageno -= 1;
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(SendGoodsBean us) {
                psvSendGoods.onRefreshComplete();
                // 切换栏目后才回来的旧结果不要
                if (!nowRange.equals(range)) {
                    return;
                }
                if (us.getSuccess().equals("1")) {
                    if (pageno == 0) {
                        // The list is cleared here again because pull-down refresh reaches page 0
                        // without going through reload.
                        sendList.clear();
                        if (us.getResult() != null && us.getResult().size() != 0) {
                            emptyLayout.setVisibility(View.GONE);
                            sendList.addAll(us.getResult());
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    } else {
                        if (us.getResult() != null && us.getResult().size() != 0) {
                            sendList.addAll(us.getResult());
                        } else {
                            // Example: pages 0 and 1 are loaded and a pull-up asks for page 2,
                            // which comes back empty. pageno returns to 1, so the next pull-up
                            // asks for page 2 again.
                            pageno -= 1;
                            ToastUtil.showToast(SendGoodsManagerActivity.this, getResources().getString(R.string.toast_not_more_data));
                        }
                    }
                    sendGoodsAdapter.notifyDataSetChanged();
                } else {
                    // When success is not "1", a page-0 request shows the no-data layout and a
                    // later page rolls pageno back. Either way the server message is toasted, and
                    // the rows already in the list stay.
                    if (pageno == 0) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        pageno -= 1;
                    }
                    ToastUtil.showToast(SendGoodsManagerActivity.this, us.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it, refresh events would keep reaching
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusUtil event) {
        // Only events flagged as a refresh trigger a reload. The reload keeps the current tab and
        // starts from page 0.
        if (event.getIsRefresh()) {
            reload();
        }
    }

    class SendGoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sendList.size();
        }

        @Override
        public Object getItem(int position) {
            return sendList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no recycled view is given. The three fields are looked up and
                // reset on every call, so a recycled row never keeps another order's text.
                convertView = LayoutInflater.from(SendGoodsManagerActivity.this).inflate(R.layout.item_send_goods_manager, parent, false);
            }
            SendGoodsBean.SendGoodsData data = sendList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_item_send_goods_manager_bill_no)).setText(data.getFBillNo());
            ((TextView) convertView.findViewById(R.id.tv_item_send_goods_manager_customer)).setText(data.getFOrgaName());
            ((TextView) convertView.findViewById(R.id.tv_item_send_goods_manager_address)).setText(data.getFAddress());
            return convertView;
        }
    }
}
