/*
 * Shows the tools menu for one document and sends the choice back as sticky EventBus events. Every
 * menu has three rows built from the new-add, last and after strings, and these rows only post an
 * event. For a saved bill, rows 3 and 4 call setDocument with codes 1 and 2. Types 2221, 2222,
 * 2224 and 3309 also get a sixth print row. setDocument reports success as a BillStatusData whose
 * FDel flag depends on the code that was sent.
 */
package com.lr.oms.ui.document;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.CustomerMenuAdapter;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.BillStatusBean;
import com.lr.oms.bean.GetMenuBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.field.PrintActivity;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

public class DocumentToolsMenuActivity extends BaseActivity {
    private ListView lvMenu;
    private CustomerMenuAdapter menuAdapter;
    private UserBean userBean;
    private String[] goodsMenu;
    private String _trantype, _billid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_menu);
        userBean = DataStorage.getLoginData(this);
        _trantype = getIntent().getExtras().getString("_trantype");
        _billid = getIntent().getExtras().getString("_billid");
        // A _billid of "0" gives a three-slot array, so positions 3 to 5 never exist for it.
        // _billid must be non-null because equals is called on it.
        if (_billid.equals("0")) {
            goodsMenu = new String[3];
        } else {
            // The array size chosen here sets the row count, and slots 0 to 2 are filled after
            // this block on every path.
            if (_trantype.equals("2221") || _trantype.equals("2222") | _trantype.equals("2224")
                    | _trantype.equals("3309")) {
                goodsMenu = new String[6];
                goodsMenu[5] = getResources().getString(R.string.customer_bill_detail_print);
            } else {
                goodsMenu = new String[5];
            }
            goodsMenu[3] = getResources().getString(R.string.customer_bill_detail_title_invalid);
            goodsMenu[4] = getResources().getString(R.string.customer_bill_detail_use);
        }
        goodsMenu[0] = getResources().getString(R.string.data_customer_new_add);
        goodsMenu[1] = getResources().getString(R.string.customer_bill_detail_last);
        goodsMenu[2] = getResources().getString(R.string.customer_bill_detail_after);
        lvMenu = (ListView) findViewById(R.id.lv_toast_menu);
        menuAdapter = new CustomerMenuAdapter(goodsMenu, this);
        lvMenu.setAdapter(menuAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows 0 to 2 make no request: they post true, -1 or 1 as a sticky event and close
                // the menu.
                switch (position) {
                    case 0:
                        EventBus.getDefault().postSticky(new EventBusUtil(true));
                        AppManager.getAppManager().finishActivity();
                        break;
                    case 1:
                        EventBus.getDefault().postSticky(new EventBusUtil(-1));
                        AppManager.getAppManager().finishActivity();
                        break;
                    case 2:
                        EventBus.getDefault().postSticky(new EventBusUtil(1));
                        AppManager.getAppManager().finishActivity();
                        break;
                    case 3:
                        setDocument(1);
                        break;
                    case 4:
                        setDocument(2);
                        break;
                    case 5:
                        // Opens PrintActivity with this bill's id and type and a fixed "0" third
                        // argument, then closes this menu.
                        PrintActivity.goActivity(DocumentToolsMenuActivity.this, _billid, _trantype,"0");
                        AppManager.getAppManager().finishActivity();
                        break;
                    default:
                        break;

                }

            }
        });
    }

    /**
     * Sends the same request as the search menu's setDocument, but success is reported as
     * BillStatusData instead of a list position.
     */
    private void setDocument(final int _opertype) {
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.get_data_wait));
        String url = userBean.getHttpUrl() + DocumentAPI.setDocument(userBean.getYdhid(), _trantype, userBean.getResult(), _billid, _opertype + "");
        Log.e("操作单据", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetMenuBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                DialogUtil.closeRoundProcessDialog();
                // A failed request leaves the menu open so the user can choose again.
                ToastUtil.showToast(DocumentToolsMenuActivity.this, e.toString());
            }

            @Override
            public void onResponse(GetMenuBean response) {
                DialogUtil.closeRoundProcessDialog();
                if (response.getSuccess().equals("1")) {
                    BillStatusBean.BillStatusData billStatusData = new BillStatusBean.BillStatusData();
                    // Code 1 (row 3) sets FDel to "1". Any other code, which from this menu can
                    // only be 2 (row 4), sets it to "0".
                    if (_opertype == 1) {
                        billStatusData.setFDel("1");
                    } else {
                        billStatusData.setFDel("0");
                    }

                    EventBus.getDefault().postSticky(new EventBusUtil(billStatusData));
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(DocumentToolsMenuActivity.this, response.getMessage());
                    AppManager.getAppManager().finishActivity();
                }
            }
        });
    }

    /**
     * Builds the bundle that onCreate reads. Passing "0" as _billid gives the three-row menu.
     */
    public static void goActivity(Context context, String _trantype, String _billid) {
        Bundle bundle = new Bundle();
        bundle.putString("_trantype", _trantype);
        bundle.putString("_billid", _billid);
        IntentUtil.mStartActivityWithBundle(context, DocumentToolsMenuActivity.class, bundle);
    }
}
