/*
 * Builds one report filter term from four parts: an attribute name, a relation, a logic word and a
 * comparison value. Each part is picked on another screen, and the choice comes back as an
 * EventBus event to onEventMainThread, which fills the matching text view. When the attribute
 * arrives, the handler also decides whether the value is typed into editCompare or picked through
 * the llCompareSecond row. On submit, isEmpty validates the four parts; they are then packed into
 * a SearchBean.AddTermBean, posted as a sticky event, and the screen closes. Events are received
 * only between the register call in initView and the unregister call in onDestroy.
 */
package com.lr.oms.ui.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AddReportTermBean;
import com.lr.oms.bean.SearchBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.ui.data.GoodsClassificationActivity;
import com.lr.oms.ui.data.ToastValueActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AddSaleReportTermActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    private UserBean userBean;
    private TextView tvMore,tvName,tvRelation,tvLogic,tvCompareSecond;
    private LinearLayout llName,llLogic,llCompare,llCompareSecond,llCompareAll,llCompareSecondAll,llRelate;
    private EditText editCompare;
    /**
     * Chooses which widget supplies the comparison value, both in isEmpty and at submit: true
     * means editCompare, false means tvCompareSecond. It is set only when an attribute event
     * arrives, so it stays false until then.
     */
    private boolean isCompareEdit = false;
    /**
     * Attribute chosen last on the name picker; it stays null until the first attribute event.
     * That event assigns both this field and tvName, so the click handler checks tvName for
     * non-empty text before reading it.
     */
    private AddReportTermBean.AddReportTermData addReportTermData;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_term);
        initTitle();
        initView();
    }

    /**
     * Starts the screen with an empty Bundle; the screen reads no extras.
     */
    public static void goActivity(Context context) {
        IntentUtil.mStartActivityWithBundle(context,
                AddSaleReportTermActivity.class, new Bundle());
    }

    private void initTitle() {
        TopUtil.setViewVisiable(this,1,0,0,1,0,1);
        TopUtil.setCenterText(this, getResources().getString(R.string.add_sale_report_term));
        TopUtil.setRightText(this,getResources().getString(R.string.change_confirm_new_pass_submit));
    }

    private void initView() {
        // Registration comes first in setup so that replies from the pickers opened by onClick are
        // received; onDestroy unregisters.
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        tvMore = (TextView) findViewById(R.id.tv_top_more);
        tvName = (TextView) findViewById(R.id.tv_add_term_name);
        tvRelation = (TextView) findViewById(R.id.tv_add_term_relate);
        // Relation and logic start with defaults, so a user who never opens those pickers can
        // still pass isEmpty.
        tvRelation.setText(getResources().getString(R.string.sale_report_include));
        tvLogic = (TextView) findViewById(R.id.tv_add_term_logic);
        tvLogic.setText(getResources().getString(R.string.sale_report_bingqie));
        llName = (LinearLayout) findViewById(R.id.ll_add_term_name);
        llLogic = (LinearLayout) findViewById(R.id.ll_add_term_logic);
        llCompare = (LinearLayout) findViewById(R.id.ll_add_term_compare);
        llCompareAll = (LinearLayout) findViewById(R.id.ll_add_term_compare_all);
        llCompareSecondAll  = (LinearLayout) findViewById(R.id.ll_add_term_compare_second_all);
        llCompareSecond  = (LinearLayout) findViewById(R.id.ll_add_term_compare_second);
        llRelate = (LinearLayout) findViewById(R.id.ll_add_term_relate);
        tvCompareSecond = (TextView) findViewById(R.id.tv_add_term_compare_second);
        editCompare = (EditText) findViewById(R.id.edit_add_term_compare);
        // All five clickable views route to onClick below, which calls super.onClick before its
        // own switch.
        tvMore.setOnClickListener(this);
        llName.setOnClickListener(this);
        llLogic.setOnClickListener(this);
        llCompareSecond.setOnClickListener(this);
        llRelate.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.ll_add_term_name:
                //选择属性名称
                IntentUtil.mStartActivity(AddSaleReportTermActivity.this, SelectValueActivity.class);
                break;
            case R.id.ll_add_term_relate:
                //选择关系
                ArrayList<String> relate = new ArrayList<String>();
                relate.add(getResources().getString(R.string.sale_report_shi));
                relate.add(getResources().getString(R.string.sale_report_dengyu));
                relate.add(getResources().getString(R.string.sale_report_baohan));
                relate.add(getResources().getString(R.string.sale_report_dayu));
                relate.add(getResources().getString(R.string.add_sale_report_xiaoyu));
                relate.add(getResources().getString(R.string.sale_report_more_budengyu));
                relate.add(getResources().getString(R.string.sale_report_more_dayudengyu));
                relate.add(getResources().getString(R.string.sale_report_xiaoyudengyu));
                SelectRelateValueActivity.goActivity(AddSaleReportTermActivity.this,
                        getResources().getString(R.string.toast_term_select_relate), "1", relate);
                break;
            case R.id.ll_add_term_compare_second:
                // A value picker can only be opened after an attribute is chosen, because the
                // picker depends on that attribute's data.
                if (tvName.getText().toString().equals("")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.toast_term_select_first));
                }else{
                    // A positive item class ID selects a classification screen: exactly 4 opens
                    // GoodsClassificationActivity, and any other positive ID goes to
                    // CustomerClassificationActivity with the ID as the "type" string. Otherwise,
                    // a non-empty select-text list opens ToastValueActivity. The remaining case
                    // (ID ≤ 0 and an empty list) is the one where onEventMainThread hides this row
                    // and shows editCompare instead.
                    if (addReportTermData.getFItemClassID() > 0) {
                        if (addReportTermData.getFItemClassID() == 4) {
                            GoodsClassificationActivity.goActivity(AddSaleReportTermActivity.this, "4", "0", "0", 1, "1", "", "");
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putString("type",""+addReportTermData.getFItemClassID());
                            bundle.putInt("postion",0);
                            IntentUtil.mStartActivityWithBundle
                                    (AddSaleReportTermActivity.this,CustomerClassificationActivity.class,bundle);
                        }
                    }else if(addReportTermData.getFSelectText().size() != 0){
                        Bundle bundle = new Bundle();
                        bundle.putString("title", getResources().getString(R.string.toast_term_select_compare));
                        bundle.putSerializable("values", (Serializable) addReportTermData.getFSelectText());
                        bundle.putInt("postion", 0);
                        IntentUtil.mStartActivityWithBundle(AddSaleReportTermActivity.this, ToastValueActivity.class, bundle);
                    }
                }
                break;
            case R.id.ll_add_term_logic:
                //选择逻辑
                ArrayList<String> logic = new ArrayList<String>();
                logic.add(getResources().getString(R.string.sale_report_bingqie));
                logic.add(getResources().getString(R.string.sale_report_huozhe));
                // Tag "0" makes the reply land in tvLogic, since only "1" goes to tvRelation.
                SelectRelateValueActivity.goActivity(AddSaleReportTermActivity.this,
                        getResources().getString(R.string.toast_term_select_logic), "0", logic);
                break;
            case R.id.tv_top_more:
                //提交
                if (isEmpty()) {
                    ToastUtil.showToast(this,getResources().getString(R.string.toast_term_no_empty));
                } else {
                    SearchBean.AddTermBean addTermBean = new SearchBean.AddTermBean();
                    // Takes the value from whichever widget isCompareEdit says is visible,
                    // matching the check in isEmpty.
                    if (!isCompareEdit) {
                        addTermBean.setFValue(tvCompareSecond.getText().toString());
                    }else{
                        addTermBean.setFValue(editCompare.getText().toString());
                    }
                    addTermBean.setFCaption(tvName.getText().toString());
                    addTermBean.setFLogin(tvLogic.getText().toString());
                    addTermBean.setFRelation(tvRelation.getText().toString());
                    // Posted as sticky, so a subscriber that registers after this screen has
                    // closed still receives the last term.
                    EventBus.getDefault().postSticky(new EventBusUtil(addTermBean));
                    AppManager.getAppManager().finishActivity();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies only the first non-null payload in this order: attribute, relation/logic,
     * classification result, value-list entry. An event carrying several payloads therefore
     * updates one field only.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getAddReportTermData() != null) {
            tvName.setText(event.getAddReportTermData().getFCaption());
            // Clears any value picked for the previous attribute, so that a value not matching the
            // new attribute cannot be submitted.
            tvCompareSecond.setText("");
            editCompare.setText("");
            addReportTermData = event.getAddReportTermData();
            // For example, class ID 0 with an empty select list switches to typed entry, while
            // class ID 7, or a non-empty list, shows the picker row.
            if (addReportTermData.getFItemClassID() <= 0 && addReportTermData.getFSelectText().size() == 0) {
                isCompareEdit = true;
                llCompareSecondAll.setVisibility(View.GONE);
                llCompareAll.setVisibility(View.VISIBLE);
                // An FIsNumber of "1" limits editCompare to number input; any other value allows
                // text.
                if (addReportTermData.getFIsNumber().equals("1")) {
                    editCompare.setInputType(InputType.TYPE_CLASS_NUMBER);
                }else{
                    editCompare.setInputType(InputType.TYPE_CLASS_TEXT);
                }
            }else{
                isCompareEdit = false;
                llCompareSecondAll.setVisibility(View.VISIBLE);
                llCompareAll.setVisibility(View.GONE);
            }
        }else if(event.getAddReportRelateBean() != null){
            // Routes the picker's result by the tag sent in onClick: "1" for the relation list,
            // anything else for the logic list.
            if (event.getAddReportRelateBean().getWhich().equals("1")) {
                tvRelation.setText(event.getAddReportRelateBean().getResult());
            }else{
                tvLogic.setText(event.getAddReportRelateBean().getResult());
            }
        }else if(event.getResult() != null){
            // If the attribute caption contains the sale_report_daima string, the picked item's
            // FNumber is shown; otherwise its FName is shown.
            if (tvName.getText().toString().contains(getResources().getString(R.string.sale_report_daima))) {
                tvCompareSecond.setText(event.getResult().getFNumber());
            }else{
                tvCompareSecond.setText(event.getResult().getFName());
            }
        }else if(event.getValueData() != null){
            tvCompareSecond.setText(event.getValueData().getFValue());
        }
    }
    /**
     * Returns true when any of the four parts used at submit is empty. Which value widget it
     * checks follows isCompareEdit, the same choice the submit branch makes.
     */
    private boolean isEmpty(){
        boolean isEmpty = false;
        if (!isCompareEdit) {
            if (tvName.getText().toString().equals("")|| tvCompareSecond.getText().toString().equals("")||
                    tvLogic.getText().toString().equals("")||tvRelation.getText().toString().equals("")) {
                isEmpty = true;
            }
        }else{
            if (tvName.getText().toString().equals("")|| editCompare.getText().toString().equals("")||
                    tvLogic.getText().toString().equals("")||tvRelation.getText().toString().equals("")) {
                isEmpty = true;
            }
        }
        return isEmpty;
    }
}
