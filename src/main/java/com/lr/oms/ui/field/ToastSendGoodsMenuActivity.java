/*
 * Pop-up action menu for one shipment: navigate to its location, open its report detail, or, when
 * not complete, take delivery photos. goActivity passes isComplete, the shipment and its list
 * position, and onCreate builds a two- or three-row menu from isComplete. Navigation runs from
 * gps() to a store page, straight to getGps, or through an action sheet whose choice calls getGps.
 * getGps fetches coordinates from the server, then hands them to the chosen map app. Tapping the
 * background outside the list closes the menu.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.lr.oms.R;
import com.lr.oms.adapter.CustomerMenuAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CustomerMapBean;
import com.lr.oms.bean.SendGoodsBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.common.CustomerReportDetailActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.NavigationUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.ActionSheet;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ToastSendGoodsMenuActivity extends BaseActivity implements ActionSheet.ActionSheetListener {

    private ListView lvMenu;
    private String[] goodsMenu = new String[3];
    private CustomerMenuAdapter menuAdapter;
    private LinearLayout llBg;
    private String isComplete;
    /**
     * The shipment whose ids (FInterID, FBillNo, FOrgaID) feed every action in this menu.
     */
    private SendGoodsBean.SendGoodsData sendGoodsData;
    private UserBean userBean;
    /**
     * Filled from the server reply in getGps just before a map app is launched.
     */
    private LatLng clLatLng = null;
    /**
     * Rebuilt on each gps() call with the labels of the map apps found installed, in a fixed check
     * order.
     */
    private List<String> gpsList = new ArrayList<>();
    /**
     * Titles shown in the action sheet. They are kept in a field so that onOtherButtonClick can
     * turn a tapped index back into a label.
     */
    private String[] gpsButton;
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_send_goods_menu);
        userBean = DataStorage.getLoginData(this);
        isComplete = getIntent().getExtras().getString("isComplete");
        sendGoodsData = (SendGoodsBean.SendGoodsData) getIntent().getExtras().getSerializable("sendGoodsData");
        position = getIntent().getExtras().getInt("position");
        // A null isComplete throws here. The value "2" drops the photo row. Any other value,
        // including an empty string, shows all three rows.
        if (isComplete.equals("2")) {
            goodsMenu = new String[2];
            goodsMenu[0] = getResources().getString(R.string.send_goods_gps);
            goodsMenu[1] = getResources().getString(R.string.send_goods_detail);
        } else {
            goodsMenu = new String[3];
            goodsMenu[0] = getResources().getString(R.string.send_goods_gps);
            goodsMenu[1] = getResources().getString(R.string.send_goods_detail);
            goodsMenu[2] = getResources().getString(R.string.send_goods_get_goods);
        }

        llBg = (LinearLayout) findViewById(R.id.ll_toast_send_goods_menu);

        lvMenu = (ListView) findViewById(R.id.lv_toast_send_goods_menu);
        menuAdapter = new CustomerMenuAdapter(goodsMenu, this);
        lvMenu.setAdapter(menuAdapter);

        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Case 2 is reachable only when isComplete is not "2". Other row taps finish the
                // menu right after starting their action; navigation finishes it once started.
                switch (position) {
                    case 0:
                        gps();
                        // Returning skips the finish at the end of this listener, because
                        // navigation may still need the action sheet or a network reply.
                        return;
                    case 1:
                        CustomerReportDetailActivity.goActivity(ToastSendGoodsMenuActivity.this, sendGoodsData.getFInterID(), 2222, -1, false);
                        break;
                    case 2:
                        SendGoodsCameraActivity.goActivity(ToastSendGoodsMenuActivity.this, sendGoodsData.getFBillNo(), sendGoodsData.getFInterID());
                        break;
                }
                AppManager.getAppManager().finishActivity();
            }
        });
        llBg.setOnClickListener(this);
    }

    /**
     * The base handler runs first. Here only the background layout id closes the menu, and other
     * ids are left to the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_toast_send_goods_menu:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    /**
     * Three outcomes by the number of map apps found. With none, the user sees a toast and an
     * app-store page, and the menu closes. With one, navigation starts directly without a sheet.
     * With two or more, the user chooses from an action sheet.
     */
    private void gps() {
        gpsList.clear();
        // Apps are checked by package name in this order, which also fixes the order of the sheet
        // buttons.
        if (NavigationUtil.isAvilible(ToastSendGoodsMenuActivity.this, "com.autonavi.minimap")) {
            gpsList.add(getResources().getString(R.string.send_goods_gps_gaode));
        }

        if (NavigationUtil.isAvilible(ToastSendGoodsMenuActivity.this, "com.baidu.BaiduMap")) {
            gpsList.add(getResources().getString(R.string.send_goods_gps_baidu));
        }

        if (NavigationUtil.isAvilible(ToastSendGoodsMenuActivity.this, "com.google.android.apps.maps")) {
            gpsList.add(getResources().getString(R.string.send_goods_gps_guge));
        }

        if (gpsList.size() == 0) {
            ToastUtil.showToast(ToastSendGoodsMenuActivity.this, getResources().getString(R.string.toast_no_map));
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            AppManager.getAppManager().finishActivity();
        } else if (gpsList.size() == 1) {
            getGps(gpsList.get(0));
        } else {
            // The list is copied into an array because the sheet takes String[] titles, and the
            // array outlives this call for index lookup.
            gpsButton = new String[gpsList.size()];
            for (int i = 0; i < gpsList.size(); i++) {
                gpsButton[i] = gpsList.get(i);
            }
            showActionSheet();
        }
    }

    /**
     * Cancel and touching outside both dismiss the sheet without calling getGps, so the menu stays
     * open.
     */
    public void showActionSheet() {
        setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet.createBuilder(ToastSendGoodsMenuActivity.this, getSupportFragmentManager())
                .setCancelButtonTitle(getResources().getString(R.string.report_order_zp_cancal))
                .setOtherButtonTitles(gpsButton)
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // The index is used directly into gpsButton, so it must follow the same order as the
        // titles given to the sheet.
        getGps(gpsButton[index]);
    }

    /**
     * 打开Activity
     */
    public static void goActivity(Context mContext, String isComplete, SendGoodsBean.SendGoodsData sendGoodsData, int position) {
        // Keys written here must match those read in onCreate.
        Bundle bundle = new Bundle();
        bundle.putString("isComplete", isComplete);
        bundle.putSerializable("sendGoodsData", sendGoodsData);
        bundle.putInt("position", position);
        IntentUtil.mStartActivityWithBundle(mContext, ToastSendGoodsMenuActivity.class, bundle);
    }

    //确认收货
    private void confirmSend() {
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_wait));
        String url = userBean.getHttpUrl() + FiledAPI.confirmSendGoods(userBean.getYdhid(), userBean.getResult(), sendGoodsData.getFInterID(), "");
        Log.e("确认收货", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(ToastSendGoodsMenuActivity.this, e.toString());
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(ToastSendGoodsMenuActivity.this, getResources().getString(R.string.toast_now_send_goods_success));
                    EventBus.getDefault().postSticky(new EventBusUtil(position));
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(ToastSendGoodsMenuActivity.this, us.getMessage());
                }
            }
        });
    }

    //定位
    private void getGps(final String gpsName) {
        // Coordinates are fetched again on every call for the shipment's FOrgaID, and nothing is
        // cached between calls.
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_wait));
        String url = userBean.getHttpUrl() + FiledAPI.getGps(userBean.getYdhid(), userBean.getResult(), sendGoodsData.getFOrgaID());
        Log.e("导航读取GPS位置", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CustomerMapBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(ToastSendGoodsMenuActivity.this, e.toString());
            }

            @Override
            public void onResponse(CustomerMapBean us) {
                DialogUtil.closeRoundProcessDialog();
                // This reply reports success as a number compared with 1, unlike the string "1"
                // checked elsewhere.
                if (us.getSuccess() == 1) {
                    // FX becomes the latitude and FY the longitude, following LatLng's (latitude,
                    // longitude) argument order.
                    clLatLng = new LatLng(us.getResult().getFX(), us.getResult().getFY());
                    // The choice is matched by comparing the label against the same resources that
                    // gps() added. Any label other than the first two opens the third map app.
                    if (gpsName.equals(getResources().getString(R.string.send_goods_gps_gaode))) {
                        NavigationUtil.goToGaoDeMap(ToastSendGoodsMenuActivity.this, clLatLng);
                    } else if (gpsName.equals(getResources().getString(R.string.send_goods_gps_baidu))) {
                        NavigationUtil.goToBaiDuMap(ToastSendGoodsMenuActivity.this, clLatLng);
                    } else {
                        NavigationUtil.goGugeMap(ToastSendGoodsMenuActivity.this, clLatLng);
                    }
                    // The menu closes only after a map app has been launched. A failed reply or a
                    // network error leaves it open so the user can pick again.
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(ToastSendGoodsMenuActivity.this, us.getMessage());
                }
            }
        });
    }

}
