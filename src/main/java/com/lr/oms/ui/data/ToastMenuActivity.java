/*
 * Shows a pop-up action menu for one data item and routes each tapped label to an add, copy, view
 * or edit, price, stock, image or delete action. The labels depend on the permission flags in the
 * passed GetMenuBean.GetMenuData and on the item type. goActivity packs the extras that onCreate
 * reads back, and onCreate calls initData to fill both label lists before choosing which one feeds
 * the adapter. The click handler finds the action by comparing the tapped label with string
 * resources. The delete path runs through a confirmation dialog into deleteData, which reports
 * success to subscribers through a sticky EventBus event.
 */
package com.lr.oms.ui.data;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.adapter.MenuAdapter;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.GetMenuBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ToastMenuActivity extends BaseActivity {
    /**
     * Labels for every type other than "4", filled once by initData in an order that depends on
     * the permission flags, so an index only has meaning against this list.
     */
    private List<String> customerMenu = new ArrayList<>();
    /**
     * Labels shown when type is "4": the same permission-driven entries as customerMenu, followed
     * by fixed price, stock and image entries.
     */
    private List<String> goodsMenu = new ArrayList<>();
    /**
     * Points at whichever list backs the adapter at click time; the initial empty list is replaced
     * on the first tap and is never read.
     */
    private List<String> clickMenu = new ArrayList<>();

    private UserBean userBean;
    private ListView lvMenu;
    private String type, groupId, itemId, goodsName, unit;
    /**
     * The caller's row position for the item, forwarded to the next screens and sent back in the
     * delete event; it is not the index of a tapped menu entry.
     */
    private int position;
    private MenuAdapter menuAdapter;
    private String hasGps;
    private String packey;
    /**
     * Its FNew, FEdit and FDel flags decide which labels initData adds; FEdit and FNew are also
     * forwarded to AddCustomerListActivity.
     */
    private GetMenuBean.GetMenuData getMenuData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_menu);
        userBean = DataStorage.getLoginData(this);
        // Every extra is read under the key that goActivity writes, so a renamed key must be
        // changed in both places.
        type = getIntent().getExtras().getString("type");
        groupId = getIntent().getExtras().getString("groupId");
        itemId = getIntent().getExtras().getString("itemId");
        goodsName = getIntent().getExtras().getString("goodsName");
        unit = getIntent().getExtras().getString("unit");
        packey = getIntent().getExtras().getString("packey");
        hasGps = getIntent().getExtras().getString("hasGps");
        position = getIntent().getExtras().getInt("position");
        getMenuData = (GetMenuBean.GetMenuData) getIntent().getExtras().getSerializable("getMenuData");

        lvMenu = (ListView) findViewById(R.id.lv_toast_menu);
        // initData must run before the adapter is built, because the adapter is handed the list
        // objects themselves and shows whatever they hold.
        initData();
        // Type "4" gets the goods list and every other type, including "1", gets the customer
        // list; the click handler repeats this test so a tapped index maps to the same list.
        if (type.equals("4")) {
            menuAdapter = new MenuAdapter(goodsMenu, this);
        } else {
            menuAdapter = new MenuAdapter(customerMenu, this);
        }
        lvMenu.setAdapter(menuAdapter);
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                if (!type.equals("4")) {
                    clickMenu = customerMenu;
                } else {
                    clickMenu = goodsMenu;
                }
                // Actions are matched by label text, not by index, because list length and order
                // vary with the flags. For example, with FNew "0", FEdit "1", FDel "0" and type
                // "4", goodsMenu is [view or change, price, stock, image], so index 0 is view or
                // change, whereas it would be add if FNew were not "0". If two labels resolved to
                // the same text, the earlier branch would win.
                if (clickMenu.get(postion).equals(getResources().getString(R.string.data_customer_classification_add))) {
                    // Add passes "0" in both id slots, mode "1" and "0" for hasGps. The copy
                    // branch passes itemId in both slots with mode "3", and the view branches pass
                    // itemId then "0" with mode "2"; both forward hasGps.
                    AddCustomerListActivity.goActivity(ToastMenuActivity.this, type, "0", groupId, "0", "1",
                            goodsName, position, getMenuData.getFEdit(), getMenuData.getFNew(), "0");
                    AppManager.getAppManager().finishActivity();
                } else if (clickMenu.get(postion).equals(getResources().getString(R.string.data_add_customer_fuzhi))) {
                    AddCustomerListActivity.goActivity(ToastMenuActivity.this, type, itemId, groupId, itemId, "3",
                            goodsName, position, getMenuData.getFEdit(), getMenuData.getFNew(), hasGps);
                    AppManager.getAppManager().finishActivity();
                } else if (clickMenu.get(postion).equals(getResources().getString(R.string.customer_bill_detail_more_look)) ||
                        clickMenu.get(postion).equals(getResources().getString(R.string.customer_bill_detail_more_look_or_change))) {
                    // Both view labels lead to the same call; which label appears depends only on
                    // FEdit, and that permission is passed along again through getFEdit().
                    AddCustomerListActivity.goActivity(ToastMenuActivity.this, type, itemId, groupId, "0", "2",
                            goodsName, position, getMenuData.getFEdit(), getMenuData.getFNew(), hasGps);
                    AppManager.getAppManager().finishActivity();
                } else if (clickMenu.get(postion).equals(getResources().getString(R.string.goord_search_see_price))) {
                    // Only the price screen receives packey and unit; the price label is added to
                    // goodsMenu alone.
                    ChangePriceActivity.goActivity(ToastMenuActivity.this, itemId, goodsName, false, 0, packey, unit, null);
                    AppManager.getAppManager().finishActivity();
                } else if (clickMenu.get(postion).equals(getResources().getString(R.string.goord_search_see_stockey))) {
                    StockeyActivity.goActivity(ToastMenuActivity.this, itemId);
                    AppManager.getAppManager().finishActivity();
                } else if (clickMenu.get(postion).equals(getResources().getString(R.string.image_list_title))) {
                    // The goods image list is given -1 as its position argument, while the
                    // customer image branch below passes the row position.
                    ProductImageActivity.goActivity(ToastMenuActivity.this, goodsName, itemId,
                            getResources().getString(R.string.image_list_title), -1);
                    AppManager.getAppManager().finishActivity();
                } else if (clickMenu.get(postion).equals(getResources().getString(R.string.report_order_input_num_delete))) {
                    // Delete does not close the menu right away; it waits for the user to confirm.
                    final AlertDialog dialogOther = new AlertDialog(ToastMenuActivity.this);
                    dialogOther.setTitle(getResources().getString(R.string.toast_delect));
                    // The cancel handler is empty, so cancelling starts no request.
                    dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The progress dialog opened here is closed by both deleteData
                                    // callbacks.
                                    DialogUtil.showRoundProcessDialog(ToastMenuActivity.this, getResources().getString(R.string.toast_now_delete));
                                    deleteData();
                                }
                            });
                    dialogOther.show();
                } else if (clickMenu.get(postion).equals(getResources().getString(R.string.image_customer_list_title))) {
                    //打开客户图片列表
                    ProductImageActivity.goActivity(ToastMenuActivity.this, goodsName, itemId,
                            getResources().getString(R.string.image_customer_list_title), position);
                    AppManager.getAppManager().finishActivity();
                }
            }
        });
    }

    /**
     * Sends a GET request to delete the item by itemId and type. On a network error the
     * progress dialog is closed, the error is shown in a toast and the menu stays open.
     */
    private void deleteData() {
        // Combines the logged-in user's server address with the delete path built from the account
        // ids, itemId and type.
        String url = userBean.getHttpUrl() + DataAPI.deleteData(userBean.getYdhid(), userBean.getResult(), itemId, type);
        Log.e("删除资料", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetMenuBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(ToastMenuActivity.this, e.toString());
                e.printStackTrace();
            }

            @Override
            public void onResponse(GetMenuBean us) {
                DialogUtil.closeRoundProcessDialog();
                // Only a success value of "1" counts as deleted; any other value shows the
                // server's message and leaves the menu open for another try.
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(ToastMenuActivity.this, getResources().getString(R.string.toast_now_delete_success));
                    // A sticky post keeps the latest EventBusUtil event, so a subscriber that
                    // registers after this activity finishes still receives the deleted row
                    // position.
                    EventBus.getDefault().postSticky(new EventBusUtil(position));
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(ToastMenuActivity.this, us.getMessage());
                }
            }
        });
    }

    /**
     * Fills both lists in a single pass so their shared entries keep the same relative order. Add
     * and copy come first when FNew is not "0", then exactly one view label chosen by FEdit, then
     * delete when FDel is not "0".
     */
    private void initData() {
        if (!getMenuData.getFNew().equals("0")) {
            customerMenu.add(getResources().getString(R.string.data_customer_classification_add));
            customerMenu.add(getResources().getString(R.string.data_add_customer_fuzhi));
            goodsMenu.add(getResources().getString(R.string.data_customer_classification_add));
            goodsMenu.add(getResources().getString(R.string.data_add_customer_fuzhi));
        }
        if (getMenuData.getFEdit().equals("1")) {
            customerMenu.add(getResources().getString(R.string.customer_bill_detail_more_look_or_change));
            goodsMenu.add(getResources().getString(R.string.customer_bill_detail_more_look_or_change));
        } else {
            customerMenu.add(getResources().getString(R.string.customer_bill_detail_more_look));
            goodsMenu.add(getResources().getString(R.string.customer_bill_detail_more_look));
        }
        if (!getMenuData.getFDel().equals("0")) {
            goodsMenu.add(getResources().getString(R.string.report_order_input_num_delete));
            customerMenu.add(getResources().getString(R.string.report_order_input_num_delete));
        }
        // Price, stock and the goods image list are appended last, and always, to goodsMenu only.
        goodsMenu.add(getResources().getString(R.string.goord_search_see_price));
        goodsMenu.add(getResources().getString(R.string.goord_search_see_stockey));
        goodsMenu.add(getResources().getString(R.string.image_list_title));
        // The customer image entry is added only for type "1"; for other types outside "4", the
        // customer list ends at the view or delete entry.
        if (type.equals("1"))
            customerMenu.add(getResources().getString(R.string.image_customer_list_title));
    }

    /**
     * The parameter order differs from the extras' key order, so callers must match arguments by
     * name; getMenuData goes in as a Serializable extra and is cast back in onCreate.
     */
    public static void goActivity(Context context, String type, String groupId, String itemId, String goodsName, String packey,
                                  String unit, int position, GetMenuBean.GetMenuData getMenuData, String hasGps) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("itemId", itemId);
        bundle.putString("groupId", groupId);
        bundle.putString("goodsName", goodsName);
        bundle.putString("packey", packey);
        bundle.putString("unit", unit);
        bundle.putString("hasGps", hasGps);
        bundle.putInt("position", position);
        bundle.putSerializable("getMenuData", getMenuData);
        IntentUtil.mStartActivityWithBundle(context, ToastMenuActivity.class, bundle);
    }
}
