/*
 * Shows a four-row menu of application types and opens the matching application screen for the
 * tapped row. onCreate fills goodsMenu from string resources in a fixed order, and the click
 * switch maps each index from 0 to 3 to one screen. The array order and the case order must
 * therefore stay in step. The menu closes itself after a tap.
 */
package com.lr.oms.ui.field;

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
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;

public class ToastAuditApplyActivity extends BaseActivity {

    private ListView lvMenu;
    /**
     * Sized to exactly the four rows that the click switch handles.
     */
    private String[] goodsMenu = new String[4];
    private CustomerMenuAdapter menuAdapter;
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_menu);
        userBean = DataStorage.getLoginData(this);
        goodsMenu[0] = getResources().getString(R.string.cost_title);
        goodsMenu[1] = getResources().getString(R.string.bussiness_apply_title);
        goodsMenu[2] = getResources().getString(R.string.leave_apply_title);
        goodsMenu[3] = getResources().getString(R.string.other_apply_title);


        lvMenu = (ListView) findViewById(R.id.lv_toast_menu);
        menuAdapter = new CustomerMenuAdapter(goodsMenu, this);
        lvMenu.setAdapter(menuAdapter);

        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row order is cost, business trip, leave, then other, matching the order of the
                // goodsMenu assignments above.
                switch (position) {
                    case 0:
                        ApplyCostActivity.goActivity(ToastAuditApplyActivity.this);
                        break;
                    case 1:
                        ApplyBusinessActivity.goActivity(ToastAuditApplyActivity.this);
                        break;
                    case 2:
                        ApplyLeaveActivity.goActivity(ToastAuditApplyActivity.this);
                        break;
                    case 3:
                        ApplyOtherActivity.goActivity(ToastAuditApplyActivity.this);
                        break;
                }
                // This runs after the switch for every position, so the menu closes whether or not
                // a case matched.
                AppManager.getAppManager().finishActivity();
            }
        });

    }

    public static void goActivity(Context mContext) {
        IntentUtil.mStartActivity(mContext, ToastAuditApplyActivity.class);
    }

}
