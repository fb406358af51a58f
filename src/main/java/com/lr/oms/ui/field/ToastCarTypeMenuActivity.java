/*
 * Offers four transport types as a list and returns the chosen one to whichever screen subscribes.
 * The tapped label itself is posted as a sticky event, so the receiver gets the displayed string
 * rather than an index. The menu then finishes.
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
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;

import de.greenrobot.event.EventBus;

public class ToastCarTypeMenuActivity extends BaseActivity {

    private ListView lvMenu;
    /**
     * Fixed at four entries, the same as the number of resource strings assigned in onCreate.
     */
    private String[] goodsMenu = new String[4];
    private CustomerMenuAdapter menuAdapter;
    private LinearLayout llBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_send_goods_menu);
        goodsMenu[0] = getResources().getString(R.string.end_bussiness_small_car);
        goodsMenu[1] = getResources().getString(R.string.end_bussiness_long_car);
        goodsMenu[2] = getResources().getString(R.string.end_bussiness_feiji);
        goodsMenu[3] = getResources().getString(R.string.end_bussiness_lun);


        llBg = (LinearLayout) findViewById(R.id.ll_toast_send_goods_menu);

        lvMenu = (ListView) findViewById(R.id.lv_toast_send_goods_menu);
        menuAdapter = new CustomerMenuAdapter(goodsMenu, this);
        lvMenu.setAdapter(menuAdapter);

        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The posted value is the label text at the tapped index, so any subscriber must
                // compare it against the same string resources. Sticky posting keeps it available
                // for a subscriber that registers after this menu closes.
                EventBus.getDefault().postSticky(new EventBusUtil(goodsMenu[position]));
                AppManager.getAppManager().finishActivity();
            }
        });
        llBg.setOnClickListener(this);
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, ToastCarTypeMenuActivity.class);
    }

}
