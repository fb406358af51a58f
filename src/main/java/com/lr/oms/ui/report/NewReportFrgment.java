/*
 * Builds a screen of report modules grouped by their FGroup value and opens the matching report
 * screen when a module cell is tapped. getData fetches the module list and splits runs of
 * consecutive items with the same group into lists. setMap pads each list to a multiple of four
 * cells and stores it in groupMap under keys 0, 1, 2 and so on. createKindView then inflates one
 * titled grid per group. Pulling down repeats the whole load and rebuilds the views, while pulling
 * up does nothing. A long press on a cell with a non-empty id asks for confirmation and then calls
 * setOftenUse to mark that module as commonly used on the server.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.CommonAdapter;
import com.lr.oms.api.CommonAPI;
import com.lr.oms.bean.FunctionBean;
import com.lr.oms.bean.GetMenuBean;
import com.lr.oms.bean.SearchStockeyBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class NewReportFrgment extends Fragment {
    /**
     * Maps a group key to that group's padded module list, with keys 0..n-1 in server order; each
     * group grid's tag holds its key.
     */
    private Map<Integer, List<FunctionBean.FunctionData>> groupMap;
    private View view;
    private LinearLayout llCommon;
    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * The group currently being collected by getData's loop; setMap pads it and stores it in
     * groupMap.
     */
    private List<FunctionBean.FunctionData> functionGroupDatas;// 一个组里的数据
    private List<FunctionBean.FunctionData> functionAllDatas = new ArrayList<>();// 全部数据
    private UserBean userBean;
    private int size = 0;// 一共模块的个数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_frg_report, container, false);
        initView();
        return view;
    }

    private void initView() {
        userBean = DataStorage.getLoginData(getActivity());
        llCommon = (LinearLayout) view.findViewById(R.id.ll_new_frg_report);
        // 滚动大控件
        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.ptrs_document);
        PrtUtils.setPullToRefreshScrollView(mPullToRefreshScrollView, true, false);
        setRefresh();
        getData();
    }

    private void setRefresh() {
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A pull-down reloads the whole module list and rebuilds every group view.
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });

    }

    /**
     * Asks the server to mark the module fid as commonly used. The progress dialog opened by the
     * confirm button is closed when the response or an error arrives.
     */
    private void setOftenUse(String fid) {
        final String url = userBean.getHttpUrl() + CommonAPI.getCommonUse(userBean.getYdhid(), userBean.getResult(), fid, "1");
        Log.e("设为常用", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetMenuBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                e.printStackTrace();
                // The fragment may be detached by the time a callback runs, so a toast is shown
                // only while getActivity is non-null.
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), e.toString());
                }
            }

            @Override
            public void onResponse(GetMenuBean us) {
                // The dialog is closed before the detach check, so it closes even if the fragment
                // has gone.
                DialogUtil.closeRoundProcessDialog();
                if (getActivity() == null) {
                    return;
                }
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_now_set_success));
                } else {
                    ToastUtil.showToast(getActivity(), us.getMessage());
                }
            }
        });
    }

    /**
     * 获取模块
     */
    private void getData() {
        final String url = userBean.getHttpUrl() + CommonAPI.getFunction(userBean.getYdhid(), userBean.getResult(), "3-1");
        Log.e("获取新增单据和查询单据", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<FunctionBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failure only stops the refresh indicator; the views already built stay on
                // screen.
                mPullToRefreshScrollView.onRefreshComplete();
                e.printStackTrace();
            }

            @SuppressLint("UseSparseArrays")
            @Override
            public void onResponse(FunctionBean us) {
                mPullToRefreshScrollView.onRefreshComplete();
                if (us.getSuccess().equals("1")) {
                    functionAllDatas = us.getResult();
                    size = functionAllDatas == null ? 0 : functionAllDatas.size();
                    // Both structures are rebuilt from scratch on every load, so groups from an
                    // earlier load never mix with new ones.
                    functionGroupDatas = new ArrayList<>();
                    groupMap = new HashMap<>();
                    // An empty or missing list skips createKindView, so the previously built views
                    // stay on screen.
                    if (functionAllDatas != null && size != 0) {
                        for (int i = 0; i < size; i++) {
                            // A group ends where FGroup differs from the previous item. The
                            // finished group is stored, and a new one starts with this item. Only
                            // neighbours are compared, so groups A, A, B, A become three groups.
                            if (i != 0 && !functionAllDatas.get(i).getFGroup().equals(functionAllDatas.get(i - 1).getFGroup())) {
                                setMap();
                                functionGroupDatas = new ArrayList<>();
                                functionGroupDatas.add(functionAllDatas.get(i));
                                // The last item must flush its group here, because no later
                                // boundary will; this covers a last item that starts a group of
                                // its own.
                                if (i == size - 1) {
                                    setMap();
                                }
                            } else {
                                functionGroupDatas.add(functionAllDatas.get(i));

                                if (i == size - 1) {
                                    setMap();
                                }
                            }
                        }
                        createKindView();
                    }
                } else {
                    ToastUtil.showToast(getActivity(), us.getMessage());
                }
            }
        });
    }

    private void setMap() {
        // Pads with blank FunctionData up to the next multiple of four cells; e.g. 5 items get 3
        // blanks (8 cells), while 8 items get none.
        int yuAdd = functionGroupDatas.size() % 4;
        if (yuAdd != 0) {
            for (int i = 0; i < 4 - yuAdd; i++) {
                FunctionBean.FunctionData functionData = new FunctionBean.FunctionData();
                functionGroupDatas.add(functionData);
            }
        }
        // The key is the map's size before the put, so groups are numbered 0, 1, 2 in the order
        // they are stored, which createKindView relies on.
        groupMap.put(groupMap.size(), functionGroupDatas);
    }

    /**
     * 创建视图
     */
    public void createKindView() {
        // Old group views are removed first so a refresh does not stack a second copy below the
        // first.
        llCommon.removeAllViews();
        int groupSize = groupMap.size();
        for (int i = 0; i < groupSize; i++) {
            View convertView = View.inflate(getActivity(), R.layout.item_frg_report, null);
            TextView tvGroup = (TextView) convertView.findViewById(R.id.tv_new_report_title);
            NewGridView grid = (NewGridView) convertView.findViewById(R.id.gv_new_report_title);
            // The tag carries the group key so the click listeners can find this grid's list in
            // groupMap.
            grid.setTag(i);
            // 分隔线，最后一组不显示
            View vLine = convertView.findViewById(R.id.v_new_report_title);
            // The last group gets no divider line below it.
            if (i == groupSize - 1) {
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }

            List<FunctionBean.FunctionData> functionData = groupMap.get(i);
            // The title comes from the first entry, which is a real module because padding is only
            // appended at the end of a list.
            tvGroup.setText(functionData.get(0).getFGroup());
            CommonAdapter commonAdapter = new CommonAdapter(functionData, getActivity());
            grid.setAdapter(commonAdapter);
            llCommon.addView(convertView);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list is looked up in groupMap at click time through the grid's tag.
                    // Cells whose FID is null do nothing, and so does any id not matched below.
                    String fid = (groupMap.get(grid.getTag())).get(position).getFID();
                    if (fid != null) {
                        if (fid.equals("salereport_3")) {// 销售单据明细表
                            SaleReportActivity.goActivity(getActivity());
                        } else if (fid.equals("ckreport_6")) {// 库存明细
                            StockDetailActivity.goActivity(getActivity(), 2222);
                        } else if (fid.equals("sfreport_11")) {// 应收余额表
                            ReceivableBalanceActivity.goActivity(getActivity());
                        } else if (fid.equals("sfreport_12")) {// 客户对帐单
                            CustomerBillActivity.goActivity(getActivity(), false, true, "1", "", "");
                        } else if (fid.equals("sfreport_22")) {// 供应商对帐单
                            CustomerBillActivity.goActivity(getActivity(), false, false, "2", "", "");
                        } else if (fid.equals("sfreport_21")) {// 应付账款台帐
                            PayBalanceActivity.goActivity(getActivity());
                        } else if (fid.equals("ckreport_7")) {// 库存台账
                            SearchStockeyBean searchStockeyBean = new SearchStockeyBean();
                            InventoryLedgerActivity.goActivity(getActivity(), false, searchStockeyBean);
                        } else if (fid.equals("wqreport_3")) {// 人员位置
                            AllPeoplePostionActivity.goActivity(getActivity());
                        } else if (fid.equals("salereport_2")) {// 已购商品
                            HasBuyActivity.goActivity(getActivity());
                        } else if (fid.equals("salereport_41")) {// 流失客户分析
                            ChurnAnalysisActivity.goActivity(getActivity());
                        } else if (fid.equals("ckreport_10")) {// 商品进销存分析
                            InvoicingAnalysisActivity.goActivity(getActivity());
                        } else if (fid.equals("wqreport_4")) {// 陈列列表
                            CameraListActivity.goActivity(getActivity());
                        } else if (fid.equals("wqreport_2")) {// 拜访报表
                            VistListActivity.goActivity(getActivity());
                        } else if (fid.equals("wqreport_5")) {// 申请报表
                            ApplyReportActivity.goActivity(getActivity());
                        } else if (fid.equals("wqreport_1")) { // 考勤报表
                            AttendanceReportActivity.goActivity(getActivity());
                        }
                    }
                }
            });

            grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    final String fid = (groupMap.get(grid.getTag())).get(position).getFID();
                    String caption = (groupMap.get(grid.getTag())).get(position).getFCaption();
                    // Only a non-empty id opens the confirmation dialog; for other cells the long
                    // press is still consumed.
                    if (fid != null && !fid.equals("")) {
                        AlertDialog dialogOther = new AlertDialog(getActivity());
                        dialogOther.setTitle(getActivity().getResources().getString(R.string.toast_set_common_one) +
                                caption + getActivity().getResources().getString(R.string.toast_set_common_two));
                        dialogOther.setGrayButtonListener(getActivity().getResources().getString(R.string.report_order_zp_cancal),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        dialogOther.setGreenButtonListener(getActivity().getResources().getString(R.string.change_confirm_new_pass_submit),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DialogUtil.showRoundProcessDialog(getActivity(), getActivity().getResources().getString(R.string.toast_now_set));
                                        // fid is final so the button listener can pass this cell's
                                        // id to setOftenUse after the dialog is confirmed.
                                        setOftenUse(fid);
                                    }
                                });
                        dialogOther.show();
                    }
                    // Returning true consumes the long press, so the grid's item click does not
                    // also fire for it.
                    return true;
                }
            });
        }
    }
}
