/*
 * Builds a bottom pop-up filter panel for audit searches with a person field and a type field, and
 * publishes the chosen values as a sticky EventBus event. The caller first inflates and prefills
 * the panel with getDataPick, then passes that same view to showPopwindow. The type is picked on
 * an inline wheel holding four localized labels. The shared SearchBean is written only when cancel
 * or submit is tapped.
 */
package com.lr.oms.view.time.selector;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.SearchBean;
import com.lr.oms.ui.report.OrbitSelectPeopleActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.view.time.ArrayWheelAdapter;
import com.lr.oms.view.time.WheelView;

import de.greenrobot.event.EventBus;

public class AuditTerm implements OnClickListener {
    private SearchBean searchBean;
    private PopupWindow menuWindow;
    private LayoutInflater inflater;
    private Context mContext;

    private LinearLayout llMan;
    private LinearLayout llType;
    private TextView tvMan;
    private TextView tvType;
    private TextView tvSubmit;
    private TextView tvCancal;
    private LinearLayout llTypeSelect;
    private Button btSubmit;
    private WheelView typeSelect;
    /**
     * Filled from string resources by initData; the adapter and the confirm button both index this
     * array, so a wheel position equals an array index.
     */
    private String[] types = new String[4];

    public AuditTerm(LayoutInflater inflater, Context context, SearchBean bean) {
        this.inflater = inflater;
        this.mContext = context;
        this.searchBean = bean;
    }

    public void showPopwindow(View view) {
        // The window wraps the panel view itself, full width and as tall as its content; it takes
        // focus, and touches outside it do not close it.
        menuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);
        menuWindow.setOutsideTouchable(false);
        menuWindow.setBackgroundDrawable(new ColorDrawable());
        menuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        menuWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Drops the reference once closed; each showPopwindow call builds a new window.
                menuWindow = null;
            }
        });
    }

    public View getDataPick() {
        // Must run before the adapter is built below, because the adapter receives the types array
        // and reads its entries.
        initData();
        View view = inflater.inflate(R.layout.ac_audit_term, null);
        llMan = (LinearLayout) view.findViewById(R.id.ll_audit_term_man);
        llType = (LinearLayout) view.findViewById(R.id.ll_audit_term_type);
        tvMan = (TextView) view.findViewById(R.id.tv_audit_term_man);
        tvType = (TextView) view.findViewById(R.id.tv_audit_term_type);
        tvSubmit = (TextView) view.findViewById(R.id.tv_audit_term_submit);
        tvCancal = (TextView) view.findViewById(R.id.tv_audit_term_cancal);

        llTypeSelect = (LinearLayout) view.findViewById(R.id.ll_audit_term_select);
        // The wheel area starts hidden and only appears after the type row is tapped.
        llTypeSelect.setVisibility(View.GONE);
        btSubmit = (Button) view.findViewById(R.id.bt_audit_term_select);
        typeSelect = (WheelView) view.findViewById(R.id.wt_audit_term_select);
        typeSelect.setLabel("");
        typeSelect.setAdapter(new ArrayWheelAdapter<>(types, types.length));

        llMan.setOnClickListener(this);
        llType.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvCancal.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        llType.setOnClickListener(this);
        // Prefilling from the bean makes a reopened panel show the last values written on cancel
        // or submit.
        tvMan.setText(searchBean.getMan());
        tvType.setText(searchBean.getType());
        return view;
    }

    private void initData() {
        types[0] = mContext.getResources().getString(R.string.cost_title);
        types[1] = mContext.getResources().getString(R.string.bussiness_apply_title);
        types[2] = mContext.getResources().getString(R.string.leave_apply_title);
        types[3] = mContext.getResources().getString(R.string.other_apply_title);
    }

    /**
     * Returns the index of the first exact match, or 0 when nothing matches; a type text equal to
     * none of the four labels opens the wheel on the first one.
     */
    private int GetNum(String type, String[] which) {
        int typeNum = 0;
        for (int i = 0; i < which.length; i++) {
            if (type.equals(which[i])) {
                typeNum = i;
                break;
            }
        }
        return typeNum;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_audit_term_man:
                // Opens the people picker, passing a fixed code and a localized title.
                OrbitSelectPeopleActivity.goActivity(mContext, "8001", mContext.getResources()
                        .getString(R.string.audit_title));
                break;
            case R.id.ll_audit_term_type:
                // Moves the wheel to the label that matches the current type text, then reveals
                // it, so the wheel opens on the current choice.
                typeSelect.setCurrentItem(GetNum(tvType.getText().toString(), types));
                llTypeSelect.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_audit_term_cancal:
                // Cancel still copies the shown texts into the bean; only the search flag set
                // below tells it apart from submit.
                searchBean.setMan(tvMan.getText().toString());
                searchBean.setType(tvType.getText().toString());
                searchBean.setSearch(false);
                // postSticky keeps this as the latest sticky event of its type in the default bus,
                // so subscribers that register later still receive it.
                EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
                menuWindow.dismiss();
                break;
            case R.id.tv_audit_term_submit:
                searchBean.setMan(tvMan.getText().toString());
                searchBean.setType(tvType.getText().toString());
                searchBean.setSearch(true);
                EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
                menuWindow.dismiss();
                break;
            case R.id.bt_audit_term_select:
                // The wheel index maps straight into types because the adapter was built from that
                // same array.
                tvType.setText(types[typeSelect.getCurrentItem()]);
                llTypeSelect.setVisibility(View.GONE);
                break;
        }
    }

    public void setSelect(String name, int which) {
        // which 0 sets the person text and 1 the type text, and any other value changes nothing;
        // the text views exist only after getDataPick has run.
        if (which == 0)
            tvMan.setText(name);
        else if (which == 1)
            tvType.setText(name);
    }
}
