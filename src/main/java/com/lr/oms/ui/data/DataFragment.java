/*
 * Shows the logged-in user's function entries in a grid and opens a different screen depending on
 * the entry tapped. getData fetches the list and replaces functionDatas, then pads it and builds a
 * new adapter; pulling down the scroll view calls getData again. Both listeners index
 * functionDatas by grid position, so they always read whichever list the latest successful fetch
 * installed. A long press asks for confirmation and then calls setOftenUse, which shows a result
 * toast. userBean, loaded first in initView, supplies the base URL and identifiers for every
 * request.
 */
package com.lr.oms.ui.data;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lr.oms.R;
import com.lr.oms.adapter.CommonAdapter;
import com.lr.oms.api.CommonAPI;
import com.lr.oms.bean.FunctionBean;
import com.lr.oms.bean.GetMenuBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.PrtUtils;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.NewGridView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName DataFragment
 * @Description 资料页面
 */
public class DataFragment extends Fragment {

    private PullToRefreshScrollView mPullToRefreshScrollView;
    //表格数据
    private NewGridView gridData;

    private CommonAdapter commonAdapter;
    private UserBean userBean;

    private List<FunctionBean.FunctionData> functionDatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_data, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        // Must run before setRefresh and getData, because every request URL is built from this
        // object's URL and ids.
        userBean = DataStorage.getLoginData(getActivity());
        mPullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.ptrs_data);
        PrtUtils.setPullToRefreshScrollView(mPullToRefreshScrollView, true, false);
        // Registers the refresh listener; its pull-down handler calls getData again.
        setRefresh();
        gridData = (NewGridView) view.findViewById(R.id.gv_frg_data);
        // First load; the grid has no adapter until this request succeeds, so taps cannot occur
        // before then.
        getData();

        // Dispatches by the FID of the tapped entry. base_1, base_2 and base_10 open the same
        // classification screen, differing only in the "type" extra ("1", "2", "10"), each with
        // "postion" set to -1. An FID that matches none of the branches does nothing.
        gridData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                if (functionDatas.get(position).getFID().equals("base_1")) {
                    bundle.putString("type", "1");
                    bundle.putInt("postion", -1);
                    IntentUtil.mStartActivityWithBundle(getActivity(), CustomerClassificationActivity.class, bundle);
                } else if (functionDatas.get(position).getFID().equals("base_2")) {
                    bundle.putString("type", "2");
                    bundle.putInt("postion", -1);
                    IntentUtil.mStartActivityWithBundle(getActivity(), CustomerClassificationActivity.class, bundle);
                } else if (functionDatas.get(position).getFID().equals("base_4")) {
                    GoodsClassificationActivity.goActivity(getActivity(), "4", "0", "0", -1, "0", "", "");
                } else if (functionDatas.get(position).getFID().equals("base_10")) {
                    bundle.putString("type", "10");
                    bundle.putInt("postion", -1);
                    IntentUtil.mStartActivityWithBundle(getActivity(), CustomerClassificationActivity.class, bundle);
                } else if (functionDatas.get(position).getFID().equals("pl_setpara")) {
                    SettingActivity.goActivity(getActivity());
                } else if (functionDatas.get(position).getFID().equals("pl_joinorgahandle")) {
                    IntentUtil.mStartActivity(getActivity(), CustomerAskJoinActivity.class);
                } else if (functionDatas.get(position).getFID().equals("pl-noticeinfo")) {
                }
            }
        });

        // Long press offers to mark the pressed entry as commonly used; position is final so the
        // dialog's button listener can pass it to setOftenUse.
        gridData.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Entries whose FID equals the empty string get no dialog, but the press is still
                // consumed.
                if (!functionDatas.get(position).getFID().equals("")) {
                    AlertDialog dialogOther = new AlertDialog(getActivity());
                    // The title is the caption wrapped between two string resources.
                    dialogOther.setTitle(getActivity().getResources().getString(R.string.toast_set_common_one) + functionDatas.get(position).getFCaption() + "" + getActivity().getResources().getString(R.string.toast_set_common_two));
                    dialogOther.setGrayButtonListener(getActivity().getResources().getString(R.string.report_order_zp_cancal), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    // The progress dialog opened here is closed by both callbacks of setOftenUse.
                    dialogOther.setGreenButtonListener(getActivity().getResources().getString(R.string.change_confirm_new_pass_submit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogUtil.showRoundProcessDialog(getActivity(), getActivity().getResources().getString(R.string.toast_now_set));
                            setOftenUse(position);
                        }
                    });
                    dialogOther.show();
                }
                // Returning true marks the long press as handled, so the grid does not also
                // deliver an item click for it.
                return true;
            }
        });


    }

    private void setRefresh() {
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up has no load behaviour; it only logs.
                Log.e("上拉", "上拉");
            }
        });
    }

    /**
     * 设置功能菜单为常用
     *
     * @param position 第几位功能
     */
    private void setOftenUse(final int position) {

        // The request sends the entry's FID and a fixed "1" along with the user's ids; the server
        // response decides success.
        String url = userBean.getHttpUrl() + CommonAPI.getCommonUse(userBean.getYdhid(), userBean.getResult(), functionDatas.get(position).getFID(), "1");

        Log.e("设为常用", url);

        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetMenuBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Closing the dialog comes before the activity check so the spinner is dismissed
                // even if the fragment has detached.
                DialogUtil.closeRoundProcessDialog();
                e.printStackTrace();
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), e.toString());
                }
            }

            @Override
            public void onResponse(GetMenuBean us) {
                DialogUtil.closeRoundProcessDialog();
                // The response can arrive after the fragment has left its activity; without this
                // check the toast calls below would get a null context.
                if (getActivity() == null) {
                    return;
                }
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.toast_now_set_success));
                } else {
                    ToastUtil.showToast(getActivity(), us.getMessage());
                }
            }
        });
    }

    /**
     * 获取资料模块数据
     */
    private void getData() {
        // The fixed "5-1" argument selects which function set the server returns for this page.
        String url = userBean.getHttpUrl() + CommonAPI.getFunction(userBean.getYdhid(), userBean.getResult(), "5-1");
        Log.e("获取资料模块数据", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<FunctionBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Both callbacks end the refresh so the pull indicator never stays spinning.
                mPullToRefreshScrollView.onRefreshComplete();
                e.printStackTrace();
            }

            @Override
            public void onResponse(FunctionBean us) {
                mPullToRefreshScrollView.onRefreshComplete();
                if (us.getSuccess().equals("1")) {
                    // A null or empty result leaves the previous list and adapter in place.
                    if (us.getResult() != null && us.getResult().size() != 0) {
                        // Replaces the list reference; the click listeners read the field at event
                        // time, so they follow the new list.
                        functionDatas = us.getResult();

                        //设置空数据以保证网格列表排版
                        int yu = functionDatas.size() % 4;
                        if (yu != 0) {
                            for (int i = 0; i < 4-yu; i++) {
                                FunctionBean.FunctionData functionData = new FunctionBean.FunctionData();
                                functionDatas.add(functionData);
                            }
                        }
                        //设置适配器
                        commonAdapter = new CommonAdapter(functionDatas, getActivity());
                        // A fresh adapter is set on every successful load rather than the old one
                        // being updated.
                        gridData.setAdapter(commonAdapter);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), us.getMessage());
                }
            }
        });
    }
}
