/*
 * Builds a bottom popup that edits the person, department, year and month filters held in a shared
 * SearchBean. getDataPick must run before showPopwindow receives its view, because it fills the
 * year and month arrays and binds every label and click target. Year and month rows load one
 * shared wheel and record which array it holds. The person and department rows open other screens,
 * and setSelect writes their chosen names back. Cancel and submit copy the labels into the
 * SearchBean, post it as a sticky EventBus event and dismiss the popup.
 */
package com.lr.oms.view.time.selector;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

public class OtherApplyListTerm implements View.OnClickListener {
	private PopupWindow menuWindow;
	private LayoutInflater inflater;
	private LinearLayout llMan;
	private WheelView wvShow;
	private LinearLayout llDepart;
	private LinearLayout llYear;
	private LinearLayout llMonth;
	private LinearLayout llShow;
	private Button btSubmit;
	private TextView tvMan;
	private TextView tvDepart;
	private TextView tvYear;
	private TextView tvMonth;
	private TextView tvSubmit; // 确定
	private TextView tvCancal;
	private Context mContext;
	private SearchBean searchBean;
	/**
	 * Five year labels, filled by initData from the current year counting back.
	 */
	private String[] years = new String[5];
	/**
	 * Index 0 holds the "all" hint; indexes 1 to 12 hold the month numbers with the month suffix.
	 */
	private String[] months = new String[13];
	private boolean isYear; // 时间轮当前是否显示年份

	public OtherApplyListTerm(LayoutInflater inflater, Context mContext,SearchBean searchBean) {
		this.inflater = inflater;
		this.mContext = mContext;
		this.searchBean = searchBean;
	}

	/**
	 * The given view is both the popup content and the anchor, shown full width at the bottom; the
	 * dismiss listener clears menuWindow.
	 */
	public void showPopwindow(View parent) {
		menuWindow = new PopupWindow(parent, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		menuWindow.setFocusable(true);
		menuWindow.setOutsideTouchable(false);
		menuWindow.setBackgroundDrawable(new ColorDrawable());
		menuWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				menuWindow = null;
			}
		});
	}

	/**
	 * Reads the initial label text from searchBean, so the popup opens showing the last applied
	 * filter.
	 */
	public View getDataPick() {
		initData();
		View view = inflater.inflate(R.layout.ac_other_apply_list_term, null);
		llMan = (LinearLayout) view.findViewById(R.id.ll_other_apply_list_term_man);
		llDepart = (LinearLayout) view.findViewById(R.id.ll_other_apply_list_term_depart);
		llYear = (LinearLayout) view.findViewById(R.id.ll_other_apply_list_term_year);
		llMonth = (LinearLayout) view.findViewById(R.id.ll_other_apply_list_term_month);
		tvSubmit = (TextView) view.findViewById(R.id.tv_other_apply_list_term_submit);
		tvCancal = (TextView) view.findViewById(R.id.tv_other_apply_list_term_cancal);
		tvDepart = (TextView) view.findViewById(R.id.tv_other_apply_list_term_depart);
		tvMan = (TextView) view.findViewById(R.id.tv_other_apply_list_term_man);
		tvYear = (TextView) view.findViewById(R.id.tv_other_apply_list_term_year);
		tvMonth = (TextView) view.findViewById(R.id.tv_other_apply_list_term_month);
		llShow = (LinearLayout) view.findViewById(R.id.ll_other_apply_list_term_show);
		// The wheel panel stays hidden until a year or month row is tapped.
		llShow.setVisibility(View.GONE);
		btSubmit = (Button) view.findViewById(R.id.bt_other_apply_list_term_show);
		wvShow = (WheelView) view.findViewById(R.id.wt_other_apply_list_term_show);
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

	/**
	 * For current year Y the year labels are Y, Y-1, Y-2, Y-3 and Y-4, each followed by the year
	 * suffix string.
	 */
	private void initData() {
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		years[0] = curYear + mContext.getResources().getString(R.string.document_search_where_year);
		years[1] = (curYear - 1) + mContext.getResources().getString(R.string.document_search_where_year);
		years[2] = (curYear - 2) + mContext.getResources().getString(R.string.document_search_where_year);
		years[3] = (curYear - 3) + mContext.getResources().getString(R.string.document_search_where_year);
		years[4] = (curYear - 4) + mContext.getResources().getString(R.string.document_search_where_year);
		for (int i = 0; i < months.length; i++) {
			if (i == 0) {
				months[i] = mContext.getResources().getString(R.string.receivet_banlance_time_all_hint_x);
			} else {
				months[i] = i + mContext.getResources().getString(R.string.document_search_where_month);
			}
		}
	}

	/**
	 * Linear search that returns the first index whose entry equals type; with no match or an
	 * empty array it returns 0, so the wheel then starts on the first entry.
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
		case R.id.ll_other_apply_list_term_man:
			// The chosen person is expected back through setSelect with which set to 0.
			OrbitSelectPeopleActivity.goActivity(mContext, "8004", mContext.getResources().getString(R.string.other_apply_name));
			break;
		case R.id.ll_other_apply_list_term_year:
			isYear = true;
			// The year wheel does not wrap, while the month wheel does, so scrolling past 12
			// returns to the "all" entry.
			wvShow.setCyclic(false);
			wvShow.setAdapter(new ArrayWheelAdapter<String>(years, years.length));
			// Positions the wheel on the label's current value, so reopening the wheel keeps the
			// last choice.
			wvShow.setCurrentItem(GetNum(tvYear.getText().toString(), years));
			llShow.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_other_apply_list_term_month:
			isYear = false;
			wvShow.setCyclic(true);
			wvShow.setAdapter(new ArrayWheelAdapter<String>(months, months.length));
			wvShow.setCurrentItem(GetNum(tvMonth.getText().toString(), months));
			llShow.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_other_apply_list_term_depart:
			// Sends type "14" and position 14 to the classification screen; setSelect with which
			// set to 1 fills the department label.
			bundle.putString("type", "14");
			bundle.putInt("postion", 14);
			IntentUtil.mStartActivityWithBundle(mContext, CustomerClassificationActivity.class, bundle);
			break;
		case R.id.tv_other_apply_list_term_cancal: // 取消
			// Cancel still writes the shown labels into searchBean but posts with search set to
			// false.
			searchBean.set_emp(tvMan.getText().toString());
			searchBean.setDeptname(tvDepart.getText().toString());
			searchBean.set_year(tvYear.getText().toString());
			searchBean.set_month(tvMonth.getText().toString());
			searchBean.setSearch(false);
			// A sticky post keeps the latest event, so subscribers that register later still
			// receive this bean.
			EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
			menuWindow.dismiss();
			break;
		case R.id.tv_other_apply_list_term_submit: // 确定
			searchBean.set_emp(tvMan.getText().toString());
			searchBean.setDeptname(tvDepart.getText().toString());
			searchBean.set_year(tvYear.getText().toString());
			// When the month label equals the document_search_where_all string, an empty month is
			// stored instead of the label.
			if (tvMonth.getText().toString().equals(mContext.getResources().getString(R.string.document_search_where_all))) {
				searchBean.set_month("");
			} else {
				searchBean.set_month(tvMonth.getText().toString());
			}
			searchBean.setSearch(true);
			EventBus.getDefault().postSticky(new EventBusUtil(searchBean));
			menuWindow.dismiss();
			break;
		case R.id.bt_other_apply_list_term_show:
			// The wheel index is read from whichever array the last year or month tap loaded,
			// chosen by isYear.
			if (isYear) {
				tvYear.setText(years[wvShow.getCurrentItem()]);
			} else {
				tvMonth.setText(months[wvShow.getCurrentItem()]);
			}
			llShow.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Only which values 0 (person) and 1 (department) change a label; any other value is ignored.
	 * It needs the views made by getDataPick.
	 */
	public void setSelect(String name, int which) {
		if (which == 0) {
			tvMan.setText(name);
		} else if (which == 1) {
			tvDepart.setText(name);
		}
	}
}
