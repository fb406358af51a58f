/*
 * Builds a bottom pop-up filter panel for a business list search with person, department, year and
 * month fields, and publishes the result as a sticky EventBus event. Call getDataPick first to
 * inflate and prefill the panel, then pass the returned view to showPopwindow. Year and month
 * share one inline wheel: tapping either row loads that row's array and sets isYear, and the
 * wheel's confirm button reads isYear to write the picked label to the right row. Tapping person
 * or department opens another activity, and setSelect sets those two rows' text from outside.
 */
package com.lr.oms.view.time.selector;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.ui.report.OrbitSelectPeopleActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.view.time.ArrayWheelAdapter;
import com.lr.oms.view.time.WheelView;
import com.smart.library.util.IntentUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class BussinessListTerm implements OnClickListener {
    private SearchBean searchBean;
    private PopupWindow menuWindow;
    private LayoutInflater inflater;
    private Context mContext;

    private LinearLayout llMan;
    private LinearLayout llDepart;
    private LinearLayout llYear;
    private LinearLayout llMonth;

    private TextView tvSubmit;
    private TextView tvCancal;
    private TextView tvDepart;
    private TextView tvMan;
    private TextView tvYear;
    private TextView tvMonth;

    private LinearLayout llShow;
    private WheelView wvShow;
    private Button btSubmit;
    /**
     * True while the shared wheel holds years, false while it holds months; each row tap sets it,
     * and only the wheel's confirm button reads it.
     */
    private boolean isYear;
    /**
     * Index 0 holds the current year and each higher index is one year earlier.
     */
    private String[] years = new String[5];
    /**
     * Index 0 holds an all-months label and indices 1 to 12 hold month numbers, so index i is
     * month i.
     */
    private String[] months = new String[13];

    public BussinessListTerm(LayoutInflater inflater, Context context, SearchBean bean) {
        this.inflater = inflater;
        this.mContext = context;
        this.searchBean = bean;
    }

    public void showPopwindow(View view) {
        menuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        menuWindow.setFocusable(true);
        menuWindow.setOutsideTouchable(false);
        menuWindow.setBackgroundDrawable(new ColorDrawable());
        menuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        menuWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                menuWindow = null;
            }
        });
    }

    public View getDataPick() {
        initData();
        View view = inflater.inflate(R.layout.ac_bussiness_list_term, null);
        llMan = (LinearLayout) view.findViewById(R.id.ll_bussiness_list_term_man);
        llDepart = (LinearLayout) view.findViewById(R.id.ll_bussiness_list_term_depart);
        llYear = (LinearLayout) view.findViewById(R.id.ll_bussiness_list_term_year);
        llMonth = (LinearLayout) view.findViewById(R.id.ll_bussiness_list_term_month);
        tvSubmit = (TextView) view.findViewById(R.id.tv_bussiness_list_term_submit);
        tvCancal = (TextView) view.findViewById(R.id.tv_bussiness_list_term_cancal);
        tvDepart = (TextView) view.findViewById(R.id.tv_bussiness_list_term_depart);
        tvMan = (TextView) view.findViewById(R.id.tv_bussiness_list_term_man);
        tvYear = (TextView) view.findViewById(R.id.tv_bussiness_list_term_year);
        tvMonth = (TextView) view.findViewById(R.id.tv_bussiness_list_term_month);

        llShow = (LinearLayout) view.findViewById(R.id.ll_bussiness_list_term_show);
        // Hidden until the year or month row is tapped; no adapter is set here because each of
        // those rows installs its own.
        llShow.setVisibility(View.GONE);
        btSubmit = (Button) view.findViewById(R.id.bt_bussiness_list_term_show);
        wvShow = (WheelView) view.findViewById(R.id.wt_bussiness_list_term_show);
        wvShow.setLabel("");

        llMan.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvCancal.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        llDepart.setOnClickListener(this);
        llYear.setOnClickListener(this);
        llMonth.setOnClickListener(this);

        // Prefilling from the bean makes a reopened panel show the values last written on cancel
        // or submit.
        tvMan.setText(searchBean.get_emp());
        tvDepart.setText(searchBean.getDeptname());
        tvYear.setText(searchBean.get_year());
        tvMonth.setText(searchBean.get_month());
        return view;
    }

    private void initData() {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        // Each label is a year number followed by a localized suffix, counting down from the year
        // of the default Calendar, so index 4 is four years before it.
        years[0] = curYear + mContext.getResources().getString(R.string.document_search_where_year);
        years[1] = (curYear - 1) + mContext.getResources().getString(R.string.document_search_where_year);
        years[2] = (curYear - 2) + mContext.getResources().getString(R.string.document_search_where_year);
        years[3] = (curYear - 3) + mContext.getResources().getString(R.string.document_search_where_year);
        years[4] = (curYear - 4) + mContext.getResources().getString(R.string.document_search_where_year);
        // For example i = 3 gives the text of 3 followed by the month suffix, while i = 0 takes a
        // separate resource string with no number.
        for (int i = 0; i < months.length; i++) {
            if (i == 0) {
                months[i] = mContext.getResources().getString(R.string.receivet_banlance_time_all_hint_x);
            } else
                months[i] = i + mContext.getResources().getString(R.string.document_search_where_month);
        }
    }

    /**
     * Returns the index of the first exact match, or 0 when nothing matches, so an unmatched year
     * opens on the current year and an unmatched month opens on the all label.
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
        // A new bundle is built on every click, but only the department branch fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_bussiness_list_term_man:
                OrbitSelectPeopleActivity.goActivity(mContext, "8002", mContext.getResources().getString(
                        R.string.bussiness_list_name_no_chinese));
                break;
            case R.id.ll_bussiness_list_term_year:
                isYear = true;
                // Years do not wrap around at the ends, while months, set below, do.
                wvShow.setCyclic(false);
                wvShow.setAdapter(new ArrayWheelAdapter<>(years, years.length));
                // The adapter is swapped before the position is set, so the index applies to the
                // year array.
                wvShow.setCurrentItem(GetNum(tvYear.getText().toString(), years));
                llShow.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_bussiness_list_term_month:
                isYear = false;
                wvShow.setCyclic(true);
                wvShow.setAdapter(new ArrayWheelAdapter<>(months, months.length));
                wvShow.setCurrentItem(GetNum(tvMonth.getText().toString(), months));
                llShow.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_bussiness_list_term_depart:
                // Starts the classification screen with a fixed type string and position number
                // under these keys.
                bundle.putString("type", "14");
                bundle.putInt("postion", 14);
                IntentUtil.mStartActivityWithBundle(mContext, CustomerClassificationActivity.class, bundle);
                break;
            case R.id.tv_bussiness_list_term_cancal:
                // Cancel copies every shown text into the bean unchanged, including the month
                // label, and marks it as not a search.
                searchBean.set_emp(tvMan.getText().toString());
                searchBean.setDeptname(tvDepart.getText().toString());
                searchBean.set_year(tvYear.getText().toString());
                searchBean.set_month(tvMonth.getText().toString());
                searchBean.setSearch(false);
                EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
                menuWindow.dismiss();
                break;
            case R.id.tv_bussiness_list_term_submit:
                searchBean.set_emp(tvMan.getText().toString());
                searchBean.setDeptname(tvDepart.getText().toString());
                searchBean.set_year(tvYear.getText().toString());
                // Submit sends an empty month when the month text equals the all string resource,
                // and otherwise sends the label as shown; the year is always sent as shown.
                if (tvMonth.getText().toString().equals(mContext.getResources().getString(R.string.document_search_where_all)))
                    searchBean.set_month("");
                else
                    searchBean.set_month(tvMonth.getText().toString());
                searchBean.setSearch(true);
                EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
                menuWindow.dismiss();
                break;
            case R.id.bt_bussiness_list_term_show:
                // isYear, set by the last row tapped, picks which array and text view receive the
                // wheel index.
                if (isYear)
                    tvYear.setText(years[wvShow.getCurrentItem()]);
                else
                    tvMonth.setText(months[wvShow.getCurrentItem()]);
                llShow.setVisibility(View.GONE);
                break;
        }
    }

    public void setSelect(String name, int which) {
        // which 0 sets the person text and 1 the department text, and any other value changes
        // nothing; the text views exist only after getDataPick has run.
        if (which == 0)
            tvMan.setText(name);
        else if (which == 1)
            tvDepart.setText(name);
    }
}
