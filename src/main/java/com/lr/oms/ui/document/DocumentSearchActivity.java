/*
 * Lists the bills of one bill type for a single day or a date range in a two-part table: a fixed
 * first column beside a horizontally scrolling rest, with pull-down reload and pull-up paging.
 * Loading is a chain of asynchronous requests. getSearch fetches the bill types the user may query
 * and picks one, getStruct fetches that type's column layout and builds the header through
 * createStructView, and getGoodsBuy fetches one page of rows into documentDatas, which both list
 * adapters share. Filters, type changes and row edits made on other screens come back as EventBus
 * events in onEventMainThread, which either restart the chain at getStruct or patch documentDatas
 * in place. pageNo, searchBean and _trantype are the shared state that getGoodsBuy reads.
 */
package com.lr.oms.ui.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.DocumentSearchAdapter;
import com.lr.oms.adapter.DocumentSearchLeftAdapter;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.BillStructBean;
import com.lr.oms.bean.DocumentSearchBean;
import com.lr.oms.bean.QueryBillBean;
import com.lr.oms.bean.SearchBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.common.BillToastToolsMenuActivity;
import com.lr.oms.ui.common.CustomerReportDetailActivity;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.view.FlowLayout;
import com.lr.oms.view.SyncHorizontalScrollView;
import com.lr.oms.view.time.selector.DocumentSearchTime;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.TimeUtils;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.AlertDialog;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DocumentSearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private PullToRefreshScrollView mpPullToRefreshScrollView;
    private ListView lvBillDetail;
    /* 下拉视图 */
    private DocumentSearchTime mPopwindow;
    private LayoutInflater inflater;
    /**
     * Zero-based page index sent with each row request: 0 means rebuild both lists from scratch,
     * anything higher means append, and a failed request steps it back by one.
     */
    private int pageNo = 0;
    private String title = "";
    private TextView tvTotal1;
    private LinearLayout llMore, llBack, llTitle, llHead, llList, llLast, llAfter, llCanSearch;
    /**
     * Current filter holding the from and to dates and the optional department, organisation,
     * salesperson and unit fields; both dates start as today, and the whole object is swapped when
     * a SearchDocumentBean event arrives.
     */
    private SearchBean searchBean = new SearchBean();
    private TextView tvLeft, tvTitle;
    private ListView leftListView;
    private EmptyLayout emptyLayout;
    private DocumentSearchLeftAdapter documentSearchLeftAdapter;
    private DocumentSearchAdapter documentSearchAdapter;
    private FlowLayout flTitle;
    private ImageView ivTitle, ivAfter;
    private LinearLayout.LayoutParams lpLeftList;
    private String fromDate, toDate;
    private DocumentSearchBean.DocumentSearchData searchData;
    private SyncHorizontalScrollView titleHorsv, contentHorsv;
    /**
     * Replaced in initView from the intent and sent with every row request; a value ending in "1"
     * makes getSearch fix the bill type at 2221.
     */
    private String _onlyread = "0";

    /**
     * Bill types from getSearch, empty until that request succeeds; the retry tap uses this
     * emptiness to decide whether to start again from getSearch.
     */
    private List<QueryBillBean.QueryBillData> titleList = new ArrayList<>();
    /**
     * Column layout for the current type, where index 0 is the fixed left column; setData maps
     * these indexes onto the row fields.
     */
    private List<BillStructBean.BillStructData> structList = new ArrayList<>();
    /**
     * One list object passed to both adapters, so the left and right tables show the same rows;
     * page 0 replaces it with the server's list, later pages and events mutate it, and positions
     * from either ListView index into it.
     */
    private List<DocumentSearchBean.DocumentData> documentDatas = new ArrayList<>();
    private TextView tvTime, tvAfter;
    StringBuilder price = new StringBuilder();
    private UserBean userBean;
    /**
     * Indexes in structList of the columns whose captions contain the audit and fei marker
     * strings, found by createStructView; setData uses them to choose which FCol field an edit
     * event updates.
     */
    private int auditLine, feiLine;
    /**
     * Bill type sent to every request after getSearch; it also decides which detail page a row tap
     * opens and which organisation field getGoodsBuy sends.
     */
    private int _trantype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_document_search);
        initView();
    }

    /**
     * Starts this screen with the read flag stored in the extras bundle under "_onlyread", which
     * is where initView looks for it.
     */
    public static void goActivity(Context context, String _onlyread) {
        Bundle bundle = new Bundle();
        bundle.putString("_onlyread", _onlyread);
        IntentUtil.mStartActivityWithBundle(context, DocumentSearchActivity.class, bundle);
    }

    /**
     * Reads the login data, sets both dates to today, binds the views, starts the load chain with
     * getSearch and then wires every click listener.
     */
    private void initView() {
        // Registered here and unregistered in onDestroy; onEventMainThread is the method that
        // receives the events.
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        // Both dates start equal, so the first load is in single-day mode with the previous and
        // next controls working from today.
        searchBean.setFromdate(TimeUtils.getSystemTimeChina());
        searchBean.setTodate(TimeUtils.getSystemTimeChina());
        _onlyread = getIntent().getExtras().getString("_onlyread");
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ivTitle = (ImageView) findViewById(R.id.iv_document_search_up_or_down);
        tvTitle = (TextView) findViewById(R.id.tv_document_search_title);
        tvTitle.setText(getResources().getString(R.string.doucument_search_title));
        llCanSearch = (LinearLayout) findViewById(R.id.ll_search_title);
        tvTotal1 = (TextView) findViewById(R.id.tv_document_search_total_1);
        llMore = (LinearLayout) findViewById(R.id.ll_document_search_more);
        llBack = (LinearLayout) findViewById(R.id.ll_document_search_back);
        llTitle = (LinearLayout) findViewById(R.id.ll_document_search_title);
        lvBillDetail = (ListView) findViewById(R.id.lv_document_search);
        mpPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.psl_document_search);
        PrtUtils.setPullToRefreshScrollView(mpPullToRefreshScrollView, true, true);
        flTitle = (FlowLayout) findViewById(R.id.fl_search_title);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_documentsearch);
        // The empty layout covers the table until getGoodsBuy gets rows; it serves as the loading,
        // no-data and error screen in turn.
        emptyLayout.setVisibility(View.VISIBLE);
        llAfter = (LinearLayout) findViewById(R.id.ll_document_search_after);
        tvAfter = (TextView) findViewById(R.id.tv_document_search_after);
        ivAfter = (ImageView) findViewById(R.id.iv_document_search_after);
        llLast = (LinearLayout) findViewById(R.id.ll_document_search_before);
        tvTime = (TextView) findViewById(R.id.tv_document_search_time);
        tvTime.setText(searchBean.getFromdate());

        llHead = (LinearLayout) findViewById(R.id.right_document_search);
        tvLeft = (TextView) findViewById(R.id.tv_document_search_left_num);
        leftListView = (ListView) findViewById(R.id.left_document_search_container_listview);
        // Kept as a field because createStructView later sets its width and setHeight its height;
        // it is the left list's own params object.
        lpLeftList = (LinearLayout.LayoutParams) leftListView.getLayoutParams();
        llList = (LinearLayout) findViewById(R.id.ll_document_search_list);
        titleHorsv = (SyncHorizontalScrollView) findViewById(R.id.title_document_search_horsv);
        contentHorsv = (SyncHorizontalScrollView) findViewById(R.id.content_document_search_horsv);
        // Each scroll view is given the other, so scrolling either the header or the body moves
        // both and the captions stay over their columns.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
        // First link of the getSearch, getStruct, getGoodsBuy chain; the other two run only from
        // its successful response.
        getSearch();
        llMore.setOnClickListener(this);
        llTitle.setOnClickListener(this);
        llBack.setOnClickListener(this);
        llCanSearch.setOnClickListener(this);
        flTitle.setOnClickListener(this);
        llAfter.setOnClickListener(this);
        llLast.setOnClickListener(this);
        setOnClick();
    }

    /**
     * Wires the retry screen, pull-to-refresh and the taps on both lists; the two lists show the
     * same rows, so a position from either one indexes documentDatas directly.
     */
    private void setOnClick() {
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Error type 2 is set before each request starts, type 3 when there are no rows,
                // and type 1 after a network error. Until the bill types have come, the retry
                // asks for them again.
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                if (titleList.isEmpty()) {
                    getSearch();
                } else {
                    getStruct();
                }
            }
        });

        mpPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //下拉刷新操作
                pageNo = 0;
                // Page 0 makes getGoodsBuy build new adapters instead of appending to the current
                // rows.
                getGoodsBuy();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //上拉加载操作：还没有第 0 页建好的适配器时仍取第 0 页
                pageNo = documentSearchAdapter == null ? 0 : pageNo + 1;
                // If this request fails, onError steps pageNo back, so the next pull asks for the
                // same page again.
                getGoodsBuy();
            }
        });
        lvBillDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Bill types 6002 and 6007 open the cost detail page with the row id; all
                // remaining types, except the three ignored here, open the report detail page.
                if (_trantype == 2323 || _trantype == 1313 || _trantype == 1312) {
                    // these bill types open no detail page
                } else if (_trantype == 6002 || _trantype == 6007) {
                    CostDetailActivity.goActivity(DocumentSearchActivity.this, documentDatas.get(position).getFInterID() + "", _trantype);
                } else {
                    // Integer.parseInt throws on an id that is not a whole number, and rows whose
                    // id is 0 or below open nothing.
                    if (Integer.parseInt(documentDatas.get(position).getFInterID()) > 0) {
                        CustomerReportDetailActivity.goActivity(DocumentSearchActivity.this, documentDatas.get(position).getFInterID(),
                                _trantype, position, false);
                    }
                }
            }
        });
        // A long press on the right list marks the row and redraws both adapters so the mark shows
        // on both halves, then opens the tools menu with the row's position; a DocumentData event
        // for that position clears the mark in onEventMainThread.
        lvBillDetail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                documentDatas.get(position).setLongClick(true);
                documentSearchAdapter.notifyDataSetChanged();
                documentSearchLeftAdapter.notifyDataSetChanged();
                BillToastToolsMenuActivity.goActivity(DocumentSearchActivity.this, _trantype + "",
                        "" + documentDatas.get(position).getFInterID(), false, false, position);
                return true;
            }
        });
        // Uses the same tap rules as the right list, so the fixed column and the scrolling part
        // act as one row.
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (_trantype == 2323 || _trantype == 1313 || _trantype == 1312) {
                    // these bill types open no detail page
                } else if (_trantype == 6002 || _trantype == 6007) {
                    CostDetailActivity.goActivity(DocumentSearchActivity.this, documentDatas.get(position).getFInterID() + "", _trantype);
                } else {
                    if (Integer.parseInt(documentDatas.get(position).getFInterID()) > 0) {
                        CustomerReportDetailActivity.goActivity(DocumentSearchActivity.this, documentDatas.get(position).getFInterID(),
                                _trantype, position, false);
                    }
                }
            }
        });
        // A long press on the fixed column opens a different tools menu and sets no mark on the
        // row.
        leftListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                DocumentSearchToolsMenuActivity.goActivity(DocumentSearchActivity.this, _trantype + "", documentDatas.get(position).getFInterID() + "", position);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_document_search_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.ll_document_search_title:
                ToastSearchTitleActivity.goActivity(this, titleList);
                break;
            case R.id.ll_document_search_more:
                // The back button stays hidden while the filter popup is open; onEventMainThread
                // shows it again when a search bean comes back.
                llBack.setVisibility(View.INVISIBLE);
                // A new popup is built on each press from the current filter and bill type, and
                // kept in mPopwindow so later Result and TermTimeBean events can reach it.
                mPopwindow = new DocumentSearchTime(inflater, this, searchBean, _trantype + "");
                if (mPopwindow != null) {
                    mPopwindow.showPopwindow(mPopwindow.getDataPick());
                }
                llCanSearch.setVisibility(View.GONE);
                break;
            case R.id.ll_document_search_before:
                initLastAndBefore(-1);
                break;
            case R.id.ll_document_search_after:
                // The arrow is visible only in single-day mode, where this button moves one day
                // forward. In range mode the arrow is hidden and the label reads today, so the
                // button jumps back to today as a single day and brings back the previous control
                // and the arrow.
                if (ivAfter.getVisibility() == View.VISIBLE) {
                    initLastAndBefore(1);
                } else {
                    String time = TimeUtils.getSystemTimeChina();
                    searchBean.setFromdate(time);
                    searchBean.setFromdateNoInit(time);
                    searchBean.setTodateNoInit(time);
                    searchBean.setTodate(time);
                    tvTime.setText(time);
                    ivAfter.setVisibility(View.VISIBLE);
                    llLast.setVisibility(View.VISIBLE);
                    ivAfter.setVisibility(View.VISIBLE);
                    tvAfter.setText(getResources().getString(R.string.document_search_time_after_day));
                    pageNo = 0;
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getGoodsBuy();
                }
                break;
            case R.id.ll_search_title:
                llCanSearch.setVisibility(View.GONE);
                ivTitle.setBackgroundResource(R.drawable.iv_arrow_white_down);
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    /**
     * Moves the shown day by days (-1 for previous, 1 for next) and reloads from page 0. With a
     * single day shown, the move is from that day, so pressing previous twice goes back two days;
     * with a range shown, it starts from today, so previous gives yesterday. Setting from, to and
     * both NoInit copies to the same day returns the screen to single-day mode.
     */
    private void initLastAndBefore(int days) {
        if (searchBean.getFromdate().equals(searchBean.getTodate())) {
            String time = TimeUtils.nDaysAftertoday(days, searchBean.getFromdate());
            tvTime.setText(time);
            searchBean.setFromdate(time);
            searchBean.setFromdateNoInit(time);
            searchBean.setTodateNoInit(time);
            searchBean.setTodate(time);
        } else {
            String time = TimeUtils.nDaysAftertoday(days, TimeUtils.getSystemTimeChina());
            tvTime.setText(time);
            searchBean.setFromdate(time);
            searchBean.setFromdateNoInit(time);
            searchBean.setTodateNoInit(time);
            searchBean.setTodate(time);
        }
        pageNo = 0;
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getGoodsBuy();
    }

    /**
     * Fetches the bill types this user may query. An empty list ends the screen through a dialog
     * whose button finishes the activity, and a non-empty one sets _trantype before continuing to
     * getStruct. A success flag other than "1" only shows the server message, and the chain stops
     * there.
     */
    public void getSearch() {
        String url = userBean.getHttpUrl() + DocumentAPI.QueryBillType(userBean.getYdhid(), userBean.getResult());
        Log.e("查询单据，获取可供查询单据列表", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<QueryBillBean>() {
            @Override
            public void onResponse(QueryBillBean result) {
                Log.e("result", result.toString());
                if (result.getSuccess().equals("1")) {
                    if (result.getResult() == null || result.getResult().size() == 0) {
                        emptyLayout.setVisibility(View.GONE);
                        AlertDialog dialogOther = new AlertDialog(DocumentSearchActivity.this);
                        dialogOther.setTitle(getResources().getString(R.string.toast_no_search_document));
                        dialogOther.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppManager.getAppManager().finishActivity();
                                    }
                                });
                        dialogOther.show();
                    } else {
                        // Kept for the type picker opened from the title and for the retry check
                        // on the empty layout.
                        titleList = result.getResult();
                        // A read flag ending in "1" fixes the type at 2221 with the sale-order
                        // title; otherwise the first type in the server's list is used.
                        if (_onlyread.endsWith("1")) {
                            _trantype = 2221;
                            tvTitle.setText(getResources().getString(R.string.commonly_sale_order) +
                                    getResources().getString(R.string.doucument_search_title));
                        } else {
                            _trantype = titleList.get(0).getFTrantype();
                            tvTitle.setText(titleList.get(0).getFName() +
                                    getResources().getString(R.string.doucument_search_title));
                        }
                        getStruct();
                    }
                } else {
                    ToastUtil.showToast(DocumentSearchActivity.this, result.getMessage());
                }
            }

            // Shows the error screen; because titleList is still empty, tapping it calls getSearch
            // again.
            @Override
            public void onError(Request request, Exception e) {
                Log.e("result", "" + e);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        });
    }


    /**
     * Fetches the column layout for _trantype. When there is at least one column, it builds the
     * header and then loads rows; an empty column list loads no rows. Filter and type changes also
     * come through here, so the columns always match the current type before the rows are fetched.
     */
    private void getStruct() {
        String url = userBean.getHttpUrl() +
                DocumentAPI.QueryBillStruct(userBean.getYdhid(), userBean.getResult(), _trantype + "");
        Log.e("单据列表，表格结构", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<BillStructBean>() {
            @Override
            public void onResponse(BillStructBean result) {
                Log.e("result", result.toString());
                if (result.getSuccess().equals("1")) {
                    structList = result.getResult();
                    if (structList != null && structList.size() != 0) {
                        createStructView();
                        getGoodsBuy();
                    }
                } else {
                    ToastUtil.showToast(DocumentSearchActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Log.e("result", "" + e);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        });

    }

    /**
     * Builds the table head from structList: entry 0 becomes the fixed left caption, and entries 1
     * onward become header cells in llHead. Each FWidth is a percentage of screen width, so on a
     * 1080-pixel screen a width of 25 gives 270 pixels. It also records which column indexes hold
     * the audit and fei values for later in-place edits.
     */
    @SuppressLint("RtlHardcoded")
    private void createStructView() {
        int width = DeviceUtils.getScreenWidth();
        String leftCaption = structList.get(0).getFCaption();
        tvLeft.setText(leftCaption);
        LinearLayout.LayoutParams lpLeft = (LinearLayout.LayoutParams) tvLeft.getLayoutParams();
        lpLeft.width = (int) ((width) * (structList.get(0).getFWidth() * 0.01));
        tvLeft.setLayoutParams(lpLeft);
        // The left list is 15 dp wider than its caption cell; with the numbers above, that is 270
        // pixels plus 15 dp converted to pixels.
        lpLeftList.width = (int) ((width) * (structList.get(0).getFWidth() * 0.01)) + (int) (DeviceUtils.dipToPx(15));
        leftListView.setLayoutParams(lpLeftList);
        if (leftCaption.contains(getResources().getString(R.string.document_shen))) {
            auditLine = 0;
        } else if (leftCaption.contains(getResources().getString(R.string.document_fei))) {
            feiLine = 0;
        }
        // The old header cells are removed first, because this runs again on every type or filter
        // change.
        llHead.removeAllViews();
        int size = structList.size();
        // Starts at 1 because index 0 is the fixed column set above; i is the column's index in
        // structList, which is the value auditLine and feiLine store.
        for (int i = 1; i < size; i++) {
            View convertView = View.inflate(this, R.layout.item_document_search_struct_right, null);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_document_search_struct_num);
            View v = convertView.findViewById(R.id.v_document_search_struct);
            v.setVisibility(View.GONE);
            String rightCaption = structList.get(i).getFCaption();
            tvName.setText(rightCaption);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvName.getLayoutParams();
            lp.width = (int) ((width) * (structList.get(i).getFWidth() * 0.01));
            lp.height = (int) DeviceUtils.dipToPx(40);
            tvName.setLayoutParams(lp);
            llHead.addView(convertView);
            if (rightCaption.contains(getResources().getString(R.string.document_shen))) {
                auditLine = i;
            } else if (rightCaption.contains(getResources().getString(R.string.document_fei))) {
                feiLine = i;
            }
        }
    }

    /**
     * Turns the current filter into a row request for page pageNo and applies the result. Page 0
     * builds new adapters over the server's row list, while later pages append to documentDatas
     * and notify both adapters. Success and error both stop the pull-to-refresh spinner first.
     */
    public void getGoodsBuy() {
        // Dates written with year, month and day markers become hyphen-separated: the year and
        // month markers are replaced by "-", and the day marker is dropped. Dates without the year
        // marker pass through unchanged.
        if (searchBean.getFromdate().contains(getResources().getString(R.string.document_search_where_year))) {
            fromDate = searchBean.getFromdate().replace(getResources().getString(R.string.document_search_where_year), "-").
                    replace(getResources().getString(R.string.document_search_where_month), "-").
                    replace(getResources().getString(R.string.document_search_where_day), "");
        } else {
            fromDate = searchBean.getFromdate();
        }
        if (searchBean.getTodate().contains(getResources().getString(R.string.document_search_where_year))) {
            toDate = searchBean.getTodate().replace(getResources().getString(R.string.document_search_where_year), "-").
                    replace(getResources().getString(R.string.document_search_where_month), "-").
                    replace(getResources().getString(R.string.document_search_where_day), "");
        } else {
            toDate = searchBean.getTodate();
        }

        // The organisation argument depends on the type. Types 1211, 1212 and 1214 send
        // YdhOrganame. Types 1312 and 1313 index an array with SearchMoneyBy, so 0 sends an empty
        // string, 1 YdhOrganame, 2 SendUnit and 3 BraUnit. Every other type sends Organame. For
        // 1312 and 1313, SearchMoneyBy must parse as 0 to 3, or the call throws before any request
        // is made.
        String url = userBean.getHttpUrl() +
                DocumentAPI.getDocumentSearch(userBean.getYdhid(), _trantype + "", fromDate, toDate,
                        pageNo + "", searchBean.getDeptname(), _trantype == 1211 || _trantype == 1212 || _trantype == 1214
                                ? searchBean.getYdhOrganame() : _trantype == 1312 || _trantype == 1313
                                ? new String[]{"", searchBean.getYdhOrganame(), searchBean.getSendUnit(), searchBean.getBraUnit()}
                                [Integer.parseInt(searchBean.getSearchMoneyBy())] : searchBean.getOrganame(), searchBean.getSaler(),
                        userBean.getResult(), searchBean.getFkdtype(), _onlyread);
        Log.e("获取单据明细", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<DocumentSearchBean>() {
            @Override
            public void onResponse(DocumentSearchBean result) {
                Log.e("result", result.toString());
                // Called before any checks, so the spinner stops even when the response reports
                // failure.
                mpPullToRefreshScrollView.onRefreshComplete();
                if (result.getSuccess().equals("1")) {
                    if (result.getResult() != null) {
                        emptyLayout.setVisibility(View.GONE);
                        searchData = result.getResult();
                        if (pageNo == 0) {
                            if (searchData.getFData() != null && searchData.getFData().size() != 0) {
                                tvTotal1.setText(searchData.getFtotaldest());
                                // The server's list becomes the shared list, and both adapters are
                                // rebuilt on it; an empty first page leaves the previous rows in
                                // place behind the no-data screen.
                                documentDatas = searchData.getFData();
                                documentSearchAdapter = new DocumentSearchAdapter(documentDatas, structList, DocumentSearchActivity.this);
                                lvBillDetail.setAdapter(documentSearchAdapter);
                                documentSearchLeftAdapter = new DocumentSearchLeftAdapter(documentDatas,
                                        structList, DocumentSearchActivity.this);
                                leftListView.setAdapter(documentSearchLeftAdapter);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setErrorType(EmptyLayout.NODATA);
                            }
                        } else {
                            // Later pages append to the same list object that both adapters hold,
                            // so notifying each one is enough; an empty page only shows the
                            // no-more-data toast.
                            if (searchData.getFData() != null && searchData.getFData().size() != 0) {
                                documentDatas.addAll(searchData.getFData());
                                documentSearchLeftAdapter.notifyDataSetChanged();
                                documentSearchAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(DocumentSearchActivity.this,
                                        getResources().getString(R.string.toast_no_more_data));
                            }
                        }
                        // Runs after every successful result, including an empty page, so the list
                        // heights follow documentDatas.size().
                        setHeight();
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    ToastUtil.showToast(DocumentSearchActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                mpPullToRefreshScrollView.onRefreshComplete();
                // Undoes the pull-up increment so the next pull-up asks for the page that failed;
                // page 0 stays at 0.
                if (pageNo > 0) {
                    pageNo--;
                }
                Log.e("result", "" + e);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                ToastUtil.showToast(DocumentSearchActivity.this, "" + e);
            }
        });
    }

    /**
     * Sizes both lists to show every row at 34 dp each, so 20 rows give 680 dp, then pushes the
     * list container up by the height of the total bar.
     */
    private void setHeight() {
        // lpLeftList is the left list's own params object, so its height is changed in place.
        lpLeftList.height = (int) (documentDatas.size() * DeviceUtils.dipToPx(34));
        ViewGroup.LayoutParams lp = lvBillDetail.getLayoutParams();
        lp.height = (int) (documentDatas.size() * DeviceUtils.dipToPx(34));
        lvBillDetail.setLayoutParams(lp);

        // tvTotal1's height is known only after layout, so the margin is set in a global layout
        // listener that removes itself after its first call; each setHeight call adds a new one.
        ViewTreeObserver vto = tvTotal1.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams lpList = (RelativeLayout.LayoutParams) llList.getLayoutParams();
                // A bottom margin equal to the total bar's height keeps the last rows from being
                // hidden under it.
                lpList.bottomMargin = tvTotal1.getHeight();
                llList.setLayoutParams(lpList);
                tvTotal1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives EventBusUtil events on the main thread, following EventBus's onEventMainThread
     * naming, and handles the first non-null payload in this order: a new filter, a popup
     * selection, an edit to one row, a popup time, or a new bill type. A filter or type change
     * reloads through getStruct at page 0. A row edit changes documentDatas in place and redraws
     * both lists without a request.
     */
    public void onEventMainThread(EventBusUtil event) {
        if (event.getSearchDocumentBean() != null) {
            // Replaces the whole filter object, so the bean sent back from the popup is the one
            // later requests read.
            searchBean = event.getSearchDocumentBean();
            // Undoes the hide done when the popup was opened.
            llBack.setVisibility(View.VISIBLE);
            // Only a bean flagged as a search changes the date display and reloads; otherwise the
            // bean is just stored.
            if (searchBean.isSearch()) {
                // A single day shows that day with the previous and next controls. A range shows
                // "from to to", hides previous and the arrow, and relabels the after button as
                // today, which onClick then treats as a jump back to today.
                if (searchBean.getFromdate().equals(searchBean.getTodate())) {
                    tvTime.setText(searchBean.getFromdate());
                    llLast.setVisibility(View.VISIBLE);
                    ivAfter.setVisibility(View.VISIBLE);
                    tvAfter.setText(getResources().getString(R.string.document_search_time_after_day));
                } else {
                    tvTime.setText(searchBean.getFromdate() + " "
                            + getResources().getString(R.string.document_search_time_to) + " "
                            + searchBean.getTodate());
                    llLast.setVisibility(View.GONE);
                    ivAfter.setVisibility(View.GONE);
                    tvAfter.setText(getResources().getString(R.string.commonly_today));
                }
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                pageNo = 0;
                // Goes through getStruct rather than straight to getGoodsBuy, so the columns are
                // fetched again along with the rows.
                getStruct();
            }
        } else if (event.getResult() != null && mPopwindow != null) {
            // setSelect and setTime act on the popup, which exists only once the more button has
            // created it; a row picked for a bill edited from here is not meant for it.
            mPopwindow.setSelect(event.getResult());
        } else if (event.getDocumentData() != null) {
            // The position is the row's index in documentDatas; the long-press mark is cleared
            // first. Then opertype decides the change: 3 removes the row, 1 and 2 set or clear the
            // fei column with "Y" or an empty string, and 4 and 5 do the same for the audit
            // column. Any other opertype only clears the mark.
            documentDatas.get(event.getDocumentData().getPosition()).setLongClick(false);
            if (event.getDocumentData().getOpertype() == 3) {
                documentDatas.remove(event.getDocumentData().getPosition());
            } else if (event.getDocumentData().getOpertype() == 1) {
                setData(feiLine, event.getDocumentData().getPosition(), "Y");
            } else if (event.getDocumentData().getOpertype() == 4) {
                setData(auditLine, event.getDocumentData().getPosition(), "Y");
            } else if (event.getDocumentData().getOpertype() == 5) {
                setData(auditLine, event.getDocumentData().getPosition(), "");
            } else if (event.getDocumentData().getOpertype() == 2) {
                setData(feiLine, event.getDocumentData().getPosition(), "");
            }
            // Both adapters share documentDatas, so removals and column edits show on both halves
            // after these calls.
            documentSearchAdapter.notifyDataSetChanged();
            documentSearchLeftAdapter.notifyDataSetChanged();
        } else if (event.getTermTimeBean() != null) {
            mPopwindow.setTime(event.getTermTimeBean());
        } else if (event.getQueryBillData() != null) {
            // Switching type updates the title and reloads the columns and rows from page 0;
            // titleList stays as it was.
            _trantype = event.getQueryBillData().getFTrantype();
            tvTitle.setText(event.getQueryBillData().getFName() +
                    getResources().getString(R.string.doucument_search_title));
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            pageNo = 0;
            getStruct();
        }
    }

    /**
     * Writes data into the row's FCol field for column index line, offset by one: index 0 goes to
     * FCol1, and feiLine 3, for example, writes FCol4. Indexes outside 0 to 19 change nothing.
     */
    private void setData(int line, int position, String data) {
        if (line == 0) {
            documentDatas.get(position).setFCol1(data);
        } else if (line == 1) {
            documentDatas.get(position).setFCol2(data);
        } else if (line == 2) {
            documentDatas.get(position).setFCol3(data);
        } else if (line == 3) {
            documentDatas.get(position).setFCol4(data);
        } else if (line == 4) {
            documentDatas.get(position).setFCol5(data);
        } else if (line == 5) {
            documentDatas.get(position).setFCol6(data);
        } else if (line == 6) {
            documentDatas.get(position).setFCol7(data);
        } else if (line == 7) {
            documentDatas.get(position).setFCol8(data);
        } else if (line == 8) {
            documentDatas.get(position).setFCol9(data);
        } else if (line == 9) {
            documentDatas.get(position).setFCol10(data);
        } else if (line == 10) {
            documentDatas.get(position).setFCol11(data);
        } else if (line == 11) {
            documentDatas.get(position).setFCol12(data);
        } else if (line == 12) {
            documentDatas.get(position).setFCol13(data);
        } else if (line == 13) {
            documentDatas.get(position).setFCol14(data);
        } else if (line == 14) {
            documentDatas.get(position).setFCol15(data);
        } else if (line == 15) {
            documentDatas.get(position).setFCol16(data);
        } else if (line == 16) {
            documentDatas.get(position).setFCol17(data);
        } else if (line == 17) {
            documentDatas.get(position).setFCol18(data);
        } else if (line == 18) {
            documentDatas.get(position).setFCol19(data);
        } else if (line == 19) {
            documentDatas.get(position).setFCol20(data);
        }
    }
}
