/*
 * Filter screen for the purchase analysis, opened with a search bean in its extras. It shows the
 * year, month and grouping field in three rows. Tapping a row loads that row's option array into
 * one shared WheelView and shows the picker panel, and the confirm button copies the wheel's
 * choice into that row's text. Submit or cancel writes the three texts back into the bean, posts
 * it in an EventBusUtil for the report screen and closes this screen.
 */
package com.lr.oms.ui.report;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.customerVistSearchBean;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.view.time.ArrayWheelAdapter;
import com.lr.oms.view.time.WheelView;
import com.smart.library.manager.AppManager;
import com.smart.library.util.IntentUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

/***
 * 
 * 功能說明：購進分析查詢條件選擇
 * 
 * ***/
public class InvoicingAnalysisToastActivity extends BaseActivity {

	/**
	 * Read from the intent extras in initData, and written back from the row texts before it is
	 * posted.
	 */
	private customerVistSearchBean searchBean;
	private int curYear;
	private RelativeLayout rlYear;
	private RelativeLayout rlMonth;
	private RelativeLayout rlDepend;
	private TextView tvYear;
	private TextView tvMonth;
	private TextView tvDepend;
	private TextView tvSubmit;
	private TextView tvCancal;
	/**
	 * A single wheel shared by all three pickers; isWhich records which option array it currently
	 * shows.
	 */
	private WheelView year;
	private Button btSubmit;
	private LinearLayout llTime;
	private String[] month = null;
	private String[] depend = null;
	private String[] years = null;
	/**
	 * Set to "0" for years, "1" for months and "2" for grouping; while it is still empty, the
	 * confirm button only hides the panel.
	 */
	private String isWhich = "";

	/**
	 * onCreate <br>
	 * * 创建 <br>
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_invoicing_analysis_toast_term);

		// Must run before the rows are filled, because it loads searchBean. The extras must
		// contain the bean under the key that goActivity uses.
		initData();
		tvYear = (TextView) findViewById(R.id.tv_toast_invoicing_analysis_year);
		tvMonth = (TextView) findViewById(R.id.tv_toast_invoicing_analysis_month);
		tvDepend = (TextView) findViewById(R.id.tv_toast_invoicing_analysis_depend);
		tvSubmit = (TextView) findViewById(R.id.tv_toast_invoicing_analysis_submit);
		tvCancal = (TextView) findViewById(R.id.tv_toast_invoicing_analysis_cancal);
		rlYear = (RelativeLayout) findViewById(R.id.rl_toast_invoicing_analysis_year);
		rlMonth = (RelativeLayout) findViewById(R.id.rl_toast_invoicing_analysis_month);
		rlDepend = (RelativeLayout) findViewById(R.id.rl_toast_invoicing_analysis_depend);
		llTime = (LinearLayout) findViewById(R.id.ll_invoicing_analysis_times);
		// The picker panel stays hidden until a row is tapped.
		llTime.setVisibility(View.GONE);

		btSubmit = (Button) findViewById(R.id.bt_invoicing_analysis_times_submit);
		year = (WheelView) findViewById(R.id.wt_invoicing_analysis_year);
		year.setLabel("");
		// These texts are the source of truth: cancel and submit copy them back into searchBean.
		tvYear.setText(searchBean.getYear());
		tvMonth.setText(searchBean.getMonth());
		tvDepend.setText(searchBean.getDepend());

		rlYear.setOnClickListener(this);
		rlDepend.setOnClickListener(this);
		rlMonth.setOnClickListener(this);
		tvCancal.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		btSubmit.setOnClickListener(this);

	}

	private void initData() {
		Calendar c = Calendar.getInstance();
		curYear = c.get(Calendar.YEAR);
		searchBean = (customerVistSearchBean) getIntent().getExtras()
				.getSerializable("customerVistSearchBean");

		// Thirteen entries: index 0 is "all", and index i for 1 to 12 is i followed by the month
		// suffix, which is the format the report screen splits apart.
		month = new String[] {
				getResources().getString(R.string.document_search_where_all),
				"1"
						+ getResources().getString(
								R.string.document_search_where_month),
				"2"
						+ getResources().getString(
								R.string.document_search_where_month),
				"3"
						+ getResources().getString(
								R.string.document_search_where_month),
				"4"
						+ getResources().getString(
								R.string.document_search_where_month),
				"5"
						+ getResources().getString(
								R.string.document_search_where_month),
				"6"
						+ getResources().getString(
								R.string.document_search_where_month),
				"7"
						+ getResources().getString(
								R.string.document_search_where_month),
				"8"
						+ getResources().getString(
								R.string.document_search_where_month),
				"9"
						+ getResources().getString(
								R.string.document_search_where_month),
				"10"
						+ getResources().getString(
								R.string.document_search_where_month),
				"11"
						+ getResources().getString(
								R.string.document_search_where_month),
				"12"
						+ getResources().getString(
								R.string.document_search_where_month) };

		// Eleven entries in ascending order, from curYear-10 at index 0 to the current year at
		// index 10, each with the year suffix.
		years = new String[] {
				(curYear - 10)
						+ getResources().getString(
								R.string.document_search_where_year),
				(curYear - 9)
						+ getResources().getString(
								R.string.document_search_where_year),
				(curYear - 8)
						+ getResources().getString(
								R.string.document_search_where_year),
				(curYear - 7)
						+ getResources().getString(
								R.string.document_search_where_year),
				(curYear - 6)
						+ getResources().getString(
								R.string.document_search_where_year),
				(curYear - 5)
						+ getResources().getString(
								R.string.document_search_where_year),
				(curYear - 4)
						+ getResources().getString(
								R.string.document_search_where_year),
				(curYear - 3)
						+ getResources().getString(
								R.string.document_search_where_year),
				(curYear - 2)
						+ getResources().getString(
								R.string.document_search_where_year),
				(curYear - 1)
						+ getResources().getString(
								R.string.document_search_where_year),
				(curYear + getResources().getString(
						R.string.document_search_where_year)) };

		// Four grouping options; the first matches the report screen's default grouping.
		depend = new String[] {
				getResources().getString(R.string.doucument_search_ydhid),
				getResources().getString(R.string.invoicing_analysis_pp),
				getResources().getString(R.string.invoicing_analysis_spdl),
				getResources().getString(R.string.invoicing_analysis_spxl) };
	}

	/**
	 * 
	 * 介绍:跳转到此界面
	 */
	public static void goActivity(Context context,
			customerVistSearchBean customerVistSearchBean) {
		Bundle bundle = new Bundle();
		// The key must match the one initData reads.
		bundle.putSerializable("customerVistSearchBean", customerVistSearchBean);
		IntentUtil.mStartActivityWithBundle(context,
				InvoicingAnalysisToastActivity.class, bundle);
	}

	/**
	 * 
	 * 介绍:切换
	 */
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.rl_toast_invoicing_analysis_year:// 年
			isWhich = "0";
			// Year and month wheels wrap around; the four-entry grouping wheel does not.
			year.setCyclic(true);
			llTime.setVisibility(View.VISIBLE);
			year.setAdapter(new ArrayWheelAdapter<String>(years, years.length));
			// Starts the wheel at the row's current text; text not found in the array starts it at
			// index 0, so a year older than curYear-10 starts at curYear-10.
			year.setCurrentItem(GetNum(tvYear.getText().toString(), years));
			break;
		case R.id.rl_toast_invoicing_analysis_month:// 月
			isWhich = "1";
			year.setCyclic(true);
			llTime.setVisibility(View.VISIBLE);
			year.setAdapter(new ArrayWheelAdapter<String>(month, month.length));
			year.setCurrentItem(GetNum(tvMonth.getText().toString(), month));
			break;
		case R.id.rl_toast_invoicing_analysis_depend:// 依赖字段
			isWhich = "2";
			year.setCyclic(false);
			llTime.setVisibility(View.VISIBLE);
			year.setAdapter(new ArrayWheelAdapter<String>(depend, depend.length));
			year.setCurrentItem(GetNum(tvDepend.getText().toString(), depend));
			break;
		case R.id.tv_toast_invoicing_analysis_cancal:// 取消
			// Cancel still copies the texts back, but with isSearch false, so the report screen
			// takes the values without fetching.
			searchBean.setYear(tvYear.getText().toString());
			searchBean.setMonth(tvMonth.getText().toString());
			searchBean.setDepend(tvDepend.getText().toString());
			searchBean.setSearch(false);
			EventBus.getDefault().post(new EventBusUtil(searchBean));
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.tv_toast_invoicing_analysis_submit:// 搜索
			searchBean.setYear(tvYear.getText().toString());
			searchBean.setMonth(tvMonth.getText().toString());
			searchBean.setDepend(tvDepend.getText().toString());
			// isSearch true makes the report screen update its labels and fetch right away.
			searchBean.setSearch(true);
			EventBus.getDefault().post(new EventBusUtil(searchBean));
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.bt_invoicing_analysis_times_submit:// 确定选择
			// The wheel index is valid for the chosen array, because the row tap that set isWhich
			// also loaded that array.
			if (isWhich.equals("0")) {
				tvYear.setText(years[year.getCurrentItem()]);
			} else if (isWhich.equals("1")) {
				tvMonth.setText(month[year.getCurrentItem()]);
			} else if (isWhich.equals("2")) {
				tvDepend.setText(depend[year.getCurrentItem()]);
			}
			llTime.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 介绍: 通过类型 获取对应的Num
	 */
	private int GetNum(String type, String[] which) {
		// Linear search for the first exact match. For example, "3" plus the month suffix gives 3
		// in the month array. No match gives 0, the same as a match at the first entry.
		int typeNum = 0;
		for (int i = 0; i < which.length; i++) {
			if (type.equals(which[i])) {
				typeNum = i;
				break;
			}
		}
		return typeNum;
	}


}
