/*
 * Paged list of assignment orders, showing either the not-yet-sent or the already-sent set
 * depending on the "type" argument, inside a pull-to-refresh scroll view. Every load goes through
 * getData, which builds a request from the login data, the page number, the type and the search
 * text. Pulling down or tapping the empty layout reloads page 0; pulling up fetches the next page
 * and appends it. pageno is the shared page cursor: it resets on a fresh load and advances on each
 * successful response. The host can set the search text, rerun the query and read the ids of the
 * checked rows from the adapter.
 */
package com.lr.oms.ui.field.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lr.oms.R;
import com.lr.oms.adapter.AssignWorkerAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.YBaseFragment;
import com.lr.oms.bean.AssignWorkBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.PrtUtils;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

import java.util.List;

public class AssignWorkerFragment extends YBaseFragment {

    public static final int TYPE_UNASSIGNWORKER = 0;
    public static final int TYPE_ASSIGNWORKER = 1;
    /**
     * Read once from the arguments, then passed to the adapter and to every request.
     */
    private int type;//0未派送列表，1已派送列表
    @BindView(R.id.listview)
    ScrowListView listView;
    @BindView(R.id.pull_to_refreshview)
    PullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.empty_view)
    EmptyLayout emptyLayout;
    @BindView(R.id.date_view)
    RelativeLayout dateView;

    private AssignWorkerAdapter sendGoodsAdapter;
    private UserBean userBean;
    /**
     * Next page to request; page 0 is the first.
     */
    int pageno = 0;
    /**
     * Sent with every request; it is empty by default and changes only through setSearchText.
     */
    private String searchText="";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assign_worker;
    }

    @Override
    protected void initLogic() {
        // getArguments() must be non-null, so the fragment needs an arguments bundle; a missing
        // "type" key falls back to the not-yet-sent list.
        type = getArguments().getInt("type", TYPE_UNASSIGNWORKER);
        userBean = DataStorage.getLoginData(getActivity());

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setRefresh();
        // This list does not use the date controls, so their row is hidden.
        dateView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        sendGoodsAdapter = new AssignWorkerAdapter(getActivity(), type);
        listView.setAdapter(sendGoodsAdapter);
    }

    @Override
    protected void initViewListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Tapping the loading or error layout retries from the first page.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData(false, type);
            }
        });
    }

    @Override
    protected void requestData() {
        getData(false, type);
    }

    private void setRefresh() {
        PrtUtils.setPullToRefreshScrollView(pullToRefreshScrollView, true, true);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getData(false, type);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getData(true, type);
            }
        });
    }

    /**
     * The type parameter is what goes into the request; every caller here passes the field of the
     * same name. Example: a pull-down requests page 0 and, on success, leaves pageno at 1; the
     * next pull-up requests page 1 and leaves pageno at 2.
     */
    public void getData(final boolean isMoredata, int type) {

        if (!isMoredata) {
            pageno = 0;
        }
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        String url = userBean.getHttpUrl() + FiledAPI.getAssignWorkData(userBean.getYdhid(), userBean.getResult(), pageno,type,searchText);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AssignWorkBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the cursor does not advance, so a retry asks for the same page again.
                pullToRefreshScrollView.onRefreshComplete();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                e.printStackTrace();
            }

            @Override
            public void onResponse(AssignWorkBean response) {
                emptyLayout.setVisibility(View.GONE);
                pullToRefreshScrollView.onRefreshComplete();
                if (response.getSuccess().equals("1")) {
                    // The cursor advances on any successful response, including one with no rows.
                    pageno++;
                    if (response != null && response.getResult() != null) {
                        List<AssignWorkBean.AssignWork> newMData = response.getResult();
                        // Appending never switches to the NODATA state, even when the page comes
                        // back empty, so the rows already loaded stay visible.
                        if (isMoredata) {
                            sendGoodsAdapter.addDataRefresh(newMData);
                        } else {
                            if (newMData != null && newMData.size() > 0) {
                                sendGoodsAdapter.newDataRefresh(newMData);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setErrorType(EmptyLayout.NODATA);
                            }
                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    // A non-success response shows the server's message; the empty layout was
                    // already hidden above and pageno is unchanged.
                    ToastUtil.showToast(getActivity(),response.getMessage());
                }
            }
        });
    }

    /**
     * Reloads from page 0 with the current searchText, so setSearchText must be called first for a
     * new query to take effect.
     */
    public void searchDada() {
        getData(false, type);
    }

    public void setSearchText(String str) {
        this.searchText=str;
    }

    /**
     * Built from the adapter's checked rows; requires initView to have created the adapter.
     */
    public String getBillidlist() {
        return sendGoodsAdapter.getCheckedNoList();
    }
}
