/*
 * Shows the selectable prices for one stock item and hands the choice back to the caller. The item
 * id comes in through the extras that goActivity builds. getPriceDetail fetches the list and shows
 * it in the ListView. Tapping a row posts a sticky EventBus event that carries the row's FValue as
 * a SelectPriceBean, then closes the screen.
 */
package com.lr.oms.ui.document;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.SelectPriceAdapter;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ChangePriceBean;
import com.lr.oms.bean.SelectPriceBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectPriceActivity extends BaseActivity {

    private UserBean userBean;
    private ListView lvMenu;
    private List<ChangePriceBean.ChangePriceData> selectPriceMenu = new ArrayList<>();
    private int position;
    private SelectPriceAdapter selectPriceAdapter;
    private String type;
    /**
     * Read from the "itemId" extra in onCreate, so this screen must be started through goActivity
     * or with that extra set.
     */
    private String itemId;//存货ID
    private String groupId;
    /**
     * Rows of the current price list; the adapter is built over this same list, so row positions
     * in the click listener match its indices.
     */
    private List<ChangePriceBean.ChangePriceData> manCutData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_menu);
        userBean = DataStorage.getLoginData(SelectPriceActivity.this);
        itemId = getIntent().getExtras().getString("itemId");
        lvMenu = (ListView) findViewById(R.id.lv_toast_menu);
        getPriceDetail();
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectPriceBean selectPriceBean = new SelectPriceBean();
                selectPriceBean.setPrice(manCutData.get(position).getFValue());
                // A sticky post stays stored on EventBus, so a subscriber that registers after
                // this screen closes still receives the selected price.
                EventBus.getDefault().postSticky(new EventBusUtil(selectPriceBean));
                AppManager.getAppManager().finishActivity();
            }
        });
    }
    /**
     * Builds the URL from the base URL, the two login identifiers and itemId, then fetches the
     * price list asynchronously.
     */
    public void getPriceDetail() {
        String url = userBean.getHttpUrl() + DataAPI.getChangePrice(
                userBean.getYdhid(),userBean.getResult(),itemId);
        Log.e("开单选择的价格列表",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager
                .ResultCallback<ChangePriceBean>() {
            @Override
            public void onResponse(ChangePriceBean result) {
                Log.e("result",result.toString());
                if (result.getSuccess().equals("1")) {
                    manCutData = result.getResult();
                    // When the list is empty, no adapter is set, so the screen shows no rows and
                    // no click can happen.
                    if(manCutData.size()!=0){
                        selectPriceAdapter = new SelectPriceAdapter(manCutData,
                                SelectPriceActivity.this);
                        lvMenu.setAdapter(selectPriceAdapter);
                    }
                } else {
                    // When success is not "1", the server's own message is shown.
                    ToastUtil.showToast(SelectPriceActivity.this,result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Dismisses any round progress dialog still open, then shows the exception text to
                // the user.
                DialogUtil.closeRoundProcessDialog();
                Log.e("result","" + e);
                ToastUtil.showToast(SelectPriceActivity.this,"" + e);
            }
        });

    }
    public static void goActivity(Context context,String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("itemId",itemId);
        IntentUtil.mStartActivityWithBundle(context, SelectPriceActivity.class,bundle);
    }

}
