/*
 * Lists the customers asking to join, loaded from a URL built once in initView. The
 * menu-permission request runs first, and either of its outcomes starts the list request, so the
 * list load always follows it. The first successful response with a non-empty list builds the
 * adapter; later ones refill the same list object in place. Pulling down reloads the list, while
 * pulling up does nothing. Tapping a row opens AddCustomerListActivity with that row's item id and
 * the edit and new permission flags.
 */
package com.lr.oms.ui.data;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.CustomerAskJoinAdapter;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CustomerAskJoinBean;
import com.lr.oms.bean.GetMenuBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:  客户管理----申请加入
 **/
public class CustomerAskJoinActivity extends BaseActivity {

    //日志标签
    private String TAG ="CustomerAskJoinActivity";
    //获取菜单权限
    private GetMenuBean.GetMenuData getMenuData = new GetMenuBean.GetMenuData();
    /**
     * Shows FLimitInfo, which is set only when the adapter is first built.
     */
    private TextView tvNum;
    //空页面
    private EmptyLayout elEmpt;
    //连接
    private String url;

    private String _ydhid;

    //列表
    private PullToRefreshListView ptlvList;
    //第一次请求数据
    private boolean isFirst =true;
    //适配器
    private CustomerAskJoinAdapter mCustomerAskJoinAdapter;
    //    listView数据模型
    private CustomerAskJoinBean.CustomerAskJoinData customerAskJoinData = new CustomerAskJoinBean.CustomerAskJoinData();
    //    listView数据
    private List<CustomerAskJoinBean.CustomerAskJoinResult> customerAskJoinResults = new ArrayList<>();

    /**
     * Login data read in initView; it supplies the base URL and ids for both requests.
     */
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_customer_ask_join);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this,getResources().getString(R.string.data_customer_askjoin_ljsl_title));
        initView();
    }

    private void initView() {
        tvNum = (TextView) findViewById(R.id.tv_customer_ask_join_num);

        ptlvList =(PullToRefreshListView) findViewById(R.id.ptrl_caj_list);
        PrtUtils.setPullToRefreshListView(ptlvList,true,false);

        elEmpt = (EmptyLayout) findViewById(R.id.empty_caj_em);
        // Visible until the first list response or error, covering the empty list.
        elEmpt.setVisibility(View.VISIBLE);


        userBean = DataStorage.getLoginData(this);
        _ydhid = userBean.getYdhid();
        //请求链接
        url = userBean.getHttpUrl() + DataAPI.askJoinOrga(_ydhid, userBean.getHttpUrl());
        // Registers the pull listener before any data is loaded.
        setRefresh();
        //获取菜单权限
        getMenuData();

        ptlvList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list places a header at index 0 of its inner ListView, so
                // the first data row arrives as position 1 and is read at index 0. The flags come
                // from the default GetMenuData if the permission request failed or returned no
                // result.
                AddCustomerListActivity.goActivity(CustomerAskJoinActivity.this,
                        "1",
                        customerAskJoinResults.get(position-1).getFItemID()+"",
                        "0",
                        "0",
                        "2",
                        "",
                        position,
                        getMenuData.getFEdit(),//可编辑
                        getMenuData.getFNew(),//可新增
                        "0"
                );
            }
        });

    }

    private void setRefresh() {
        // Only pull-down reloads, using the URL already built in initView.
        ptlvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                //                刷新数据
                getAskJoinOrgaData();
                Log.e("下拉", "下拉");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }
        });
    }


    /**
     * 功能：获取菜单是否可编辑
     **/
    private void getMenuData() {
        String url = userBean.getHttpUrl() + DataAPI.getMenuData(userBean.getYdhid(), userBean.getResult(), "1");
        Log.e("获取菜单是否可编辑",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetMenuBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // The list still loads when the permission request fails, keeping the default
                // permissions.
                getAskJoinOrgaData();
            }


            @Override
            public void onResponse(GetMenuBean result) {
                // The list request is started before the permission result is stored.
                getAskJoinOrgaData();
                if (result.getResult() != null) {
                    getMenuData = result.getResult();
                }
            }


        });
    }

    /**
     * 获取申请加入客户列表数据
     */
    private void getAskJoinOrgaData() {
        Log.e("获取申请加入客户列表数据",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CustomerAskJoinBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                elEmpt.setVisibility(View.VISIBLE);
                elEmpt.setErrorType(EmptyLayout.NODATA);
                ptlvList.onRefreshComplete();
            }
            @Override
            public void onResponse(CustomerAskJoinBean result) {
                Log.e(TAG,"us=="+result.toString());
                ptlvList.onRefreshComplete();
                // Hidden on every response; one whose success is not 1 shows it again below.
                elEmpt.setVisibility(View.GONE);

                // Success is compared as a number here.
                if (result.getSuccess() == 1) {
                    // An empty or null first result leaves the adapter null, so the next
                    // successful refresh takes this branch again and can build it.
                    if(isFirst || mCustomerAskJoinAdapter == null){
                        //定义第一次请求为假
                        isFirst = false;
                        customerAskJoinData = result.getResult();
                        if (customerAskJoinData != null && customerAskJoinData.getFOrgaList() != null) {
                            if(customerAskJoinData.getFOrgaList().size()!=0){
                                tvNum.setText(customerAskJoinData.getFLimitInfo());
                                customerAskJoinResults = customerAskJoinData.getFOrgaList();
                                mCustomerAskJoinAdapter = new CustomerAskJoinAdapter(customerAskJoinResults, CustomerAskJoinActivity.this,customerAskJoinData.getFAllowGrant(),getMenuData.getFEdit(), getMenuData.getFNew());
                                ptlvList.setAdapter(mCustomerAskJoinAdapter);
                            }else{
                                elEmpt.setVisibility(View.VISIBLE);
                                elEmpt.setErrorType(EmptyLayout.NODATA);
                            }
                        } else {
                            elEmpt.setVisibility(View.VISIBLE);
                            elEmpt.setErrorType(EmptyLayout.NODATA);
                        }



                    }else {
                        // Later successes put their rows into the list the adapter holds.
                        customerAskJoinResults.clear();
                        // tvNum, FAllowGrant and the permission flags given to the adapter keep
                        // the values from the first build.
                        customerAskJoinResults.addAll(result.getResult().getFOrgaList());
                        mCustomerAskJoinAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-success response shows the no-data state over whatever rows were
                    // loaded before.
                    elEmpt.setVisibility(View.VISIBLE);
                    elEmpt.setErrorType(EmptyLayout.NODATA);
                }
            }
        });

    }

}
