/*
 * Shows a two-pane browser: an expandable list of categories loaded from the server, and a paged,
 * pull-to-refresh list of the items in the selected category, with the title and every request
 * shaped by the "type" intent extra. onCreate reads the extras, then initView registers with
 * EventBus, wires listeners and starts loading. For four of the types a menu-permission request
 * runs first, and its callback then starts the category request; other types request categories at
 * once. The category response picks a first selection and calls getGoods, whose responses replace
 * or extend mResultChildBean according to the shared pageno counter. Item taps either send the
 * picked row back and close the screen or open a detail screen, and onEventMainThread patches or
 * removes rows from events posted back.
 */
package com.lr.oms.ui.data;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.ClassificationAdapter;
import com.lr.oms.adapter.ClassificationChildAdapter;
import com.lr.oms.api.DataAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.ClassificationBean;
import com.lr.oms.bean.FChildBean;
import com.lr.oms.bean.GetMenuBean;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.PrtUtils;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.PinnedHeaderExpandableListView;
import com.smart.library.manager.AppManager;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.JsonUtils;
import com.smart.library.util.KeyboardUtil;
import com.smart.library.util.ToastUtil;
import com.smart.library.view.EmptyLayout;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for group and child clicks, pinned-header callbacks, group
 * callbacks and button clicks, so all navigation state lives in the fields below.
 */
@SuppressLint({ "NewApi", "ResourceAsColor" })
public class CustomerClassificationActivity extends BaseActivity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        PinnedHeaderExpandableListView.MyOnGroupClick, View.OnClickListener {
    // Compared against fixed string codes to pick the title and to decide whether menu permissions
    // load and long-press opens a menu; it is also sent with every request.
    private String type;
    private PinnedHeaderExpandableListView mPinnedHeaderExpandableListView;
    private ClassificationAdapter mClassificationAdapter;
    private UserBean userBean;
    // Groups from the last category response; indices match the expandable list's group positions,
    // so click handlers index straight into it.
    private List<ResultBean> mResultBeans = null;
    private EmptyLayout mEmptyLayout;
    private PullToRefreshListView mPullToRefreshListView;
    // Rows behind the item list; list positions are offset by one from these indices, which is why
    // the click handlers subtract 1.
    private List<ResultBean> mResultChildBean = null;
    // Zero-based page number sent with each item request; 0 makes the response replace the list,
    // anything larger makes it append.
    private int pageno = 0;
    private ClassificationChildAdapter mClassificationChildAdapter;
    private EditText editSearch;
    private TextView buttonFooter;
    // Overwritten in onCreate with Bundle.getInt, which gives 0 when the key is absent, so any
    // value except an explicit -1 switches taps to single-pick mode.
    private int intentPostion = -1;
    private TextView tvMore, tvSearch, tvAdd;
    // Replaced only when a menu response carries a non-null result; its FEdit and FNew values are
    // passed on to the detail screens.
    private GetMenuBean.GetMenuData getMenuData = new GetMenuBean.GetMenuData();

    // oPenId tracks the top-level group last opened; FGroupID is the category id sent with item
    // requests and may be a group's or a child's id.
    private int oPenId , FGroupID; // 一级分类ID
    // Keyword and id from the latest getGoods call; pull-up paging reuses goodsName so later pages
    // match the earlier query.
    private String goodsName, id;

    // Scratch reference that setChildIsOpen points at each group's child list in turn.
    private List<FChildBean> child = new ArrayList<FChildBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_classification);
        // The launching intent must carry extras with a "type" string; without them the later
        // type.equals calls throw.
        type = getIntent().getExtras().getString("type");
        intentPostion = getIntent().getExtras().getInt("postion");
        initTopView();
        initView();
    }

    private void initTopView() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        // Types without a matching branch leave the centre text unchanged.
        if (type.equals("1")) {
            TopUtil.setCenterText(this, getResources().getString(R.string.data_customer_classification_title));
        } else if (type.equals("2")) {
            TopUtil.setCenterText(this, getResources().getString(R.string.data_ydhid_classification_title));
        } else if (type.equals("4")) {
            TopUtil.setCenterText(this, getResources().getString(R.string.data_ydhid_goods_title));
        } else if (type.equals("14")) {
            TopUtil.setCenterText(this, getResources().getString(R.string.data_ydhid_depart_title));
        } else if (type.equals("6")) {
            TopUtil.setCenterText(this, getResources().getString(R.string.data_ydhid_price_title));
        } else if (type.equals("10")) {
            TopUtil.setCenterText(this, getResources().getString(R.string.data_colleague_classification_title));
        } else if (type.equals("9")) {
            TopUtil.setCenterText(this, getResources().getString(R.string.data_send_money_classification_title));
        } else if (type.equals("16")) {
            TopUtil.setCenterText(this, getResources().getString(R.string.data_brogerage_classification_title));
        }
    }

    private void initView() {
        // Registration here pairs with the unregister in onDestroy; until then onEventMainThread
        // receives no events.
        EventBus.getDefault().register(this);
        userBean = DataStorage.getLoginData(this);
        mPinnedHeaderExpandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.phelv_classification_list);
        mPinnedHeaderExpandableListView.setOnHeaderUpdateListener(this);
        mPinnedHeaderExpandableListView.setOnChildClickListener(this);
        mPinnedHeaderExpandableListView.setOnGroupClickListener(this);
        mPinnedHeaderExpandableListView.setOnImplGroup(this);
        // Stays hidden until a category response holds at least one group.
        mPinnedHeaderExpandableListView.setVisibility(View.GONE);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_classification_goods_list);
        mResultChildBean = new ArrayList<ResultBean>();
        PrtUtils.setPullToRefreshListView(mPullToRefreshListView, true, true);
        editSearch = (EditText) findViewById(R.id.edit_classification_text);

        // The refresh listener is installed before any data exists, so an early pull still reads
        // pageno 0 and FGroupID 0.
        setRefresh();

        // For these types the category request is chained after the menu request, whether it
        // succeeds or fails.
        if (type.equals("1") || type.equals("2")
                || type.equals("4") || type.equals("10")) {
            getMenuData();
        } else {
            getClassificationNetData();// 获取分类
            TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        }
        tvMore = (TextView) findViewById(R.id.tv_top_more);
        tvMore.setOnClickListener(this);
        tvSearch = (TextView) findViewById(R.id.tv_classification_search);
        tvAdd = (TextView) findViewById(R.id.tv_classification_add);
        tvSearch.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        mEmptyLayout = (EmptyLayout) findViewById(R.id.el_classification_goods_loading);
        // The loading state stays up until the first item response or error hides it; a failed
        // category request leaves it showing.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // Created once and added to or removed from the list in getGoods when paging runs out of
        // data.
        buttonFooter = new TextView(this);
        buttonFooter.setTextColor(getResources().getColor(R.color.grey));
        buttonFooter.setGravity(Gravity.CENTER);

        mPullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position 1 maps to row 0, so a tap at position 3 selects row 2; positions
                // past the data, such as the footer, are ignored.
                if (position - 1 >= mResultChildBean.size()) {
                    return;
                }

                if (intentPostion != -1) {// 单选
                    // The row is stamped with the position received in the intent and posted
                    // sticky, so a subscriber that registers after this screen closes still
                    // receives it.
                    mResultChildBean.get(position - 1).setPostion(intentPostion);
                    EventBus.getDefault().postSticky(new EventBusUtil(mResultChildBean.get(position - 1)));
                    AppManager.getAppManager().finishActivity();
                } else {
                    // In browse mode the detail screen gets the row id, the current FGroupID, the
                    // last keyword, the row index and the menu's edit and new flags.
                    AddCustomerListActivity.goActivity(CustomerClassificationActivity.this, type,
                            mResultChildBean.get(position - 1).getFItemID() + "", FGroupID + "", "0", "2", goodsName,
                            position - 1, getMenuData.getFEdit(), getMenuData.getFNew(), mResultChildBean
                            .get(position - 1).getFHasGps());// FEdit 是否编辑
                                                             // FNew 是否新建
                }

            }
        });

        mPullToRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // 长按弹出菜单
                if (arg2 - 1 >= mResultChildBean.size()) {
                    return true;
                }

                // Only the four types that load menu permissions open the long-press menu, and
                // they pass the whole getMenuData object.
                if (type.equals("1") || type.equals("2")
                        || type.equals("4") || type.equals("10")) {

                    ToastMenuActivity.goActivity(CustomerClassificationActivity.this, type, FGroupID + "",
                            mResultChildBean.get(arg2 - 1).getFItemID() + "", mResultChildBean.get(arg2 - 1).getFName(),
                            mResultChildBean.get(arg2 - 1).getFStockQty(), mResultChildBean.get(arg2 - 1).getFPrice(),
                            arg2 - 1, getMenuData, mResultChildBean.get(arg2-1).getFHasGps());
                }

                // Returning true consumes the long press in every case, so the ordinary item click
                // does not fire as well.
                return true;
            }
        });

    }

    private void setRefresh() {
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 0 with the search box text; because every successful
                // item response clears that box, this usually reloads the category without a
                // keyword.
                pageno = 0;
                getGoods(editSearch.getText().toString(), FGroupID + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageno++;
                // goodsName is null only before the first getGoods call, so the fallback sends an
                // empty keyword.
                getGoods(goodsName != null ? goodsName : "", FGroupID + "");
            }
        });
    }

    private void getMenuData() {

        // The URL is built from the stored login data plus type, so userBean must have been loaded
        // in initView first.
        String url = userBean.getHttpUrl()
                + DataAPI.getMenuData(userBean.getYdhid(), userBean.getResult(), type);
        Log.e("获取菜单是否可编辑",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<GetMenuBean>() {

            @Override
            public void onError(Request request, Exception e) {
                // A failed menu request still loads categories; getMenuData keeps its default
                // object and no add text appears.
                e.printStackTrace();
                getClassificationNetData();// 获取分类
            }

            @Override
            public void onResponse(GetMenuBean us) {
                // Categories load on any response, as on an error, even when the result is null
                // and the add text stays hidden.
                getClassificationNetData();// 获取分类
                // The add text and its right-side view appear only when FNew equals "1"; any other
                // value hides the right-side view.
                if (us.getResult() != null) {
                    getMenuData = us.getResult();

                    if (us.getResult() != null) {
                        getMenuData = us.getResult();
                        if (getMenuData.getFNew().equals("1")) {// 新建代表是否可添加
                            TopUtil.setViewVisiable(CustomerClassificationActivity.this, 1, 0, 0, 1, 0, 1);
                            TopUtil.setRightText(
                                    CustomerClassificationActivity.this,
                                    CustomerClassificationActivity.this.getResources().getString(
                                            R.string.data_customer_classification_add));
                        } else {
                            TopUtil.setViewVisiable(CustomerClassificationActivity.this, 1, 0, 0, 1, 0, 0);
                        }
                    }
                }
            }
        });
    }

    // Requests the category groups for this type; the response decides the first selection and
    // triggers the first item load, while an error is only printed.
    private void getClassificationNetData() {
        // 获取左边列表
        String url = userBean.getHttpUrl() + DataAPI.getGroup(userBean.getYdhid(), userBean.getResult(), type);
        Log.e("左边列表",url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ClassificationBean>() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(final ClassificationBean us) {
                Log.e("分类",us.toString());
                // The new group list replaces the old one outright, and the adapter built below
                // holds that same list.
                mResultBeans = new ArrayList<ResultBean>();
                mResultBeans = us.getResult();
                // A null or empty group list hides the category pane and loads items with id "0".
                if (mResultBeans != null) {
                    if (mResultBeans.size() != 0) {
                        mPinnedHeaderExpandableListView.setVisibility(View.VISIBLE);
                        mClassificationAdapter = new ClassificationAdapter(CustomerClassificationActivity.this,
                                mResultBeans, mPinnedHeaderExpandableListView);
                        // With a first group of id 5 whose first child has id 9, oPenId becomes 5
                        // and FGroupID 9; if that group has no children, the lookup throws and
                        // FGroupID falls back to 5.
                        try {
                            oPenId = mResultBeans.get(0).getFGroupID();//一级分类 获取一级分类数据ID
                            FGroupID = mResultBeans.get(0).getFChild().get(0).getFGroupID();//点击分类的ID
                        } catch (Exception e) {
                            FGroupID = mResultBeans.get(0).getFGroupID();
                        }

                        // Items are requested before the adapter is attached, so the two network
                        // responses can return in either order.
                        getGoods("", FGroupID + "");// 默认获取第一分类的第一个子分类的ID
                        mPinnedHeaderExpandableListView.setAdapter(mClassificationAdapter);
                        // Marks group 0 open and its first child selected, then expands it; a
                        // childless first group makes setChildIsOpen throw, and the catch skips
                        // the expansion.
                        try {

                            setIsOpen(0);
                            mResultBeans.get(0).setOpenNow(true); // 设置它,这个属性主要是判断是否已经点击过
                            setChildIsOpen(0, 0);
                            mPinnedHeaderExpandableListView.expandGroup(0);
                        } catch (Exception e) {

                        }

                    } else { // 0 ：没有分类
                        mPinnedHeaderExpandableListView.setVisibility(View.GONE);
                        getGoods("", "0");
                    }
                } else { // 0 ：没有分类
                    mPinnedHeaderExpandableListView.setVisibility(View.GONE);
                    getGoods("", "0");
                }
            }
        });
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        editSearch.setText("");
        int size = mResultBeans.size();
        for (int i = 0; i < size; i++) {//点击关闭除当前点击的分类以外的其他分类

            if (mResultBeans.get(i).getFChild() != null && mResultBeans.get(i).getFChild().size() > 0) {
                if (i != groupPosition) {//点击列表自身 不关闭
                    if (mPinnedHeaderExpandableListView.isGroupExpanded(i)) {
                        mPinnedHeaderExpandableListView.collapseGroup(i);
                        mResultBeans.get(i).setOpenNow(false);
                    }
                }
            }

        }

        if (mResultBeans.get(groupPosition).getFChild() != null) {//分类有子分类时
            if (mResultBeans.get(groupPosition).getFChild().size() > 0) {//列表有子分类时
                if (groupPosition == groupPosition) {

                    // Collapsing clears the selection flags of this group's children and reloads
                    // page 0 with the current FGroupID, which may still be a child's id.
                    if (mPinnedHeaderExpandableListView.isGroupExpanded(groupPosition)) {
                        mResultBeans.get(groupPosition).setOpenNow(false);
                        int gSize = mResultBeans.get(groupPosition).getFChild().size();
                        List<FChildBean> child = new ArrayList<FChildBean>();
                        for (int j = 0; j < gSize; j++) {
                            mResultBeans.get(groupPosition).getFChild().get(j).setOpen(false);
                        }
                        pageno = 0;
                        getGoods("", FGroupID + "");
                        mPinnedHeaderExpandableListView.collapseGroup(groupPosition);
                    } else {
                        mResultBeans.get(groupPosition).setOpenNow(true);

                        // Expanding sets the group's own id as both the opened group and the item
                        // filter, so the list shows group-level items until a child is clicked.
                        if (oPenId == mResultBeans.get(groupPosition).getFGroupID()) {//当前列表未展开状态
                            oPenId = mResultBeans.get(groupPosition).getFGroupID();
                            FGroupID = mResultBeans.get(groupPosition).getFGroupID();
                            pageno = 0;
                            mEmptyLayout.setVisibility(View.VISIBLE);
                            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                            getGoods("", FGroupID + "");
                        } else {
                            oPenId = mResultBeans.get(groupPosition).getFGroupID();
                            FGroupID = mResultBeans.get(groupPosition).getFGroupID();
                            pageno = 0;
                            mEmptyLayout.setVisibility(View.VISIBLE);
                            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                            getGoods("", FGroupID + "");
                        }
                        mPinnedHeaderExpandableListView.expandGroup(groupPosition);
                    }

                }
            } else {//当前列表没有子分类
                // A group with an empty child list loads its items directly and leaves oPenId
                // unchanged.
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                pageno = 0;
                FGroupID = mResultBeans.get(groupPosition).getFGroupID();
                getGoods("", FGroupID + "");
            }
        } else {//当前列表没有子分类
            // A group whose child list is null is handled like one with no children.
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            pageno = 0;
            FGroupID = mResultBeans.get(groupPosition).getFGroupID();
            getGoods("", FGroupID + "");
        }

        try {
            // Marks only the clicked group as open for the adapter before it redraws.
            setIsOpen(groupPosition);
        } catch (Exception e) {

        }

        mClassificationAdapter.notifyDataSetChanged();
        // Returning true tells ExpandableListView the click is handled, so its built-in expand or
        // collapse does not run; the code above does that itself.
        return true;
    }

    /**
     * 根据被点击的位置设置它可以显示组下面的孩子，把其它的都设置为false
     * @param groupPosition
     */
    private void setIsOpen(int groupPosition) {
        // Clears every group's open flag, then sets the chosen one; groupPosition must be a valid
        // index.
        int size = mResultBeans.size();
        for (int i = 0; i < size; i++) {
            mResultBeans.get(i).setOpen(false);
        }
        mResultBeans.get(groupPosition).setOpen(true);
    }

    /**
     * 把所有子分类设置为false，再把被点击的子分类设置为true
     * @param groupPosition
     * @param childPosition
     */
    private void setChildIsOpen(int groupPosition, int childPosition) {
        // Clears the selection flag of every child in every group, then sets the one given.
        int size = mResultBeans.size();
        for (int i = 0; i < size; i++) {
            // For a group with a null child list, child keeps the previous group's list, and the
            // inner loop clears that list again.
            if (mResultBeans.get(i).getFChild() != null) {
                child = mResultBeans.get(i).getFChild();
            }

            for (int j = 0; j < child.size(); j++) {
                child.get(j).setOpen(false);
            }
        }

        // Throws when the target group has no children; the caller in getClassificationNetData
        // relies on its catch for that case.
        mResultBeans.get(groupPosition).getFChild().get(childPosition).setOpen(true);

        mClassificationAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        editSearch.setText("");
        mEmptyLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        setChildIsOpen(groupPosition, childPosition);
        mClassificationAdapter.notifyDataSetChanged();
        // The child's id becomes the item filter while oPenId stays on its parent group.
        FGroupID = mResultBeans.get(groupPosition).getFChild().get(childPosition).getFGroupID();
        pageno = 0;
        getGoods("", FGroupID + "");
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public View getPinnedHeader() {
        // No header view is supplied.
        return null;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

    }

    @Override
    public void fristGroup(int groupPosition) {

    }

    // Sends one page request for a keyword and category id and fills the item list from the
    // response; both the success and error paths end the pull gesture.
    public void getGoods(String goodsName, String id) {
        // A non-empty keyword replaces the category id with "0", the same id used when there are
        // no categories.
        if (!goodsName.equals("")) {
            id = "0";
        }
        String url = userBean.getHttpUrl()
                + DataAPI.getGoods(userBean.getYdhid(), userBean.getResult(), type, id, goodsName, pageno + "");
        Log.e("资料列表==",url);
        // Stored before the request is sent, so a pull-up during this request already pages with
        // the new keyword.
        this.goodsName = goodsName;
        this.id = id;
        OkHttpClientManager.getAsyn(url.toString(), new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                mEmptyLayout.setVisibility(View.GONE);
                mPullToRefreshListView.onRefreshComplete();
                // Rolls the page back so the next pull-up retries it; for example, a failed page 2
                // drops pageno to 1, and the next pull-up asks for 2 again.
                if (pageno > 0) {
                    pageno--;
                }
            }

            @Override
            public void onResponse(String us) {
                // Any response hides the loading layout and ends the pull gesture, as an error
                // does.
                mEmptyLayout.setVisibility(View.GONE);
                mPullToRefreshListView.onRefreshComplete();
                // The body arrives as a raw string and is parsed into ClassificationBean, the same
                // type the category request uses.
                ClassificationBean mBean = new ClassificationBean();
                mBean = JsonUtils.fromJson(us, ClassificationBean.class);
                List<ResultBean> mResultBena = new ArrayList<ResultBean>();
                mResultBena = mBean.getResult();
                // The search box is cleared on every successful response, whatever the result.
                editSearch.setText("");
                if (mResultBena != null && mResultBena.size() != 0) {// 有数据时
                    try {
                        // A non-empty page restores both pull directions and removes the "no more
                        // data" footer from an earlier empty page.
                        mPullToRefreshListView.setMode(PullToRefreshBase.PtrMode.BOTH); // 恢复上下拉刷新
                        ListView myView = mPullToRefreshListView.getRefreshableView();
                        myView.removeFooterView(buttonFooter);
                    } catch (Exception e) {

                    }

                    // Page 0 replaces the rows and the adapter; later pages append, so 20 rows on
                    // page 0 and 20 on page 1 give 40 rows.
                    if (pageno == 0) {
                        mResultChildBean = mBean.getResult();
                        mClassificationChildAdapter = new ClassificationChildAdapter(
                                CustomerClassificationActivity.this, mResultChildBean, type);
                        mPullToRefreshListView.setAdapter(mClassificationChildAdapter);
                        mClassificationChildAdapter.notifyDataSetChanged();
                    } else {
                        mResultChildBean.addAll(mBean.getResult());
                        mClassificationChildAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty later page leaves only pull-down enabled and shows the "no more
                    // data" footer, and pageno is not rolled back.
                    if (pageno > 0) {// 已经有数据
                        mPullToRefreshListView.setMode(PullToRefreshBase.PtrMode.PULL_DOWN_TO_REFRESH);
                        ListView myView = mPullToRefreshListView.getRefreshableView();
                        buttonFooter
                                .setText(CustomerClassificationActivity.this.getResources().getString(
                                        R.string.toast_no_more_data));
                        myView.addFooterView(buttonFooter);
                    } else { // 第一次请求为空时
                        // An empty first page shows the no-data state and attaches an empty
                        // adapter so earlier rows disappear.
                        mEmptyLayout.setVisibility(View.VISIBLE);
                        mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                        mResultChildBean = new ArrayList<ResultBean>();
                        mClassificationChildAdapter = new ClassificationChildAdapter(
                                CustomerClassificationActivity.this, mResultChildBean, type);
                        mPullToRefreshListView.setAdapter(mClassificationChildAdapter);
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    // Any position other than -4 is taken as a row index to remove, and the event's position is
    // then set to -1; with -4, a name and phone change or a new image URL is applied to the row at
    // the index it carries.
    public void onEventMainThread(EventBusUtil event) {// 在主线程接收事件
        if (event.getPosition() != -4) {
            mResultChildBean.remove(event.getPosition());
            event.setPosition(-1);
            mClassificationChildAdapter.notifyDataSetChanged();
        } else {
            if (event.getClassficationChange() != null) {
                mResultChildBean.get(event.getClassficationChange().getPosition()).setFName(
                        event.getClassficationChange().getName());
                mResultChildBean.get(event.getClassficationChange().getPosition()).setFPhone(
                        event.getClassficationChange().getPhone());
                mClassificationChildAdapter.notifyDataSetChanged();
            } else if (event.getCustomerImageBean() != null) {
                mResultChildBean.get(event.getCustomerImageBean().getPosition()).setFImageUrl(
                        event.getCustomerImageBean().getImageUrl());
                mClassificationChildAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_classification_search:
            // An empty search box shows a toast instead of sending a request.
            if (editSearch.getText().toString().equals("")) {
                ToastUtil.showToast(this, getResources().getString(R.string.toast_search_content_no_empty));
            } else {
                KeyboardUtil.hideKeyboard(this);
                pageno = 0;
                mEmptyLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                // A search always starts at page 0 with id "0", so it is not limited to the
                // selected category.
                getGoods(editSearch.getText().toString(), "0");
            }

            break;
        case R.id.tv_top_more:
            // Opens the detail screen with item id "0" and index -4 rather than a row, together
            // with the current category and the menu's edit and new flags.
            AddCustomerListActivity.goActivity(CustomerClassificationActivity.this, type, "0", FGroupID + "", "0",
                    "1", goodsName, -4, getMenuData.getFEdit(), getMenuData.getFNew(), "0");
            break;
        }

    }

}
