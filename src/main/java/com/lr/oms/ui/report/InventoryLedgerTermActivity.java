/*
 * Reuses the stock detail filter screen and adds a from/to date row beneath its warehouse list for
 * the inventory ledger. It keeps its own copy of the filter bean from the same intent key. It
 * intercepts submit and cancel to rebuild the selected warehouse ids from the parent's list
 * adapter and attach the dates, then posts that bean as a sticky EventBus event. All other clicks
 * go to the parent first, and product-pick events record the chosen item id in this bean as well.
 */
package com.lr.oms.ui.report;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.DependBean;
import com.lr.oms.bean.SearchStockeyBean;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Locale;

/**
 * 库存台账筛选：即时库存筛选（仓库、商品）加起止日期。
 * 仓库列表、全选/清空、商品输入与选择、updateSelect 都由 StockDetailTermActivity 完成；
 * 它的条件对象是私有的，所以确定/取消在这里用自己的对象（带日期）发回。
 */
public class InventoryLedgerTermActivity extends StockDetailTermActivity {
    private SearchStockeyBean ledgerBean;
    private EditText editGoods;
    private ListView lvStock;
    private TextView tvFromDate, tvToDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TopUtil.setCenterText(this, getResources().getString(R.string.inventory_ledger_title));
        // Read from the same extras key as goActivity, separate from the parent's private bean.
        ledgerBean = (SearchStockeyBean) getIntent().getExtras().getSerializable("searchBean");
        // These ids must exist in the layout that super.onCreate has already set.
        editGoods = (EditText) findViewById(R.id.edit_stockey_detail_term_goods);
        lvStock = (ListView) findViewById(R.id.lv_stockey_detail_term);
        // 日期行放在仓库列表下面
        ViewGroup parent = (ViewGroup) lvStock.getParent();
        View dateView = getLayoutInflater().inflate(R.layout.ac_inventory_ledger_term_date, parent, false);
        // The date row is inserted at the index right after the warehouse list inside the list's
        // own parent.
        parent.addView(dateView, parent.indexOfChild(lvStock) + 1);
        tvFromDate = (TextView) findViewById(R.id.tv_inventory_ledger_term_from_date);
        tvToDate = (TextView) findViewById(R.id.tv_inventory_ledger_term_to_date);
        // 没有日期时默认本月（与从库存明细进入台账时相同）
        if (ledgerBean.getFromDate().equals("") || ledgerBean.getToDate().equals("")) {
            String month = TimeUtils.getSystemTimeMonth();
            ledgerBean.setFromDate(month + "-01");
            ledgerBean.setToDate(TimeUtils.getMonthLastDay(Integer.parseInt(month.split("-")[0]),
                    Integer.parseInt(month.split("-")[1])));
        }
        tvFromDate.setText(ledgerBean.getFromDate());
        tvToDate.setText(ledgerBean.getToDate());
        tvFromDate.setOnClickListener(this);
        tvToDate.setOnClickListener(this);
    }

    public static void goActivity(Context context, SearchStockeyBean searchBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchBean", searchBean);
        IntentUtil.mStartActivityWithBundle(context, InventoryLedgerTermActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // 确定/取消不交给父类：父类会发回它自己不带日期的条件
        if (v.getId() == R.id.tv_stockey_detail_term_submit) {
            post(true);
            return;
        } else if (v.getId() == R.id.tv_stockey_detail_term_cancal) {
            post(false);
            return;
        }
        // Other clicks reach the parent first, then are checked against the two date fields.
        super.onClick(v);
        if (v.getId() == R.id.tv_inventory_ledger_term_from_date) {
            selectDate(tvFromDate);
        } else if (v.getId() == R.id.tv_inventory_ledger_term_to_date) {
            selectDate(tvToDate);
        }
    }

    /**
     * 与父类确定/取消相同，另带日期；确定时至少选一个仓库
     */
    private void post(boolean search) {
        // Selected ids are rebuilt from the adapter's selection flags on each post, so removed
        // selections drop out. Every adapter item must be a DependValue.
        ledgerBean.getStockidlist().clear();
        ListAdapter adapter = lvStock.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            DependBean.DependValue value = (DependBean.DependValue) adapter.getItem(i);
            if (value.isSelect()) {
                ledgerBean.getStockidlist().add(value.getFItemID());
            }
        }
        // Only submit requires at least one warehouse. Cancel posts even with none selected, with
        // the search flag false.
        if (search && ledgerBean.getStockidlist().size() == 0) {
            ToastUtil.showToast(this, getResources().getString(R.string.toast_term_select_ledger));
            return;
        }
        ledgerBean.setSearch(search);
        ledgerBean.setGoodsname(editGoods.getText().toString());
        // 商品名清空后不再按之前选的商品查询
        if (editGoods.getText().toString().equals("")) {
            ledgerBean.setItemid("");
        }
        // The group id is always reset to "0" here.
        ledgerBean.setGroupid("0");
        ledgerBean.setFromDate(tvFromDate.getText().toString());
        ledgerBean.setToDate(tvToDate.getText().toString());
        // The screen is closed first, then the bean is posted as a sticky event.
        AppManager.getAppManager().finishActivity();
        EventBus.getDefault().postSticky(new EventBusUtil(ledgerBean));
    }

    private void selectDate(final TextView tv) {
        // The field text must be three numeric parts separated by '-'. DatePicker months are
        // zero-based, so text month 3 opens as picker month 2, and onDateSet adds 1 back and
        // zero-pads, giving "03".
        String[] ymd = tv.getText().toString().split("-");
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                tv.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2])).show();
    }

    /**
     * 父类把选中商品记在它自己的条件里，这里同样记下商品 id
     */
    @Override
    public void onEventMainThread(EventBusUtil event) {
        // The parent handles the event first. When the event carries a picked product, its id is
        // copied into this bean too.
        super.onEventMainThread(event);
        if (event.getResult() != null) {
            ledgerBean.setItemid(event.getResult().getFItemID() + "");
        }
    }
}
