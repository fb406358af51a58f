package com.lr.oms.ui.common;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.ui.data.StockeyActivity;
import com.smart.library.prt.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Search goods by name and see its info, stock, prices, sales and purchases; its menu. */
public class HomeGoodsSearchTest extends HomeAppTest {

    /**
     * Set by start; every helper reads its views, so start must run first in each test.
     */
    private GoodsSearchActivity screen;

    /**
     * The answers are loaded and the user logged in before the screen is launched; open then picks
     * up the started GoodsSearchActivity into screen.
     */
    private void start() throws Exception {
        serve("home_goods");
        login();
        GoodsSearchActivity.goActivity(RuntimeEnvironment.getApplication(), "");
        screen = open(GoodsSearchActivity.class);
    }

    /**
     * The pull-to-refresh widget wraps a plain ListView, and the info, stock, price and deal tabs
     * all show their rows in this one list.
     */
    private ListView content() {
        return ((PullToRefreshListView) screen.findViewById(R.id.lv_goods_search_content)).getRefreshableView();
    }

    /**
     * Waits until the content list holds exactly n rows, then reads it again; a list that settles
     * at another count never satisfies the wait.
     */
    private List<String> awaitRows(final int n) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(content()).size() == n;
            }
        });
        return rows(content());
    }

    /**
     * Clears the recorded requests, taps the tab, and returns the request to path recorded after
     * the tap.
     */
    private StandInServer.Recorded tab(int id, String path) throws Exception {
        server.clearRequests();
        tap(screen, id);
        return request(path);
    }

    /**
     * The name is not typed on the search screen itself: tapping the input field opens
     * InputSearchGoodsActivity, whose edit text takes the name and whose confirm view sends it
     * back.
     */
    private void typeName(String name) throws Exception {
        tap(screen, R.id.tv_goods_search_input);
        InputSearchGoodsActivity input = open(InputSearchGoodsActivity.class);
        ((EditText) input.findViewById(R.id.edit_input_search_goods)).setText(name);
        tap(input, R.id.tv_input_search_goods);
    }

    @Test
    public void typeNamePickGoodsAndSeeEachTab() throws Exception {
        start();
        typeName("可乐");
        // The search carries item class "4" and the typed text as the search value.
        StandInServer.Recorded r = request("SearchData");
        assertEquals("4", r.query.get("_itemclassid"));
        assertEquals("可乐", r.query.get("_searchvalue"));
        final ListView results = (ListView) screen.findViewById(R.id.lv_goods_search_result);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(results).size() == 2;
            }
        });
        // The chosen text is shown back in the search screen's input field.
        assertEquals("可乐", ((TextView) screen.findViewById(R.id.tv_goods_search_input)).getText().toString());
        // Picking the first of two hits loads goods 201, and the info tab shows three rows, header
        // row first.
        tapRow(results, 0);
        assertEquals("可乐 330ml", ((TextView) screen.findViewById(R.id.tv_goods_search_name)).getText().toString());
        r = request("getiteminfo");
        assertEquals("201", r.query.get("_itemid"));
        assertEquals("4", r.query.get("_itemclassid"));
        assertEquals(Arrays.asList("项目 内容", "编码 KL-330", "规格 330ml*24"), awaitRows(3));

        // The stock tab shows two warehouse rows, and the summary line gives the unit and both
        // totals.
        assertEquals("201", tab(R.id.tv_goods_search_tab_stock, "GetStockQty").query.get("_itemid"));
        assertEquals(Arrays.asList("总仓 20 22", "门店仓 6 8"), awaitRows(2));
        assertEquals("单位：箱　实际库存：30　可用库存：26",
                ((TextView) screen.findViewById(R.id.tv_goods_search_summary)).getText().toString());

        assertEquals("201", tab(R.id.tv_goods_search_tab_price, "GetGoodsPriceList").query.get("_itemid"));
        assertEquals(Arrays.asList("价格 元", "零售价 3", "批发价 2.5"), awaitRows(3));
        // The price tab hides the stock summary line.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_goods_search_summary).getVisibility());

        // the server has no sales analysis for it: its message, no rows
        tab(R.id.tv_goods_search_tab_sale, "GoodsSaleFx");
        awaitToast("本商品暂无销售");
        assertEquals(0, rows(content()).size());

        // Purchases and sales share the GoodsJhXs request, told apart by _type "1" for purchases
        // and "2" for sales; both start at page 0.
        r = tab(R.id.tv_goods_search_tab_buy, "GoodsJhXs");
        assertEquals("1", r.query.get("_type"));
        assertEquals("0", r.query.get("_pageno"));
        assertEquals("2024-01-05 饮料供应商 100 2 200", awaitRows(2).get(0));
        assertEquals("2", tab(R.id.tv_goods_search_tab_sell, "GoodsJhXs").query.get("_type"));
        // The sales tab is recognized by its first row's customer, because its row count alone
        // equals that of the purchase tab.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(content()).size() == 2 && rows(content()).get(0).contains("华润万家");
            }
        });
    }

    @Test
    public void menuNeedsAGoodsThenOpensItsStock() throws Exception {
        start();
        tap(screen, R.id.ll_titlev_more);
        awaitToast("请先选择商品");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        typeName("可乐");
        final ListView results = (ListView) screen.findViewById(R.id.lv_goods_search_result);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(results).size() == 2;
            }
        });
        tapRow(results, 1);
        tap(screen, R.id.ll_titlev_more);
        CustomerToastMenuActivity menu = open(CustomerToastMenuActivity.class);
        ListView items = (ListView) menu.findViewById(R.id.lv_toast_menu);
        tapRow(items, 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(StockeyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202", next.getStringExtra("itemId"));
        assertEquals(true, menu.isFinishing());
    }
}
