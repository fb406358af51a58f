/*
 * Assigns delivery bills. Two tabs in a ViewPager, unassigned and assigned, are both
 * AssignWorkerFragment instances, and a right-hand drawer hosts AssignRightFragment. onCreate
 * builds the tabs and drawer first, then getSendManager loads the delivery staff into the drawer
 * fragment. Whenever the drawer opens, the current tab's checked bill ids are passed into it.
 * Search pushes one text into both tabs and reloads them. updateData resets the drawer and reloads
 * both tabs. closeDrawerLayout and updateData are public so the drawer side can call them.
 */
package com.lr.oms.ui.field;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.lr.oms.R;
import com.lr.oms.api.FiledAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.AssignWorkPersonBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.field.fragment.AssignRightFragment;
import com.lr.oms.ui.field.fragment.AssignWorkerFragment;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.ViewpagerSlidingTabPagerAdapter;
import com.lr.oms.view.widget.viewpagerslidingtabstrip.AdvancedPagerSlidingTabStrip;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 指派送货：未指派、已指派两栏单据，勾选后从右侧抽屉选送货员、日期和备注提交
 */
public class AssignWorkerActivity extends BaseActivity {

    private DrawerLayout drawerLayout;
    private ViewPager mViewPager;
    private AdvancedPagerSlidingTabStrip mAPSTS;
    private EditText editSearch;

    /**
     * Both tab fragments are kept as fields so search, refresh and getCheckedBills can reach them
     * directly, without going through the pager adapter.
     */
    private AssignWorkerFragment unAssignWorkerFragment;
    private AssignWorkerFragment assignWorkerFragment;
    /**
     * Drawer content; it gets the drawer layout, the staff list from getSendManager and the
     * comma-separated bill ids.
     */
    private AssignRightFragment rightFragment;
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<String> titleList = new ArrayList<String>();
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_assign_worker);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 1);
        TopUtil.setCenterText(this, getResources().getString(R.string.assign_worker_title));
        TopUtil.setRightText(this, getResources().getString(R.string.assign_worker_assign));
        // Loaded before getSendManager, which builds its URL from this login data.
        userBean = DataStorage.getLoginData(this);
        initView();
        // Runs after initView, because its response writes into rightFragment, which initView
        // creates.
        getSendManager();
    }

    private void initView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_assign_worker);
        mViewPager = (ViewPager) findViewById(R.id.vp_assign_worker);
        mAPSTS = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs_assign_worker);
        editSearch = (EditText) findViewById(R.id.edit_assign_worker_search);

        // 两栏用同一个碎片，参数 type 区分：0 未指派，1 已指派
        unAssignWorkerFragment = new AssignWorkerFragment();
        Bundle bundle = new Bundle();
        // The fragment's "type" argument decides which set of bills that tab lists.
        bundle.putInt("type", AssignWorkerFragment.TYPE_UNASSIGNWORKER);
        unAssignWorkerFragment.setArguments(bundle);
        fragmentList.add(unAssignWorkerFragment);
        assignWorkerFragment = new AssignWorkerFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", AssignWorkerFragment.TYPE_ASSIGNWORKER);
        assignWorkerFragment.setArguments(bundle2);
        fragmentList.add(assignWorkerFragment);
        titleList.add(getResources().getString(R.string.assign_worker_unassigned));
        titleList.add(getResources().getString(R.string.assign_worker_assigned));

        mViewPager.setAdapter(new ViewpagerSlidingTabPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        // With only two pages, a limit of 2 keeps both tabs alive, so their views usually exist
        // when refresh or getCheckedBills checks getView.
        mViewPager.setOffscreenPageLimit(2);
        mAPSTS.setViewPager(mViewPager);

        rightFragment = new AssignRightFragment();
        // The drawer layout is handed over before the fragment is committed into the drawer
        // container.
        rightFragment.setDrawerLayout(drawerLayout);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_assign_worker_right, rightFragment).commit();
        // 手势拉开抽屉时也带上当前勾选的单据
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The top button also ends up here after openDrawer, so on that path setBillList
                // gets the same ids twice. Swipe-opening relies only on this call.
                rightFragment.setBillList(getCheckedBills());
            }
        });

        findViewById(R.id.tv_top_more).setOnClickListener(this);
        findViewById(R.id.tv_assign_worker_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_top_more:
                // Sets the ids before opening, so the drawer has them as soon as it shows.
                rightFragment.setBillList(getCheckedBills());
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.tv_assign_worker_search:
                // Trimmed text is set on both tabs, so an empty box clears the filter on both.
                String search = editSearch.getText().toString().trim();
                unAssignWorkerFragment.setSearchText(search);
                assignWorkerFragment.setSearchText(search);
                refresh();
                break;
        }
    }

    /**
     * 当前栏勾选的单据ID，逗号分隔
     */
    private String getCheckedBills() {
        // Page index 0 is the unassigned tab; any other index maps to the assigned tab.
        AssignWorkerFragment current = mViewPager.getCurrentItem() == 0 ? unAssignWorkerFragment : assignWorkerFragment;
        // If that tab's view is not built yet, returns "" instead of asking the fragment.
        return current.getView() != null ? current.getBillidlist() : "";
    }

    /**
     * 两栏都重新读取（界面还没建好的那栏会在建好时自己读取）
     */
    private void refresh() {
        // Tabs without a view are skipped here.
        if (unAssignWorkerFragment.getView() != null) {
            unAssignWorkerFragment.searchDada();
        }
        if (assignWorkerFragment.getView() != null) {
            assignWorkerFragment.searchDada();
        }
    }

    /**
     * 抽屉的取消按钮调用
     */
    public void closeDrawerLayout() {
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    /**
     * 抽屉里指派成功后调用：关抽屉、清备注、两栏重新读取
     */
    public void updateData() {
        // Order: toast, close the drawer, reset the drawer's inputs, clear its bill list, then
        // reload both tabs so the assigned bills move between them.
        ToastUtil.showToast(this, getResources().getString(R.string.toast_submit_success));
        closeDrawerLayout();
        rightFragment.initData();
        rightFragment.setBillList("");
        refresh();
    }

    /**
     * 送货员列表，放进抽屉
     */
    private void getSendManager() {
        String url = userBean.getHttpUrl() + FiledAPI.getSendManager(userBean.getYdhid(), userBean.getResult());
        Log.e("送货员", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AssignWorkPersonBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure the drawer has no staff list; nothing retries the request.
                ToastUtil.showToast(AssignWorkerActivity.this, e + "");
            }

            @Override
            public void onResponse(AssignWorkPersonBean us) {
                // Staff is set only when success is "1" and the result is non-null.
                if (us.getSuccess().equals("1")) {
                    if (us.getResult() != null) {
                        rightFragment.setData(us.getResult());
                    }
                } else {
                    ToastUtil.showToast(AssignWorkerActivity.this, us.getMessage());
                }
            }
        });
    }
}
