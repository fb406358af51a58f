/*
 * Shows a server-defined list of editable fields for one item, whose kind is chosen by the type
 * extra, and saves the filled values back to the server. onCreate reads the launch extras, then
 * initTopView sets the header buttons and title, and initView wires the views and starts the
 * asynchronous field request. Until that request succeeds, addCustomerDatas is null. Tapping a row
 * opens a picker screen, a date popup or a price editor, and their results come back as EventBus
 * events that onEventMainThread writes into the matching row by index. The public upDate* methods
 * also write into rows by index. The save button checks the required fields, then addOrder posts
 * every row as JSON; the result either updates the caller through a sticky event or, for a new
 * item, records its GPS position and clears the form.
 */
package com.lr.oms.ui.data;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lr.oms.R;
import com.lr.oms.adapter.AddCustomerAdapter;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AddCustomerBean;
import com.lr.oms.bean.ClassificationChangeBean;
import com.lr.oms.bean.CustomerMapBean;
import com.lr.oms.bean.SaveAddCustomerBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.time.selector.DataTime;
import com.smart.library.gson.GsonNullStringToEmptyAdapterFactory;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.KeyboardUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增客户信息页【用户信息】
 */

public class AddCustomerListActivity extends BaseActivity {

    private ListView lvAdd;
    private EmptyLayout emptyLayout;
    private TextView llSave;
    private TextView llAdd;
    /**
     * Field rows returned by getEditItem, in server order. Every handler addresses a row by its
     * list index, so the indexes carried by events and callbacks must refer to this same list.
     */
    private List<AddCustomerBean.AddCustomerData> addCustomerDatas;
    /**
     * type is sent to the server as _itemclassid and picks the title, the address bar and the save
     * event shape. itemId "0" means a new item; any other value is parsed as a number and treated
     * as an existing item.
     */
    private String type, itemId, groupId, goodName, copyId;
    private LayoutInflater mInflater;
    private UserBean userBean;
    private AddCustomerAdapter addCustomerAdapter;
    /**
     * Package exchange passed to the price editor. It starts as "1" and is replaced by the
     * FAuxExchange row's text whenever a price row is tapped.
     */
    private String packey = "1";
    private String action;
    private LinearLayout llAddress;
    private ImageView ivAddress;
    /**
     * Map coordinates taken from the last accepted map event. They stay 0.0 if no map event was
     * applied, and are sent to setgpsposition after a new item is saved.
     */
    private double fx, fy;
    /**
     * Reused buffer for the joined price text; each price event clears it before rebuilding.
     */
    StringBuilder price = new StringBuilder();
    private String url;
    /**
     * List position received at launch, echoed back unchanged in the sticky change event after an
     * edit is saved.
     */
    private int position;
    /**
     * name, phone, model and exchange are filled as a side effect of initSaveData and are read
     * only when building the change event.
     */
    private String name;//名字
    private String phone;//电话
    private String model;//型号
    private String exchange;//产品包装
    /**
     * Unit passed to the price editor, chosen from the FAuxUnit or FUnitName row when a price row
     * is tapped.
     */
    private String unit;
    private String isEdit;
    private String isNew;
    /**
     * showNew and showEdit hold 0 or 1 and are passed to TopUtil to show or hide the two header
     * buttons.
     */
    private int showNew;
    private int showEdit;
    /**
     * "1" selects the located address icon; any other value selects the no-address icon.
     */
    private String hasGps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All string extras are read without defaults. Later code calls equals on type, itemId,
        // isNew and hasGps, and on isEdit when itemId is positive, so the launcher must supply
        // them non-null. initTopView must run before initView, because initView registers for
        // events and starts the loads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_customer_list);
        type = getIntent().getExtras().getString("type");
        itemId = getIntent().getExtras().getString("itemId");
        groupId = getIntent().getExtras().getString("groupId");
        action = getIntent().getExtras().getString("action");
        goodName = getIntent().getExtras().getString("goodName");
        copyId = getIntent().getExtras().getString("copyId");
        isEdit = getIntent().getExtras().getString("isEdit");
        position = getIntent().getExtras().getInt("position");
        isNew = getIntent().getExtras().getString("isNew");
        hasGps = getIntent().getExtras().getString("hasGps");

        initTopView();
        initView();
    }

    /**
     * Packs each argument under the key that onCreate reads back. The goodname parameter is stored
     * under "goodName", so a key renamed on only one side silently yields null.
     */
    public static void goActivity(Context context, String type, String itemId,
                                  String groupId, String copyId, String action, String goodname, int position, String isEdit, String isNew, String hasGps) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("type", type);
        bundle.putString("itemId", itemId);
        bundle.putString("groupId", groupId);
        bundle.putString("copyId", copyId);
        bundle.putString("action", action);
        bundle.putString("goodName", goodname);
        bundle.putString("isEdit", isEdit);
        bundle.putString("isNew", isNew);
        bundle.putString("hasGps", hasGps);
        IntentUtil.mStartActivityWithBundle(context, AddCustomerListActivity.class, bundle);
    }

    /**
     * showNew is 1 only when isNew is "1". For a new item (itemId "0"), showEdit also follows
     * isNew. For a positive itemId it follows isEdit. A negative itemId leaves showEdit at its
     * default 0, and a non-numeric itemId makes parseInt throw. For example, itemId "25" with
     * isEdit "0" gives showEdit 0.
     */
    private void initTopView() {
        if (isNew.equals("1")) {
            showNew = 1;
        } else {
            showNew = 0;
        }
        if (itemId.equals("0")) {
            if (isNew.equals("1")) {
                showEdit = 1;
            } else {
                showEdit = 0;
            }
        } else if (Integer.parseInt(itemId) > 0) {
            if (isEdit.equals("1")) {
                showEdit = 1;
            } else {
                showEdit = 0;
            }
        }
        TopUtil.setViewVisiable(this, 1, 0, 0, 1,
                showNew, showEdit);
        TopUtil.setRightImage(
                AddCustomerListActivity.this,
                getResources().getString(R.string.data_customer_new_add));
        // Types other than "1", "2", "10" and "4" keep whatever center title the layout already
        // has.
        if (type.equals("1")) {//客户分类
            TopUtil.setCenterText(
                    AddCustomerListActivity.this,
                    getResources().getString(R.string.data_customer_classification_title));
        } else if (type.equals("2")) {//云订货分类
            TopUtil.setCenterText(
                    AddCustomerListActivity.this,
                    getResources().getString(R.string.data_ydhid_classification_title));
        } else if (type.equals("10")) {//同事分类
            TopUtil.setCenterText(
                    AddCustomerListActivity.this,
                    getResources().getString(R.string.data_colleague_classification_title));
        } else if (type.equals("4")) {//我的商品
            TopUtil.setCenterText(
                    AddCustomerListActivity.this,
                    getResources().getString(R.string.data_ydhid_goods_title));
        }
        TopUtil.setRightText(
                AddCustomerListActivity.this,
                getResources().getString(R.string.data_customer_save));
    }

    private void initView() {
        // The inflater is used only to build the date picker popup.
        mInflater = (LayoutInflater) getSystemService("layout_inflater");
        // Registration lets onEventMainThread receive the results of the picker screens. It is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        llAdd = (TextView) findViewById(R.id.iv_top_more);
        llSave = (TextView) findViewById(R.id.tv_top_more);
        llSave.setOnClickListener(this);
        llAdd.setOnClickListener(this);
        lvAdd = (ListView) findViewById(R.id.lv_add_customer_list);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_add_customer_list);
        // Shown as the loading state; getEditItem hides it or switches it to the no-data state.
        emptyLayout.setVisibility(View.VISIBLE);
        llAddress = (LinearLayout) findViewById(R.id.ll_add_customer_address);
        llAddress.setOnClickListener(this);
        ivAddress = (ImageView) findViewById(R.id.iv_add_customer_address);
        // Initial visibility only; upDateAddressEdit may later show or hide the same bar.
        if (type.equals("1")) {//是客户分类，显示地址提交按钮
            llAddress.setVisibility(View.VISIBLE);
        } else {
            llAddress.setVisibility(View.GONE);
        }
        if(hasGps.equals("1")){
            ivAddress.setBackgroundResource(R.drawable.iv_client_locate_yellow);
        } else {
            ivAddress.setBackgroundResource(R.drawable.iv_customer_no_address);
        }
        // The footer grant check runs only for an existing item of type "1".
        if (!itemId.equals("0") && type.equals("1")) {
            GetGrantSetYdh();
        }
        getEditItem();

        lvAdd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int postion, long id) {
                // Only rows whose FEditable is "1" react. FItemClassID selects the editor: "0"
                // opens a choice list or a date popup, "-1" opens the classification picker, "-2"
                // opens the price editor, and any other ID opens CustomerClassificationActivity
                // with that ID as its type. Each editor gets the row index and reports back
                // through an event.
                if (addCustomerDatas.get(postion).getFEditable().equals("1")) {

                    Bundle bundle = new Bundle();
                    if (addCustomerDatas.get(postion).getFItemClassID()
                            .equals("0")) {

                        // A non-empty FSelectText opens the choice screen. A "0" row with no
                        // choices and a data type other than datetime does nothing here.
                        if (addCustomerDatas.get(postion).getFSelectText()
                                .size() != 0) {
                            bundle.putSerializable("values",
                                    (Serializable) addCustomerDatas.get(postion)
                                            .getFSelectText());
                            bundle.putString("title",
                                    addCustomerDatas.get(postion).getFCaption());
                            bundle.putInt("postion", postion);
                            IntentUtil.mStartActivityWithBundle(
                                    AddCustomerListActivity.this,
                                    ToastValueActivity.class, bundle);
                        } else {
                            if (addCustomerDatas.get(postion).getFDataType()
                                    .equals("datetime")) {
                                // The soft keyboard is closed before the picker popup is shown.
                                // The popup receives the row's current text and its index.
                                KeyboardUtil.hideKeyboard(AddCustomerListActivity.this);
                                DataTime mPopwindow = new DataTime(mInflater,
                                        AddCustomerListActivity.this,
                                        addCustomerDatas.get(postion)
                                                .getFText(), postion,
                                        AddCustomerListActivity.this, null);
                                if (mPopwindow != null) {
                                    mPopwindow.showPopwindow(mPopwindow
                                            .getDataPick());
                                }
                            }

                        }

                    } else if (addCustomerDatas.get(postion).getFItemClassID()
                            .equals("-1")) {
                        // The classification picker starts at the root group "0".
                        bundle.putString("parentid", "0");
                        bundle.putString("FGroupName", getResources().getString(R.string.stock_detail_classification));
                        bundle.putString("type", type);

                        bundle.putInt("postion", postion);
                        IntentUtil.mStartActivityWithBundle(
                                AddCustomerListActivity.this,
                                selectClassificationActivity.class, bundle);
                    } else if (addCustomerDatas.get(postion).getFItemClassID()
                            .equals("-2")) {
                        // Scans every row to build the price editor's inputs. goodName becomes the
                        // FName text followed directly by the FModel text, so "Tea" and "500g"
                        // give "Tea500g" when the FName row comes first. If FModel comes first,
                        // the later FName row replaces it. The unit is the FAuxUnit text when
                        // FUseAuxPrice has value "1", and the FUnitName text otherwise.
                        boolean isHas = false;
                        String FAuxUnitValue = "";
                        String FUnitNameValue = "";
                        int size = addCustomerDatas.size();
                        for (int i = 0; i < size; i++) {

                            if (addCustomerDatas.get(i).getFName().equals("FName")) {
                                goodName = addCustomerDatas.get(i).getFText();
                            }
                            if (addCustomerDatas.get(i).getFName().equals("FModel")) {
                                goodName = goodName + addCustomerDatas.get(i).getFText();
                            }
                            if (addCustomerDatas.get(i).getFName().equals("FAuxExchange")) {
                                packey = addCustomerDatas.get(i).getFText();
                            }
                            if (addCustomerDatas.get(i).getFName().equals("FUseAuxPrice")
                                    && addCustomerDatas.get(i).getFValue().equals("1")) {
                                isHas = true;
                            }
                            if (addCustomerDatas.get(i).getFName()
                                    .equals("FAuxUnit")) {
                                FAuxUnitValue = addCustomerDatas.get(i).getFText();
                            }
                            if (addCustomerDatas.get(i).getFName()
                                    .equals("FUnitName")) {
                                FUnitNameValue = addCustomerDatas.get(i).getFText();

                            }

                        }
                        if (isHas) {
                            unit = FAuxUnitValue;
                        } else {
                            unit = FUnitNameValue;
                        }

                        // The edited price list returns through an FPrice event for this row
                        // index.
                        ChangePriceActivity.goActivity(AddCustomerListActivity.this,
                                itemId, goodName, true, postion, packey, unit, addCustomerDatas.get(postion).getFPriceList());
                    } else {
                        // The row's class ID doubles as the type of the classification screen.
                        bundle.putString(
                                "type",
                                addCustomerDatas.get(postion)
                                        .getFItemClassID());
                        bundle.putInt("postion", postion);
                        IntentUtil.mStartActivityWithBundle(
                                AddCustomerListActivity.this,
                                CustomerClassificationActivity.class, bundle);
                    }
                }
            }
        });
    }

    /**
     * Asks the server whether the open-goods footer should be shown. Network errors are only
     * printed, so the footer is simply absent.
     */
    private void GetGrantSetYdh() {

        String url = userBean.getHttpUrl()
                + DataAPI.getGrantSetYdh(userBean.getYdhid(),
                userBean.getResult());
        Log.e("开通云订货是否可见", url);
        OkHttpClientManager.getAsyn(url,
                new OkHttpClientManager.ResultCallback<SuccessBean>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(SuccessBean us) {
                        if (us.getSuccess().equals("1")) {
                            //result  0 不显示   1显示
                            if (us.getResult().equals("1")) {
                                // A footer is added on each successful "1" response; initView
                                // calls this once. The footer opens OpenGoodsActivity with the
                                // current itemId as "orgaid".
                                View convertView = View.inflate(AddCustomerListActivity.this, R.layout.foot_add_customer, null);
                                lvAdd.addFooterView(convertView);
                                convertView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orgaid", itemId);
                                        IntentUtil
                                                .mStartActivityWithBundle(
                                                        AddCustomerListActivity.this,
                                                        OpenGoodsActivity.class,
                                                        bundle);
                                    }
                                });
                            }

                        } else {
                            ToastUtil.showToast(
                                    AddCustomerListActivity.this,
                                    us.getMessage());
                        }

                    }
                });

    }

    /**
     * Requests the field list for this type, item and group. The raw string is parsed with the
     * null-string adapter factory registered. Later code calls equals on row strings such as
     * FEditable, FText and FMust without null checks.
     */
    private void getEditItem() {

        String url = userBean.getHttpUrl()
                + DataAPI.getEditItem(userBean.getYdhid(),
                userBean.getResult(), type, itemId, groupId);
        Log.e("获取可编辑列表", url);
        OkHttpClientManager.getAsyn(url,
                new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error the loading layout stays visible and addCustomerDatas
                        // stays null.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String us) {
                        Gson mGson = new GsonBuilder()
                                .registerTypeAdapterFactory(
                                        new GsonNullStringToEmptyAdapterFactory<>())
                                .create();
                        AddCustomerBean addCustomerBean = mGson.fromJson(us,
                                AddCustomerBean.class);

                        // The loading state is hidden first. A null or empty result re-shows the
                        // layout as no-data. A failure flag only shows the server message and
                        // leaves the list null, so the clear and save buttons then do nothing.
                        emptyLayout.setVisibility(View.GONE);
                        if (addCustomerBean.getSuccess().equals("1")) {
                            addCustomerDatas = addCustomerBean.getResult();
                            if (addCustomerDatas != null) {
                                if (addCustomerDatas.size() != 0) {
                                    // The adapter receives this activity twice, once as a context
                                    // and once as a second argument, plus the item ID.
                                    addCustomerAdapter = new AddCustomerAdapter(
                                            addCustomerDatas,
                                            AddCustomerListActivity.this,
                                            AddCustomerListActivity.this,
                                            itemId);
                                    lvAdd.setAdapter(addCustomerAdapter);
                                } else {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                                }
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setErrorType(EmptyLayout.NODATA);
                            }
                        } else {
                            ToastUtil.showToast(
                                    AddCustomerListActivity.this,
                                    addCustomerBean.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView, so no further event handlers run after this
        // screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus on the main thread. The payload slots are checked in a fixed order and
     * only the first non-null one is applied. Each payload carries the row index that the
     * launching click passed on, and every branch refreshes the adapter after writing.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getSelectClassification() != null) {
            // A classification result shows the full group name and stores the group ID as the
            // value.
            addCustomerDatas.get(event.getSelectClassification().getPosition())
                    .setFText(
                            event.getSelectClassification().getFGroupFullname());
            addCustomerDatas.get(event.getSelectClassification().getPosition())
                    .setFValue(event.getSelectClassification().getFGroupID());
            addCustomerAdapter.notifyDataSetChanged();

        } else if (event.getResult() != null) {
            // An item result shows its name and stores its numeric ID as the value, converted to a
            // string.
            addCustomerDatas.get(event.getResult().getPostion())
                    .setFText(event.getResult().getFName());
            addCustomerDatas.get(event.getResult().getPostion())
                    .setFValue(event.getResult().getFItemID() + "");
            addCustomerAdapter.notifyDataSetChanged();

        } else if (event.getValueData() != null) {
            // A plain choice stores the same string as both the text and the value.
            addCustomerDatas.get(event.getValueData().getPosition())
                    .setFText(event.getValueData().getFValue());

            addCustomerDatas.get(event.getValueData().getPosition())
                    .setFValue(event.getValueData().getFValue());
            addCustomerAdapter.notifyDataSetChanged();

        } else if (event.getFPrice() != null) {

            // The row keeps the full price list for initSaveData, and its text and value become a
            // joined summary. For example, captions "Retail" and "Bulk" with values "10" and "8"
            // give "Retail10,Bulk8". An empty list gives an empty string.
            addCustomerDatas.get(event.getFPrice().getPosition()).setFPriceList(event.getFPrice()
                    .getPriceData());
            price.setLength(0);
            int size = event.getFPrice().getPriceData().size();
            for (int m = 0; m < size; m++) {
                price.append(event.getFPrice().getPriceData().get(m).getFCaption() + event.getFPrice().getPriceData().get(m).getFValue()).append(",");
            }
            // drop the trailing separator
            if (price.length() > 0) {
                price.setLength(price.length() - 1);
            }
            addCustomerDatas.get(event.getFPrice().getPosition())
                    .setFText(price.toString());
            addCustomerDatas.get(event.getFPrice().getPosition())
                    .setFValue(price.toString());

            addCustomerAdapter.notifyDataSetChanged();
        } else if (event.getMap() != null) {
            // A map result is applied only when an address row has been registered, the event
            // carries a real index and that row's text is still empty. An address already entered
            // is therefore never overwritten. A rejected event also leaves fx and fy unchanged.
            if (addressPosition != -1 && event.getMap().getPosition() != -1
                    && addCustomerDatas.get(event.getMap().getPosition()).getFText().equals("")) {
                addCustomerDatas.get(event.getMap().getPosition())
                        .setFText(event.getMap().getAddress());
                fx = event.getMap().getFX();
                fy = event.getMap().getFY();

                addCustomerAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Returns false at the first row with FMust "1" whose FText is empty, and true for an empty
     * list. Only the text is checked, so a row with a value but no text still fails.
     */
    private boolean isMustEdit() {
        boolean isMust = true;
        for (int i = 0; i < addCustomerDatas.size(); i++) {
            if (addCustomerDatas.get(i).getFMust().equals("1")) {
                if (addCustomerDatas.get(i).getFText().equals("")) {
                    isMust = false;
                    break;
                }
            }
        }
        return isMust;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.ll_add_customer_address:
                // addressPosition is passed through as is, -1 if no address row has been
                // registered yet.
                CustomerLocationActivity.goActivity(AddCustomerListActivity.this, itemId, addressPosition);
                break;
            case R.id.iv_top_more:
                // The field list is null until a successful load, so the clear button does nothing
                // before that.
                if (addCustomerDatas == null) {
                    break;
                }
                int size = addCustomerDatas.size();
                // Starts at index 1, so the first row is kept. With five rows, rows 1 to 4 lose
                // both text and value. The adapter is refreshed once per cleared row.
                for (int i = 1; i < size; i++) {
                    addCustomerDatas.get(i).setFText("");
                    addCustomerDatas.get(i).setFValue("");
                    addCustomerAdapter.notifyDataSetChanged();

                }
                break;
            case R.id.tv_top_more:
                if (addCustomerDatas == null) {
                    break;
                }
                // Save posts only when every required row has text; otherwise it shows the
                // not-empty toast.
                if (isMustEdit()) {
                    addOrder();
                } else {
                    ToastUtil.showToast(AddCustomerListActivity.this, getResources().getString(R.string.add_content_no_empty));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Row index of the address field, set by upDateAddressEdit. While it is -1, map events are
     * ignored.
     */
    int addressPosition = -1;

    /**
     * Records which row holds the address. The bar is shown only when editable is "1", which
     * overrides the type-based visibility set in initView.
     */
    public void upDateAddressEdit(String editable, int position) {
        addressPosition = position;
        if (editable.equals("1")) {
            llAddress.setVisibility(View.VISIBLE);
        } else {
            llAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the same string to text and value without refreshing the adapter, unlike upTimeData.
     */
    public void upDateData(int postion, String content) {
        addCustomerDatas.get(postion).setFText(content);
        addCustomerDatas.get(postion).setFValue(content);
    }

    public void upTimeData(int postion, String content) {
        addCustomerDatas.get(postion).setFText(content);
        addCustomerDatas.get(postion).setFValue(content);
        addCustomerAdapter.notifyDataSetChanged();
    }

    /**
     * Changes only the stored value; the displayed text stays as it was.
     */
    public void upDateValue(int postion, String fValue) {
        addCustomerDatas.get(postion).setFValue(fValue);
    }

    /**
     * Builds a JSON array with one entry per row, in list order. Each entry holds the row's name,
     * data type, the name and value of each price entry, and its text and value. Every row must
     * have a non-null price list. Each call also refreshes name, phone, model and exchange from
     * the current rows.
     */
    private String initSaveData() {
        Gson gson = new Gson();
        List<SaveAddCustomerBean> saveData = new ArrayList<>();
        int size = addCustomerDatas.size();
        for (int i = 0; i < size; i++) {
            SaveAddCustomerBean saveAddCustomerBean = new SaveAddCustomerBean();

            saveAddCustomerBean.setFName(addCustomerDatas.get(i).getFName());
            saveAddCustomerBean.setFDataType(addCustomerDatas.get(i).getFDataType());
            List<SaveAddCustomerBean.Fvalue> priceData = new ArrayList<>();
            int priceSize = addCustomerDatas.get(i).getFPriceList().size();
            for (int j = 0; j < priceSize; j++) {
                SaveAddCustomerBean.Fvalue price = new SaveAddCustomerBean.Fvalue();
                price.setFName(addCustomerDatas.get(i).getFPriceList().get(j).getFName());
                price.setFValue(addCustomerDatas.get(i).getFPriceList().get(j).getFValue());
                priceData.add(price);
            }
            saveAddCustomerBean.setFPriceList(priceData);

            // Decimal rows, spelled either "decimal" or "Decimal", with an empty value are sent as
            // "0" for both text and value. For example, "" becomes "0", while "3.5" is sent
            // unchanged along with its own text.
            if (addCustomerDatas.get(i).getFDataType().equals("decimal") || addCustomerDatas.get(i).getFDataType().equals("Decimal")) {
                if (addCustomerDatas.get(i).getFValue().equals("")) {
                    saveAddCustomerBean.setFText("0");
                    saveAddCustomerBean.setFValue("0");
                } else {
                    saveAddCustomerBean.setFValue(addCustomerDatas.get(i).getFValue());
                    saveAddCustomerBean.setFText(addCustomerDatas.get(i).getFText());
                }
            } else {
                saveAddCustomerBean.setFValue(addCustomerDatas.get(i).getFValue());
                saveAddCustomerBean.setFText(addCustomerDatas.get(i).getFText());
            }
            saveData.add(saveAddCustomerBean);
            if (addCustomerDatas.get(i).getFName().equals("FName")) {
                name = addCustomerDatas.get(i).getFText();
            }
            if (addCustomerDatas.get(i).getFName().equals("FPhone")) {
                phone = addCustomerDatas.get(i).getFText();
            }
            if (addCustomerDatas.get(i).getFName().equals("FModel")) {
                model = addCustomerDatas.get(i).getFText();
            }
            if (addCustomerDatas.get(i).getFName().equals("FAuxExchange")) {
                exchange = addCustomerDatas.get(i).getFText();
            }
        }
        Log.e("保存的数据", gson.toJson(saveData));
        return gson.toJson(saveData);
    }

    public void addOrder() {

        // This query string is only logged. The request below sends the same fields as form
        // parameters to the saveAddData endpoint, and each call to initSaveData rebuilds the JSON
        // from the current rows.
        String url = userBean.getHttpUrl()
                + "/ywqitemdata/SaveItem?_itemid="
                + itemId + "&_userid="
                + userBean.getResult() + "&_ydhid=" + userBean.getYdhid() + "&_itemclassid=" + type + "&_savedata=" + initSaveData()
                + "&_copyitemid=" + copyId;
        Log.e("增加", url);
        OkHttpClientManager.postAsyn(userBean.getHttpUrl() + DataAPI.saveAddData(),
                new OkHttpClientManager.ResultCallback<SuccessBean>() {
                    @Override
                    public void onResponse(SuccessBean result) {
                        Log.e("result", result.toString());
                        // The round progress dialog is closed on both success and error.
                        DialogUtil.closeRoundProcessDialog();
                        if (result.getSuccess().equals("1")) {
                            // A non-zero itemId means an existing item was edited. A sticky change
                            // event lets the list screen update its row. For type "4" the event
                            // carries name, model and exchange, for other types name and phone,
                            // both with the list position passed in at launch.
                            if (!itemId.equals("0")) {
                                ToastUtil.showToast(AddCustomerListActivity.this, getResources().getString(R.string.toast_save_success));
                                ClassificationChangeBean classificationChangeBean = new ClassificationChangeBean();
                                if (!type.equals("4")) {
                                    classificationChangeBean.setName(name);
                                    classificationChangeBean.setPosition(position);
                                    classificationChangeBean.setPhone(phone);
                                    EventBus.getDefault().postSticky(new EventBusUtil(classificationChangeBean));
                                } else {
                                    classificationChangeBean.setName(name);
                                    classificationChangeBean.setModel(model);
                                    classificationChangeBean.setExchange(exchange);
                                    classificationChangeBean.setPosition(position);
                                    EventBus.getDefault().postSticky(new EventBusUtil(classificationChangeBean));

                                }
                            } else {
                                // For a new item, the server result is used as the new item's ID
                                // to store the coordinates from the map event. Those are 0.0 if no
                                // map event was applied.
                                String url = userBean.getHttpUrl()
                                        + DataAPI.setgpsposition(userBean.getYdhid(), result.getResult(), fx + "", fy + "");
                                setgpsposition(url);
                                // Clears every row except the first, so the screen is ready for
                                // another entry. Rows of type "bit" get value "0" instead of an
                                // empty string.
                                int size = addCustomerDatas.size();
                                for (int i = 1; i < size; i++) {
                                    addCustomerDatas.get(i).setFText("");
                                    if (addCustomerDatas.get(i).getFDataType().equals("bit")) {
                                        addCustomerDatas.get(i).setFValue("0");
                                    } else {
                                        addCustomerDatas.get(i).setFValue("");
                                    }
                                    addCustomerAdapter.notifyDataSetChanged();

                                }
                            }
                        } else {
                            ToastUtil.showToast(AddCustomerListActivity.this, result.getMessage());

                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        DialogUtil.closeRoundProcessDialog();
                        Log.e("error", e + "");
                        // A network failure shows the exception text; the form keeps its values so
                        // the user can retry.
                        ToastUtil.showToast(AddCustomerListActivity.this, e.toString());
                    }
                },
                new OkHttpClientManager.Param("_itemid", itemId),
                new OkHttpClientManager.Param("_userid", userBean.getResult()),
                new OkHttpClientManager.Param("_ydhid", userBean.getYdhid()),
                new OkHttpClientManager.Param("_itemclassid", type),
                new OkHttpClientManager.Param("_savedata", initSaveData()),
                new OkHttpClientManager.Param("_copyitemid", copyId));
    }

    /**
     * Unlike SuccessBean, this response compares success as the integer 1. Network errors are only
     * printed, with no toast.
     */
    private void setgpsposition(String url) {
        OkHttpClientManager.getAsyn(url,
                new OkHttpClientManager.ResultCallback<CustomerMapBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(CustomerMapBean us) {
                        if (us.getSuccess() == 1) {
                            Toast.makeText(AddCustomerListActivity.this, getResources().getString(R.string.toast_save_success), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AddCustomerListActivity.this, us.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


}
