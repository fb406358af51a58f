/*
 * Lets the user edit the quantity and unit of one cost goods row, then hands the result back over
 * EventBus. goActivity passes the row and its position. onCreate prefills the quantity and
 * requests the units for the goods id, and creatUnit builds one selectable row per unit with one
 * preselected. Row taps move the selection through the shared oldSelect and selectUnit fields.
 * Submit posts the chosen unit, the quantity and the position, then finishes. Tapping the outer
 * area finishes without posting anything.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CostGoodsAndQutyBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CostQutyToastActivity extends BaseActivity {
    private TextView tvSubmit;
    private EditText editNum;
    private List<CostGoodsAndQutyBean.CostGoodsAndQutyData> unitList = new ArrayList<>();
    private LinearLayout llUnit;
    private UserBean userBean;
    private CostGoodsAndQutyBean.CostGoods costGoods;
    /**
     * oldSelect is the index of the highlighted unit row and selectUnit is that row's name;
     * creatUnit and each row tap update both, and submit reads selectUnit.
     */
    private int oldSelect, position;
    private String selectUnit;
    private RelativeLayout llAll;
    private LinearLayout llBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_cost_quty_toast);
        userBean = DataStorage.getLoginData(this);
        // costGoods must be in the extras, as goActivity puts it. Its quantity prefills the field,
        // and its goods id and unit name drive the unit request and the preselection.
        costGoods = (CostGoodsAndQutyBean.CostGoods) this.getIntent().getExtras().getSerializable("costGoods");
        position = this.getIntent().getExtras().getInt("position");
        llUnit = (LinearLayout) findViewById(R.id.ll_toast_cost_quty_unit);
        editNum = (EditText) findViewById(R.id.edit_toast_cost_quty);
        tvSubmit = (TextView) findViewById(R.id.tv_toast_cost_quty_submit);
        llAll = (RelativeLayout) findViewById(R.id.ll_cost_quty_toast_all);
        llBody = (LinearLayout) findViewById(R.id.ll_cost_quty_toast_body);
        editNum.setText(costGoods.getFQty());
        getListData();
        // The outer layout closes the screen on tap. The body gets the same listener but has no
        // case in the switch, so a tap inside the body is consumed there and does not close the
        // screen.
        tvSubmit.setOnClickListener(this);
        llAll.setOnClickListener(this);
        llBody.setOnClickListener(this);
    }

    public static void goActivity(Context context, CostGoodsAndQutyBean.CostGoods costGoods, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("costGoods", costGoods);
        bundle.putInt("position", position);
        IntentUtil.mStartActivityWithBundle(context, CostQutyToastActivity.class, bundle);
    }

    @Override
    public void onClick(View view) {
        Bundle b = new Bundle();
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_cost_quty_toast_all:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_toast_cost_quty_submit:
                // Submit sends a new object holding the chosen unit name, the launch position and
                // the quantity as typed text, then finishes; nothing is sent to the server here.
                CostGoodsAndQutyBean.CostGoodsAndQutyData costGoodsAndQutyData = new CostGoodsAndQutyBean.CostGoodsAndQutyData();
                costGoodsAndQutyData.setFValue1(selectUnit);
                costGoodsAndQutyData.setPosition(position);
                costGoodsAndQutyData.setQuty(editNum.getText().toString());
                EventBus.getDefault().post(new EventBusUtil(costGoodsAndQutyData));
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    /**
     * 获取费用计量单位
     */
    private void getListData() {
        // Units are requested by the user's ydhid and the goods id; on error only the stack trace
        // is printed and the unit area stays empty.
        String url = userBean.getHttpUrl() + FiledAPI.getCostUnit(userBean.getYdhid(), costGoods.getFGoodsID());
        Log.e("费用申请—产品数量计量单位选择", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CostGoodsAndQutyBean>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(CostGoodsAndQutyBean us) {
                if (us.getSuccess().equals("1")) {
                    unitList = us.getResult();
                    // A null or empty unit list builds no rows, and selectUnit stays null.
                    if (unitList == null || unitList.size() == 0) {

                    } else {
                        creatUnit();
                    }
                } else {
                    ToastUtil.showToast(CostQutyToastActivity.this, us.getMessage());
                }
            }
        });
    }

    /**
     * Preselection uses the current unit name: if it is empty, the row whose FValue2 is "1" is
     * chosen, otherwise the row whose name equals it. For example, with units box and piece and
     * current unit piece, index 1 is chosen. If no row matches, selectUnit stays null and
     * oldSelect keeps its earlier value, 0 at first.
     */
    private void creatUnit() {
        llUnit.removeAllViews();
        int size = unitList.size();
        for (int i = 0; i < size; i++) {
            View view = View.inflate(this, R.layout.item_apply_cost_unit, null);
            view.setTag(i);
            ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_item_apply_cost_unit_select);
            TextView tvName = (TextView) view.findViewById(R.id.tv_item_apply_cost_unit_name);
            tvName.setText(unitList.get(i).getFValue1());
            if (costGoods.getFUnitName().equals("")) {
                if (unitList.get(i).getFValue2().equals("1")) {
                    selectUnit = unitList.get(i).getFValue1();
                    oldSelect = i;
                    ivSelect.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                } else {
                    ivSelect.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                }
            } else {
                if (unitList.get(i).getFValue1().equals(costGoods.getFUnitName())) {
                    selectUnit = unitList.get(i).getFValue1();
                    oldSelect = i;
                    ivSelect.setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                } else {
                    ivSelect.setBackgroundResource(R.drawable.iv_date_selecte_grey);
                }
            }
            llUnit.addView(view);

            // The listener reads its own row's tag, and each tag equals that row's child index in
            // llUnit because rows are appended in index order.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row turns yellow, then the previously selected row turns grey.
                    // The tapped index becomes oldSelect and its unit name becomes selectUnit.
                    llUnit.getChildAt((Integer) view.getTag()).
                            findViewById(R.id.iv_item_apply_cost_unit_select).
                            setBackgroundResource(R.drawable.iv_date_selecte_yellow);
                    llUnit.getChildAt(oldSelect).
                            findViewById(R.id.iv_item_apply_cost_unit_select).
                            setBackgroundResource(R.drawable.iv_date_selecte_grey);
                    oldSelect = (Integer) view.getTag();
                    selectUnit = unitList.get(oldSelect).getFValue1();
                }
            });
        }
    }
}
