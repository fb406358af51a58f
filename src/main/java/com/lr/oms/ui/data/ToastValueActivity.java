/*
 * Shows a selectable list of Value entries passed in by the caller and hands the tapped one back
 * through a sticky EventBus event before finishing.
 */
package com.lr.oms.ui.data;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.ValueAdapter;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AddCustomerBean;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ToastValueActivity extends BaseActivity {
    private ListView lvMenu;
    private List<AddCustomerBean.AddCustomerData.Value> values = new ArrayList<>();
    private ValueAdapter valueAdapter;
    private String title = "";
    private int clickPostion = -1;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_value);
        values = (List<AddCustomerBean.AddCustomerData.Value>) getIntent().getExtras().getSerializable("values");
        title = getIntent().getExtras().getString("title");
        // The key is spelled "postion", so callers must use that spelling; if it is missing,
        // getInt returns 0 and every selection is tagged with row 0.
        position = getIntent().getExtras().getInt("postion");
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.data_goods_slelct) + title);

        lvMenu = (ListView) findViewById(R.id.lv_toast_value);
        valueAdapter = new ValueAdapter(values, this);
        lvMenu.setAdapter(valueAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The caller's row position is stamped onto the chosen value so it travels with
                // it. The sticky post keeps the event for a subscriber that registers later.
                values.get(i).setPosition(position);
                EventBus.getDefault().postSticky(new EventBusUtil(values.get(i)));
                AppManager.getAppManager().finishActivity();
            }
        });
    }
}
