/*
 * Lists eight preset periods and, when one is tapped, computes that period's first and last day as
 * yyyy-MM-dd strings. It posts them as a sticky EventBus event and closes itself. The row position
 * is the switch key in getTerm, so PERIODS and the cases there must stay in the same order.
 */
package com.lr.oms.ui.document;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.TermTimeBean;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 弹出框--时期选择：选中后发出起止日期（yyyy-MM-dd）
 */
public class ToastTimeActivity extends BaseActivity {
    private ListView lvTime;
    //今天、昨天、本周、上周、本月、上月、本年、上年
    private static final int[] PERIODS = {R.string.toast_time_today, R.string.toast_time_yesterday,
            R.string.toast_time_this_week, R.string.toast_time_last_week, R.string.toast_time_this_month,
            R.string.toast_time_last_month, R.string.toast_time_this_year, R.string.toast_time_last_year};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_time);
        lvTime = (ListView) findViewById(R.id.lv_toast_time);
        String[] names = new String[PERIODS.length];
        for (int i = 0; i < PERIODS.length; i++) {
            names[i] = getResources().getString(PERIODS[i]);
        }
        lvTime.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        lvTime.setOnItemClickListener(this);
    }

    public static void goActivity(Context context) {
        IntentUtil.mStartActivity(context, ToastTimeActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Posted sticky, so a subscriber that registers after this screen has closed still
        // receives the last chosen period.
        EventBus.getDefault().postSticky(new EventBusUtil(getTerm(position, Calendar.getInstance())));
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 按时期算起止日期，today 为当天
     */
    static TermTimeBean getTerm(int position, Calendar today) {
        // Both ends start as copies, so the caller's today is never changed and from and to can
        // move independently.
        Calendar from = (Calendar) today.clone();
        Calendar to = (Calendar) today.clone();
        switch (position) {
            case 1://昨天
                from.add(Calendar.DAY_OF_MONTH, -1);
                to.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case 2://本周（周一至周日）
            case 3://上周
                // This is the number of days back to Monday. Calendar counts Sunday as 1 and
                // Saturday as 7, so Monday (2) gives (2+5)%7=0, Wednesday (4) gives 2, and Sunday
                // (1) gives 6, which makes Sunday the last day of the week.
                int fromMonday = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                // For last week, 7 more days are subtracted, and the end is then always the start
                // plus 6.
                from.add(Calendar.DAY_OF_MONTH, -fromMonday - (position == 3 ? 7 : 0));
                to = (Calendar) from.clone();
                to.add(Calendar.DAY_OF_MONTH, 6);
                break;
            case 4://本月
            case 5://上月
                // The day is set to 1 before stepping back a month, so the start is the first of
                // the previous month even when today is the 31st.
                from.set(Calendar.DAY_OF_MONTH, 1);
                if (position == 5) {
                    from.add(Calendar.MONTH, -1);
                }
                to = (Calendar) from.clone();
                // The end is the real last day of that month, for example 28 or 29 for February
                // depending on the year.
                to.set(Calendar.DAY_OF_MONTH, from.getActualMaximum(Calendar.DAY_OF_MONTH));
                break;
            case 6://本年
            case 7://上年
                // The year start is set first, then moved back a year for position 7, so both
                // cases begin on the first of January.
                from.set(Calendar.DAY_OF_YEAR, 1);
                if (position == 7) {
                    from.add(Calendar.YEAR, -1);
                }
                to = (Calendar) from.clone();
                // The month is set before the day, so day 31 is applied to December and is always
                // valid.
                to.set(Calendar.MONTH, Calendar.DECEMBER);
                to.set(Calendar.DAY_OF_MONTH, 31);
                break;
            // Position 0 and any position outside 1 to 7 fall here, giving today as both start and
            // end.
            default://今天
                break;
        }
        // The fixed locale keeps the digits and pattern the same whatever the device language is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        TermTimeBean termTimeBean = new TermTimeBean();
        termTimeBean.setFromData(format.format(from.getTime()));
        termTimeBean.setToData(format.format(to.getTime()));
        return termTimeBean;
    }
}
