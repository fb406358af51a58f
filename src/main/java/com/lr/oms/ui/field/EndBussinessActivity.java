/*
 * Screen for ending a business trip. It loads the trip's details by id, collects expense ticket
 * counts and amounts, a car type, a time and a result text, and sends them to the server.
 * goActivity stores the trip id in the intent extras. onCreate sets up the top bar and calls
 * initView, which reads the login data and the id, binds the views, starts getData, wires the
 * click handlers and runs initEdit for the clear buttons. The car type comes back from another
 * screen through EventBus. Submitting asks for confirmation, and then endBussiness fills empty
 * numbers with "0" and posts everything in one GET request.
 */
package com.lr.oms.ui.field;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CostDetailBean;
import com.lr.oms.bean.EditTextBean;
import com.lr.oms.bean.MapModel;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

/**
 * 结束出差
 */

@SuppressLint("ValidFragment")
public class EndBussinessActivity extends BaseActivity {

    /**
     * Each editable field has a matching LinearLayout clear button. focusLisner shows that button
     * only while its field is focused and non-empty, and onClick empties the field when it is
     * tapped.
     */
    private TextView tvSubmit;
    private TextView tvMore;
    private LinearLayout llCarNumClear;
    private LinearLayout llCarMoneyClear;
    private LinearLayout llHouseNumClear;
    private LinearLayout llCityCarNumClear;
    private LinearLayout llCityCarMoneyClear;
    private LinearLayout llProjectClear;
    private LinearLayout llProjectNumClear;
    private LinearLayout llProjectMoneyClear;
    private EditText editCatNum;
    private EditText editCarMoney;
    private TextView tvCustomer;
    private TextView tvBgAddress;
    private TextView tvEnAddress;
    private LinearLayout llHouseMoneyClear;
    private EditText editHouseNume;
    private EditText editHouseMoney;
    private EditText editCityCarNum;
    private EditText editCityCarMoney;
    private LinearLayout llCar;
    private TextView tvCar;
    private EditText editTime;
    private LinearLayout llTimeClear;
    private EditText editResult;
    private LinearLayout llResultClear;
    /**
     * Login data read in initView. It supplies the base URL and the getYdhid/getResult values that
     * are passed to every FiledAPI call here.
     */
    private UserBean userBean;
    private MapModel zoneData;
    /**
     * Trip id taken from the intent extras. It is sent both to the detail request and to the
     * end-trip request.
     */
    private String id;

    /**
     * Text values from the eight numeric fields, set in endBussiness just before submission. Each
     * one is "0" when its field is empty.
     */
    private String pj;
    private String pjMoney;
    private String hpj;
    private String hpjMoney;
    private String cpj;
    private String cpjMoney;
    private String opj;
    private String opjMoney;
    private EditText editProject;
    private EditText editProjectNum;
    private EditText eidtProjectMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_end_bussiness);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.end_bussiness_title));
        // The right-hand top text (tv_top_more) is handled in onClick exactly like the bottom
        // submit button.
        TopUtil.setRightText(this, getResources().getString(R.string.report_order_submit));
        initView();
    }

    /**
     * Entry point for opening this screen. The id is stored under "id", which is the key initView
     * reads back with getString.
     */
    public static void goActivity(Context ac, String id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", id);
        IntentUtil.mStartActivityWithBundle(ac, EndBussinessActivity.class, bundle);
    }

    private void initView() {
        // Registering here subscribes the activity for onEventMainThread. onDestroy must
        // unregister it, or the bus keeps a reference to the finished activity.
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        // Expects the activity to be started through goActivity, so the extras Bundle exists and
        // holds the id.
        id = getIntent().getExtras().getString("id");
        llTimeClear = (LinearLayout) findViewById(R.id.ll_end_business_time_clear);
        llResultClear = (LinearLayout) findViewById(R.id.ll_end_business_task_clear);
        llCar = (LinearLayout) findViewById(R.id.ll_end_business_car);
        llCarNumClear = (LinearLayout) findViewById(R.id.ll_end_business_car_piaoju_clear);
        llCarMoneyClear = (LinearLayout) findViewById(R.id.ll_end_business_car_money_clear);
        llHouseNumClear = (LinearLayout) findViewById(R.id.ll_end_business_house_piaoju_clear);
        llHouseMoneyClear = (LinearLayout) findViewById(R.id.ll_end_business_house_money_clear);
        llCityCarNumClear = (LinearLayout) findViewById(R.id.ll_end_business_city_car_piaoju_clear);
        llCityCarMoneyClear = (LinearLayout) findViewById(R.id.ll_end_business_city_car_money_clear);
        llProjectClear = (LinearLayout) findViewById(R.id.ll_end_business_project_clear);
        llProjectNumClear = (LinearLayout) findViewById(R.id.ll_end_business_project_piaoju_clear);
        llProjectMoneyClear = (LinearLayout) findViewById(R.id.ll_end_business_project_money_clear);
        tvSubmit = (TextView) findViewById(R.id.tv_end_bussiness_submit);
        tvMore = (TextView) findViewById(R.id.tv_top_more);
        tvBgAddress = (TextView) findViewById(R.id.tv_end_bussiness_bg_address);
        tvCustomer = (TextView) findViewById(R.id.tv_end_bussiness_customer);
        tvEnAddress = (TextView) findViewById(R.id.tv_end_bussiness_end_address);
        tvCar = (TextView) findViewById(R.id.tv_end_business_car_type);
        editResult = (EditText) findViewById(R.id.edit_end_business_task);
        editTime = (EditText) findViewById(R.id.edit_end_business_time);
        editCatNum = (EditText) findViewById(R.id.edit_end_business_car_piaoju);
        editCarMoney = (EditText) findViewById(R.id.edit_end_business_car_money);
        editHouseNume = (EditText) findViewById(R.id.edit_end_business_house_piaoju);
        editHouseMoney = (EditText) findViewById(R.id.edit_end_business_house_money);
        editCityCarNum = (EditText) findViewById(R.id.edit_end_business_city_car_piaoju);
        editCityCarMoney = (EditText) findViewById(R.id.edit_end_business_city_car_money);
        editProject = (EditText) findViewById(R.id.edit_end_business_project);
        editProjectNum = (EditText) findViewById(R.id.edit_end_business_project_piaoju);
        eidtProjectMoney = (EditText) findViewById(R.id.edit_end_business_project_money);
        // Runs only after the three detail TextViews are bound and userBean and id are set,
        // because the async callback writes into those views.
        getData();
        llTimeClear.setOnClickListener(this);
        llResultClear.setOnClickListener(this);
        llCar.setOnClickListener(this);
        llCarNumClear.setOnClickListener(this);
        llCarMoneyClear.setOnClickListener(this);
        llHouseNumClear.setOnClickListener(this);
        llHouseMoneyClear.setOnClickListener(this);
        llCityCarMoneyClear.setOnClickListener(this);
        llCityCarNumClear.setOnClickListener(this);
        llProjectClear.setOnClickListener(this);
        llProjectMoneyClear.setOnClickListener(this);
        llProjectNumClear.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        llResultClear.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        initEdit();
    }

    private void getData() {
        // The full URL is the stored base URL followed by the path FiledAPI builds from the login
        // values and the trip id.
        String url = userBean.getHttpUrl() + FiledAPI.bussinessDetail(userBean.getYdhid(), userBean.getResult(),
                id, userBean.getHttpUrl());
        Log.e("获取出差详情", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CostDetailBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure only prints the trace. The customer and address views simply
                // stay unfilled.
                e.printStackTrace();
            }

            @Override
            public void onResponse(CostDetailBean us) {
                // A success value of "1" fills in the customer and the start and end addresses.
                // Any other value shows the server's message as a toast.
                if (us.getSuccess().equals("1")) {
                    tvCustomer.setText(us.getResult().getFOrgaName());
                    tvBgAddress.setText(us.getResult().getFFromAdd());
                    tvEnAddress.setText(us.getResult().getFToAdd());
                } else {
                    ToastUtil.showToast(EndBussinessActivity.this, us.getMessage());
                }
            }
        });
    }

    private void initEdit() {
        // Builds one EditTextBean for each of the 11 field and clear-button pairs, using index i
        // to choose the pair. Index 0 is the car ticket count and index 10 is the task result. If
        // a field is added, the loop bound and the branches must change together.
        for (int i = 0; i < 11; i++) {
            EditTextBean editTextBean = new EditTextBean();
            // Starts every bean as unfocused, so the TextWatcher keeps the clear button hidden
            // until the focus listener reports focus.
            editTextBean.setFocus(false);
            if (i == 0) {
                editTextBean.setEdit(editCatNum);
                editTextBean.setLlClear(llCarNumClear);
            } else if (i == 1) {
                editTextBean.setEdit(editCarMoney);
                editTextBean.setLlClear(llCarMoneyClear);
            } else if (i == 2) {
                editTextBean.setEdit(editHouseNume);
                editTextBean.setLlClear(llHouseNumClear);
            } else if (i == 3) {
                editTextBean.setEdit(editHouseMoney);
                editTextBean.setLlClear(llHouseMoneyClear);
            } else if (i == 4) {
                editTextBean.setEdit(editCityCarNum);
                editTextBean.setLlClear(llCityCarNumClear);
            } else if (i == 5) {
                editTextBean.setEdit(editCityCarMoney);
                editTextBean.setLlClear(llCityCarMoneyClear);
            } else if (i == 6) {
                editTextBean.setEdit(editProject);
                editTextBean.setLlClear(llProjectClear);
            } else if (i == 7) {
                editTextBean.setEdit(editProjectNum);
                editTextBean.setLlClear(llProjectNumClear);
            } else if (i == 8) {
                editTextBean.setEdit(eidtProjectMoney);
                editTextBean.setLlClear(llProjectMoneyClear);
            } else if (i == 9) {
                editTextBean.setEdit(editTime);
                editTextBean.setLlClear(llTimeClear);
            } else if (i == 10) {
                editTextBean.setEdit(editResult);
                editTextBean.setLlClear(llResultClear);
            }
            // Each bean is captured by its own listeners, so that field's focus flag is shared
            // between its focus listener and its text watcher.
            focusLisner(editTextBean);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_end_business_time_clear:
                // Setting empty text fires the field's TextWatcher, which then hides the clear
                // button that was just tapped.
                editTime.setText("");
                break;
            case R.id.ll_end_business_task_clear:
                editResult.setText("");
                break;
            case R.id.ll_end_business_car:
                // Opens the car type menu. The chosen type returns through onEventMainThread, not
                // through an activity result.
                ToastCarTypeMenuActivity.goActivity(this);
                break;
            case R.id.ll_end_business_car_piaoju_clear:
                editCatNum.setText("");
                break;
            case R.id.ll_end_business_car_money_clear:
                editCarMoney.setText("");
                break;
            case R.id.ll_end_business_house_piaoju_clear:
                editHouseNume.setText("");
                break;
            case R.id.ll_end_business_house_money_clear:
                editHouseMoney.setText("");
                break;
            case R.id.ll_end_business_city_car_piaoju_clear:
                editCityCarNum.setText("");
                break;
            case R.id.ll_end_business_city_car_money_clear:
                editCityCarMoney.setText("");
                break;
            case R.id.ll_end_business_project_clear:
                editProject.setText("");
                break;
            case R.id.ll_end_business_project_piaoju_clear:
                editProjectNum.setText("");
                break;
            case R.id.ll_end_business_project_money_clear:
                eidtProjectMoney.setText("");
                break;
            // Both submit triggers share this path. Only the task result is required here; the
            // numeric fields are defaulted later in endBussiness.
            case R.id.tv_end_bussiness_submit:
            case R.id.tv_top_more:
                if (editResult.getText().toString().equals("")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.toast_content_is_null));
                    return;
                }
                AlertDialog dialogOther = new AlertDialog(this);
                dialogOther.setTitle(getResources().getString(R.string.toast_end_business));
                dialogOther.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                // Only the green confirm button starts the submission. The grey button's listener
                // does nothing.
                dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                endBussiness();
                            }
                        }
                );
                dialogOther.show();
                break;
        }
    }

    private StringBuilder price = new StringBuilder();

    /**
     * Reads the eight numeric fields and replaces each empty one with "0". For example, an empty
     * car money field gives pjMoney "0", while a typed "120" is sent as "120". The values are not
     * parsed as numbers. The project name, time, result text and the car type label are sent as
     * they are, so the car type is whatever tvCar shows at that moment.
     */
    private void endBussiness() {
        pj = editCatNum.getText().toString();
        if (pj.equals("")) {
            pj = "0";
        }
        pjMoney = editCarMoney.getText().toString();
        if (pjMoney.equals("")) {
            pjMoney = "0";
        }
        hpj = editHouseNume.getText().toString();
        if (hpj.equals("")) {
            hpj = "0";
        }
        hpjMoney = editHouseMoney.getText().toString();
        if (hpjMoney.equals("")) {
            hpjMoney = "0";
        }
        cpj = editCityCarNum.getText().toString();
        if (cpj.equals("")) {
            cpj = "0";
        }
        cpjMoney = editCityCarMoney.getText().toString();
        if (cpjMoney.equals("")) {
            cpjMoney = "0";
        }
        opj = editProjectNum.getText().toString();
        if (opj.equals("")) {
            opj = "0";
        }
        opjMoney = eidtProjectMoney.getText().toString();
        if (opjMoney.equals("")) {
            opjMoney = "0";
        }
        // The progress dialog opens before the request, and both the error and the response
        // callbacks close it, so it cannot stay on screen.
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.toast_now_submit));
        String url = userBean.getHttpUrl() + FiledAPI.endBussiness(userBean.getYdhid(), userBean.getResult(),
                id, tvCar.getText().toString(), pj, pjMoney, hpj, hpjMoney, cpj, cpjMoney, editProject.getText().toString(),
                opj, opjMoney, editTime.getText().toString(), editResult.getText().toString());
        Log.e("提交结束出差", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                ToastUtil.showToast(EndBussinessActivity.this, "提交失败，请检查网络后重试");
                e.printStackTrace();
            }

            @Override
            public void onResponse(SuccessBean us) {
                DialogUtil.closeRoundProcessDialog();
                // On success ("1") a success toast is shown and AppManager finishes the activity.
                // Otherwise the server message is shown and the form stays open for another try.
                if (us.getSuccess().equals("1")) {
                    ToastUtil.showToast(EndBussinessActivity.this, getResources().getString(R.string.toast_submit_success));
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(EndBussinessActivity.this, us.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the greenrobot EventBus naming convention, so events arrive on the main thread and may
     * touch views. Any EventBusUtil event with a non-null remark replaces the car type text, and
     * events with a null remark are ignored.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getRemark() != null) {
            tvCar.setText(event.getRemark());
        }
    }

    /**
     * Keeps a field's clear button visible only while the field has focus and contains text. The
     * focus listener records the focus in the bean, and the text watcher reads that flag. Trace:
     * the user focuses an empty field (hidden), types "5" (shown), taps clear (text becomes "",
     * hidden), types again and moves to another field (hidden).
     */
    private void focusLisner(final EditTextBean editTextBean) {
        editTextBean.getEdit().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editTextBean.setFocus(hasFocus);
                // On gaining focus, a field that already has text shows its button right away;
                // losing focus always hides it.
                if (hasFocus && !editTextBean.getEdit().getText().toString().equals("")) {
                    editTextBean.getLlClear().setVisibility(View.VISIBLE);
                } else {
                    editTextBean.getLlClear().setVisibility(View.GONE);
                }
            }
        });
        editTextBean.getEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the focus flag so that text set from code on an unfocused field does not
                // reveal its clear button.
                if (editTextBean.isFocus() && !s.toString().equals("")) {
                    editTextBean.getLlClear().setVisibility(View.VISIBLE);
                } else {
                    editTextBean.getLlClear().setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
