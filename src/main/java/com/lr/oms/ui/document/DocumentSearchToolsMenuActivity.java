/*
 * Shows an action menu for one bill picked from a search list and runs the chosen action against
 * the server. goActivity packs the bill type, bill id and list position into the launch bundle,
 * and onCreate reads them back. onCreate builds a six-row menu, with edit as the first row, for
 * seven bill types, and a five-row menu without edit for all other types; each tap is mapped to
 * editDocument or setDocument. setDocument sends a numeric operation code and, when the server
 * reports success, posts a sticky event with the list position and that code, then closes the
 * menu. editDocument fetches the bill's edit values and opens DocumentOrderActivity for the bill
 * type.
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
import com.lr.oms.bean.AllotBean;
import com.lr.oms.bean.DocumentSearchBean;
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

public class DocumentSearchToolsMenuActivity extends BaseActivity {
    private ListView lvMenu;
    private CustomerMenuAdapter menuAdapter;
    private UserBean userBean;
    /**
     * Row labels in display order. onItemClick uses the array length (6 or 5) to tell which menu
     * was built, so the two branches in onCreate must keep those two sizes.
     */
    private String[] goodsMenu = new String[6];
    private String _trantype, _billid;
    /**
     * The caller's list position of the bill, not the tapped row; it is only echoed back in the
     * success event. The onItemClick parameter with the same name hides this field inside the
     * listener.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_menu);
        userBean = DataStorage.getLoginData(this);
        // Extras are filled by goActivity, and _trantype must be non-null because equals is called
        // on it right below.
        _trantype = getIntent().getExtras().getString("_trantype");
        _billid = getIntent().getExtras().getString("_billid");
        position = getIntent().getExtras().getInt("position");
        // These are the same seven types that editDocument opens an editor for, so only bills that
        // can be edited get the edit row.
        if (_trantype.equals("2222") || _trantype.equals("2221") || _trantype.equals("2224") || _trantype.equals("1211") || _trantype.equals("1212")
                || _trantype.equals("1214") || _trantype.equals("3309")) {
            goodsMenu = new String[6];
            goodsMenu[0] = getResources().getString(R.string.customer_bill_detail_title_first_change);
            goodsMenu[1] = getResources().getString(R.string.customer_bill_detail_title_first_check);
            goodsMenu[2] = getResources().getString(R.string.customer_bill_detail_title_second_check);
            goodsMenu[3] = getResources().getString(R.string.customer_bill_detail_title_invalid);
            goodsMenu[4] = getResources().getString(R.string.customer_bill_detail_use);
            goodsMenu[5] = getResources().getString(R.string.customer_bill_detail_delete);
        } else {
            goodsMenu = new String[5];
            goodsMenu[0] = getResources().getString(R.string.customer_bill_detail_title_first_check);
            goodsMenu[1] = getResources().getString(R.string.customer_bill_detail_title_second_check);
            goodsMenu[2] = getResources().getString(R.string.customer_bill_detail_title_invalid);
            goodsMenu[3] = getResources().getString(R.string.customer_bill_detail_use);
            goodsMenu[4] = getResources().getString(R.string.customer_bill_detail_delete);
        }
        lvMenu = (ListView) findViewById(R.id.lv_toast_menu);
        menuAdapter = new CustomerMenuAdapter(goodsMenu, this);
        lvMenu.setAdapter(menuAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the short menu has no edit entry, so its items start one slot later
                int item = goodsMenu.length == 5 ? position + 1 : position;
                // Worked example: on the five-row menu, tapping row 0 gives item 1 and calls
                // setDocument(4), and tapping the last row (4) gives item 5 and calls
                // setDocument(3). On the six-row menu, row 0 stays item 0, which is the edit
                // request.
                switch (item) {
                    case 0:
                        editDocument();
                        break;
                    case 1:
                        setDocument(4);
                        break;
                    case 2:
                        setDocument(5);
                        break;
                    case 3:
                        setDocument(1);
                        break;
                    case 4:
                        setDocument(2);
                        break;
                    case 5:
                        setDocument(3);
                        break;
                    case 6:
                        PrintActivity.goActivity(DocumentSearchToolsMenuActivity.this, _billid, _trantype,"0");
                        break;
                    default:
                        break;

                }

            }
        });
    }

    public static void goActivity(Context context, String _trantype, String _billid, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("_trantype", _trantype);
        bundle.putString("_billid", _billid);
        bundle.putInt("position", position);
        IntentUtil.mStartActivityWithBundle(context, DocumentSearchToolsMenuActivity.class, bundle);
    }

    /**
     * The URL combines the login's server address, ydhid and result with this bill's type and id,
     * and sends the code as a decimal string. onItemClick sends 4, 5, 1, 2 and 3 for the rows
     * built from the first-check, second-check, invalid, use and delete strings.
     */
    private void setDocument(final int _opertype) {
        // Both callbacks close this wait dialog, so any new exit path from the request must also
        // call closeRoundProcessDialog.
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.get_data_wait));
        String url = userBean.getHttpUrl() + DocumentAPI.setDocument(userBean.getYdhid(), _trantype, userBean.getResult(), _billid, _opertype + "");
        Log.e("操作单据", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetMenuBean>() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // On failure the menu stays open after the toast, so the user can choose again.
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(DocumentSearchToolsMenuActivity.this, e.toString());
            }

            @Override
            public void onResponse(GetMenuBean response) {
                DialogUtil.closeRoundProcessDialog();
                // Success is the string "1". Both branches here close the menu, unlike onError.
                if (response.getSuccess().equals("1")) {
                    DocumentSearchBean.DocumentData documentData = new DocumentSearchBean.DocumentData();
                    documentData.setPosition(position);
                    documentData.setOpertype(_opertype);
                    // The event is posted as sticky, so a subscriber that registers after this
                    // activity has gone still receives the position and the operation code.
                    EventBus.getDefault().postSticky(new EventBusUtil(documentData));
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(DocumentSearchToolsMenuActivity.this, response.getMessage());
                    AppManager.getAppManager().finishActivity();
                }
            }
        });
    }

    /**
     * Requests the bill's edit data. FValue1 and FValue2 from the result are passed on to
     * DocumentOrderActivity together with this bill's id.
     */
    private void editDocument() {
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.get_data_wait));
        String url = userBean.getHttpUrl() + DocumentAPI.editDocument(userBean.getYdhid(), _trantype, userBean.getResult(), _billid);
        Log.e("修改单据", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AllotBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(DocumentSearchToolsMenuActivity.this, e.toString());
            }

            @Override
            public void onResponse(AllotBean response) {
                DialogUtil.closeRoundProcessDialog();
                if (response.getSuccess().equals("1")) {
                    // If success is "1" but result is null, nothing is opened and the menu stays
                    // open with its dialog closed.
                    if (response.getResult() != null) {
                        // The branches differ only in title, type and the two flags after the
                        // title: both true for 2221 and 2222, true then false for 2224, and both
                        // false for 1211, 1212, 1214 and 3309.
                        if (_trantype.equals("2221")) {
                            // 销售订单
                            DocumentOrderActivity.goActivity(DocumentSearchToolsMenuActivity.this, getResources()
                                    .getString(R.string.commonly_sale_order), true, true, "2221", false, "",
                                    response.getResult().getFValue1(), response.getResult().getFValue2(), _billid, "", "");
                        } else if (_trantype.equals("2222")) {
                            // 销售给予
                            DocumentOrderActivity.goActivity(DocumentSearchToolsMenuActivity.this, getResources()
                                    .getString(R.string.commonly_sale_to), true, true, "2222", false, "",
                                    response.getResult().getFValue1(), response.getResult().getFValue2(), _billid, "", "");
                        } else if (_trantype.equals("2224")) {
                            // 销售退货
                            DocumentOrderActivity.goActivity(DocumentSearchToolsMenuActivity.this, getResources()
                                    .getString(R.string.commonly_sale_tui), true, false, "2224", false, "", response
                                    .getResult().getFValue1(), response.getResult().getFValue2(), _billid, "", "");
                        } else if (_trantype.equals("1211")) {
                            // 采购订单
                            DocumentOrderActivity.goActivity(DocumentSearchToolsMenuActivity.this, getResources()
                                    .getString(R.string.commonly_buy_order), false, false, "1211", false, "", response
                                    .getResult().getFValue1(), response.getResult().getFValue2(), _billid, "", "");
                        } else if (_trantype.equals("1212")) {
                            // 采购给予
                            DocumentOrderActivity.goActivity(DocumentSearchToolsMenuActivity.this, getResources()
                                    .getString(R.string.commonly_buy_to), false, false, "1212", false, "", response.getResult().getFValue1(), response.getResult().getFValue2(), _billid, "", "");
                        } else if (_trantype.equals("1214")) {
                            // 采购退货
                            DocumentOrderActivity.goActivity(DocumentSearchToolsMenuActivity.this, getResources()
                                    .getString(R.string.commonly_buy_tui), false, false, "1214", false, "", response.getResult().getFValue1(), response.getResult().getFValue2(), _billid, "", "");
                        } else if (_trantype.equals("3309")) {
                            // 调拨
                            DocumentOrderActivity.goActivity(DocumentSearchToolsMenuActivity.this,
                                    getResources().getString(R.string.commonly_diaobo), false, false, "3309", false, "", response.getResult().getFValue1(), response.getResult().getFValue2(), _billid, "", "");
                        }
                        // This runs for every success that has a result. A type outside the seven
                        // would close the menu without opening an editor, but onCreate offers edit
                        // only for those seven.
                        AppManager.getAppManager().finishActivity();
                    }
                } else {
                    // Server-side refusal shows the server's message and closes the menu.
                    ToastUtil.showToast(DocumentSearchToolsMenuActivity.this, response.getMessage());
                    AppManager.getAppManager().finishActivity();
                }
            }
        });
    }
}
