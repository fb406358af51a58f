/*
 * Robolectric tests of the stock report screens, driven as a user would drive them. Each test
 * calls login(), has the test server answer from a report_* data folder, opens a screen and
 * follows every activity it starts. It then fills the filter screen and checks two things: the
 * query sent to the ywqreportstock endpoints, and the rows or texts that come back. Loads finish
 * after the click that starts them, so every check on a list first waits for the adapter to reach
 * the expected count. Later calls to the same endpoint are read with request(path, n).
 */
package com.lr.oms.ui.report;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.CustomerBillBean;
import com.lr.oms.bean.SearchStockeyBean;
import com.lr.oms.bean.StockeyDetailBean;
import com.lr.oms.view.time.WheelView;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.util.TimeUtils;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Stock reports: stock detail, inventory ledger, purchase/sales/stock analysis. */
public class ReportStockTest extends ReportTest {

    /** Ticks warehouses on a StockDetailTermActivity (or its ledger subclass) once its list has loaded. */
    private void tickWarehouses(Activity term, int... rows) throws Exception {
        // Both filter screens use this warehouse list. The wait expects exactly two rows, the
        // number in the served data, so a folder with a different count would stall here. Called
        // with no rows, it only waits for the list to load.
        final ListView stocks = (ListView) term.findViewById(R.id.lv_stockey_detail_term);
        await(() -> stocks.getAdapter() != null && stocks.getAdapter().getCount() == 2);
        for (int row : rows) {
            // A fresh row view is built for each position and its select area clicked, so the tick
            // goes through the adapter's own handler. A second tick on the same row toggles it
            // back off.
            stocks.getAdapter().getView(row, null, stocks).findViewById(R.id.ll_item_stock_term_select).performClick();
        }
    }

    @Test
    public void stockDetailWithFilterGroupsAndRowMenu() throws Exception {
        login();
        serve("report_stock_detail");
        StockDetailActivity.goActivity(app, 2222);
        StockDetailActivity stock = follow(StockDetailActivity.class);
        // no warehouses chosen yet: the filter opens first and needs one
        StockDetailTermActivity term = follow(StockDetailTermActivity.class);
        // Nothing is ticked, so the submit below is refused with the ledger warehouse toast and
        // the filter stays open.
        tickWarehouses(term);
        click(term, R.id.tv_stockey_detail_term_submit);
        assertEquals(term.getString(R.string.toast_term_select_ledger), toast());
        tickWarehouses(term, 0, 1);
        click(term, R.id.tv_stockey_detail_term_submit);
        Map<String, String> asked = request("ywqreportstock/StockQty").query;
        // The ticked warehouse ids are joined with commas, so ticking rows 0 and 1 gives "1,2". A
        // plain detail load sends group 0 and isgroup 0.
        assertEquals("1,2", asked.get("_stockidlist"));
        assertEquals("0", asked.get("_groupid"));
        assertEquals("0", asked.get("_isgroup"));
        final ListView rows = ((PullToRefreshListView) stock.findViewById(R.id.lv_stock_detail)).getRefreshableView();
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertEquals("合计：2种，金额900.00", ((TextView) stock.findViewById(R.id.tv_stock_detail_total_1)).getText().toString());

        // groups: 饮料 has children, its child 碳酸饮料 filters the detail
        click(stock, R.id.iv_top_more);
        StockeyClassificationActivity groups = follow(StockeyClassificationActivity.class);
        // Opening the groups screen queries the same StockQty endpoint a second time, with
        // _isgroup 1, so the groups come from that endpoint.
        assertEquals("1", request("ywqreportstock/StockQty", 2).query.get("_isgroup"));
        final ListView groupRows = ((PullToRefreshListView) groups.findViewById(R.id.lv_stockey_classification)).getRefreshableView();
        await(() -> groupRows.getAdapter() != null && groupRows.getAdapter().getCount() == 3);
        // Row 1 is the group that has children, so the tap opens a second classification screen
        // for group 10 instead of filtering.
        tapRow(groupRows, 1);
        StockeyClassificationActivity children = follow(StockeyClassificationActivity.class);
        assertEquals("10", request("ywqreportstock/StockQty", 3).query.get("_groupid"));
        final ListView childRows = ((PullToRefreshListView) children.findViewById(R.id.lv_stockey_classification)).getRefreshableView();
        await(() -> childRows.getAdapter() != null && childRows.getAdapter().getCount() == 3);
        // A group without children ends the drill-down: both classification screens finish, and
        // the detail reloads for group 11 with isgroup back to 0 and the same warehouses.
        tapRow(childRows, 1);
        assertTrue(groups.isFinishing() && children.isFinishing());
        Map<String, String> grouped = request("ywqreportstock/StockQty", 4).query;
        assertEquals("11", grouped.get("_groupid"));
        assertEquals("0", grouped.get("_isgroup"));
        assertEquals("1,2", grouped.get("_stockidlist"));
        await(() -> rows.getAdapter().getCount() == 2);

        // row menu -> inventory ledger of that goods over this month
        tapRow(rows, 1);
        ToastStockDetailMenuActivity menu = follow(ToastStockDetailMenuActivity.class);
        // Menu entry 3 opens the ledger for the tapped goods. Its item id 101 and the detail's
        // warehouses are carried over, and the start date is the current month followed by "-01".
        tapRow((ListView) menu.findViewById(R.id.lv_toast_menu), 3);
        InventoryLedgerActivity ledger = follow(InventoryLedgerActivity.class);
        Map<String, String> ledgerAsk = request("ywqreportstock/StockLedger").query;
        assertEquals("101", ledgerAsk.get("_itemid"));
        assertEquals("1,2", ledgerAsk.get("_stockidlist"));
        assertEquals(TimeUtils.getSystemTimeMonth() + "-01", ledgerAsk.get("_fromdate"));
        final ListView ledgerRows = (ListView) ledger.findViewById(R.id.right_container_inventory_ledger_listview);
        await(() -> ledgerRows.getAdapter() != null && ledgerRows.getAdapter().getCount() == 2);
        // The goods name appears after the detail label's text, so the ledger was opened for the
        // tapped goods and not for an empty search.
        assertTrue(texts(ledger.getWindow().getDecorView()).contains(ledger.getString(R.string.inventory_ledger_goods_name_detail) + "可乐"));

        // leaving keeps the warehouses: the next visit loads at once
        stock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StockDetailActivity.goActivity(app, 2222);
        follow(StockDetailActivity.class);
        Map<String, String> again = request("ywqreportstock/StockQty", 5).query;
        assertEquals("1,2", again.get("_stockidlist"));
        assertEquals("", again.get("_goodsname"));
    }

    @Test
    public void stockDetailFilterCancelledThenPulledAsksForAWarehouse() throws Exception {
        login();
        serve("report_stock_detail");
        StockDetailActivity.goActivity(app, 2222);
        StockDetailActivity stock = follow(StockDetailActivity.class);
        StockDetailTermActivity term = follow(StockDetailTermActivity.class);
        tickWarehouses(term);
        click(term, R.id.tv_stockey_detail_term_cancal);
        ((PullToRefreshListView) stock.findViewById(R.id.lv_stock_detail)).startRefresh(false);
        assertEquals(stock.getString(R.string.toast_term_select_ledger), toast());
        assertTrue(requests("ywqreportstock/StockQty").isEmpty());
    }

    @Test
    public void inventoryLedgerWithFilterAndPaging() throws Exception {
        login();
        serve("report_inventory_ledger", "report_stock_detail");
        // An empty search bean has no warehouses, so the ledger opens its filter screen first, as
        // the detail screen does.
        InventoryLedgerActivity.goActivity(app, false, new SearchStockeyBean());
        InventoryLedgerActivity ledger = follow(InventoryLedgerActivity.class);
        InventoryLedgerTermActivity term = follow(InventoryLedgerTermActivity.class);
        TextView from = (TextView) term.findViewById(R.id.tv_inventory_ledger_term_from_date);
        assertEquals(TimeUtils.getSystemTimeMonth() + "-01", from.getText().toString());
        // The start date text is set directly rather than through the picker; the request sends
        // that text unchanged.
        from.setText("2026-11-01");
        tickWarehouses(term, 0);
        click(term, R.id.tv_stockey_detail_term_submit);
        Map<String, String> asked = request("ywqreportstock/StockLedger").query;
        assertEquals("1", asked.get("_stockidlist"));
        assertEquals("2026-11-01", asked.get("_fromdate"));
        // Paging starts at page 0. The load-more pull below asks for page 1 and appends its row,
        // so the count goes from 2 to 3.
        assertEquals("0", asked.get("_pageno"));
        final ListView rows = (ListView) ledger.findViewById(R.id.right_container_inventory_ledger_listview);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertTrue(texts(ledger.getWindow().getDecorView()).contains("期末结存：240"));

        // the next page is appended
        ((PullToRefreshScrollView) ledger.findViewById(R.id.psl_inventory_ledger)).startRefresh(true);
        assertEquals("1", request("ywqreportstock/StockLedger", 2).query.get("_pageno"));
        await(() -> rows.getAdapter().getCount() == 3);

        // a new filter starts again from the first page and replaces the rows
        click(ledger, R.id.tv_top_more);
        term = follow(InventoryLedgerTermActivity.class);
        // The filter remembers row 0 from the first submit. Ticking 0 again clears it and ticking
        // 1 adds it, so only warehouse "2" is sent, paging restarts at 0 and the rows are replaced
        // by the single bill 401.
        tickWarehouses(term, 0, 1);
        click(term, R.id.tv_stockey_detail_term_submit);
        Map<String, String> refiltered = request("ywqreportstock/StockLedger", 3).query;
        assertEquals("2", refiltered.get("_stockidlist"));
        assertEquals("0", refiltered.get("_pageno"));
        await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("401", ((CustomerBillBean.BillData) rows.getAdapter().getItem(0)).getFBillID());
    }

    @Test
    public void invoicingAnalysisWithFilter() throws Exception {
        login();
        serve("report_invoicing");
        InvoicingAnalysisActivity.goActivity(app);
        InvoicingAnalysisActivity analysis = follow(InvoicingAnalysisActivity.class);
        Map<String, String> asked = request("ywqreportstock/GoodsJxcFx").query;
        // The year is the part of the current "yyyy-MM" month before the dash. The first load asks
        // for the whole year, sent as the text 全部.
        assertEquals(TimeUtils.getSystemTimeMonth().split("-")[0], asked.get("_year"));
        assertEquals("全部", asked.get("_month"));
        final ListView rows = ((PullToRefreshListView) analysis.findViewById(R.id.lv_invoicing_analysi)).getRefreshableView();
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertTrue(texts(analysis.getWindow().getDecorView()).contains("进货 360 / 销售 48 / 结存 312"));

        // March, by brand: the server refuses with a message, the rows stay
        click(analysis, R.id.tv_top_more);
        InvoicingAnalysisToastActivity term = follow(InvoicingAnalysisToastActivity.class);
        // A single wheel serves both pickers: the month row and the depend row each open it, a
        // position is set, and its own submit confirms. Position 3 in the month picker is sent as
        // _month "3", and position 1 in the depend picker is sent as the brand text.
        WheelView wheel = (WheelView) term.findViewById(R.id.wt_invoicing_analysis_year);
        click(term, R.id.rl_toast_invoicing_analysis_month);
        wheel.setCurrentItem(3);
        click(term, R.id.bt_invoicing_analysis_times_submit);
        click(term, R.id.rl_toast_invoicing_analysis_depend);
        wheel.setCurrentItem(1);
        click(term, R.id.bt_invoicing_analysis_times_submit);
        click(term, R.id.tv_toast_invoicing_analysis_submit);
        Map<String, String> filtered = request("ywqreportstock/GoodsJxcFx", 2).query;
        assertEquals("3", filtered.get("_month"));
        assertEquals(term.getString(R.string.invoicing_analysis_pp), filtered.get("_depend"));
        // The server answers this filter with a message instead of rows. The toast shows it, the
        // three rows from the first load stay, and the chosen depend text still shows on the
        // screen.
        await(() -> "3月尚未结账，暂无分析数据".equals(toast()));
        assertEquals(3, rows.getAdapter().getCount());
        assertTrue(texts(analysis.getWindow().getDecorView()).contains(term.getString(R.string.invoicing_analysis_pp)));
    }
}
