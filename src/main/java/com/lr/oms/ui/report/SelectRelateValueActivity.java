/*
 * Shows a list of strings supplied by the caller and returns the one the user taps. goActivity
 * packs a title, a "which" tag and the values into the intent; onCreate unpacks them, titles the
 * bar and fills the list. A tap wraps the chosen string and the unchanged which tag in an
 * AddReportRelateBean, posts it as a sticky EventBus event and finishes, so a receiver can match
 * the value to its request by which.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.AddTermRelateSelectAdapter;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AddReportRelateBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SelectRelateValueActivity extends BaseActivity {

    private ArrayList<String> value = new ArrayList<>();
    private ListView lvMenu;
    private AddTermRelateSelectAdapter valueAdapter;
    private String title;
    /**
     * This tag is echoed back unchanged with the selection; the screen itself never inspects it.
     */
    private String which;
    private UserBean userBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_value);
        // The key must match the one goActivity stores the list under; a missing extras bundle
        // throws here.
        value = (ArrayList<String>)getIntent().getExtras().getSerializable("value");
        title = getIntent().getExtras().getString("title");
        which = getIntent().getExtras().getString("which");
        userBean = DataStorage.getLoginData(this);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, title);
        lvMenu = (ListView)findViewById(R.id.lv_toast_value);
        valueAdapter = new AddTermRelateSelectAdapter(value,this);
        lvMenu.setAdapter(valueAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddReportRelateBean addReportRelateBean = new AddReportRelateBean();
                // position indexes value directly, because the plain ListView here adds no header
                // rows.
                addReportRelateBean.setResult(value.get(position));
                addReportRelateBean.setWhich(which);
                EventBus.getDefault().postSticky(new EventBusUtil(addReportRelateBean));
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    public static void goActivity(Context aty,String title,String which,ArrayList<String> value){
        Bundle bundle = new Bundle();
        bundle.putString("which", which);
        bundle.putString("title", title);
        bundle.putStringArrayList("value", value);
        IntentUtil.mStartActivityWithBundle(aty, SelectRelateValueActivity.class, bundle);
    }

}
