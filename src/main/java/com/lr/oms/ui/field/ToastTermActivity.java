/*
 * Edits the name and department of a customer visit search bean passed in the launching bundle,
 * using a picker screen for each field, and hands the edited bean back as a sticky EventBus event.
 * The screen registers with EventBus in onCreate and unregisters in onDestroy, so between those
 * calls onEventMainThread can receive the picker's choice. The choice's postion value decides
 * which field it fills.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.customerVistSearchBean;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;

import de.greenrobot.event.EventBus;

public class ToastTermActivity extends BaseActivity {

    private TextView tvName, tvDepart, tvReset, tvSubmit;
    private RelativeLayout rlName, rlDepart;

    private customerVistSearchBean customerVistSearchBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_term);
        EventBus.getDefault().register(this);

        // goActivity stores the bean under this key. The two text fields are filled from it, and
        // submit writes back into this same object.
        customerVistSearchBean = (com.lr.oms.bean.customerVistSearchBean) getIntent().getExtras().getSerializable("customerVistSearchBean");

        tvName = (TextView) findViewById(R.id.tv_toast_term_select_name);
        tvDepart = (TextView) findViewById(R.id.tv_toast_term_select_depart);

        tvReset = (TextView) findViewById(R.id.tv_toast_term_reset);
        tvSubmit = (TextView) findViewById(R.id.tv_toast_term_submit);

        rlName = (RelativeLayout) findViewById(R.id.rl_toast_term_select_name);
        rlDepart = (RelativeLayout) findViewById(R.id.rl_toast_term_select_depart);

        tvName.setText(customerVistSearchBean.getName());
        tvDepart.setText(customerVistSearchBean.getDepart());

        rlName.setOnClickListener(this);
        rlDepart.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvReset.setOnClickListener(this);

    }

    public static void goActivity(Context context, customerVistSearchBean searchBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("customerVistSearchBean", searchBean);
        IntentUtil.mStartActivityWithBundle(context, ToastTermActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_toast_term_select_name:
                // The picker gets postion 10 here and 14 for department. onEventMainThread treats
                // a result with postion 10 as a name and any other value as a department.
                bundle.putString("type", "10");
                bundle.putInt("postion", 10);
                IntentUtil.mStartActivityWithBundle(this, CustomerClassificationActivity.class, bundle);
                break;

            case R.id.rl_toast_term_select_depart:
                bundle.putString("type", "14"); //部门 14
                bundle.putInt("postion", 14);
                IntentUtil.mStartActivityWithBundle(this, CustomerClassificationActivity.class, bundle);
                break;

            case R.id.tv_toast_term_reset:
                // Only the shown text is cleared. The bean keeps its old values until submit
                // copies the empty text into it.
                tvDepart.setText("");
                tvName.setText("");
                break;

            case R.id.tv_toast_term_submit:
                customerVistSearchBean.setName(tvName.getText().toString());
                customerVistSearchBean.setDepart(tvDepart.getText().toString());
                // Posted sticky, so a subscriber that registers after this screen has finished
                // still receives the last event of this type.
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
     * EventBus calls this on the main thread for each EventBusUtil posted while the screen is
     * registered. Events with a null result are ignored.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getResult() != null) {
            if (event.getResult().getPostion() == 10) {
                tvName.setText(event.getResult().getFName());
            } else {
                tvDepart.setText(event.getResult().getFName());
            }

        }
    }
}
