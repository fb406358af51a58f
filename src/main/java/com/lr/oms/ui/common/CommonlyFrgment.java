/*
 * Builds a home dashboard: a grid of frequently used functions, a logo and panel switches from a
 * page config, a sales board table, a two-year sales trend line chart and a customer analysis
 * table. onCreateView runs initUrl first, which reads the stored login and builds the request
 * URLs, then initView, which binds views and listeners, logs into the chat SDK and fires the
 * function-list request plus four dashboard requests. All requests are asynchronous GETs whose
 * callbacks fill the views, and pull-down refresh reissues the same five requests. The
 * functionDatas list is shared by the grid adapter, the click router setIntent and removeOftenUse,
 * which all index it by grid position.
 */
package com.lr.oms.ui.common;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lr.oms.R;
import com.lr.oms.adapter.CommonAdapter;
import com.lr.oms.api.CommonAPI;
import com.lr.oms.api.DataAPI;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.bean.CommonlyBean;
import com.lr.oms.bean.CommonlyMapBean;
import com.lr.oms.bean.FunctionBean;
import com.lr.oms.bean.GetMenuBean;
import com.lr.oms.bean.SearchStockeyBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.im.ui.ChatListActivity;
import com.lr.oms.ui.data.CustomerAskJoinActivity;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.ui.data.GoodsClassificationActivity;
import com.lr.oms.ui.data.SettingActivity;
import com.lr.oms.ui.document.DocumentOrderActivity;
import com.lr.oms.ui.document.DocumentSearchActivity;
import com.lr.oms.ui.field.AttendanceActivity;
import com.lr.oms.ui.field.CustomerVisitActivity;
import com.lr.oms.ui.field.EndBussinessActivity;
import com.lr.oms.ui.field.GoBussinessListActivity;
import com.lr.oms.ui.field.SendGoodsManagerActivity;
import com.lr.oms.ui.report.ChurnAnalysisActivity;
import com.lr.oms.ui.report.CustomerBillActivity;
import com.lr.oms.ui.report.InventoryLedgerActivity;
import com.lr.oms.ui.report.InvoicingAnalysisActivity;
import com.lr.oms.ui.report.PayBalanceActivity;
import com.lr.oms.ui.report.ReceivableBalanceActivity;
import com.lr.oms.ui.report.SaleReportActivity;
import com.lr.oms.ui.report.StockDetailActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.PrtUtils;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.NewGridView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Dashboard fragment that also listens for clicks on the trend/summary tab buttons and the
 * customer distribution text.
 */
@SuppressLint("NewApi")
public class CommonlyFrgment extends Fragment implements View.OnClickListener {

    private static CommonlyFrgment fragment = null;

    private View view;
    private String TAG = "CommonlyFrgment";
    private NewGridView gridData;
    /**
     * Section containers whose visibility is switched by the page config (llXskb, llKhfxAll,
     * llKhfx) or by the tab buttons in onClick (llHz, llLc).
     */
    private LinearLayout llXskb, llKhfx, llHz, llCygn, llLc, llKhfxAll;
    private RelativeLayout rlQn, rlJn;
    private TableLayout tlXskb, tlKhfx;
    private TextView tvTitle, tvHz, tvQs, tvKhfb,tvKhfx;

    //下拉刷新
    private PullToRefreshScrollView mPullToRefreshScrollView;

    //用户信息
    private UserBean userBean;
    /**
     * Cached from the stored UserBean in initUrl and used there only to assemble URLs.
     */
    private String _ydhid;
    private String _httpurl;
    private String _userid;

    //常用功能列表
    private String functionListUrl;
    /**
     * Backing list of the function grid. getData replaces it with the server list and pads it with
     * blank entries to a multiple of four, and removeOftenUse edits it in place. The adapter holds
     * this same list, so notifyDataSetChanged is enough after an in-place edit.
     */
    private List<FunctionBean.FunctionData> functionDatas = new ArrayList<>();
    private CommonAdapter commonAdapter;

    //首页信息
    private String commonPageFunctionUrl;
    private ImageView ivLogo, ivScan, inSearch;

    //销售看板,客户分析
    private String salePanelTotalUrl, salePanelTrendUrl, orgaTotalUrl;

    /**
     * Layout constants for table rows added at run time: full parent width, height wrapping the
     * row content.
     */
    private final int WC = LinearLayout.LayoutParams.WRAP_CONTENT;
    private final int FP = LinearLayout.LayoutParams.FILL_PARENT;

    //折线图具体实现
    private LineChartView lineChart;
    /**
     * X-axis labels for the trend chart. getAxisXLables refills this list before every chart
     * rebuild.
     */
    private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
    /**
     * Thirteen labels for x positions 0 through 12: "1" to "12", then a blank at index 12.
     */
    String[] date = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", ""};//X轴的标注


    // 环信
    private String serviceAddress;

    /**
     * initUrl must run before initView, because initView immediately requests the URLs that
     * initUrl builds from the login data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frg_commonly, null);
        initUrl();
        initView(view);
        return view;
    }

    /**
     * Binds views, installs the refresh and grid listeners, then starts the chat login and the
     * five network loads. Each load fills its section whenever its callback arrives, in no fixed
     * order.
     */
    private void initView(View view) {
        //UI
        gridData = (NewGridView) view.findViewById(R.id.gv_frg_common);
        ivLogo = (ImageView) view.findViewById(R.id.iv_commonly_logo);
        ivScan = (ImageView) view.findViewById(R.id.iv_commonly_scan);
        inSearch = (ImageView) view.findViewById(R.id.iv_commonly_sesrch);
        tvTitle = (TextView) view.findViewById(R.id.tv_commonly_title);
        tlXskb = (TableLayout) view.findViewById(R.id.tl_commonly_xskb);

        tlKhfx = (TableLayout) view.findViewById(R.id.tl_commonly_khfx);
        tvKhfb = (TextView) view.findViewById(R.id.tv_commonly_khfb);
        tvKhfb.setOnClickListener(this);

        llKhfxAll = (LinearLayout) view.findViewById(R.id.ll_commonly_khfx_all);
        tvKhfx = (TextView) view.findViewById(R.id.tv_commonly_khfx_all);


        lineChart = (LineChartView) view.findViewById(R.id.line_chart);
        llLc = (LinearLayout) view.findViewById(R.id.ll_lcv_khfx);
        tvHz = (TextView) view.findViewById(R.id.tv_commonly_hz);
        tvQs = (TextView) view.findViewById(R.id.tv_commonly_qs);
        llCygn = (LinearLayout) view.findViewById(R.id.ll_commonly_cygn);
        llXskb = (LinearLayout) view.findViewById(R.id.ll_commonly_xskb);
        llKhfx = (LinearLayout) view.findViewById(R.id.ll_commonly_khfx);
        llHz = (LinearLayout) view.findViewById(R.id.ll_commonly_qs);
        // The summary container starts hidden, so the trend chart is the panel shown first.
        // onClick swaps the two.
        llHz.setVisibility(View.GONE);
        rlJn = (RelativeLayout) view.findViewById(R.id.rl_jn);
        rlQn = (RelativeLayout) view.findViewById(R.id.rl_qn);

        tvHz.setOnClickListener(this);
        tvQs.setOnClickListener(this);

        llLc.setFocusable(false);

        //下拉刷新
        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.ptrs_commomly);
        PrtUtils.setPullToRefreshScrollView(mPullToRefreshScrollView, true, false);
        // Registers the pull-down handler, which repeats the same loads as the end of this method.
        setRefresh();

        //item点击事件
        gridData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position maps straight into functionDatas because the adapter was built from
                // that list. The FID and caption decide the screen to open in setIntent.
                setIntent(functionDatas.get(position).getFID(), functionDatas.get(position).getFCaption());
            }
        });
        gridData.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only entries with a non-empty FID get the remove dialog. For the others the long
                // press is consumed and nothing happens.
                if (!functionDatas.get(position).getFID().equals("")) {
                    AlertDialog dialogOther = new AlertDialog(getActivity());
                    dialogOther.setTitle(getActivity().getResources().getString(R.string.toast_remove_common_one)
                            + functionDatas.get(position).getFCaption()
                            + getActivity().getResources().getString(R.string.toast_remove_common_two));
                    // The gray button has an empty handler, so it leaves the list untouched.
                    dialogOther.setGrayButtonListener(getActivity().getResources().getString(R.string.report_order_zp_cancal), new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogOther.setGreenButtonListener(getActivity().getResources().getString(R.string.change_confirm_new_pass_submit), new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The progress dialog opened here is closed by both the success and
                            // error callbacks of removeOftenUse.
                            DialogUtil.showRoundProcessDialog(getActivity(), getActivity().getResources().getString(R.string.toast_remove_common_tip));
                            removeOftenUse(position);
                        }
                    });
                    dialogOther.show();
                }

                // Returning true marks the long press as handled, so Android does not also deliver
                // an item click for the same touch.
                return true;
            }
        });

        //登录账号
        initChat();

        getData();

        getNetData(commonPageFunctionUrl, 2);
        getNetListData(salePanelTotalUrl, 4);
        getNetListData(salePanelTrendUrl, 5);
        getNetListData(orgaTotalUrl, 6);
    }

    /**
     * Logs into the chat SDK with the user's service ID. On a login error, a background thread
     * tries to create the account and then calls initChat again to log in. Two error messages are
     * excluded from that path: "User is already login" and "Server response timeout".
     * createAccount is a blocking call, hence the separate thread. If it throws
     * HyphenateException, the stack trace is printed and no further retry happens.
     */
    private void initChat() {
        EMClient.getInstance().login(userBean.getFEasemobServiceID(), "111111", new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("环信", "登陆成功");
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!message.equals("User is already login")&&!message.equals("Server response timeout")) {
                            try {
                                EMClient.getInstance().createAccount(userBean.getFEasemobServiceID(), "111111");
                                initChat();
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        });
    }



    /**
     * Routes a function id to a screen. It first matches the first two characters (for example
     * "ck" for "ckreport_7") and then the full id. "ckreport_7" opens InventoryLedgerActivity with
     * a fresh SearchStockeyBean. Ids that match no branch open nothing. An empty fid is skipped,
     * but a one-character fid would make substring(0, 2) throw StringIndexOutOfBoundsException.
     */
    private void setIntent(String fid, String caption) {
        if (!fid.equals("")) {
            Bundle bundle = new Bundle();
            String first = fid.substring(0, 2);
            if (first.equals("bi")) {
                // Each bill id opens DocumentOrderActivity with its own code string and flag pair.
                // The trailing arguments are the same for every bill id.
                if (fid.equals("bill_2221")) {
                    DocumentOrderActivity.goActivity(getActivity(), caption, true, true, "2221", false, "", "", "","0","","");
                } else if (fid.equals("bill_2222")) {
                    DocumentOrderActivity.goActivity(getActivity(), caption, true, true, "2222", false, "", "", "","0","","");
                } else if (fid.equals("bill_2224")) {
                    DocumentOrderActivity.goActivity(getActivity(), caption, true, false, "2224", false, "", "", "","0","","");
                } else if (fid.equals("bill_1211")) {
                    DocumentOrderActivity.goActivity(getActivity(), caption, false, false, "1211", false, "", "", "","0","","");
                } else if (fid.equals("bill_1212")) {
                    DocumentOrderActivity.goActivity(getContext(), caption, false, false, "1212", false, "", "", "","0","","");
                } else if (fid.equals("bill_1214")) {
                    DocumentOrderActivity.goActivity(getActivity(), caption, false, false, "1214", false, "", "", "","0","","");
                } else if (fid.equals("bill_3331")) {
                    DocumentOrderActivity.goActivity(getActivity(), caption, false, false, "3309", false, "", "", "","0","","");
                }  else if (fid.equals("bill_2323")) {
                    bundle.putString("where", "2");
                    // This bill id opens the capture screen instead of an order, passing "where" =
                    // "2" in the bundle.
                    IntentUtil.mStartActivityWithBundle(getActivity(), MipcaActivityCapture.class, bundle);
                }
            } else if (first.equals("qb")) {
                DocumentSearchActivity.goActivity(getActivity(),"0");
            } else if (first.equals("sa")) {
                if (fid.equals("salereport_3")) {
                    SaleReportActivity.goActivity(getActivity());
                } else if (fid.equals("salereport_41")) {
                    ChurnAnalysisActivity.goActivity(getActivity());
                }
            } else if (first.equals("ls")) {

            } else if (first.equals("ck")) {
                if (fid.equals("ckreport_6")) {
                    StockDetailActivity.goActivity(getActivity(), 2222);
                } else if (fid.equals("ckreport_7")) {
                    SearchStockeyBean searchStockeyBean = new SearchStockeyBean();
                    InventoryLedgerActivity.goActivity(getActivity(), false, searchStockeyBean);
                } else if (fid.equals("ckreport_10")) {
                    InvoicingAnalysisActivity.goActivity(getActivity());
                }
            } else if (first.equals("sf")) {
                if (fid.equals("sfreport_11")) {
                    ReceivableBalanceActivity.goActivity(getActivity());
                } else if (fid.equals("sfreport_12")) {
                    CustomerBillActivity.goActivity(getActivity(), false, true,  "1","","");
                } else if (fid.equals("sfreport_22")) {
                    CustomerBillActivity.goActivity(getActivity(), false, false, "2","","");
                } else if (fid.equals("sfreport_21")) {
                    PayBalanceActivity.goActivity(getActivity());
                }
            } else if (first.equals("wq")) {
                if (fid.equals("wq_deliver")) {
                    SendGoodsManagerActivity.goActivity(getActivity());
                } else if (fid.equals("wq_visit")) {
                    CustomerVisitActivity.goActivity(getActivity());
                } else if (fid.equals("wq_kq")) {
                    AttendanceActivity.goActivity(getActivity());
                } else if (fid.equals("wq_stockup")) {
                    // This id opens no screen directly. getStatus asks the server first and picks
                    // the activity from the reply.
                    getStatus();
                } else if (fid.equals("wq_feedback")) {

                }
            } else if (first.equals("ba")) {
                if (fid.equals("base_1")) {
                    bundle.putString("type", "1");
                    // The key is spelled "postion" and must match the key read by
                    // CustomerClassificationActivity. The value -1 is passed for all three "type"
                    // variants.
                    bundle.putInt("postion", -1);
                    IntentUtil.mStartActivityWithBundle(getActivity(), CustomerClassificationActivity.class, bundle);
                } else if (fid.equals("base_2")) {
                    bundle.putString("type", "2");
                    bundle.putInt("postion", -1);
                    IntentUtil.mStartActivityWithBundle(getActivity(), CustomerClassificationActivity.class, bundle);
                } else if (fid.equals("base_4")) {
                    // Goods classification takes its arguments directly rather than through the
                    // shared bundle.
                    GoodsClassificationActivity.goActivity(getActivity(), "4", "0", "0", -1, "0", "", "");
                } else if (fid.equals("base_10")) {
                    bundle.putString("type", "10");
                    bundle.putInt("postion", -1);
                    IntentUtil.mStartActivityWithBundle(getActivity(), CustomerClassificationActivity.class, bundle);
                }
            } else if (first.equals("pl")) {
                if (fid.equals("pl_setpara")) {
                    SettingActivity.goActivity(getActivity());
                } else if (fid.equals("pl_joinorgahandle")) {
                    IntentUtil.mStartActivity(getActivity(), CustomerAskJoinActivity.class);
                } else if (fid.equals("pl-noticeinfo")) {

                } else if (fid.equals("pl_orgadis")) {
                    IntentUtil.mStartActivity(getActivity(), MapActivity.class);
                } else if (fid.equals("pl_onlineservicer")) {
                    // The bundle is still empty here, because only the "bi" and "ba" branches put
                    // values into it.
                    IntentUtil.mStartActivityWithBundle(getActivity(), ChatListActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Asks the server for the current status and opens the list screen when the result is "0". Any
     * other result opens the end screen with that result passed along. A non-"1" success code
     * shows the server message as a toast. Network errors are only printed.
     */
    private void getStatus() {
        String url = userBean.getHttpUrl() + FiledAPI.getStatus(userBean.getYdhid(), userBean.getResult());
        Log.e("当前是显示开始出差还是结束出差", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                if (us.getSuccess().equals("1")) {
                    if (us.getResult().equals("0")) {
                        GoBussinessListActivity.goActivity(getActivity());
                    } else {
                        EndBussinessActivity.goActivity(getActivity(), us.getResult());
                    }

                } else {

                    ToastUtil.showToast(getActivity(), us.getMessage());
                }
            }
        });
    }

    /**
     * Reloads the login data, then fetches the frequently used function list with scope "1-1".
     * When the result is non-empty it pads the list to a multiple of four: 6 items give 6 % 4 = 2,
     * so 2 blanks are added for 8 cells. It then binds a new CommonAdapter to that list. A null or
     * empty result leaves the previous grid in place. A non-"1" success code shows the server
     * message.
     */
    public void getData() {
        userBean = DataStorage.getLoginData(getActivity());
        String url = userBean.getHttpUrl() + CommonAPI.getFunction(userBean.getYdhid(), userBean.getResult(), "1-1");
        Log.e("获取常用模块数据", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<FunctionBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(FunctionBean us) {
                if (us.getSuccess().equals("1")) {
                    if (us.getResult() != null && us.getResult().size() != 0) {
                        functionDatas = us.getResult();
                        // The remainder decides how many blank FunctionData entries complete the
                        // last row of four.
                        int yu = functionDatas.size() % 4;
                        if (yu != 0) {
                            for (int i = 0; i < 4 - yu; i++) {
                                FunctionBean.FunctionData functionData = new FunctionBean.FunctionData();
                                functionDatas.add(functionData);
                            }
                        }
                        // A new adapter is created because functionDatas now points to a different
                        // list object than the old adapter holds.
                        commonAdapter = new CommonAdapter(functionDatas, getActivity());
                        gridData.setAdapter(commonAdapter);

                    }

                } else {
                    ToastUtil.showToast(getActivity(), us.getMessage());
                }
            }
        });
    }

    /**
     * Asks the server to drop the entry at position, sending "-1" with its FID. On success it
     * removes the entry and rebalances the padding in place. Example: 5 real + 3 blanks = 8.
     * Removing a real entry leaves 7 with 4 real, which is a multiple of four, so 7 % 4 = 3
     * trailing blanks are trimmed, leaving 4. Another: 7 real + 1 blank; removing one leaves 7
     * with 6 real, so 7 % 4 = 3 and one blank is added to reach 8.
     */
    private void removeOftenUse(final int position) {
        String url = userBean.getHttpUrl() + CommonAPI.getCommonUse(userBean.getYdhid(), userBean.getResult(), functionDatas.get(position).getFID(), "-1");
        Log.e("移出常用", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetMenuBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                DialogUtil.closeRoundProcessDialog();
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), e.toString());
                }
            }

            @Override
            public void onResponse(GetMenuBean us) {
                DialogUtil.closeRoundProcessDialog();
                if (us.getSuccess().equals("1")) {
                    functionDatas.remove(position);
                    // Counts entries with a non-empty caption, i.e. the real functions, to decide
                    // whether any padding is still needed.
                    int size = functionDatas.size();
                    int temp = 0;
                    for (int i = 0; i < size; i++) {
                        if (!functionDatas.get(i).getFCaption().equals("")) {
                            temp++;
                        }
                    }

                    if (temp % 4 == 0) {
                        int emptySize = functionDatas.size() % 4;
                        // Blanks were only ever appended, so they sit at the tail and removing
                        // from the end drops padding, not real entries.
                        for (int i = 0; i < emptySize; i++) {
                            functionDatas.remove(functionDatas.size() - 1);
                        }
                    } else {
                        int yu = functionDatas.size() % 4;
                        if (yu != 0) {
                            for (int i = 0; i < 4 - yu; i++) {
                                FunctionBean.FunctionData functionData = new FunctionBean.FunctionData();
                                functionDatas.add(functionData);
                            }
                        }
                    }
                    // The adapter shares functionDatas, so this notification redraws the edited
                    // list without rebuilding the adapter.
                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.toast_remove_common_success));

                } else {
                    ToastUtil.showToast(getActivity(), us.getMessage());
                }
            }
        });
    }

    /**
     * Pull-down repeats the same five loads as initView. getNetData and getNetListData call
     * onRefreshComplete in both callbacks, so the indicator stops when the first of those four
     * replies or fails. getData does not touch the indicator. Pull-up only logs.
     */
    private void setRefresh() {
        mPullToRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                        getData();
                        getNetData(commonPageFunctionUrl, 2);
                        getNetListData(salePanelTotalUrl, 4);
                        getNetListData(salePanelTrendUrl, 5);
                        getNetListData(orgaTotalUrl, 6);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                        Log.e("上拉", "上拉");

                    }
                });
    }


    /**
     * Reads the stored login and builds every dashboard URL from its id, user and base address.
     * The home-page config call also receives the base address as an argument. This must run
     * before any getNet* call uses these fields.
     */
    private void initUrl() {
        userBean = DataStorage.getLoginData(getActivity());
        _ydhid = userBean.getYdhid();
        _userid = userBean.getResult();
        _httpurl = userBean.getHttpUrl();
        functionListUrl = _httpurl + DataAPI.getFunctionList(_ydhid, _userid, "1-1");
        commonPageFunctionUrl = _httpurl + DataAPI.getCommonPageFunction(_ydhid, _httpurl, _userid);
        salePanelTotalUrl = _httpurl + DataAPI.getSalePanelTotal(_ydhid, _userid);
        salePanelTrendUrl = _httpurl + DataAPI.getSalePanelTrend(_ydhid, _userid);
        orgaTotalUrl = _httpurl + DataAPI.getOrgaTotal(_ydhid, _userid);
    }

    /**
     * 获取首页数据
     *
     * @param url
     * @param type
     */
    private void getNetData(String url, final int type) {
        Log.e(TAG, url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CommonlyBean>() {
            @Override
            public void onError(Request request, Exception e) {

                e.printStackTrace();
                mPullToRefreshScrollView.onRefreshComplete();
            }

            @Override
            public void onResponse(CommonlyBean us) {
                mPullToRefreshScrollView.onRefreshComplete();
                if (type == 2) {
                    setCommonPageFunctionData(us);
                }
            }


        });
    }

    /**
     * 获取首页数据
     *
     * @param url
     * @param type
     */
    private void getNetListData(String url, final int type) {
        Log.e(TAG, url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CommonlyMapBean>() {
            @Override
            public void onError(Request request, Exception e) {

                e.printStackTrace();
                mPullToRefreshScrollView.onRefreshComplete();
            }


            @Override
            public void onResponse(CommonlyMapBean us) {
                mPullToRefreshScrollView.onRefreshComplete();
                if (us.getSuccess() != 1) {
                    return;
                }
                if (type == 3) {
                    return;
                } else if (type == 4) {
                    setSalePanelTotalData(us);
                } else if (type == 6) {
                    setOrgaTotalData(us);
                } else if (type == 5) {
                    setsalePanelTrendData(us);

                }
            }


        });
    }

    /*
    设置首页数据
     */

    private void setCommonPageFunctionData(CommonlyBean mCommonlyBean) {
        // Applied only when the integer success code is 1 and a result is present. It loads the
        // logo through Glide, with a transparent placeholder and error image and full disk
        // caching, and then applies the panel flags.
        if (mCommonlyBean.getSuccess() == 1) {
            if (mCommonlyBean.getResult() != null && mCommonlyBean.getResult().toString() != "") {
                Glide.with(this).load(mCommonlyBean.getResult().getFLogoUrl()).error(R.color.transparent).placeholder(R.color.transparent).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivLogo);
                // A flag value of 1 shows the sales board section. Any other value hides it.
                if (mCommonlyBean.getResult().getFUseSalePanel() == 1) {
                    llXskb.setVisibility(View.VISIBLE);
                } else {
                    llXskb.setVisibility(View.GONE);
                }
                // A value of 1 shows the whole customer analysis block and its title. Otherwise
                // the inner llKhfx container and the title are hidden.
                if (mCommonlyBean.getResult().getFUseOrgaPanel() == 1) {
                    llKhfxAll.setVisibility(View.VISIBLE);
                    tvKhfx.setVisibility(View.VISIBLE);
                } else {
                    llKhfx.setVisibility(View.GONE);
                    tvKhfx.setVisibility(View.GONE);
                }
                if (mCommonlyBean.getResult().getFUseOrgapPosition() == 1) {
                    tvKhfb.setVisibility(View.GONE);
                } else {
                    tvKhfb.setVisibility(View.GONE);
                }
                // Both flags at 0 hide the whole customer analysis block as well.
                if (mCommonlyBean.getResult().getFUseOrgaPanel() == 0 && mCommonlyBean.getResult().getFUseOrgapPosition() == 0) {
                    llKhfxAll.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 首页 销售趋势
     */
    private void setsalePanelTrendData(CommonlyMapBean mCommonlyMapBean) {
        // Splits the monthly rows into two series by year. Rows whose FYear equals row 0's year
        // feed the first series, and all other rows feed the second. Each point's x is its count
        // within its series, and y is the amount divided by 10000. Example: rows (A,"15000"),
        // (A,"20000"), (B,"5000") give first (0,1.5), (1,2.0) and second (0,0.5). A non-numeric
        // amount throws NumberFormatException from parseFloat.
        List<PointValue> mPointValues = new ArrayList<PointValue>();
        List<PointValue> mPointValues2 = new ArrayList<PointValue>();
        // Rebuilds the X labels first, so a refresh does not append a second set of thirteen
        // labels.
        getAxisXLables();
        if (mCommonlyMapBean.getResult().toString() != "") {
            int numYeasrFirst = 0;

            int numYeasrSecond = 0;

            int myRow = mCommonlyMapBean.getResult().size();
            for (int i = 0; i < myRow; i++) {
                if (i == 0) {
                    float ft = Float.parseFloat(mCommonlyMapBean.getResult().get(i).getFSaleAmount());
                    ft = ft / 10000;
                    mPointValues.add(new PointValue(numYeasrFirst, ft));
                    numYeasrFirst++;
                } else {
                    if (mCommonlyMapBean.getResult().get(i).getFYear().equals(mCommonlyMapBean.getResult().get(0).getFYear())) {
                        float ft = Float.parseFloat(mCommonlyMapBean.getResult().get(i).getFSaleAmount());
                        ft = ft / 10000;
                        mPointValues.add(new PointValue(numYeasrFirst, ft));
                        numYeasrFirst++;
                    } else {
                        float ft = Float.parseFloat(mCommonlyMapBean.getResult().get(i).getFSaleAmount());
                        ft = ft / 10000;
                        mPointValues2.add(new PointValue(numYeasrSecond, ft));
                        numYeasrSecond++;

                    }
                }


            }
        }
        initLineChart(mPointValues, mPointValues2);//初始化
    }

    /**
     * 初始化LineChart的一些设置
     *
     * @param mPointValues 数据集合
     */
    private void initLineChart(List<PointValue> mPointValues, List<PointValue> mPointValues2) {
        List<Line> lines = new ArrayList<Line>(); //多区域（多条线）的数据集合（list）
        LineChartData data = new LineChartData();

        // Both legends are reset to hidden first, so a refresh with fewer series does not leave a
        // stale legend visible.
        rlJn.setVisibility(View.GONE);
        rlQn.setVisibility(View.GONE);

        if (mPointValues2.size() > 0) {
            rlQn.setVisibility(View.VISIBLE);
            Line line = new Line(mPointValues2).setColor(Color.parseColor("#3296F0"));//折线的颜色
            line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状
            line.setCubic(false);//是否是平滑的曲线
            line.setStrokeWidth(1);// 线的宽度
            line.setPointRadius(3);// 原点的半径
            line.setFilled(false);//是否填充曲线的面积
            line.setHasLabels(false);//曲线的数据坐标是否加上备注
            line.setHasLines(true);//是否用线显示，如果为false则没有曲线只有点显示
            line.setHasPoints(true);//是否显示圆点 如果为false则没有原点只有点显示
            lines.add(line);

        }
        if (mPointValues.size() > 0) {
            rlJn.setVisibility(View.VISIBLE);

            Line line = new Line(mPointValues).setColor(Color.parseColor("#f07800"));//折线的颜色
            line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状
            line.setCubic(false);//是否是平滑的曲线
            line.setStrokeWidth(1);// 线的宽度
            line.setPointRadius(3);// 原点的半径
            line.setFilled(false);//是否填充曲线的面积
            line.setHasLabels(false);//曲线的数据坐标是否加上备注
            line.setHasLines(true);//是否用线显示，如果为false则没有曲线只有点显示
            line.setHasPoints(true);//是否显示圆点 如果为false则没有原点只有点显示
            lines.add(line);
        }
        data.setLines(lines);

        //坐标轴
        Axis axisX = new Axis(); //X轴
        axisX.setHasTiltedLabels(false);  //X轴下面坐标轴字体是斜的显示还是直的，true是斜的显示
        axisX.setTextColor(Color.parseColor("#D6D6D9"));  //设置字体颜色
        axisX.setTextSize(11);//设置字体大小
        axisX.setMaxLabelChars(0);
        // X labels come from mAxisXValues, which places months "1" to "12" at x 0 to 11.
        axisX.setValues(mAxisXValues);  //填充X轴的坐标名称
        data.setAxisXBottom(axisX); //x 轴在底部
        // These setters act on the same Axis object already attached to data, so calling them
        // after setAxisXBottom still takes effect.
        axisX.setHasLines(false); //x 轴分割线
        axisX.setLineColor(Color.parseColor("#D6D6D9"));
        axisX.setTextColor(Color.BLACK);


        // Y轴是根据数据的大小自动设置Y轴上限
        Axis axisY = new Axis();  //Y轴
        axisY.setName("");//y轴标注前面什么都不显示
        axisY.setTextSize(11);//设置字体大小
        axisY.setHasLines(true); //y 轴分割线
        data.setAxisYLeft(axisY);  //Y轴设置在左边
        axisY.setLineColor(Color.parseColor("#D6D6D9"));
        axisY.setTextColor(Color.BLACK);
        lineChart.setInteractive(false);//点击无效
        lineChart.setZoomType(ZoomType.HORIZONTAL);
        lineChart.setMaxZoom(0);//最大放大比例
        lineChart.setLineChartData(data);
        lineChart.setVisibility(View.VISIBLE);

        // Copies the maximum viewport computed from the data just set, keeping its vertical range.
        // It then narrows the horizontal range to x 0 to 7, so the first eight months are in view.
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        v.left = 0;
        v.right = 7;
        lineChart.setCurrentViewport(v);

    }

    /**
     * X 轴的显示
     */
    private void getAxisXLables() {
        mAxisXValues.clear();
        for (int i = 0; i < date.length; i++) {
            mAxisXValues.add(new AxisValue(i).setLabel(date[i]));
        }
    }

    /*
    首页 销售看板
     */
    private void setSalePanelTotalData(CommonlyMapBean mCommonlyMapBean) {
        tlXskb.removeAllViews();
        if (mCommonlyMapBean.getResult().toString() != "") {
            int myRow = mCommonlyMapBean.getResult().size();
            for (int i = 0; i < myRow; i++) {
                View view = new View(getActivity());
                View view2 = new View(getActivity());
                View view3 = new View(getActivity());
                View view4 = new View(getActivity());
                TableRow tr = new TableRow(getActivity());
                TextView ftvDate = new TextView(getActivity());
                TextView ftvSaleAmount = new TextView(getActivity());
                TextView ftvSKAmount = new TextView(getActivity());
                TextView ftvBillCount = new TextView(getActivity());
                TextView ftvBillPrice = new TextView(getActivity());

                ftvDate.setGravity(Gravity.CENTER);
                ftvSaleAmount.setGravity(Gravity.CENTER);
                ftvSKAmount.setGravity(Gravity.CENTER);
                ftvBillCount.setGravity(Gravity.CENTER);
                ftvBillPrice.setGravity(Gravity.CENTER);

                ftvDate.setTextColor(getActivity().getResources().getColor(R.color.grey_remember));
                ftvSaleAmount.setTextColor(getActivity().getResources().getColor(R.color.dark_grey));
                ftvSKAmount.setTextColor(getActivity().getResources().getColor(R.color.dark_grey));
                ftvBillCount.setTextColor(getActivity().getResources().getColor(R.color.dark_grey));
                ftvBillPrice.setTextColor(getActivity().getResources().getColor(R.color.dark_grey));

                ftvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

                ftvSaleAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                ftvSKAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                ftvBillCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                ftvBillPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

                ftvDate.setText(mCommonlyMapBean.getResult().get(i).getFDate());
                ftvSaleAmount.setText(mCommonlyMapBean.getResult().get(i).getFSaleAmount());
                ftvSKAmount.setText(mCommonlyMapBean.getResult().get(i).getFSkAmount());
                ftvBillCount.setText(mCommonlyMapBean.getResult().get(i).getFBillCount());
                ftvBillPrice.setText(mCommonlyMapBean.getResult().get(i).getFBillPrice());


                // Width 0 with weight 1 lets TableRow give every text cell the same share of the
                // remaining width.
                TableRow.LayoutParams lp = new TableRow.LayoutParams(0, (int) DeviceUtils.dipToPx(30));
                lp.weight = 1;

                TableRow.LayoutParams lpView = new TableRow.LayoutParams(2, (int) DeviceUtils.dipToPx(30));

                view.setBackgroundColor(getActivity().getResources().getColor(R.color.ligh_grey));
                view2.setBackgroundColor(getActivity().getResources().getColor(R.color.ligh_grey));
                view3.setBackgroundColor(getActivity().getResources().getColor(R.color.ligh_grey));
                view4.setBackgroundColor(getActivity().getResources().getColor(R.color.ligh_grey));

                tr.addView(ftvDate, lp);
                tr.addView(view, lpView);
                tr.addView(ftvSaleAmount, lp);
                tr.addView(view2, lpView);
                tr.addView(ftvSKAmount, lp);
                tr.addView(view3, lpView);
                tr.addView(ftvBillCount, lp);
                tr.addView(view4, lpView);
                tr.addView(ftvBillPrice, lp);


                tr.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

                TableLayout.LayoutParams tblp = new TableLayout.LayoutParams(FP, WC);
                tblp.setMargins(2, 0, 2, 2);
                tlXskb.addView(tr, tblp);
            }
        }
    }

    /*
    首页 客户分析
     */
    private void setOrgaTotalData(CommonlyMapBean mCommonlyMapBean) {
        tlKhfx.removeAllViews();
        if (mCommonlyMapBean.getResult().toString() != "") {
            int myRow = mCommonlyMapBean.getResult().size();
            for (int i = 0; i < myRow; i++) {
                View view = new View(getActivity());
                View view2 = new View(getActivity());
                View view3 = new View(getActivity());
                View view4 = new View(getActivity());
                View view5 = new View(getActivity());
                TableRow tr = new TableRow(getActivity());
                TextView ftvDate = new TextView(getActivity());
                TextView ftvOrgaAdd = new TextView(getActivity());
                TextView ftvOrgaCount = new TextView(getActivity());
                TextView ftvOrgaActive = new TextView(getActivity());
                TextView ftvOrgaLost15Days = new TextView(getActivity());
                TextView ftvOrgaLost30Days = new TextView(getActivity());

                ftvDate.setGravity(Gravity.CENTER);
                ftvOrgaAdd.setGravity(Gravity.CENTER);
                ftvOrgaCount.setGravity(Gravity.CENTER);
                ftvOrgaActive.setGravity(Gravity.CENTER);
                ftvOrgaLost15Days.setGravity(Gravity.CENTER);
                ftvOrgaLost30Days.setGravity(Gravity.CENTER);

                ftvDate.setTextColor(getActivity().getResources().getColor(R.color.grey_remember));
                ftvOrgaAdd.setTextColor(getActivity().getResources().getColor(R.color.dark_grey));
                ftvOrgaCount.setTextColor(getActivity().getResources().getColor(R.color.dark_grey));
                ftvOrgaActive.setTextColor(getActivity().getResources().getColor(R.color.dark_grey));
                ftvOrgaLost15Days.setTextColor(getActivity().getResources().getColor(R.color.dark_grey));
                ftvOrgaLost30Days.setTextColor(getActivity().getResources().getColor(R.color.dark_grey));

                ftvDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

                ftvOrgaAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                ftvOrgaCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                ftvOrgaActive.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                ftvOrgaLost15Days.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                ftvOrgaLost30Days.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

                ftvDate.setText(mCommonlyMapBean.getResult().get(i).getFDate());
                ftvOrgaAdd.setText(mCommonlyMapBean.getResult().get(i).getFOrgaAdd());
                ftvOrgaCount.setText(mCommonlyMapBean.getResult().get(i).getFOrgaCount());
                ftvOrgaActive.setText(mCommonlyMapBean.getResult().get(i).getFOrgaActive());
                ftvOrgaLost15Days.setText(mCommonlyMapBean.getResult().get(i).getFOrgaLost15Days());
                ftvOrgaLost30Days.setText(mCommonlyMapBean.getResult().get(i).getFOrgaLost30Days());


                TableRow.LayoutParams lp = new TableRow.LayoutParams(0, (int) DeviceUtils.dipToPx(40));
                lp.weight = 1;

                TableRow.LayoutParams lpView = new TableRow.LayoutParams(2, (int) DeviceUtils.dipToPx(40));

                view.setBackgroundColor(getActivity().getResources().getColor(R.color.ligh_grey));
                view2.setBackgroundColor(getActivity().getResources().getColor(R.color.ligh_grey));
                view3.setBackgroundColor(getActivity().getResources().getColor(R.color.ligh_grey));
                view4.setBackgroundColor(getActivity().getResources().getColor(R.color.ligh_grey));
                view5.setBackgroundColor(getActivity().getResources().getColor(R.color.ligh_grey));

                tr.addView(ftvDate, lp);
                tr.addView(view, lpView);
                tr.addView(ftvOrgaAdd, lp);
                tr.addView(view2, lpView);
                tr.addView(ftvOrgaCount, lp);
                tr.addView(view3, lpView);
                tr.addView(ftvOrgaActive, lp);
                tr.addView(view4, lpView);
                tr.addView(ftvOrgaLost15Days, lp);
                tr.addView(view5, lpView);
                tr.addView(ftvOrgaLost30Days, lp);


                tr.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

                TableLayout.LayoutParams tblp = new TableLayout.LayoutParams(FP, WC);
                tblp.setMargins(2, 0, 2, 2);
                tlKhfx.addView(tr, tblp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commonly_qs:
                llHz.setVisibility(View.GONE);

                // The style swap runs only when the chart container is not already shown, so
                // repeated taps on the active tab change nothing beyond hiding the summary.
                if (!llLc.isShown()) {
                    llLc.setVisibility(View.VISIBLE);
                    tvQs.setTextColor(getActivity().getResources().getColor(R.color.white));
                    tvQs.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_btn_blue));
                    tvHz.setTextColor(getActivity().getResources().getColor(R.color.orange));
                    tvHz.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_btn_orange_line));
                }
                break;

            case R.id.tv_commonly_hz:
                llHz.setVisibility(View.VISIBLE);
                if (llLc.isShown()) {
                    llLc.setVisibility(View.GONE);
                    tvHz.setTextColor(getActivity().getResources().getColor(R.color.white));
                    tvHz.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_btn_blue));
                    tvQs.setTextColor(getActivity().getResources().getColor(R.color.orange));
                    tvQs.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_btn_orange_line));
                }
                break;
            case R.id.tv_commonly_khfb:
                IntentUtil.mStartActivity(getActivity(), MapActivity.class);
                break;

        }
    }
}
