/*
 * Day-by-day list of delivery records for the date shown in monthTv; tapping a row opens a detail
 * screen. initLogic writes today's date into monthTv in the yyyy年MM月dd日 pattern. getData reads
 * that text back, converts it to yyyy-MM-dd and requests the records for that date, replacing the
 * list on each success. The two arrow buttons shift the date through DateUtil.addOrSubDate and
 * reload, while pull-down, pull-up and a tap on the empty layout all reload the same date. monthTv
 * is the state that ties these controls to the request.
 */
package com.lr.oms.ui.field.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lr.oms.R;
import com.lr.oms.adapter.SendGoodsNewAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.YBaseFragment;
import com.lr.oms.bean.SendGoodsNewBean2;
import com.lr.oms.bean.SendTable2;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.field.GoodsDetailActivity;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.yzfutils.DateUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SendGoodsNewFragment extends YBaseFragment {
    public static final int TYPE_UNSEND = 0;
    public static final int TYPE_SEND = 1;
    private int type;//0未派送列表，1已派送列表
    @BindView(R.id.listview)
    ScrowListView listView;
    @BindView(R.id.pull_to_refreshview)
    PullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.empty_view)
    EmptyLayout emptyLayout;
    @BindView(R.id.month_tv)
    TextView monthTv;

    private SendGoodsNewAdapter mAdapter;
    private UserBean userBean;
    int pageno = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assign_worker;
    }

    @Override
    protected void initLogic() {
        type = getArguments().getInt("type", TYPE_UNSEND);
        userBean = DataStorage.getLoginData(getActivity());
        // getData parses this text with the same pattern, so any text put into monthTv must follow
        // yyyy年MM月dd日.
        monthTv.setText(DateUtil.getCurrentDate("yyyy年MM月dd日"));

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setRefresh();
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        List<SendTable2> mData = new ArrayList<>();
        mAdapter = new SendGoodsNewAdapter(getActivity());
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initViewListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                // position indexes straight into the adapter's data list; the detail screen
                // receives that row's getFInterID under the key "fid".
                intent.putExtra("fid", mAdapter.getDataList().get(position).getFInterID());
                startActivity(intent);
            }
        });

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });
    }

    @Override
    protected void requestData() {
        getData();
    }

    private void setRefresh() {
        PrtUtils.setPullToRefreshScrollView(pullToRefreshScrollView, true, false);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up does not page; like pull-down, it reloads the same date.
                getData();
            }
        });
    }

    public void getData() {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

        // The label's yyyy年MM月dd日 text is turned into the same day in yyyy-MM-dd before it goes
        // into the request.
        String date = DateUtil.changeFormat(monthTv.getText().toString().trim(), "yyyy年MM月dd日", "yyyy-MM-dd");
        // The base URL is both the prefix of the request and an argument to FiledAPI.getSendData.
        String url = userBean.getHttpUrl() + FiledAPI.getSendData(userBean.getYdhid(), userBean.getResult(), date,userBean.getHttpUrl());
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SendGoodsNewBean2>() {
            @Override
            public void onError(Request request, Exception e) {
                // An error leaves the current rows in place and shows NETWORK_ERROR; tapping that
                // layout reloads.
                pullToRefreshScrollView.onRefreshComplete();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                e.printStackTrace();
            }

            @Override
            public void onResponse(SendGoodsNewBean2 response) {
                emptyLayout.setVisibility(View.GONE);
                pullToRefreshScrollView.onRefreshComplete();
                if (response.getSuccess().equals("1")) {
                    pageno++;
                    if (response.getResult() != null && response.getResult().size() > 0) {
                        List<SendTable2> newMData = response.getResult();
                            // Each successful load replaces the rows; an empty result empties them.
                            mAdapter.newDataRefresh(newMData);
                    } else {
                        // Clearing matters when stepping to a date with no records: without it,
                        // the previous date's rows would stay in the list alongside the NODATA
                        // state.
                        mAdapter.newDataRefresh(new ArrayList<SendTable2>());
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    // A non-success response keeps the old rows and only shows the server's
                    // message.
                    ToastUtil.showToast(getActivity(), response.getMessage());
                }
            }
        });
    }

    @OnClick({R.id.lastmonth_tv, R.id.nextmonth_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lastmonth_tv:
                // The last argument, -1 here and 1 below, is the offset DateUtil.addOrSubDate
                // applies to the shown date. The result keeps the label pattern so getData can
                // parse it, and the list reloads right away.
                String lastmonth = DateUtil.addOrSubDate("yyyy年MM月dd日", monthTv.getText().toString(), 0, 0, -1);
                monthTv.setText(lastmonth);
                getData();
                break;
            case R.id.nextmonth_tv:
                String nextMonth = DateUtil.addOrSubDate("yyyy年MM月dd日", monthTv.getText().toString(), 0, 0, 1);
                monthTv.setText(nextMonth);
                getData();
                break;
        }
    }
}
