/*
 * Lets the user pick warehouses and a goods name as stock detail criteria, then hands those
 * criteria back through EventBus. The incoming SearchStockeyBean arrives as an intent extra.
 * getStock loads the warehouse list and pre-selects rows whose ids are already in the criteria,
 * and the select-all, clear-all and row-toggle actions change each row's select flag. Confirm and
 * cancel both rebuild the warehouse id list from the selected rows and post the criteria as a
 * sticky EventBusUtil event, with the search flag true on confirm and false on cancel; confirm
 * refuses an empty selection. A goods item arriving as an event fills the goods field.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.StockTermAdapter;
import com.lr.oms.api.ReportAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.DependBean;
import com.lr.oms.bean.SearchStockeyBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.GoodsClassificationActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时库存明细筛选
 */
public class StockDetailTermActivity extends BaseActivity implements View.OnClickListener {
    private UserBean userBean;//储存用户信息
    private TextView tvSelectAll, tvCancalAll, tvCancal, tvSubmit;//全选，清空选择，取消，确认
    /**
     * Layout params of the warehouse list; its height is capped once more than five warehouses
     * load.
     */
    private LinearLayout.LayoutParams lvParm;//动态listview的高度
    private EditText editGoods;//商品
    private LinearLayout llGoodsClear;//商品一键删除
    /**
     * Cached focus state of the goods field, read by the text watcher so the clear button shows
     * only while the field is focused and non-empty.
     */
    private boolean isGoodsFocus;//商品是否获取焦点
    private ListView lvStock;

    private LinearLayout llGoodsGo;//跳转商品分类
    private SearchStockeyBean searchBean = new SearchStockeyBean();
    private StockTermAdapter stockTermAdapter;
    /**
     * Warehouse rows from the server, each carrying its own select flag; empty until getStock
     * succeeds.
     */
    private List<DependBean.DependValue> values = new ArrayList<>();
    /**
     * Row count of values. It stays 0 until a successful load, so the select-all, clear-all and
     * rebuild loops do nothing before then.
     */
    private int size = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_stockey_detail_term);
        initView();
    }


    public static void goActivity(Context context, SearchStockeyBean searchBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchBean", searchBean);
        IntentUtil.mStartActivityWithBundle(context, StockDetailTermActivity.class, bundle);
    }

    private void initView() {
        EventBus.getDefault().register(this);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.stock_detail_title));
        userBean = DataStorage.getLoginData(this);
        // The criteria come from the "searchBean" extra that goActivity puts, and the goods field
        // starts with their goods name.
        searchBean = (SearchStockeyBean) getIntent().getExtras().getSerializable("searchBean");
        editGoods = (EditText) findViewById(R.id.edit_stockey_detail_term_goods);
        llGoodsGo = (LinearLayout) findViewById(R.id.ll_stockey_detail_term_goods_go);
        llGoodsClear = (LinearLayout) findViewById(R.id.ll_stockey_detail_term_goods_clear);
        tvSelectAll = (TextView) findViewById(R.id.tv_stockey_detail_term_select_all);
        tvCancalAll = (TextView) findViewById(R.id.tv_stockey_detail_term_clear_all);
        tvCancal = (TextView) findViewById(R.id.tv_stockey_detail_term_cancal);
        tvSubmit = (TextView) findViewById(R.id.tv_stockey_detail_term_submit);
        lvStock = (ListView) findViewById(R.id.lv_stockey_detail_term);
        lvParm = (LinearLayout.LayoutParams) lvStock.getLayoutParams();
        editGoods.setText(searchBean.getGoodsname());
        getStock();
        llGoodsClear.setOnClickListener(this);
        llGoodsGo.setOnClickListener(this);
        tvSelectAll.setOnClickListener(this);
        tvCancalAll.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvCancal.setOnClickListener(this);
        // The clear button is visible only when the field is focused and non-empty. The focus
        // listener handles focus changes, and the text watcher handles typing using the cached
        // isGoodsFocus.
        editGoods.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                isGoodsFocus = hasFocus;
                if (hasFocus && !editGoods.getText().toString().equals("")) {
                    llGoodsClear.setVisibility(View.VISIBLE);
                } else {
                    llGoodsClear.setVisibility(View.GONE);
                }
            }
        });
        editGoods.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isGoodsFocus && !s.toString().equals("")) {
                    llGoodsClear.setVisibility(View.VISIBLE);
                } else {
                    llGoodsClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_stockey_detail_term_goods_clear:
                editGoods.setText("");
                break;
            case R.id.ll_stockey_detail_term_goods_go:
                GoodsClassificationActivity.goActivity(this, "4", "0", "0", -1, "1", "", "");
                break;
            case R.id.tv_stockey_detail_term_select_all:
                // Marks every loaded row as selected and refreshes the list if the adapter exists
                // yet.
                for (int i = 0; i < size; i++) {
                    values.get(i).setSelect(true);
                }
                if (stockTermAdapter != null) {
                    stockTermAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_stockey_detail_term_clear_all:
                for (int i = 0; i < size; i++) {
                    values.get(i).setSelect(false);
                }
                if (stockTermAdapter != null) {
                    stockTermAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_stockey_detail_term_cancal:
                // Cancel still writes the goods name and current selection into the criteria, but
                // posts them with search set to false, so the receiver updates its criteria
                // without reloading.
                searchBean.setSearch(false);
                searchBean.setGoodsname(editGoods.getText().toString());
                searchBean.setGroupid("0");
                searchBean.getStockidlist().clear();
                for (int i = 0; i < size; i++) {
                    if (values.get(i).isSelect()) {
                        searchBean.getStockidlist().add(values.get(i).getFItemID());
                    }
                }
                EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_stockey_detail_term_submit:
                // The ids of the selected rows replace the previous list, in row order.
                searchBean.getStockidlist().clear();
                for (int i = 0; i < size; i++) {
                    if (values.get(i).isSelect()) {
                        searchBean.getStockidlist().add(values.get(i).getFItemID());
                    }
                }
                // Confirm needs at least one warehouse; otherwise a toast is shown and the screen
                // stays open.
                if (searchBean.getStockidlist().size() == 0) {
                    ToastUtil.showToast(this, getResources().getString(R.string.toast_term_select_ledger));
                } else {
                    searchBean.setSearch(true);
                    searchBean.setGoodsname(editGoods.getText().toString());
                    searchBean.setGroupid("0");
                    AppManager.getAppManager().finishActivity();
                    EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
                }
                break;
        }
    }

    /**
     * Toggles the select flag of row poss and redraws. Clearing the goods field's focus also hides
     * its clear button through the focus listener. This needs stockTermAdapter, which getStock
     * sets.
     */
    public void updateSelect(int poss) {
        editGoods.clearFocus();
        if (values.get(poss).isSelect()) {
            values.get(poss).setSelect(false);
        } else {
            values.get(poss).setSelect(true);
        }
        stockTermAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When an event carries a result, its FItemID is stored as the criteria's item id string and
     * its FName is shown in the goods field.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getResult() != null) {
            searchBean.setItemid(event.getResult().getFItemID() + "");
            editGoods.setText(event.getResult().getFName());
        }
    }

    /**
     * 获取仓库
     */
    private void getStock() {
        String url = userBean.getHttpUrl() + ReportAPI.getStockName(userBean.getYdhid(), userBean.getResult());
        Log.e("读取仓库列表", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<DependBean>() {
            @Override
            public void onResponse(DependBean result) {
                Log.e("result", result.toString());
                // Success is the numeric code 1; any other code shows the server message.
                if (result.getSuccess() == 1) {
                    if (result != null) {
                        values = result.getResult();
                        if (values != null) {
                            size = values.size();
                            // More than five warehouses caps the list at five rows of 40dp each,
                            // which is 200dp converted to pixels. Five or fewer keep the layout's
                            // own height.
                            if (size > 5) {
                                lvParm.height = (int) (5 * DeviceUtils.dipToPx(40));
                                lvStock.setLayoutParams(lvParm);
                            }
                            // Pre-selects each row whose id equals one already in the criteria;
                            // ids missing from the loaded list are ignored.
                            for (int i = 0; i < searchBean.getStockidlist().size(); i++) {
                                for (int j = 0; j < size; j++) {
                                    if (searchBean.getStockidlist().get(i).equals(values.get(j).getFItemID())) {
                                        values.get(j).setSelect(true);
                                    }
                                }
                            }
                            stockTermAdapter = new StockTermAdapter(values, StockDetailTermActivity.this, StockDetailTermActivity.this, null);
                            lvStock.setAdapter(stockTermAdapter);
                        }
                    }
                } else {
                    ToastUtil.showToast(StockDetailTermActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }
}
