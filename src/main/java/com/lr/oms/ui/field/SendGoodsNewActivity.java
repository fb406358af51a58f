/*
 * Shows delivery orders in a two-page swipeable view: pending orders on page 0 and shipped orders
 * on page 1. Each page's fragment gets a "type" argument, and a tab strip is attached to the
 * pager. The activity registers with EventBus in initView and unregisters in onDestroy. When an
 * EventBusUtil event with its refresh flag set arrives on the main thread, only the fragment on
 * the current page reloads. initViewListener uses mViewPager, so it depends on initView having
 * assigned it first.
 */
package com.lr.oms.ui.field;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.lr.oms.R;
import com.lr.oms.base.YBaseActivity;
import com.lr.oms.ui.field.fragment.SendGoodsNewFragment;
import com.lr.oms.ui.field.fragment.UnSendGoodsNewFragment;
import com.lr.oms.utils.EventBusUtil;
import com.lr.oms.utils.TopUtil;
import com.lr.oms.view.ViewpagerSlidingTabPagerAdapter;
import com.lr.oms.view.widget.viewpagerslidingtabstrip.AdvancedPagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SendGoodsNewActivity extends YBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Looked up by hand in initView, while mAPSTS is filled in by the generated binding class and
     * must be bound before initView uses it.
     */
    private ViewPager mViewPager;
    @BindView(R.id.tabs)
    AdvancedPagerSlidingTabStrip mAPSTS;
    /**
     * Index 0 holds the pending fragment and index 1 the shipped one; the restore loop and
     * onEventMainThread both depend on this order.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    List<String> titleList = new ArrayList<>();

    private UnSendGoodsNewFragment unSendGoodsNewFragment;
    private SendGoodsNewFragment sendGoodsNewFragment;
    private TextView tabAssign, tabUnAssign;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed activity no longer receives
        // refresh events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_goods_new;
    }

    @Override
    protected void initLogic() {
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, "送货接单");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering lets refresh events, such as the one SendTaskDetailActivity posts after a
        // cancel, reach onEventMainThread.
        EventBus.getDefault().register(this);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        unSendGoodsNewFragment = new UnSendGoodsNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", UnSendGoodsNewFragment.TYPE_UNSEND);
        unSendGoodsNewFragment.setArguments(bundle);
        fragmentList.add(unSendGoodsNewFragment);
        sendGoodsNewFragment = new SendGoodsNewFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", SendGoodsNewFragment.TYPE_SEND);
        sendGoodsNewFragment.setArguments(bundle2);
        fragmentList.add(sendGoodsNewFragment);
        // After recreation the pager shows the fragments restored by the fragment manager, so the
        // fields and list must point to those instances.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                // The exact class is compared, so only fragments of exactly these two types
                // replace the new instances; if nothing is restored, the fresh fragments built
                // above stay in place.
                if (restored != null && restored.getClass() == UnSendGoodsNewFragment.class) {
                    unSendGoodsNewFragment = (UnSendGoodsNewFragment) restored;
                    fragmentList.set(0, restored);
                } else if (restored != null && restored.getClass() == SendGoodsNewFragment.class) {
                    sendGoodsNewFragment = (SendGoodsNewFragment) restored;
                    fragmentList.set(1, restored);
                }
            }
        }

        // Clearing first means a repeated initView cannot leave duplicate tab titles.
        titleList.clear();
        titleList.add("   待送货   ");
        titleList.add("   已发货   ");

        ViewpagerSlidingTabPagerAdapter adapter = new ViewpagerSlidingTabPagerAdapter(getSupportFragmentManager(),
                fragmentList, titleList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments retained when off screen instead
        // of letting the pager destroy one.
        mViewPager.setOffscreenPageLimit(2);
        mAPSTS.setViewPager(mViewPager);
        // Page changes are also observed by PageScroll, added in initViewListener; both handlers
        // do the same work.
        mAPSTS.setOnPageChangeListener(this);
    }

    @Override
    protected void initViewListener() {
        mViewPager.addOnPageChangeListener(new PageScroll());
    }

    @Override
    protected void requestData() {

    }

    class PageScroll implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Re-selects the page that was just selected; any position other than 0 maps to page
            // 1.
            if (position == 0) {
                mViewPager.setCurrentItem(0);
            } else {
                mViewPager.setCurrentItem(1);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Called on the main thread for every posted EventBusUtil and acts only when its refresh flag
     * is set; for example, with page 1 showing, only sendGoodsNewFragment.getData() runs.
     */
    public void onEventMainThread(EventBusUtil eventBus) {
        if (eventBus.getIsRefresh()) {
            int currentItem = mViewPager.getCurrentItem();
            if (currentItem == 0) {
                unSendGoodsNewFragment.getData();
            } else {
                sendGoodsNewFragment.getData();
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same mapping as PageScroll: 0 stays 0, and anything else becomes 1.
        if (position == 0) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
