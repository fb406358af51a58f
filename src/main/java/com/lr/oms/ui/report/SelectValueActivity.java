/*
 * Fetches the query conditions from ReportAPI.getSaleReportHigh and lets the user pick one of
 * them. onCreate sets up the title and the list, starts the request through getDepend, and
 * registers the tap listener. The response replaces addTermBeans and installs a fresh adapter over
 * that list. A tap posts the chosen AddReportTermData as a sticky EventBus event and finishes the
 * screen.
 */
package com.lr.oms.ui.report;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.AddTermSelectAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AddReportTermBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectValueActivity extends BaseActivity {

    private ListView lvMenu;
    private AddTermSelectAdapter valueAdapter;
    private UserBean userBean;
    /**
     * Starts empty; a successful response replaces it with the server list, which the tap handler
     * then indexes.
     */
    private List<AddReportTermBean.AddReportTermData> addTermBeans = new ArrayList<AddReportTermBean.AddReportTermData>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_value);
        userBean = DataStorage.getLoginData(this);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.sale_report_high_search_select_title));
        lvMenu = (ListView)findViewById(R.id.lv_toast_value);
        getDepend();
        // The listener is registered before any data arrives, but the list has no rows until the
        // response installs an adapter, so no tap can read the empty list.
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight onto addTermBeans, because this plain ListView adds no
                // header rows.
                EventBus.getDefault().postSticky(new EventBusUtil(addTermBeans.get(position)));
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    private void getDepend(){
        // The request is built from the stored login's base URL and identifiers.
        String url = userBean.getHttpUrl()+ ReportAPI.getSaleReportHigh(userBean.getYdhid(),userBean.getResult(),"2222");
        Log.e("销售汇总表，读取高级查询条件",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AddReportTermBean>() {
            @Override
            public void onResponse(AddReportTermBean result) {
                Log.e("result",result.toString());
                // Success is the string "1"; any other value is reported as a toast with the
                // server message, and the list stays empty.
                if(result.getSuccess().equals("1")){
                    if(result!=null){
                        addTermBeans = result.getResult();
                        // A new adapter is built over the returned list each time rather than an
                        // existing adapter being refreshed.
                        valueAdapter = new AddTermSelectAdapter(addTermBeans,SelectValueActivity.this);
                        lvMenu.setAdapter(valueAdapter);
                    }
                }else{
                    ToastUtil.showToast(SelectValueActivity.this,result.getMessage());
                }
            }

            // On failure the list stays empty and the error is shown as a toast.
            @Override
            public void onError(Request request, Exception e) {
                Log.e("销售汇总表，读取高级查询条件", String.valueOf(e));
                ToastUtil.showToast(SelectValueActivity.this, e.getMessage() != null ? e.getMessage() : e.toString());
            }
        });
    }
}
