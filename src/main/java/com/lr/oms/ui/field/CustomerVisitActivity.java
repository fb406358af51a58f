/*
 * Shows a month calendar grid above a list of customer visits for the selected day, with one tab
 * for subordinates' visits and one for the user's own. onCreate reads the login data and starts an
 * async request that picks the tab and triggers the first list load. It also computes how far the
 * header moves when the list scrolls. Grid taps, flings and the month buttons all end in initTime,
 * which writes the cell's date into the shared search bean, updates the add button through
 * compareTime and reloads through getData. Static Constants fields and the static jumpMonth carry
 * the selected cell, the scale and the header factor between these paths, and onDestroy resets
 * them; filter results and refresh requests arrive through EventBus.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.CustomerVistAdapter;
import com.lr.oms.adapter.VistListAdapter;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.CustomerVistBean;
import com.lr.oms.bean.SuccessBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.bean.customerVistSearchBean;
import com.lr.oms.calendar.Constants;
import com.lr.oms.calendar.ScrollableLayout;
import com.lr.oms.calendar.SpecialCalendar;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.report.VistListByCustomerActivity;
import com.lr.oms.utils.EventBusUtil;
import com.nineoldandroids.view.ViewHelper;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户拜访
 *
 */
public class CustomerVisitActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener {

    private ListView mListView;
    private VistListAdapter mAdapter;

    private ScrollableLayout mScrollLayout;

    /**
     * 主界面的头
     */
    private RelativeLayout mTopLayout;
    private LinearLayout mBtnLeft, mBtnRight;
	private GestureDetector gestureDetector = null;
	private CustomerVistAdapter calV = null;
	private GridView gridView = null;
	private TextView topText = null;
	private ArrayList<String> mData = new ArrayList<String>();

	/**
	 * Offset in months between the current month and the month the grid shows; being static it
	 * outlives an instance, which is why onDestroy resets it to 0.
	 */
	private static int jumpMonth = 0;
	private static int jumpYear = 0;

	/**
	 * Today's year, month and day, parsed once in the constructor; every adapter is built from
	 * these plus the jump offsets.
	 */
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";

	private TextView tvNow, tvComplete, tvNoComplete;
    private LinearLayout llFirst, llSecond, llBack, llAdd, llSelect;
    private TextView firstTitle,secondTitle, tvAdd;
    private View vFirst, vSecond;


    /**
     * Factors applied to the list scroll offset to move the header: currentLoction comes from
     * today's row, selectLoction and location from the last tapped cell.
     */
    private float currentLoction = 1.0f;
    private float selectLoction = 1.0f;
    private float location;
    private EmptyLayout emptyLayout;
    /**
     * The single query state used by every request and handed to the filter and map screens; an
     * EventBus event may replace the whole object.
     */
    private customerVistSearchBean customerVistSearchBean = new customerVistSearchBean();
    private UserBean userBean;
    /**
     * Chooses where the add button leads: true opens PlanVistActivity, false
     * VistAddCustomerActivity; it is set only in compareTime.
     */
    private boolean isPlanVist = false;

    private boolean isMyVist = false ; //默认为下属拜访


	/**
	 * Splits the date string on "-" into year, month and day; since this runs only at
	 * construction, the date stays fixed for the life of the instance.
	 */
	public CustomerVisitActivity() {
		currentDate = TimeUtils.getSystemTimeChina();
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);

	}

    public static void goActivity(Context context){
        IntentUtil.mStartActivity(context, CustomerVisitActivity.class);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_customer_vist);
        // lengh is static state shared with the calendar classes; it is set back to 36 here, in
        // onResume and on each EventBus event.
        Constants.lengh = 36;
        //注册事件
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        customerVistSearchBean.setDepart("");
        customerVistSearchBean.setName("");
        // The first query is for today with empty name and department filters; nothing is loaded
        // until isShowXs gets its response.
        customerVistSearchBean.setTime(currentDate);

        emptyLayout = (EmptyLayout) findViewById(R.id.empty_customer_vist);
        tvNow = (TextView) findViewById(R.id.tv_actomer_vist_top_now);
        tvComplete = (TextView) findViewById(R.id.tv_actomer_vist_top_complete);
        tvNoComplete = (TextView) findViewById(R.id.tv_actomer_vist_top_no_complete);
        llSelect = (LinearLayout) findViewById(R.id.ll_actomer_vist_top_select);
        firstTitle = (TextView) findViewById(R.id.tv_actomer_vist_top_xiashu_vist);
        secondTitle = (TextView) findViewById(R.id.tv_actomer_vist_top_my_vist);
        llFirst = (LinearLayout) findViewById(R.id.ll_actomer_vist_top_xiashu_vist);
        llSecond = (LinearLayout) findViewById(R.id.ll_actomer_vist_top_my_vist);
        vFirst = findViewById(R.id.v_actomer_vist_top_xiashu_vist);
        vSecond = findViewById(R.id.v_actomer_vist_top_my_vist);

        llAdd = (LinearLayout) findViewById(R.id.ll_customer_vist_add);
        // Hidden until the own-visits tab is chosen or the server reports that only own visits
        // apply.
        llAdd.setVisibility(View.INVISIBLE);
        tvAdd = (TextView) findViewById(R.id.tv_customer_vist_add);

        llBack = (LinearLayout) findViewById(R.id.ll_customer_vist_back);
        gridView = (GridView) findViewById(R.id.gridview);
        mListView = (ListView) findViewById(R.id.main_lv);

        for(int i = 0 ; i < 30 ;i++){
			mData.add("");
		}


        mBtnLeft = (LinearLayout)findViewById(R.id.btn_prev_month);
        mBtnRight = (LinearLayout)findViewById(R.id.btn_next_month);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);

        llAdd.setOnClickListener(this);
        llBack.setOnClickListener(this);
        firstTitle.setOnClickListener(this);
        secondTitle.setOnClickListener(this);
        llSelect.setOnClickListener(this);
        llFirst.setOnClickListener(this);
        llSecond.setOnClickListener(this);



        // Asynchronous: the response comes after the calendar below is built, and it triggers the
        // first getData.
        isShowXs();

        //判断当前日期在第几行
        SpecialCalendar sc = new SpecialCalendar();
        boolean isLeapyear = sc.isLeapYear(year_c);
        int daysOfMonth = sc.getDaysOfMonth(isLeapyear, month_c); // 当月天数
        int dayFirstPosition = sc.getWeekdayOfMonth(year_c, month_c);
        int dayPosition = day_c;
        // dayFirstPosition is the number of leading cells before day 1, with 7 treated as none;
        // afterwards daysOfMonth holds the count of used cells and dayPosition the zero-based cell
        // index of today.
        if(dayFirstPosition != 7){
            daysOfMonth = daysOfMonth + dayFirstPosition;
            dayPosition = dayPosition + dayFirstPosition - 1;
        }else{
            dayPosition = dayPosition - 1;
        }




        // At most 35 used cells means 5 rows of 7, otherwise 6; the factor is the number of rows
        // below today's row times the scale. With 3 leading cells, a 31-day month and today the
        // 15th: cells = 34, dayPosition = 17, row 2, so (4 − 2) × 0.25 = 0.5.
        if(daysOfMonth<=35){
            Constants.scale = 0.25f;
            currentLoction = (4-(dayPosition/7))*Constants.scale ;
        }else{
            Constants.scale = 0.2f;
            currentLoction = (5-(dayPosition/7))*Constants.scale ;
        }


        location = currentLoction;
        // The scroll listener reads the static Constants.location on every scroll, so a later grid
        // tap changes the header movement without re-registering the listener.
        Constants.location = location;


        mTopLayout = (RelativeLayout) findViewById(R.id.rl_head);
        mScrollLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The header moves by the scroll offset times the factor: a 100-pixel scroll with
                // factor 0.5 shifts it 50 pixels.
                ViewHelper.setTranslationY(mTopLayout,currentY*Constants.location);
            }
        });
        mScrollLayout.getHelper().setCurrentContainer(mListView);



        gestureDetector = new GestureDetector(this);
        // The adapter derives the shown month from today plus jumpMonth and jumpYear; on each
        // month change it is rebuilt rather than updated.
        calV = new CustomerVistAdapter(this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c);

        // The touch listener forwards grid touches to the gesture detector, so a fling over the
        // grid also changes the month.
        addGridView();


		gridView.setAdapter(calV);
		topText = (TextView) findViewById(R.id.tv_month);
        addTextToTopTextView(topText);


        // Rows come from vistList, which getData replaces together with the adapter, so positions
        // match the rows on screen. On the own-visits tab the status, compared with string
        // resources, picks one of three screens, and any other status does nothing. A
        // subordinate's row always opens the per-customer visit list.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(isMyVist){
                    if(vistList.get(position).getFStatus().equals(getResources().getString(R.string.customer_vist_go_on))){
                        StartCustomerVisitActivity.goActivity(CustomerVisitActivity.this,vistList.get(position).getFInterID(),vistList.get(position).getFOrgaName(),vistList.get(position).getFAddress(),vistList.get(position).getFOrgaID());
                    }else if(vistList.get(position).getFStatus().equals(getResources().getString(R.string.customer_vist_start))){
                        // The customer id and name are written into the shared search bean before
                        // it is handed to the map screen, so they stay on it afterwards.
                        customerVistSearchBean.setOrgaid(vistList.get(position).getFOrgaID());
                        customerVistSearchBean.setCustomerName(vistList.get(position).getFOrgaName());
                        CustomerVistMapActivity.goActivity(CustomerVisitActivity.this,customerVistSearchBean,"0");
                    }else if(vistList.get(position).getFStatus().equals(getResources().getString(R.string.customer_vist_complete))){
                        VistListByCustomerActivity.goActivity(CustomerVisitActivity.this,vistList.get(position).getFOrgaName());
                    }
                }else{
                    VistListByCustomerActivity.goActivity(CustomerVisitActivity.this,vistList.get(position).getFOrgaName());
                }


            }

        });
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		// A horizontal fling longer than 120 pixels changes the month: right to left (start x
		// minus end x above 120) shows the next month and left to right the previous one. Shorter
		// flings return false and leave the month as it is.
		if (e1.getX() - e2.getX() > 120) {
			jumpMonth++;
			upDateView();
			result = true;
		} else if (e1.getX() - e2.getX() < -120) {
			jumpMonth--;
			upDateView();
			result = true;
		}
		return result;
	}

	/**
	 * Rebuilds the adapter for the new jumpMonth and refreshes the title. It then reuses the
	 * stored cell index in the new month, so the list reloads for whatever date that cell now
	 * holds.
	 */
	private void upDateView() {

		addGridView();

		calV = new CustomerVistAdapter(this, getResources(), jumpMonth, jumpYear, year_c, month_c, day_c);


		gridView.setAdapter(calV);
		addTextToTopTextView(topText);
        initTime(Constants.position);

	}

	/**
	 * Touches that no child consumes reach the gesture detector, so flings anywhere on the screen
	 * change the month.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Returning false makes the detector report ACTION_DOWN as unhandled, so the grid keeps the
	 * gesture and its item clicks still fire.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Builds the title as year, year suffix, month, month suffix and a tab. It reads these from
	 * the current adapter, so it must run after calV is replaced.
	 */
	public void addTextToTopTextView(TextView view) {
		StringBuffer textDate = new StringBuffer();
		textDate.append(calV.getShowYear()).append(getResources().getString(R.string.document_search_where_year))
				.append(calV.getShowMonth()).append(getResources().getString(R.string.document_search_where_month)).append("\t");
		view.setText(textDate);
		view.setTextColor(getResources().getColor(R.color.dark_grey));
	}

	private void addGridView() {

		gridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 将该字符拖动事件交给 GestureDetector 处理
				return gestureDetector.onTouchEvent(event);
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {




                // Stored in static state so upDateView can reuse the selection after a month
                // change.
                Constants.position = position;
                // The scale set in onCreate encodes the row count, with 0.2 meaning 6 rows; with 6
                // rows, cell 20 is row 2 and gives (5 − 2) × 0.2 = 0.6. The exact float comparison
                // holds because this class assigns scale only the literals 0.2f and 0.25f.
                if(Constants.scale ==  0.2f){
                    location = (5-(position/7))*Constants.scale;
                }else{
                    location = (4-(position/7))*Constants.scale;
                }

                selectLoction = location;
                Constants.location = location;

                // Redraws the grid after the selection state changes.
                calV.notifyDataSetChanged();


                initTime(position);






			}
		});
	}

    /**
     * Turns a cell index into the query date. The day is the cell text before the first dot, and
     * the year and month are those on display. Cells before day 1 belong to the previous month and
     * cells past the last day to the next, with the year wrapping at January and December. Month
     * and day are not zero-padded, except for the literal 12 and 01 in the two wrap cases.
     */
    private void initTime(int position){
        SpecialCalendar sc = new SpecialCalendar();
        int currentDay =   Integer.parseInt(calV.getDateByClickItem(position).split("\\.")[0]);
        int currentMonth =   Integer.parseInt(calV.getShowMonth());
        int currentYear = Integer.parseInt(calV.getShowYear());

        Constants.mZday = currentDay+"";

        String currentTime = "";

        boolean isLeapyear = sc.isLeapYear(currentYear);
        int daysOfMonth = sc.getDaysOfMonth(isLeapyear, currentMonth); // 当月天数
        int dayFirstPosition = sc.getWeekdayOfMonth(currentYear, currentMonth);
        // The range checks read Constants.position rather than the argument, so callers set it
        // first; both callers pass that same value. For example, showing January with 3 leading
        // cells, cell 1 gives the previous year with month 12.
        if (Constants.position < dayFirstPosition) {
            if(currentMonth == 1){
                currentTime = (currentYear-1) + "-12-" + currentDay;
            }else{
                currentTime = currentYear + "-" + (currentMonth - 1) + "-" + currentDay;
            }
        } else if (Constants.position < daysOfMonth + dayFirstPosition) {
            currentTime = currentYear + "-" + currentMonth + "-" + currentDay;
        } else {
            if(currentMonth == 12){
                currentTime = (currentYear+1) + "-01-" + currentDay;
            }else{
                currentTime = currentYear + "-" + (currentMonth+1) + "-" + currentDay;
            }
        }

        // Order matters: compareTime judges the new time, and getData sends it.
        customerVistSearchBean.setTime(currentTime);
        compareTime();
        getData();
    }

    /**
     * The add button exists only on the own-visits tab. A compareNowTime result of "0" shows it
     * for a planned visit and "2" for adding a customer visit; any other result hides it and
     * leaves isPlanVist unchanged.
     */
    private void compareTime(){
        if(isMyVist){
            if(TimeUtils.compareNowTime(customerVistSearchBean.getTime()).equals("0")){

                llAdd.setVisibility(View.VISIBLE);
                isPlanVist = true;
            }else if(TimeUtils.compareNowTime(customerVistSearchBean.getTime()).equals("2")){

                llAdd.setVisibility(View.VISIBLE);
                isPlanVist = false;
            }else{
                llAdd.setVisibility(View.INVISIBLE);
            }

        }else{
            llAdd.setVisibility(View.INVISIBLE);
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.ll_customer_vist_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.ll_actomer_vist_top_xiashu_vist:
            case R.id.tv_actomer_vist_top_xiashu_vist:

                // Subordinate tab: shows the filter entry, hides the add button and queries with
                // getmyself "0".
                isMyVist = false;
                llSelect.setVisibility(View.VISIBLE);
                llAdd.setVisibility(View.INVISIBLE);
                firstTitle.setTextColor(getResources().getColor(R.color.white));
                secondTitle.setTextColor(getResources().getColor(R.color.three_black));
                vFirst.setVisibility(View.VISIBLE);
                vSecond.setVisibility(View.INVISIBLE);
                customerVistSearchBean.setGetmyself("0");
                getData();

                break;

            case R.id.ll_actomer_vist_top_my_vist:
            case R.id.tv_actomer_vist_top_my_vist:

                llSelect.setVisibility(View.GONE);
                // isMyVist must be true before compareTime runs, because when it is false
                // compareTime only hides the button.
                isMyVist = true;
                compareTime();

                secondTitle.setTextColor(getResources().getColor(R.color.white));
                firstTitle.setTextColor(getResources().getColor(R.color.three_black));
                vFirst.setVisibility(View.INVISIBLE);
                vSecond.setVisibility(View.VISIBLE);

                customerVistSearchBean.setGetmyself("1");

                getData();
                break;

            // Both add screens receive the selected date; isPlanVist comes from the last
            // compareTime.
            case R.id.ll_customer_vist_add:
                if(isPlanVist){
                    PlanVistActivity.goActivity(CustomerVisitActivity.this,customerVistSearchBean.getTime());
                }else{
                    VistAddCustomerActivity.goActivity(CustomerVisitActivity.this,customerVistSearchBean.getTime(),false);
                }
                break;
            case R.id.btn_prev_month: //上一个月
                jumpMonth--;
                upDateView();
                break;
            case R.id.btn_next_month: //下一个月
                jumpMonth++;
                upDateView();
                break;
            case R.id.ll_actomer_vist_top_select:
                // The filter screen gets the current search bean, and its result comes back as an
                // EventBus event that replaces the bean.
                ToastTermActivity.goActivity(CustomerVisitActivity.this,customerVistSearchBean);
                break;

            default:
                break;

        }
	}

    //判断是否显示下属拜访和默认显示下属拜访或者我的拜访
    private void isShowXs(){
        // The URL is built from the login's base URL and ids; an error only prints the stack
        // trace, so no list load follows it.
        String url = userBean.getHttpUrl() + FiledAPI.isShowXs(userBean.getYdhid(), userBean.getResult());
        Log.e("判断是否显示下属拜访和默认显示下属拜访或者我的拜访", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SuccessBean>() {

            @Override

            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(SuccessBean response) {
                // A result of "1" keeps the subordinate tab and queries subordinates. Any other
                // result switches to own visits only, hiding the subordinate tab and the filter
                // and showing the add button. In both cases the first list load starts here.
                if (response.getSuccess().equals("1")) {
                    if(response.getResult().equals("1")){
                        customerVistSearchBean.setGetmyself("0");
                        llFirst.setVisibility(View.VISIBLE);
                    }else{
                        isMyVist = true;
                        llAdd.setVisibility(View.VISIBLE);
                        llSelect.setVisibility(View.GONE);
                        llFirst.setVisibility(View.GONE);
                        vSecond.setVisibility(View.VISIBLE);
                        customerVistSearchBean.setGetmyself("1");
                        secondTitle.setTextColor(getResources().getColor(R.color.white));
                    }
                    getData();

                } else {
                    ToastUtil.showToast(CustomerVisitActivity.this, response.getMessage());
                }
            }
        });
    }



    private CustomerVistBean.CustomerVistData visitData = new CustomerVistBean.CustomerVistData();
    /**
     * Rows of the latest non-empty response, indexed by list clicks.
     */
    private List<CustomerVistBean.vistData> vistList = new ArrayList<>();
	private VistListAdapter vistListAdapter;
    /**
     * 网络请求获取数据
     */
    private void getData() {
        // Shows the loading state, then queries visits with the bean's time, tab flag, name and
        // department.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        String url = userBean.getHttpUrl() + FiledAPI.getCustomerVist(userBean.getYdhid(), userBean.getResult(),customerVistSearchBean.getTime(),customerVistSearchBean.getGetmyself(),customerVistSearchBean.getName(),customerVistSearchBean.getDepart());

        Log.e("获取客户拜访", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CustomerVistBean>() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(CustomerVistBean response) {
                // On success the two counters come from FValue1 and the rows from FValue2; a null
                // result or an empty row list shows the no-data state.
                if (response.getSuccess().equals("1")) {
                    emptyLayout.setVisibility(View.GONE);
                    visitData = response.getResult();
                    if(visitData != null){
                        tvNow.setText(visitData.getFValue1().getFValue1());
                        tvNoComplete.setText(visitData.getFValue1().getFValue2());
                    }

                    if(visitData == null || visitData.getFValue2() == null || visitData.getFValue2().size() == 0){
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }else {
                        // vistList and the adapter are replaced together so that list clicks index
                        // the rows on screen.
                        vistList = visitData.getFValue2();
                        vistListAdapter = new VistListAdapter(visitData.getFValue2(),CustomerVisitActivity.this);
                        mListView.setAdapter(vistListAdapter);
                    }


                } else {
                    ToastUtil.showToast(CustomerVisitActivity.this, response.getMessage());
                }
            }
        });
    }


	@Override
	public void onDestroy() {
		super.onDestroy();
        // Constants.position and jumpMonth are static and would otherwise carry the selection and
        // month offset into the next instance; the unregister pairs with the register in onCreate.
        Constants.position = -1;
        jumpMonth = 0;
        EventBus.getDefault().unregister(this);
	}

	/**
	 * 添加EventBus事件
	 */
	//在ui线程执行
	public void onEventMainThread(EventBusUtil event) {
		Constants.lengh = 36;  //重新赋值
		// An event that carries a search bean replaces the whole bean, including the time and tab
		// flag, before reloading; otherwise the refresh flag alone triggers a reload.
		if (event.getCustomerVistSearchBean() != null) {
			customerVistSearchBean = event.getCustomerVistSearchBean();
			getData();
		} else if(event.getIsRefresh()){ //刷新
			getData();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets lengh back to 36 each time the screen returns to the foreground.
		Constants.lengh = 36;
	}


}
