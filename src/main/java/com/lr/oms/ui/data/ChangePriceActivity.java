/*
 * Shows the price rows of one goods item, lets the user edit them, then either saves them to the
 * server or hands them back to the screen that opened it. onCreate reads the bundle that
 * goActivity builds, and initView then starts two independent requests: one for the unit and
 * package count, one for the price rows. The row list manCutData is shared by the adapter, by the
 * EventBus handler that applies edits by index, and by both submit paths. In change mode, submit
 * posts the rows and the caller's position as a sticky event and closes; otherwise it posts the
 * rows as JSON to the save endpoint.
 */
package com.lr.oms.ui.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lr.oms.R;
import com.lr.oms.adapter.ChangePriceAdapter;
import com.lr.oms.api.CommonAPI;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ChangePriceBean;
import com.lr.oms.bean.GetPriceBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UnitAndExchangeBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.smart.library.view.ScrowListView;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：修改价格
 */
@SuppressLint("ValidFragment")
public class ChangePriceActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Rows shown by the adapter and sent on submit; each successful load replaces the whole list,
     * and upDateData edits it in place by index.
     */
    private List<ChangePriceBean.ChangePriceData> manCutData;
    /** Change mode: the caller's rows (its earlier edits), whose values a load lays over its own rows. */
    private List<ChangePriceBean.ChangePriceData> passedData;
    private UserBean userBean;
    private Gson gson;
    private EmptyLayout emptyLayout;
    private ScrowListView lvPrice;
    private String itemId;
    private LinearLayout llMore;
    private TextView tvUnit;
    private TextView tvPackey;
    private TextView tvName;
    private String unit; //单位
    private String packey; //包装数
    private String goodsName; //商品名称
    private ChangePriceAdapter changePriceAdapter;
    /**
     * Chooses the submit path in onClick: true returns the rows through EventBus, false saves them
     * to the server.
     */
    private boolean isFromChange = false;
    /**
     * Caller's index, echoed back unchanged in the GetPriceBean so the receiver knows which of its
     * entries the rows belong to.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_change_price);
        gson = new Gson();
        manCutData = new ArrayList<>();
        // All extras come from goActivity; if the activity is started with no bundle, getExtras()
        // returns null and these reads throw.
        itemId = getIntent().getExtras().getString("itemId");
        goodsName = getIntent().getExtras().getString("goodName");
        unit = getIntent().getExtras().getString("unit");
        packey = getIntent().getExtras().getString("packey");
        isFromChange = getIntent().getExtras().getBoolean("isFromChange");
        position = getIntent().getExtras().getInt("position");
        // Unchecked cast; the value may be null, and it is only read when isFromChange is true and
        // it is non-null.
        passedData = (List<ChangePriceBean.ChangePriceData>) getIntent().getExtras().getSerializable("priceData");
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.change_price_title));
        TopUtil.setRightText(this, getResources().getString(R.string.change_price_submit));
        initView();
    }

    /**
     * Packs the arguments under the exact keys onCreate reads back; priceData is cast to
     * Serializable, so the list passed must be a serializable implementation such as ArrayList.
     */
    public static void goActivity(Context context, String itemId, String goodName, boolean isFromChange, int postion, String packey, String unit, List<ChangePriceBean.ChangePriceData> priceData) {
        Bundle bundle = new Bundle();

        bundle.putString("itemId", itemId);
        bundle.putString("packey", packey);
        bundle.putString("unit", unit);
        bundle.putString("goodName", goodName);
        bundle.putBoolean("isFromChange", isFromChange);
        bundle.putInt("position", postion);
        bundle.putSerializable("priceData", (Serializable) priceData);
        IntentUtil.mStartActivityWithBundle(context, ChangePriceActivity.class, bundle);
    }

    private void initView() {
        userBean = DataStorage.getLoginData(this);
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // edited prices from the editing screen.
        EventBus.getDefault().register(this);
        tvUnit = (TextView) findViewById(R.id.tv_change_price_unit);
        tvPackey = (TextView) findViewById(R.id.tv_change_price_packey);
        tvName = (TextView) findViewById(R.id.tv_change_price_goods);
        tvName.setText(goodsName);
        llMore = (LinearLayout) findViewById(R.id.ll_titlev_more);
        llMore.setOnClickListener(this);
        lvPrice = (ScrowListView) findViewById(R.id.tl_change_price_content);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_change_price);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getPriceDetail();
            }
        });
        // The two requests run concurrently with no ordering between them; each callback fills
        // only its own views.
        getGoodsUnitAndExchange();
        getPriceDetail();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_titlev_more:
                // Change mode sends the edited rows back without a server call; a sticky post
                // stays available to a subscriber that registers after this screen closes.
                if (isFromChange) {
                    GetPriceBean getPriceBean = new GetPriceBean();
                    getPriceBean.setPosition(position);
                    getPriceBean.setPriceData(manCutData);
                    EventBus.getDefault().postSticky(new EventBusUtil(getPriceBean));
                    AppManager.getAppManager().finishActivity();
                } else {
                    savePrice();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改数据
     *
     * @param position 可变单据位置
     * @param text     内容
     */
    public void upDateData(int position, String text) {
        // Writes both the display string and the value; position must be a valid index into the
        // current manCutData, and after a reload it refers to the new list.
        manCutData.get(position).setFValueStr(text);
        manCutData.get(position).setFValue(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // EventBus 接收ToastChangePriceActivity改好的价格
    public void onEventMainThread(EventBusUtil event) {
        // Events carrying other payloads are ignored; the row is updated by its position, then the
        // list is redrawn.
        if (event.getChangePriceData() != null) {
            upDateData(event.getChangePriceData().getPosition(), event.getChangePriceData().getFValue());
            changePriceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取修改价格信息
     */
    public void getPriceDetail() {
        // Stays visible while loading and is hidden only once a non-empty row list arrives.
        emptyLayout.setVisibility(View.VISIBLE);
        String url = userBean.getHttpUrl() + DataAPI.getChangePrice(userBean.getYdhid(), userBean.getResult(), itemId);
        Log.e("修改的价格列表", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ChangePriceBean>() {
            @Override
            public void onResponse(ChangePriceBean result) {
                Log.e("result", result.toString());
                if (result.getSuccess().equals("1")) {
                    // A reload discards any unsaved edits and rebuilds the adapter on the new
                    // rows. In change mode the values passed in are laid over the rows with the
                    // same FName; the server's rows keep their captions and FEditable.
                    manCutData = result.getResult();
                    if (isFromChange && passedData != null) {
                        for (ChangePriceBean.ChangePriceData passed : passedData) {
                            // Every server row with a matching FName takes the passed value.
                            // Example: passed [A=5] and server rows [A=3, B=4] give A=5 and B=4.
                            for (int i = 0; i < manCutData.size(); i++) {
                                if (manCutData.get(i).getFName().equals(passed.getFName())) {
                                    upDateData(i, passed.getFValue());
                                }
                            }
                        }
                    }
                    if (manCutData.size() != 0) {
                        emptyLayout.setVisibility(View.GONE);
                        changePriceAdapter = new ChangePriceAdapter(manCutData, ChangePriceActivity.this, ChangePriceActivity.this);
                        lvPrice.setAdapter(changePriceAdapter);
                        int size = manCutData.size();
                        // The scan stops at the first row with FEditable "1". Example: rows with
                        // flags "0", "1", "0" flip the title bar's last flag to 1 at index 1; if
                        // no row has "1", the bar keeps the setup from onCreate.
                        for (int i = 0; i < size; i++) {
                            if (manCutData.get(i).getFEditable().equals("1")) {
                                TopUtil.setViewVisiable(ChangePriceActivity.this, 1, 0, 0, 1, 0, 1);
                                break;
                            }
                        }
                    } else {
                        // An empty but successful result shows the no-data state;
                        // changePriceAdapter keeps whatever it held before.
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    ToastUtil.showToast(ChangePriceActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Closes any round progress dialog; on this screen only savePrice opens one.
                DialogUtil.closeRoundProcessDialog();
                Log.e("result", "" + e);
                // Tapping the layout in this state runs its click listener, which retries
                // getPriceDetail.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(ChangePriceActivity.this, "" + e);
            }
        });
    }

    /**
     * 获得单位和包装数
     */
    public void getGoodsUnitAndExchange() {
        // Fills only the two header texts, independently of the price list.
        String url = userBean.getHttpUrl() + CommonAPI.getGoodsUnitAndExchange(userBean.getYdhid(), itemId);
        Log.e("获取单位和包装数", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<UnitAndExchangeBean>() {
            @Override
            public void onResponse(UnitAndExchangeBean result) {
                Log.e("result", result.toString());
                if (result.getSuccess().equals("1")) {
                    tvPackey.setText(result.getResult().getFExchange());
                    tvUnit.setText(result.getResult().getFUnitName());
                } else {
                    ToastUtil.showToast(ChangePriceActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                Log.e("result", "" + e);
                // A failed unit request also puts the price list's empty layout into the
                // network-error state; tapping it reloads only the prices.
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(ChangePriceActivity.this, "" + e);
            }
        });
    }


    /**
     * 保存价格
     */
    public void savePrice() {
        // Closed in both callbacks below, so the dialog does not outlive the request.
        DialogUtil.showRoundProcessDialog(this, "正在保存...");
        // Sends the current rows, including unsaved edits, as JSON in the _saveprice form field
        // along with the item, user and ydhid ids.
        OkHttpClientManager.postAsyn(userBean.getHttpUrl() + DataAPI.savePrice(), new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onResponse(SuccessBean result) {
                Log.e("result", result.toString());
                DialogUtil.closeRoundProcessDialog();
                if (result.getSuccess().equals("1")) {
                    ToastUtil.showToast(ChangePriceActivity.this, getResources().getString(R.string.toast_save_success));
                    // The screen closes only on success; on failure it stays open with the edits
                    // intact so the user can submit again.
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(ChangePriceActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                Log.e("error", "" + e);
                ToastUtil.showToast(ChangePriceActivity.this, e.toString());
            }
        }, new OkHttpClientManager.Param("_itemid", itemId),
                new OkHttpClientManager.Param("_userid", userBean.getResult()),
                new OkHttpClientManager.Param("_ydhid", userBean.getYdhid()),
                new OkHttpClientManager.Param("_saveprice", gson.toJson(manCutData)));
    }
}
