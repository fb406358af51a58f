/*
 * Loads the delivery orders for the date shown in monthTv, with one request per load through
 * getData. It passes the device's longitude and latitude to the adapter whenever a location fix
 * arrives. Tapping an order whose FIsSep is 0 opens a dialog with three choices: order detail,
 * navigation, or the confirm screen. Navigation offers only the map apps that are installed. If
 * there is one, it opens directly; if there are several, the user picks one from an ActionSheet.
 * The previous and next arrows shift the shown date and reload. Pull-down and pull-up both refetch
 * that same date.
 */
package com.lr.oms.ui.field.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.lr.oms.R;
import com.lr.oms.adapter.UnSendGoodsNewAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.YBaseFragment;
import com.lr.oms.bean.MapModel;
import com.lr.oms.bean.SendGoodsNewBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.document.SendCheckActivity;
import com.lr.oms.ui.field.GoodsDetailActivity;
import com.lr.oms.ui.field.SendGoodsNewActivity;
import com.lr.oms.utils.LocationManager;
import com.lr.oms.utils.NavigationUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.yzfutils.DateUtil;
import com.lr.oms.utils.yzfutils.dialog.DialogUtil;
import com.lr.oms.utils.yzfutils.dialog.SendGoodsDialogClick;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.ActionSheet;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class UnSendGoodsNewFragment extends YBaseFragment implements ActionSheet.ActionSheetListener {
    @BindView(R.id.pull_to_refreshview)
    PullToRefreshScrollView pullToRefreshScrollView;
    @BindView(R.id.listview)
    ScrowListView listView;
    @BindView(R.id.empty_view)
    EmptyLayout emptyLayout;
    @BindView(R.id.month_tv)
    TextView monthTv;
    /**
     * Gives the base URL and the ydhid and result values that go into the list request.
     */
    private UserBean userBean;
    /**
     * 对应页面类型
     */
    private int type;
    private UnSendGoodsNewAdapter mAdapter;
    /**
     * Longitude and latitude as strings from the last location fix; they stay null until one
     * arrives and decide whether navigation is offered.
     */
    private String jingdu, weidu;
    int pageno = 0;

    boolean getLocationToUpdateView = true;
    /**
     * Rebuilt on every gps() call with the labels of the installed map apps, in the order Gaode,
     * Baidu, Google.
     */
    private List<String> gpsList = new ArrayList<>();
    /**
     * Navigation target set by gps() and read by getGps; getGps does nothing while it is null.
     */
    private LatLng clLatLng = null;
    /**
     * Array copy of gpsList used as the ActionSheet buttons, so the index from onOtherButtonClick
     * maps straight back to a label.
     */
    private String[] gpsButton;

    public static final int TYPE_UNSEND = 0;
    public static final int TYPE_SEND = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assign_worker;
    }

    @Override
    protected void initLogic() {
        // The "type" argument chooses the page kind and falls back to TYPE_UNSEND; it is passed to
        // the adapter's constructor.
        type = getArguments().getInt("type", TYPE_UNSEND);
        userBean = DataStorage.getLoginData(getActivity());
        // monthTv's text is the only store of the query date; getData parses it back from this
        // same pattern.
        monthTv.setText(DateUtil.getCurrentDate("yyyy年MM月dd日"));
        LocationManager locationManager = new LocationManager(getActivity());
        locationManager.location(new LocationManager.MyLocationListener() {
            @Override
            public void onLocation(MapModel mapModel) {
                // Each fix is parsed with Double.parseDouble, so a non-numeric string throws here;
                // the adapter is then redrawn with the new position.
                jingdu = mapModel.getLongitude();
                weidu = mapModel.getLatitude();
                mAdapter.setLongitude(Double.parseDouble(jingdu));
                mAdapter.setLatitude(Double.parseDouble(weidu));
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLocationFailure() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setRefresh();
        // The loading state is shown before the first request completes.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        List<SendGoodsNewBean.SendGoods> mData = new ArrayList<>();
        mAdapter = new UnSendGoodsNewAdapter(getActivity(), type);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void initViewListener() {
        // 列表点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with any FIsSep other than 0 ignore the tap.
                if (mAdapter.getDataList().get(position).getFIsSep() == 0) {
                    boolean canNavigate;
                    // Navigation needs a non-zero order position and a non-zero current position.
                    // For example, an order at (0, 30.5) gives false even when the device position
                    // is known.
                    if (mAdapter.getDataList().get(position).getFGpsX() != 0 && mAdapter.getDataList().get(position).getFGpsY() != 0
                            && jingdu != null && weidu != null
                            && Double.parseDouble(jingdu) != 0 && Double.parseDouble(weidu) != 0) {
                        canNavigate = true;
                    } else {
                        canNavigate = false;
                    }
                    DialogUtil.normalDialog(getActivity(), canNavigate, new SendGoodsDialogClick() {
                        @Override
                        public void clickDetail() {
                            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                            // The detail screen and the confirm screen both receive the order's
                            // FInterID as "fid".
                            intent.putExtra("fid", mAdapter.getDataList().get(position).getFInterID());
                            startActivity(intent);
                        }

                        @Override
                        public void clickLocation() {
                            double gpsX = mAdapter.getDataList().get(position).getFGpsX();
                            double gpsY = mAdapter.getDataList().get(position).getFGpsY();
                            gps(gpsX, gpsY);

                        }

                        @Override
                        public void clickMakeSure() {
                            Intent intent = new Intent(getActivity(), SendCheckActivity.class);
                            intent.putExtra("fid", mAdapter.getDataList().get(position).getFInterID());
                            startActivity(intent);
                        }
                    });
                }

            }
        });
        // 点击空白页
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or error layout shows loading again and retries the request.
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

    // =============================方法区==================

    /**
     * 设置下拉刷新
     */
    private void setRefresh() {
        PrtUtils.setPullToRefreshScrollView(pullToRefreshScrollView, true, false);
        // Both pull directions refetch the same single date; there is no paging.
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                getData();
            }
        });
    }

    /**
     * 外部由于调用获取数据
     */
    public void getData() {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Converts the shown date from the yyyy年MM月dd日 display pattern to the yyyy-MM-dd form the
        // request uses.
        String time = DateUtil.changeFormat(monthTv.getText().toString().trim(), "yyyy年MM月dd日", "yyyy-MM-dd");
        String url = userBean.getHttpUrl() + FiledAPI.getUnSendData(userBean.getYdhid(),
                userBean.getResult(), time);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SendGoodsNewBean>() {

            @Override
            public void onError(Request request, Exception e) {
                // Stops the refresh spinner and shows the network-error state, whose click
                // listener retries the request.
                pullToRefreshScrollView.onRefreshComplete();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                e.printStackTrace();
            }

            @Override
            public void onResponse(SendGoodsNewBean response) {
                // The empty layout is hidden first. When the success field is not "1", it stays
                // hidden, the adapter keeps its old rows and only a toast appears.
                emptyLayout.setVisibility(View.GONE);
                pullToRefreshScrollView.onRefreshComplete();
                if (response.getSuccess().equals("1")) {
                    // A null or empty result clears the adapter and switches the empty layout to
                    // the no-data state.
                    if (response.getResult() != null && response.getResult().size() > 0) {
                        List<SendGoodsNewBean.SendGoods> mData = response.getResult();
                        mAdapter.newDataRefresh(mData);
                    } else {
                        mAdapter.newDataRefresh(new ArrayList<SendGoodsNewBean.SendGoods>());
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), response.getMessage());
                }

            }
        });
    }

    /**
     * 定位地址判断是否有第三方地图，并展示
     *
     * @param gpsX 目标坐标 X
     * @param gpsY 目标坐标 Y
     */
    private void gps(double gpsX, double gpsY) {
        // gpsX becomes the LatLng latitude and gpsY its longitude.
        clLatLng = new LatLng(gpsX, gpsY);
        // 已安装的按钮展示
        gpsList.clear();
        if (NavigationUtil.isAvilible(getActivity(), "com.autonavi.minimap")) {
            gpsList.add(getResources().getString(R.string.send_goods_gps_gaode));
        }
        if (NavigationUtil.isAvilible(getActivity(), "com.baidu.BaiduMap")) {
            gpsList.add(getResources().getString(R.string.send_goods_gps_baidu));
        }
        if (NavigationUtil.isAvilible(getActivity(), "com.google.android.apps.maps")) {
            gpsList.add(getResources().getString(R.string.send_goods_gps_guge));
        }
        // With no map app installed, a toast is shown and the market page for the Gaode package is
        // opened.
        if (gpsList.size() == 0) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_no_map));
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } else if (gpsList.size() == 1) {
            getGps(gpsList.get(0));
        } else {
            gpsButton = new String[gpsList.size()];
            for (int i = 0; i < gpsList.size(); i++) {
                gpsButton[i] = gpsList.get(i);
            }
            showActionSheet();
        }

    }

    /**
     * 展示第三方地址弹框
     */
    public void showActionSheet() {
        ((SendGoodsNewActivity) getActivity()).setTheme(R.style.ActionSheetStyleIOS7);
        // The theme is first applied to the host, cast to SendGoodsNewActivity, so this sheet
        // needs that activity as host; the choice comes back through onOtherButtonClick.
        ActionSheet.createBuilder(getActivity(), getActivity()
                .getSupportFragmentManager())
                .setCancelButtonTitle(getResources().getString(R.string.report_order_zp_cancal))
                .setOtherButtonTitles(gpsButton)
                .setCancelableOnTouchOutside(true).setListener(this)
                .show();
    }

    /**
     * 调用第三方地图
     */
    private void getGps(String gpsName) {
        if (clLatLng != null) {
            if (gpsName.equals(getResources().getString(R.string.send_goods_gps_gaode))) { // 高德
                NavigationUtil.goToGaoDeMap(getActivity(), clLatLng);
            } else if (gpsName.equals(getResources().getString(R.string.send_goods_gps_baidu))) {// 百度
                NavigationUtil.goToBaiDuMap(getActivity(), clLatLng);
            } else { // 谷歌
                NavigationUtil.goGugeMap(getActivity(), clLatLng);
            }
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The index counts only the gpsButton entries, so it picks the label in the same position.
        getGps(gpsButton[index]);
    }


    // ==================日历===============
    @OnClick({R.id.lastmonth_tv, R.id.nextmonth_tv})
    public void onClick(View view) {
        // The arrows pass -1 or 1 as the last of three offsets to DateUtil.addOrSubDate on the
        // shown yyyy年MM月dd日 text, store the result back in monthTv, and reload.
        switch (view.getId()) {
            case R.id.lastmonth_tv:
                String lastMonth = DateUtil.addOrSubDate("yyyy年MM月dd日", monthTv.getText().toString(), 0, 0, -1);
                monthTv.setText(lastMonth);
                getData();
                break;
            case R.id.nextmonth_tv:
                String nextMonth = DateUtil.addOrSubDate("yyyy年MM月dd日", monthTv.getText().toString(), 0, 0, 1);
                monthTv.setText(nextMonth);
                getData();
                break;
            default:
                break;
        }
    }
}
