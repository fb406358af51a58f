/*
 * Pager adapter pairing each fragment with a tab title; fragments come from the caller's list and
 * titles from a private copy. getPageTitle indexes titles by position, so titles needs at least as
 * many entries as there are fragments.
 */
package com.lr.oms.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerSlidingTabPagerAdapter extends FragmentPagerAdapter {
    List<String> titles = new ArrayList<String>();
    private FragmentManager fm;
    private List<Fragment> lstFragment = null;

    /* 创建一个新的ViewpagerSlidingTabPagerAdapter
     * fm:Fragment管理器
     * lst:要显示的Fragment列表
     * titles:各页的标题
     */
    public ViewpagerSlidingTabPagerAdapter(FragmentManager fm, List<Fragment> lst, List<String> titles) {
        super(fm);
        this.fm = fm;
        this.lstFragment = lst;
        // Titles are copied, so later changes to the caller's title list do not reach the tabs,
        // while the fragment list is kept by reference and its changes do.
        this.titles.clear();
        this.titles.addAll(titles);
    }

    @Override
    public Fragment getItem(int position) {
        return lstFragment.get(position);
    }

    @Override
    public int getCount() {
        return lstFragment == null ? 0 : lstFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
