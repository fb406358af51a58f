/*
 * Lists the cost types supplied by the caller and sends the chosen entry back. goActivity puts the
 * list into the Bundle. onCreate reads it back, uses each entry's FValue2 as its row label, and
 * caps the list height at six rows. A tap posts the whole selected entry as a non-sticky event, so
 * only subscribers registered at that moment receive it, and then the screen closes.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.CustomerMenuAdapter;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CopyAndAuditBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToastCostTypeActivity extends BaseActivity {

    private ListView lvMenu;
    private String[] goodsMenu;
    private CustomerMenuAdapter menuAdapter;
    private UserBean userBean;
    /**
     * The initial empty list is replaced by the Bundle contents in onCreate.
     */
    private List<CopyAndAuditBean.CopyAndAuditValue> type = new ArrayList<>();
    private LinearLayout.LayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_menu);
        userBean = DataStorage.getLoginData(this);
        // Unchecked cast of the extra written by goActivity. A missing extra leaves type null, and
        // the size() call below then throws.
        type = (List<CopyAndAuditBean.CopyAndAuditValue>) getIntent().getExtras().getSerializable("type");

        // Labels are kept parallel to type, so a clicked position indexes both arrays identically.
        goodsMenu = new String[type.size()];

        for (int i = 0; i < type.size(); i++) {
            goodsMenu[i] = type.get(i).getFValue2();
        }


        lvMenu = (ListView) findViewById(R.id.lv_toast_menu);
        menuAdapter = new CustomerMenuAdapter(goodsMenu, this);
        lvMenu.setAdapter(menuAdapter);
        lp = (LinearLayout.LayoutParams) lvMenu.getLayoutParams();
        // Only lists longer than six entries are capped, at six times 42 dp. At 2x density that is
        // 84 * 6 = 504 px, and the remaining rows scroll. Six or fewer entries keep the layout's
        // own height.
        if (type.size() > 6) {
            lp.height = (int) (DeviceUtils.dipToPx(42) * 6);
            lvMenu.setLayoutParams(lp);
        }


        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the other menus, this uses a plain post, so a subscriber must already be
                // registered to receive the chosen entry.
                EventBus.getDefault().post(new EventBusUtil(type.get(position)));
                AppManager.getAppManager().finishActivity();
            }
        });

    }

    public static void goActivity(Context mContext, List<CopyAndAuditBean.CopyAndAuditValue> type) {
        Bundle bundle = new Bundle();
        // The cast succeeds only if the list passed in actually implements Serializable, as
        // ArrayList does.
        bundle.putSerializable("type", (Serializable) type);
        IntentUtil.mStartActivityWithBundle(mContext, ToastCostTypeActivity.class, bundle);
    }

}
