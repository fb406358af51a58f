/*
 * Shows a list of document types passed in through the intent and sends the tapped one back as a
 * sticky EventBus event before closing. goActivity puts the list in the bundle under
 * "searchTitle", and onCreate reads it back from the same key.
 */
package com.lr.oms.ui.document;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.DocumentTitleAdapter;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.QueryBillBean;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Function :弹出框--筛选单据类型
 */
public class ToastSearchTitleActivity extends BaseActivity {
    private ListView lvMenu;
    private DocumentTitleAdapter documentTitleAdapter;
    private List<QueryBillBean.QueryBillData> mList = new ArrayList<QueryBillBean.QueryBillData>();
    private LinearLayout.LayoutParams lp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_title);
        mList = (List<QueryBillBean.QueryBillData>) getIntent().getExtras().getSerializable("searchTitle");
        lvMenu = (ListView) findViewById(R.id.lv_toast_title);
        lp = (LinearLayout.LayoutParams)lvMenu.getLayoutParams();
        // Lists with more than 11 entries are capped at two thirds of the screen height so they
        // scroll. Example: a 1920px screen gives 2 * (1920 / 3) = 1280px. Shorter lists keep the
        // height from the layout.
        if(mList.size()>11){
            lp.height = 2*( DeviceUtils.getScreenHeight()/3);
            lvMenu.setLayoutParams(lp);
        }
        documentTitleAdapter = new DocumentTitleAdapter(mList,ToastSearchTitleActivity.this);
        lvMenu.setAdapter(documentTitleAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Sends the tapped entry itself as the event payload, then closes the screen.
                EventBus.getDefault().postSticky(new EventBusUtil(mList.get(position)));
                AppManager.getAppManager().finishActivity();
            }
        });
    }


    /**
     * The list is cast to Serializable to go into the bundle, so the list passed in must be
     * serializable.
     */
    public static void goActivity(Context mContext, List<QueryBillBean.QueryBillData> mList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchTitle", (Serializable) mList);
        IntentUtil.mStartActivityWithBundle(mContext, ToastSearchTitleActivity.class,bundle);
    }
}
