/*
 * Shows a grid of report functions for one module, fetched from the server, and opens the matching
 * report screen when an entry is tapped. getView inflates the layout and runs initView, which
 * loads the stored login data, wires pull-to-refresh and the grid listeners, and starts the first
 * getData request. getData replaces functionDatas with the server list, pads it and binds a new
 * CommonAdapter built on that same list. The click and long-click handlers index functionDatas by
 * grid position, so grid cells and list entries line up. A confirmed long press makes setOftenUse
 * send the chosen FID to the server as a frequently used entry.
 */
package com.lr.oms.ui.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lr.oms.R;
import com.lr.oms.adapter.CommonAdapter;
import com.lr.oms.api.CommonAPI;
import com.lr.oms.bean.FunctionBean;
import com.lr.oms.bean.GetMenuBean;
import com.lr.oms.bean.SearchStockeyBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.report.CustomerBillActivity;
import com.lr.oms.ui.report.InventoryLedgerActivity;
import com.lr.oms.ui.report.PayBalanceActivity;
import com.lr.oms.ui.report.ReceivableBalanceActivity;
import com.lr.oms.ui.report.SaleReportActivity;
import com.lr.oms.ui.report.StockDetailActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.PrtUtils;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.NewGridView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据子界面
 */
public class DocutmentChildFragment extends Fragment {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing list for the grid; each successful getData response replaces it wholesale, and both
     * item handlers read it by position.
     */
    private List<FunctionBean.FunctionData> functionDatas = new ArrayList<FunctionBean.FunctionData>();
    private NewGridView gridData;//数据显示结构GridView
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private CommonAdapter commonAdapter;
    private UserBean userBean;//用户数据
    /**
     * Module id sent with the function request in getData; it is set only through the constructor.
     */
    private String moudleid;
    /**
     * Root view inflated by getView; initView finds every child through it, so it must be assigned
     * before initView runs.
     */
    private View view;

    /**
     * Keeps the module id, context and inflater that getView and both requests use later.
     */
    public DocutmentChildFragment(
            String moudleid, Context mContext, LayoutInflater mLayoutInflater,
            boolean isDocument) {
        super();
        this.moudleid = moudleid;
        this.mContext = mContext;
        this.mLayoutInflater = mLayoutInflater;
    }

    @Override
    @SuppressLint("InflateParams")
    @Nullable
    //初始化界面
    public View getView() {
        // Every call inflates a fresh view and repeats initView, which also starts a new getData
        // request.
        view = mLayoutInflater.inflate(R.layout.frg_child, null, false);

        initView();
        return view;
    }

    //初始化界面
    private void initView() {
        // Login data supplies the base URL and the credentials that both requests append; it is
        // loaded before getData, which dereferences it.
        userBean = DataStorage.getLoginData(mContext);

        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.ptrs_child);
        PrtUtils.setPullToRefreshScrollView(mPullToRefreshScrollView, true, false);
        // setRefresh has to come after the lookup above because it attaches its listener to
        // mPullToRefreshScrollView.
        setRefresh();
        gridData = (NewGridView) view.findViewById(R.id.gv_frg_child);


        // Starts the first load; the response arrives asynchronously and binds its adapter to
        // gridData, which is already found above.
        getData();


        //点击GridView条目
        gridData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the grid position and indexes functionDatas directly, because the
                // adapter was built from that same list. Only the seven FIDs below open a screen;
                // any other id does nothing.
                String id = functionDatas.get(arg2).getFID();
                if (id.equals("salereport_3")) {
                    SaleReportActivity.goActivity(mContext);
                }//销售台账查询

                else if (id.equals("ckreport_6")) {
                    StockDetailActivity.goActivity(mContext, 2222);
                }//库存以及效期

                else if (id.equals("sfreport_11")) {
                    ReceivableBalanceActivity.goActivity(mContext);
                }//应收款余额

                else if (id.equals("sfreport_12")) {
                    // The two bill entries both open CustomerBillActivity and differ only in the
                    // second flag and the type string, "1" here and "2" for the payable detail
                    // below.
                    CustomerBillActivity.goActivity(mContext, false, true, "1", "", "");
                }//应收款明细

                else if (id.equals("sfreport_22")) {
                    CustomerBillActivity.goActivity(mContext, false, false, "2", "", "");
                }//应付款明细

                else if (id.equals("sfreport_21")) {
                    PayBalanceActivity.goActivity(mContext);
                }//应付款余额

                else if (id.equals("ckreport_7")) {
                    // The ledger is opened with a freshly built SearchStockeyBean on which nothing
                    // is set here.
                    SearchStockeyBean searchStockeyBean = new SearchStockeyBean();
                    InventoryLedgerActivity.goActivity(mContext, false, searchStockeyBean);
                }//库存台账

            }
        });


        //GridView长按设置常用
        gridData.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {
                final AlertDialog dialogOther = new AlertDialog(mContext);
                // The title is built as prefix resource + the entry's caption + suffix resource.
                dialogOther.setTitle(getActivity().getResources().getString(R.string.toast_set_common_one) + functionDatas.get(position).getFCaption() + getActivity().getResources().getString(R.string.toast_set_common_two));
                dialogOther.setGrayButtonListener(mContext.getResources().getString(R.string.report_order_zp_cancal),
                        new DialogInterface.OnClickListener() {


                            // Cancel runs no code of its own.
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        });


                dialogOther.setGreenButtonListener(mContext.getResources().getString(R.string.change_confirm_new_pass_submit),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The progress dialog opened here is closed in both callbacks of
                                // setOftenUse.
                                DialogUtil.showRoundProcessDialog(mContext, mContext.getResources().getString(R.string.toast_now_set));
                                setOftenUse(position);
                            }
                        });

                dialogOther.show();

                // Returning true consumes the long press, so the short-click handler is not also
                // fired.
                return true;
            }
        });

    }


    //设置刷新
    private void setRefresh() {
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down reloads the whole list; getData's callbacks end the refresh animation.
                getData();// 获取数据
            }

            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                Log.e("上拉", "上拉");
            }
        });
    }

    //设置常用
    private void setOftenUse(int position) {
        // The request carries the long-pressed entry's FID and the fixed flag "1", appended to the
        // login's base URL.
        String url = userBean.getHttpUrl() + CommonAPI.getCommonUse(userBean.getYdhid(), userBean.getResult(),
                functionDatas.get(position).getFID(), "1");

        Log.e("设为常用", url);

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetMenuBean>() {

            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                e.printStackTrace();
            }

            @Override
            public void onResponse(GetMenuBean us) {
                DialogUtil.closeRoundProcessDialog();
                // Only a success value of "1" counts as saved; any other value shows the server's
                // message.
                if (us.getSuccess().equals("1")) {
                    //设置成功
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.toast_now_set_success));
                } else {
                    ToastUtil.showToast(mContext, us.getMessage());
                }
            }
        });
    }


    //获取界面数据
    private void getData() {

        // The module id selects which functions the server returns.
        String url = userBean.getHttpUrl() + CommonAPI.getFunction(userBean.getYdhid(), userBean.getResult(), moudleid);

        Log.e("获取考勤模块数据", url);

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<FunctionBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks end the pull-to-refresh state, so the spinner stops whether the
                // request fails or succeeds.
                mPullToRefreshScrollView.onRefreshComplete();
                e.printStackTrace();
            }

            @Override
            public void onResponse(FunctionBean us) {
                mPullToRefreshScrollView.onRefreshComplete();
                if (us.getSuccess().equals("1")) {
                    //正常返回
                    if (us.getResult() != null && us.getResult().size() != 0) {
                        functionDatas = us.getResult();
                        // 补齐空条目，使条目数为4的倍数
                        int yu = functionDatas.size() % 4;
                        // With 6 functions, 6 % 4 = 2, so 4 - 2 = 2 blank FunctionData entries are
                        // added and the grid shows 8 cells; with 8 functions yu is 0 and nothing
                        // is added.
                        if (yu != 0) {
                            for (int i = 0; i < (4 - yu); i++) {
                                FunctionBean.FunctionData functionData = new FunctionBean.FunctionData();
                                functionDatas.add(functionData);
                            }
                        }
                        // A new adapter is built on every successful load instead of refreshing
                        // the old one.
                        commonAdapter = new CommonAdapter(functionDatas, mContext);
                        gridData.setAdapter(commonAdapter);
                    }
                } else {
                    ToastUtil.showToast(mContext, us.getMessage());
                }
            }
        });
    }

}
