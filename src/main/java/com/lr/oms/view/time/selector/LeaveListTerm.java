/*
 * Shows a bottom popup of filters for a leave list (person, department, year and month), preset
 * from a SearchBean. Year and month share one wheel inside a panel that starts hidden. Tapping
 * either row loads that row's options into the wheel, and the panel's button copies the picked
 * item back into the row's text. The person and department rows open other screens, and their
 * results return through setSelect. Submit and cancel both copy the four texts into the bean, set
 * its search flag (true for submit, false for cancel), post it as a sticky EventBus event and
 * close the popup.
 */
package com.lr.oms.view.time.selector;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

public class LeaveListTerm implements OnClickListener {

	/**
	 * Holds five year labels, current year first and then the four before it, each followed by the
	 * year unit string; initData fills them.
	 */
	private String[] years = new String[5];
	/**
	 * Index 0 holds the "all" hint, and indexes 1 to 12 hold the month number plus the month unit,
	 * so the index equals the month.
	 */
	private String[] months = new String[13];
	private LayoutInflater inflater;
	private TextView tvSubmit, tvCancal, tvDepart, tvMan, tvYear, tvMonth;
	private LinearLayout llDepart, llMan, llYear, llMonth, llShow;
	private WheelView wvShow;
	private Button btSubmit;
	private Context mContext;
	private SearchBean searchBean;

	public LeaveListTerm(LayoutInflater inflater, Context mContext, SearchBean searchBean) {
		super();
		this.inflater = inflater;
		this.mContext = mContext;
		this.searchBean = searchBean;
	}

	/**
	 * Set by showPopwindow and cleared on dismiss; the submit and cancel handlers close the popup
	 * through it.
	 */
	private PopupWindow menuWindow;

	public void showPopwindow(View parentView) {
		menuWindow = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		menuWindow.setFocusable(true);
		menuWindow.setOutsideTouchable(false);
		menuWindow.setBackgroundDrawable(new ColorDrawable());
		menuWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				menuWindow = null;
			}
		});
	}

	public View getDataPick() {
		// The option arrays are rebuilt on every call, so the year labels follow the current date
		// at the time the popup is built.
		initData();
		View view = inflater.inflate(R.layout.ac_leave_list_term, null);
		llMan = (LinearLayout) view.findViewById(R.id.ll_leave_list_term_man);
		llDepart = (LinearLayout) view.findViewById(R.id.ll_leave_list_term_depart);
		llYear = (LinearLayout) view.findViewById(R.id.ll_leave_list_term_year);
		llMonth = (LinearLayout) view.findViewById(R.id.ll_leave_list_term_month);
		tvSubmit = (TextView) view.findViewById(R.id.tv_leave_list_term_submit);
		tvCancal = (TextView) view.findViewById(R.id.tv_leave_list_term_cancal);
		tvDepart = (TextView) view.findViewById(R.id.tv_leave_list_term_depart);
		tvMan = (TextView) view.findViewById(R.id.tv_leave_list_term_man);
		tvYear = (TextView) view.findViewById(R.id.tv_leave_list_term_year);
		tvMonth = (TextView) view.findViewById(R.id.tv_leave_list_term_month);
		llShow = (LinearLayout) view.findViewById(R.id.ll_leave_list_term_show);
		// The wheel panel stays hidden until the year or month row is tapped, and the panel button
		// hides it again.
		llShow.setVisibility(View.GONE);
		btSubmit = (Button) view.findViewById(R.id.bt_leave_list_term_show);
		wvShow = (WheelView) view.findViewById(R.id.wt_leave_list_term_show);
		wvShow.setLabel("");

		llMan.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		tvCancal.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
		llDepart.setOnClickListener(this);
		llYear.setOnClickListener(this);
		llMonth.setOnClickListener(this);

		tvMan.setText(searchBean.get_emp());
		tvDepart.setText(searchBean.getDeptname());
		tvYear.setText(searchBean.get_year());
		tvMonth.setText(searchBean.get_month());

		return view;
	}

	private void initData() {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		years[0] = curYear + mContext.getResources().getString(R.string.document_search_where_year);
		years[1] = (curYear - 1) + mContext.getResources().getString(
				R.string.document_search_where_year);
		years[2] = (curYear - 2) + mContext.getResources().getString(
				R.string.document_search_where_year);
		years[3] = (curYear - 3) + mContext.getResources().getString(
				R.string.document_search_where_year);
		years[4] = (curYear - 4) + mContext.getResources().getString(
				R.string.document_search_where_year);

		for (int i = 0; i < months.length; i++) {
			if (i == 0) {
				months[i] = mContext.getResources().getString(
						R.string.receivet_banlance_time_all_hint_x);
			}else{
				months[i] = i + mContext.getResources().getString(R.string.document_search_where_month);
			}
		}
	}

	/**
	 * Returns the index of the first entry equal to type, or 0 when none matches. So unknown year
	 * text selects the current year, and unknown month text selects the "all" entry.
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
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ll_leave_list_term_man:
			OrbitSelectPeopleActivity.goActivity(mContext, "8003", mContext.getResources().getString(R.string.leave_list_name));
			break;
		case R.id.ll_leave_list_term_year:
			// isYear records which list the shared wheel now holds, so the panel button writes
			// into the right text view. The year list does not wrap, while the month list does.
			isYear = true;
			wvShow.setCyclic(false);
			wvShow.setAdapter(new ArrayWheelAdapter<String>(years, years.length));
			wvShow.setCurrentItem(GetNum(tvYear.getText().toString(), years));
			llShow.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_leave_list_term_month:
			isYear = false;
			wvShow.setCyclic(true);
			wvShow.setAdapter(new ArrayWheelAdapter<String>(months, months.length));
			wvShow.setCurrentItem(GetNum(tvMonth.getText().toString(), months));
			llShow.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_leave_list_term_depart:
			bundle.putString("type", "14");
			bundle.putInt("postion", 14);
			IntentUtil.mStartActivityWithBundle(mContext, CustomerClassificationActivity.class,
					bundle);
			break;
		case R.id.tv_leave_list_term_cancal:
			searchBean.set_emp(tvMan.getText().toString());
			searchBean.setDeptname(tvDepart.getText().toString());
			searchBean.set_year(tvYear.getText().toString());
			searchBean.set_month(tvMonth.getText().toString());
			searchBean.setSearch(false);
			EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
			menuWindow.dismiss();
			break;
		case R.id.tv_leave_list_term_submit:
			searchBean.set_emp(tvMan.getText().toString());
			searchBean.setDeptname(tvDepart.getText().toString());
			searchBean.set_year(tvYear.getText().toString());
			// A month text equal to the document_search_where_all string is stored as an empty
			// month, and any other text is stored as shown.
			if (tvMonth.getText().toString().equals(mContext.getResources().getString(R.string.document_search_where_all))) {
				searchBean.set_month("");
			} else {
				searchBean.set_month(tvMonth.getText().toString());
			}
			searchBean.setSearch(true);
			EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
			menuWindow.dismiss();
			break;
		case R.id.bt_leave_list_term_show:
			if (isYear) {
				// The wheel index is read against the same array that was loaded when the panel
				// opened, because isYear and the adapter are always set together.
				tvYear.setText(years[wvShow.getCurrentItem()]);
			} else {
				tvMonth.setText(months[wvShow.getCurrentItem()]);
			}
			llShow.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * A value of 0 for which updates the person text and 1 updates the department text; any other
	 * value changes nothing.
	 */
	public void setSelect(String name, int which) {
		if (which == 0) {
			tvMan.setText(name);
		} else if (which == 1) {
			tvDepart.setText(name);
		}
	}

	private boolean isYear;
}
