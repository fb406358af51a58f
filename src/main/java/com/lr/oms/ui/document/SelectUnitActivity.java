/*
 * Shows the measurement units available for one stock item and returns the one the user taps.
 * goActivity packs the item id and the two usr values into extras, and initView reads them back.
 * getUnit requests the unit list and binds it to the ListView. A tap posts the chosen UnitData as
 * a sticky EventBus event and closes the screen.
 */
package com.lr.oms.ui.document;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.UnitAdapter;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.UnitBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectUnitActivity extends BaseActivity {
    private UserBean userBean;
    private ListView lvMenu;
    private List<UnitBean.UnitData> unitList = new ArrayList<>();
    private UnitAdapter unitAdapter;
    private String itemId,usrOne,usrTwo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_value);
        // Sets up the shared title bar and shows the localized "select unit" title.
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(SelectUnitActivity.this,getResources().getString(R.string.select_unit_title));
        initView();
    }
    private void initView(){
        userBean = DataStorage.getLoginData(SelectUnitActivity.this);
        // All three extras are read here and then used in getUnit, so the screen must be started
        // with the keys that goActivity writes.
        itemId = getIntent().getExtras().getString("itemId");
        usrOne = getIntent().getExtras().getString("usrOne");
        usrTwo = getIntent().getExtras().getString("usrTwo");
        lvMenu = (ListView) findViewById(R.id.lv_toast_value);
        getUnit();
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The UnitData object itself is posted sticky, so the receiver gets the whole row
                // and can pick it up even if it registers later.
                EventBus.getDefault().postSticky(new EventBusUtil(unitList.get(position)));
                AppManager.getAppManager().finishActivity();
            }
        });

    }

    public static void goActivity(Context context,String itemId,String usrOne,String usrTwo) {
        Bundle bundle = new Bundle();
        bundle.putString("itemId",itemId);
        bundle.putString("usrOne",usrOne);
        bundle.putString("usrTwo",usrTwo);
        IntentUtil.mStartActivityWithBundle(context, SelectUnitActivity.class,bundle);
    }

    /**
     * Sends itemId, the login result, usrOne, usrTwo, the fixed "0" and ydhid, in the order
     * DocumentAPI.getUnitList takes them.
     */
    public void getUnit(){
        String url = userBean.getHttpUrl() + DocumentAPI.getUnitList(
                itemId,userBean.getResult(),usrOne,usrTwo,"0",userBean.getYdhid());
        Log.e("辅量单位",url);
        OkHttpClientManager.getAsyn(url,new OkHttpClientManager.ResultCallback<UnitBean>(){
            @Override
            public void onResponse(UnitBean result) {
                Log.e("result", result.toString());
                if (result.getSuccess().equals("1")) {
                    // The list is replaced by the response before the adapter is built over it, so
                    // click positions index the same rows that are displayed.
                    unitList = result.getResult();
                    unitAdapter = new UnitAdapter(unitList, SelectUnitActivity.this);
                    lvMenu.setAdapter(unitAdapter);
                } else {
                    // When success is not "1", the server message is shown and the list keeps its
                    // previous contents.
                    ToastUtil.showToast(SelectUnitActivity.this,result.getMessage());

                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // A failure is logged and shown to the user; the list stays empty.
                Log.e("result", "" + e);
                ToastUtil.showToast(SelectUnitActivity.this, "获取单位失败");
            }
        });
    }


}
