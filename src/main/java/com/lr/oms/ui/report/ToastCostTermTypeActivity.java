/*
 * Popup list of expense types loaded from the server. onCreate starts getData before wiring the
 * click listener. The response callback copies each item's FValue into a string array for
 * CustomerMenuAdapter and caps the list height at six rows. A tap posts the selected type's FValue
 * on EventBus and closes the popup.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.CustomerMenuAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CostTypeBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询指定条件费用类别
 */
public class ToastCostTermTypeActivity extends BaseActivity{
    private ListView lvMenu;
    private UserBean userBean;
    private LinearLayout.LayoutParams lp;
    /**
     * Holds the server rows; row indexes in the list line up with this list because goodsMenu is
     * built from it in the same order.
     */
    private List<CostTypeBean.CostTypeData> type=new ArrayList<>();
    private String[] goodsMenu;
    private CustomerMenuAdapter menuAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_menu);
        userBean= DataStorage.getLoginData(this);
        // The request is asynchronous, so its callback runs after the rest of onCreate has set up
        // the list and its click listener.
        getData();
        lvMenu=(ListView) findViewById(R.id.lv_toast_menu);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Posted without the sticky flag, so only subscribers registered when the user
                // taps receive the chosen value.
                EventBus.getDefault().post(new EventBusUtil(type.get(arg2).getFValue()));
                AppManager.getAppManager().finishActivity();
            }
        });
    }
    private void getData() {
        String url = userBean.getHttpUrl() + ReportAPI.getCostType(userBean.getYdhid());
        Log.e("查询条件指定费用类型接口", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CostTypeBean>() {
            @Override
            public void onResponse(CostTypeBean result) {
                Log.e("result", result.toString());
                if (result.getSuccess().equals("1")) {
                    // The result replaces the initial empty list; if it is null or empty no
                    // adapter is set and the menu stays empty.
                    type = result.getResult();
                    if (type != null && type.size() != 0) {
                        int size=type.size();
                        goodsMenu=new String[size];
                        for (int i=0;i<type.size();i++){
                            goodsMenu[i]=type.get(i).getFValue();
                        }
                        lvMenu = (ListView) findViewById(R.id.lv_toast_menu);
                        menuAdapter = new CustomerMenuAdapter(goodsMenu, ToastCostTermTypeActivity.this);
                        lvMenu.setAdapter(menuAdapter);
                        lp = (LinearLayout.LayoutParams) lvMenu.getLayoutParams();
                        // show at most six rows
                        if (type.size() > 6) {
                            // Above six entries the list is fixed at six rows of 42dp each, so ten
                            // types give a height of 252dp and the rest scroll.
                            lp.height = (int) (DeviceUtils.dipToPx(42.0F) * 6.0F);
                            lvMenu.setLayoutParams(lp);
                        }
                    }
                } else {
                    ToastUtil.showToast(ToastCostTermTypeActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Network failures are shown as the exception's string form in a toast.
                ToastUtil.showToast(ToastCostTermTypeActivity.this, e + "");
            }
        });
    }
    /**
     * Needs no extras; the user id comes from the stored login data.
     */
    public static void goActivity(Context mContext){
        IntentUtil.mStartActivity(mContext,ToastCostTermTypeActivity.class);
    }
}
