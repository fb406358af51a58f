/*
 * Supplies a ViewPager with fragments from a caller-owned list, one page per element, and reports
 * zero pages when the list is null. getItem returns the list element directly, so position must be
 * below the list size.
 */
package com.lr.oms.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fm;
    private List<Fragment> lstFragment = null;

    /* 创建一个新的TabPagerAdapter
     * fm:Fragment管理器
     * lst:要显示的Fragment列表
     */
    public TabPagerAdapter(FragmentManager fm, List<Fragment> lst) {
        super(fm);
        this.fm = fm;
        if (lstFragment != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment f : lstFragment) {
                transaction.remove(f);
            }
            transaction.commit();
            fm.executePendingTransactions();
        }
        this.lstFragment = lst;
        // Tells any attached pager to recount pages once the new list is assigned.
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return lstFragment.get(position);
    }

    @Override
    public int getCount() {
        return lstFragment == null ? 0 : lstFragment.size();
    }

}
