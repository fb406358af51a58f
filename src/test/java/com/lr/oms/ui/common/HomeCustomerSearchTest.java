/*
 * Drives the customer search screen. A search fills a hit list, and either a single hit or a
 * tapped hit opens that customer, whose sales, bills and goods tabs all load into one shared
 * content list. start sets the screen field that every other helper reads, so start runs first.
 * Bills page on by pull-up until an empty page, and a pull-down reloads from page 0. Failed loads
 * come from serving a data set without the answer asked for.
 */
package com.lr.oms.ui.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.smart.library.prt.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** Search customers, see a customer's sales, bills and goods. */
public class HomeCustomerSearchTest extends HomeAppTest {

    private CustomerSearchActivity screen;

    private CustomerSearchActivity start(String orgaid, String name, boolean fromVisit) throws Exception {
        serve("home_customer");
        login();
        CustomerSearchActivity.goActivity(RuntimeEnvironment.getApplication(), orgaid, name, fromVisit);
        screen = open(CustomerSearchActivity.class);
        return screen;
    }

    private ListView content() {
        // The refreshable list that all three tabs fill; its rows change with the selected tab.
        return ((PullToRefreshListView) screen.findViewById(R.id.lv_customer_search_content)).getRefreshableView();
    }

    private ListView results() {
        return (ListView) screen.findViewById(R.id.lv_customer_search_result);
    }

    private void search(String text) {
        ((EditText) screen.findViewById(R.id.edit_customer_search)).setText(text);
        tap(screen, R.id.tv_customer_search);
    }

    private void awaitRows(final int n) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(content()).size() == n;
            }
        });
    }

    private String name() {
        return ((TextView) screen.findViewById(R.id.tv_customer_search_name)).getText().toString();
    }

    @Test
    public void searchPickCustomerAndSeeSalesBillsGoods() throws Exception {
        start("", "", false);
        search("华");
        StandInServer.Recorded r = request("SearchData");
        assertEquals("1", r.query.get("_itemclassid"));
        assertEquals("华", r.query.get("_searchvalue"));
        assertEquals("1001", r.query.get("_ydhid"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(results()).size() == 2;
            }
        });
        assertEquals(Arrays.asList("华联超市", "华润万家"), rows(results()));

        // Hit 1 is the second customer, id 102, which every later tab request carries.
        tapRow(results(), 1);
        assertEquals("华润万家", name());
        assertEquals("102", request("OrgaSaleFx").query.get("_orgaid"));
        awaitRows(2);
        assertEquals(Arrays.asList("2024-01 120 3600 12% 5% -2%", "2024-02 100 3000 10% 3% -17%"), rows(content()));

        tap(screen, R.id.tv_customer_search_tab_bill);
        assertEquals("0", request("OrgaBuyBill").query.get("_pageno"));
        assertEquals("102", request("OrgaBuyBill").query.get("_orgaid"));
        awaitRows(2);
        assertEquals("应收 6600", ((TextView) screen.findViewById(R.id.tv_customer_search_total_1)).getText().toString());
        assertEquals("2 单", ((TextView) screen.findViewById(R.id.tv_customer_search_total_4)).getText().toString());
        assertEquals("2024-02-03 3600 3000 销售发货", rows(content()).get(0));

        tap(screen, R.id.tv_customer_search_tab_goods);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count("OrgaBuyMx") == 1; // the tab's own load has arrived before the search's
            }
        });
        ((EditText) screen.findViewById(R.id.edit_customer_search_goods)).setText("可乐");
        // The goods search is a second OrgaBuyMx call, adding the name filter to the same
        // customer.
        tap(screen, R.id.tv_customer_search_goods);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count("OrgaBuyMx") == 2;
            }
        });
        StandInServer.Recorded last = last("OrgaBuyMx");
        assertEquals("可乐", last.query.get("_goodsname"));
        assertEquals("102", last.query.get("_orgaid"));
        awaitRows(2);
        assertEquals(Arrays.asList("可乐 330ml 24 2.5 60", "可乐 2L 赠 6"), rows(content()));
    }

    @Test
    public void oneHitOpensItNoHitOrRefusalOnlyTells() throws Exception {
        start("", "", false);
        search("无此客户");
        awaitToast("没有找到相关客户");
        assertEquals(View.GONE, screen.findViewById(R.id.ll_customer_search_detail).getVisibility());
        search("");
        awaitToast("请输入查询内容");
        search("华联");
        // A single hit opens without a tap, and the hit list stays hidden.
        request("OrgaSaleFx");
        assertEquals("华联超市", name());
        assertEquals("101", request("OrgaSaleFx").query.get("_orgaid"));
        assertEquals(View.GONE, results().getVisibility());
    }

    @Test
    public void billsPageOnUntilAnEmptyPage() throws Exception {
        // from a visit the customer is known: no search bar, its sales at once
        start("101", "华联超市", true);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_customer_search_bar).getVisibility());
        assertEquals("华联超市", name());
        assertEquals("101", request("OrgaSaleFx").query.get("_orgaid"));
        tap(screen, R.id.tv_customer_search_tab_bill);
        awaitRows(2);
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lv_customer_search_content);
        // startRefresh(true) asks for the next page. Page 1 adds one row, giving three.
        list.startRefresh(true);
        awaitRows(3);
        assertEquals("2024-02-20 800 0 销售退货", rows(content()).get(2));
        // Page 2 comes back empty: a toast is shown and the rows stay as they were.
        list.startRefresh(true);
        awaitToast("没有更多数据了");
        assertEquals(3, rows(content()).size());
        // the empty page is asked again, not skipped
        list.startRefresh(true);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four bill loads: page 0 from the tab, page 1, page 2 empty, and page 2 again.
                // The page counter does not move past an empty page.
                return count("OrgaBuyBill") == 4;
            }
        });
        assertEquals("2", last("OrgaBuyBill").query.get("_pageno"));
        // pulling down starts again at page 0
        settle();
        // The settle() above lets the repeated page-2 call finish first, so only the reload is in
        // flight.
        list.setRefreshing();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count("OrgaBuyBill") == 5;
            }
        });
        assertEquals("0", last("OrgaBuyBill").query.get("_pageno"));
        // Page 0 replaces the three rows rather than adding to them.
        awaitRows(2);
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        // This data set holds no sales answer, so the first load fails.
        serve("home_map");
        login();
        CustomerSearchActivity.goActivity(RuntimeEnvironment.getApplication(), "101", "华联超市", true);
        screen = open(CustomerSearchActivity.class);
        final View empty = screen.findViewById(R.id.empty_customer_search);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(empty).contains("网络错误，点击重新加载");
            }
        });
        serve("home_customer");
        empty.performClick();
        awaitRows(2);
        // Two sales loads: the failed one and the retry.
        assertEquals(2, count("OrgaSaleFx"));
        assertEquals(View.GONE, empty.getVisibility());
    }
}
