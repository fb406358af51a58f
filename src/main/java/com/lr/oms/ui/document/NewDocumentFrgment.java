/*
 * Loads the function menu for the logged-in user, splits it into groups, and builds one titled
 * icon grid per group inside a pull-to-refresh scroll view. getData fetches the list, walks it
 * once to cut runs of equal FGroup into groups, and passes each run to setMap. setMap pads the run
 * to a multiple of four and stores it under the next index in groupMap. createKindView then builds
 * the views from groupMap. A tap opens the screen that matches the item's FID, and a long press
 * offers to mark the item as common through setOftenUse.
 */
package com.lr.oms.ui.document;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.common.MipcaActivityCapture;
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

/**
 * 新增单据和单据查询
 */
@SuppressLint("ValidFragment")
public class NewDocumentFrgment extends Fragment{
    private View view;
    private UserBean userBean;
    private PullToRefreshScrollView mPullToRefreshScrollView;//外层的顶级  ScrollView控件
    private LinearLayout llCommon;//最外层的
    /**
     * Raw list from the last successful response; the grouping loop reads it by index and assumes
     * entries of one group sit next to each other.
     */
    private List<FunctionBean.FunctionData> functionAllDatas = new ArrayList<>();// 全部数据
    /**
     * Group currently being filled by the loop in getData; setMap pads it and stores it, and the
     * loop then starts a fresh list.
     */
    private List<FunctionBean.FunctionData> functionGroupDatas;
    /**
     * Keys are 0, 1, 2… in the order the groups first appear, because setMap always uses the
     * current map size as the key; createKindView relies on this to look groups up by index.
     */
    private Map<Integer, List<FunctionBean.FunctionData>> groupMap;//按分组保存的数据
    /**
     * Length of functionAllDatas, or 0 when the response list is null.
     */
    private int size = 0;//接口返回数据长度

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_frg_report, container, false);
        initView();
        return view;
    }
    private void initView(){
        // Login data supplies the base URL and the two identifiers that every request in this
        // fragment sends.
        userBean = DataStorage.getLoginData(getActivity());
        llCommon = (LinearLayout) view.findViewById(R.id.ll_new_frg_report);
        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.ptrs_document);
        PrtUtils.setPullToRefreshScrollView(mPullToRefreshScrollView, true, false);
        setRefresh();
        getData();
    }

    private void setRefresh(){
        // Only pulling down reloads the menu; the pull-up callback does nothing.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });
    }

    /**
     * 设为常用
     * @param fid
     */
    private void setOftenUse(String fid){
        // Sends the chosen FID with the flag "1". The long-press confirm button opened a progress
        // dialog before calling this, so both callbacks close it.
        String url = userBean.getHttpUrl() + CommonAPI.getCommonUse(
                userBean.getYdhid(),
                userBean.getResult(),fid,"1");
        Log.e("设为常用",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetMenuBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                e.printStackTrace();
            }

            @Override
            public void onResponse(GetMenuBean result) {
                DialogUtil.closeRoundProcessDialog();
                // The reply can arrive after the fragment has left its activity; returning here
                // avoids using a null activity and resources.
                if (getActivity() == null) {
                    return;
                }
                if (result.getSuccess().equals("1")) {
                    ToastUtil.showToast(getActivity(), (getResources().
                            getString(R.string.toast_now_set_success)));

                } else {
                    ToastUtil.showToast(getActivity(),result.getMessage());
                }


            }

        });

    }
    /**
     * Requests the function list with the code "2-1", rebuilds groupMap from it, and redraws the
     * grids. Both callbacks end the refresh animation first so the pull indicator never stays
     * open.
     */
    private void getData() {
        String url = userBean.getHttpUrl() + CommonAPI.getFunction(
                userBean.getYdhid(), 			userBean.getResult(), "2-1");
        Log.e("获取新增单据和查询单据",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<FunctionBean>() {
            @Override
            public void onError(Request request, Exception e) {
                mPullToRefreshScrollView.onRefreshComplete();
                e.printStackTrace();
            }

            @SuppressLint("UseSparseArrays")
            @Override
            public void onResponse(FunctionBean result) {
                mPullToRefreshScrollView.onRefreshComplete();
                if (result.getSuccess().equals("1")) {
                    functionAllDatas = result.getResult();
                    size = functionAllDatas == null ? 0 : functionAllDatas.size();
                    // Group state is recreated on every successful reply, so a refresh replaces
                    // the old groups instead of adding to them.
                    functionGroupDatas = new ArrayList<>();
                    groupMap = new HashMap<>();
                    // With an empty or null list the method returns before createKindView, so the
                    // grids drawn by an earlier load stay on screen.
                    if (functionAllDatas == null || size == 0) {
                        return;
                    }
                    // Trace for groups A, A, B. At i=0, A is added. At i=1 the group is the same,
                    // so A is added. At i=2 the group changes, so setMap stores [A, A] and a new
                    // list starts with B. Because i is also the last index, setMap stores [B] as
                    // well. The map becomes {0: A group, 1: B group}.
                    for (int i = 0; i < size; i++) {
                        if (i != 0) {
                            if (!(functionAllDatas.get(i).getFGroup()).equals(functionAllDatas.get(i - 1).getFGroup())
                                    ) {
                                setMap();
                                functionGroupDatas = new ArrayList<>();
                                functionGroupDatas.add(functionAllDatas.get(i));
                                // When the last item starts a new group, that one-item group is
                                // stored here, since the loop ends with no later change to trigger
                                // setMap.
                                if (i == size - 1) {
                                    setMap();
                                }
                            } else {
                                functionGroupDatas.add(functionAllDatas.get(i));
                                if (i == size - 1) {
                                    setMap();
                                }
                            }
                        } else {
                            functionGroupDatas.add(functionAllDatas.get(i));
                            // Covers a list of exactly one item.
                            if (i == size - 1) {
                                setMap();
                            }
                        }
                    }
                    createKindView();

                } else {
                    ToastUtil.showToast(getActivity(),result.getMessage());
                }
            }

        });
    }

    private void setMap() {
        // 一行4个图标，不足4个补全
        int yuAdd = functionGroupDatas.size() % 4;
        if (yuAdd != 0) {
            for (int i = 0; i < 4 - yuAdd; i++) {
                FunctionBean.FunctionData functionData = new FunctionBean.FunctionData();
                functionGroupDatas.add(functionData);
            }
        }
        // Padding is appended after the real items, so index 0 of every stored group is always a
        // real entry; createKindView reads its title from there.
        groupMap.put(groupMap.size(), functionGroupDatas);
    }
    /**
     * 动态添加view
     */
    public void createKindView() {
        // Clears the grids from the previous load before adding the new ones.
        llCommon.removeAllViews();
        int groupSize = groupMap.size();
        for (int i = 0; i < groupSize; i++) {
            View convertView = View.inflate(getActivity(), R.layout.item_frg_report, null);
            final TextView tvGroup = (TextView) convertView
                    .findViewById(R.id.tv_new_report_title);
            final NewGridView grid = (NewGridView) convertView
                    .findViewById(R.id.gv_new_report_title);
            // The group index stored as the tag lets the click listeners find this grid's list in
            // groupMap. An Integer tag matches the Integer keys.
            grid.setTag(i);
            View vLine = convertView.findViewById(R.id.v_new_report_title);
            // The divider under a group is hidden only for the last group.
            if (i == groupSize - 1) {
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }
            List<FunctionBean.FunctionData> functionData = groupMap.get(i);
            tvGroup.setText(functionData.get(0).getFGroup());
            CommonAdapter commonAdapter = new CommonAdapter(functionData, getActivity());
            grid.setAdapter(commonAdapter);
            llCommon.addView(convertView);

            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // The position indexes the padded list, so tapping an empty filler cell reads
                    // that cell's FID.
                    String fid = groupMap.get(grid.getTag()).get(position).getFID();
                    String caption = groupMap.get(grid.getTag()).get(position).getFCaption();
                    // Each bill_ FID opens DocumentOrderActivity with its own numeric code and two
                    // flags: bill_2221 and bill_2222 pass true, true; bill_2224 passes true,
                    // false; the rest pass false, false. Unmatched FIDs do nothing.
                    if (fid.equals("bill_2221")) {
                        DocumentOrderActivity.goActivity(getActivity(), caption, true, true, "2221"
                                , false, "", "", "","0","","");

                    } else if (fid.equals("bill_2222")) {
                        DocumentOrderActivity.goActivity(getActivity(), caption, true, true, "2222"
                                , false, "", "", "","0","","");

                    } else if (fid.equals("bill_2224")) {
                        DocumentOrderActivity.goActivity(getActivity(), caption, true, false, "2224",
                                false, "", "", "","0","","");

                    } else if (fid.equals("bill_1211")) {
                        DocumentOrderActivity.goActivity(getActivity(), caption,
                                false, false, "1211", false, "", "", "", "0", "", "");

                    } else if (fid.equals("bill_1212")) {
                        DocumentOrderActivity.goActivity(getActivity(), caption, false, false, "1212",
                                false, "", "", "", "0", "", "");

                    } else if (fid.equals("bill_1214")) {
                        DocumentOrderActivity.goActivity(getActivity(), caption, false, false, "1214",
                                false, "", "", "", "0", "", "");

                    } else if (fid.equals("bill_3331")) {
                        DocumentOrderActivity.goActivity(getActivity(), caption,
                               false, false, "3309", false, "", "", "", "0", "", "");

                    } else if (fid.equals("bill_2323")) {
                        // 扫码开单
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MipcaActivityCapture.class);
                        // CLEAR_TOP closes any activities that sit above an existing scanner
                        // instance in the task instead of stacking a second scanner.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle =new Bundle();
                        // The "where" extra set to "2" is passed to the scanner screen with the
                        // intent.
                        bundle.putString("where","2");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else if(fid.equals("qbill")){
                        // 单据查询
                        DocumentSearchActivity.goActivity(getContext(), "0");

                    }



                }
            });

            grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               final int position, long id) {
                    final String fid = groupMap.get(grid.getTag()).get(position).getFID();
                    final String caption = groupMap.get(grid.getTag()).get(position).getFCaption();
                    // The confirm dialog appears only for a non-null, non-empty FID.
                    if (fid != null && !fid.equals("")) {
                        final AlertDialog dialogOther = new AlertDialog(getActivity());
                        dialogOther.setTitle(getActivity().getResources()
                                .getString(R.string.toast_set_common_one) + caption +
                                getActivity().getResources()
                                        .getString(R.string.toast_set_common_two));
                        dialogOther.setGrayButtonListener(
                                getActivity().getResources()
                                        .getString(R.string.report_order_zp_cancal),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                });
                        dialogOther.setGreenButtonListener(
                                getActivity().getResources()
                                        .getString(R.string.change_confirm_new_pass_submit),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The progress dialog opened here is closed by setOftenUse
                                        // in both its success and error callbacks.
                                        DialogUtil.showRoundProcessDialog(getActivity(),
                                                getActivity().getResources()
                                                        .getString(R.string.toast_now_set));
                                        setOftenUse(fid);

                                    }
                                });
                        dialogOther.show();

                    }
                    // Returning true consumes the long press, so Android does not also deliver a
                    // normal item click.
                    return true;
                }
            });
        }
    }
}
