/*
 * Popup with five fixed visit-list filters. Labels come from string resources, and a tap posts the
 * chosen label text itself as a sticky EventBus event and closes the popup, so receivers tell
 * options apart by the displayed string.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.CustomerMenuAdapter;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;

import de.greenrobot.event.EventBus;

/**
 * 拜访清单弹框
 */
public class ToastVistListActivity extends BaseActivity{
    private String[] goodsMenu = new String[5];
    private ListView lvMenu;
    private CustomerMenuAdapter menuAdapter;
    private UserBean userBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_menu);
        userBean= DataStorage.getLoginData(this);
        // Index 0 is the first row in the list, and the other four follow in the order written
        // here.
        goodsMenu[0]=getResources().getString(R.string.document_search_where_all);
        goodsMenu[1]=getResources().getString(R.string.customer_vist_start_carmer);
        goodsMenu[2]=getResources().getString(R.string.customer_vist_start_goods);
        goodsMenu[3]=getResources().getString(R.string.customer_vist_start_duitou);
        goodsMenu[4]=getResources().getString(R.string.customer_vist_start_jingpin);
        lvMenu=(ListView) findViewById(R.id.lv_toast_menu);
        menuAdapter=new CustomerMenuAdapter(goodsMenu,this);
        lvMenu.setAdapter(menuAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // A sticky post stays available to subscribers that register after this popup has
                // finished.
                EventBus.getDefault().postSticky(new EventBusUtil(goodsMenu[arg2]));
                AppManager.getAppManager().finishActivity();
            }
        });
    }
    /**
     * Takes no extras, since the menu content is fixed.
     */
    public static void goActivity(Context mcontext){
        IntentUtil.mStartActivity(mcontext,ToastVistListActivity.class);
    }
}
