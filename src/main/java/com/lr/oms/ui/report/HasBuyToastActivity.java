/*
 * Shows a filter popup for an already-bought report, editing a search bean that goActivity passes
 * in as a serializable extra. Tapping the name row or the goods arrow opens a picker activity.
 * Picks come back through EventBus to onEventMainThread, which writes them into both the views and
 * the bean. Submit copies the typed goods text into the bean, posts it as a sticky event and
 * closes the screen. The activity stays registered on the default EventBus from onCreate until
 * onDestroy.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.customerVistSearchBean;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.ui.data.GoodsClassificationActivity;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class HasBuyToastActivity extends BaseActivity {
    private TextView tvName, tvReset, tvSubmit;
    private RelativeLayout rlName;
    private LinearLayout llGoodsGo, llGoodsClear;
    private EditText editGoods;
    private customerVistSearchBean customerVistSearchBean;
    /**
     * Mirrors the goods field's focus so that the text watcher can apply the same show-clear rule
     * as the focus listener.
     */
    private boolean isGoodsFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_has_buy_toast_term);
        // Registers before any picker is opened, so results reach onEventMainThread; it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Expects the extra that goActivity puts under this key; a launch without extras throws
        // here.
        customerVistSearchBean = (customerVistSearchBean) getIntent().getExtras().getSerializable("customerVistSearchBean");
        tvName = (TextView) findViewById(R.id.tv_toast_has_buy_name);
        tvReset = (TextView) findViewById(R.id.tv_toast_has_buy_reset);
        tvSubmit = (TextView) findViewById(R.id.tv_toast_has_buy_submit);
        rlName = (RelativeLayout) findViewById(R.id.rl_toast_has_buy_name);
        llGoodsGo = (LinearLayout) findViewById(R.id.ll_has_buy_toast_goods_go);
        llGoodsClear = (LinearLayout) findViewById(R.id.ll_has_buy_toast_goods_clear);
        editGoods = (EditText) findViewById(R.id.edit_toast_has_buy_goods);

        tvName.setText(customerVistSearchBean.getName());
        editGoods.setText(customerVistSearchBean.getGoods());

        rlName.setOnClickListener(this);
        llGoodsGo.setOnClickListener(this);
        llGoodsClear.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        // Shows the clear button only while the field is focused and non-empty. For example, focus
        // with "abc" shows it, and focus with "" hides it.
        editGoods.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                isGoodsFocus = hasFocus;
                if (hasFocus == true && !editGoods.getText().toString().equals("")) {
                    llGoodsClear.setVisibility(View.VISIBLE);
                } else {
                    llGoodsClear.setVisibility(View.GONE);
                }
            }
        });
        editGoods.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Text set while the field is unfocused, such as a picked goods name, keeps the
                // clear button hidden.
                if (isGoodsFocus == true && !charSequence.toString().equals("")) {
                    llGoodsClear.setVisibility(View.VISIBLE);
                } else {
                    llGoodsClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Wraps the bean in a Bundle under the key that onCreate reads back.
     */
    public static void goActivity(Context context, customerVistSearchBean customerVistSearchBean) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("customerVistSearchBean", customerVistSearchBean);
        IntentUtil.mStartActivityWithBundle(context, HasBuyToastActivity.class, bundle);
    }


    @Override
    public void onClick(View v) {
        Bundle bund;
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_toast_has_buy_name:
                bund = new Bundle();
                // The 1 put under "postion" matches the value onEventMainThread tests to tell a
                // customer pick from a goods pick.
                bund.putString("type", "1");
                bund.putInt("postion", 1);
                IntentUtil.mStartActivityWithBundle(this, CustomerClassificationActivity.class, bund);
                break;

            case R.id.ll_has_buy_toast_goods_go:

                GoodsClassificationActivity.goActivity(this, "4", "0", "0", 2, "1","","");

                break;

            case R.id.ll_has_buy_toast_goods_clear:

                editGoods.setText("");

                break;

            case R.id.tv_toast_has_buy_reset:

                // Reset blanks only the two views; the ids already stored on the bean are left
                // unchanged.
                editGoods.setText("");
                tvName.setText("");


                break;


            case R.id.tv_toast_has_buy_submit:

                // A customer name is required; without one, a toast is shown and nothing is
                // posted.
                if (tvName.getText().toString().equals("")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.data_customer_select_first));
                    return;
                }
                // Copies the goods text, so hand-typed text is submitted as well as picked text.
                customerVistSearchBean.setGoods(editGoods.getText().toString());
                // Sticky posting keeps the event, so a subscriber that registers after this screen
                // closes still receives it.
                EventBus.getDefault().postSticky(new EventBusUtil(customerVistSearchBean));
                AppManager.getAppManager().finishActivity();

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Called on the main thread for each EventBusUtil; a null result is ignored.
     */
    public void onEventMainThread(EventBusUtil eventBusUtil) {
        if (eventBusUtil.getResult() != null) {
            if (eventBusUtil.getResult().getPostion() == 1) {
                tvName.setText(eventBusUtil.getResult().getFName());
                // Appending "" turns the item id into the String that the bean setter takes.
                customerVistSearchBean.setOrgaid(eventBusUtil.getResult().getFItemID() + "");
                customerVistSearchBean.setName(eventBusUtil.getResult().getFName());
            } else {
                // Any position other than 1 is treated as a goods pick; only its id is stored
                // directly, and the name goes into the text field, which submit reads.
                customerVistSearchBean.setGoodsId(eventBusUtil.getResult().getFItemID() + "");
                editGoods.setText(eventBusUtil.getResult().getFName());
            }
        }
    }
}
