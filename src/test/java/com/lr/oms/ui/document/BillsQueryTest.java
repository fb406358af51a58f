/*
 * Tests the bill query screen. It opens on one bill type for today and lists bills as a left
 * column of numbers beside a table. A new type, period or counterparty filter, or a pull, sends
 * another BillList request. The helpers keep the open screen in search and wait on request counts.
 * Each test can thus read the n-th BillList call and check the filters and page number the app
 * sent.
 */
package com.lr.oms.ui.document;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.DocumentSearchBean;
import com.lr.oms.ui.common.CustomerReportDetailActivity;
import com.lr.oms.ui.main.MainActivity;
import com.smart.library.prt.PullToRefreshScrollView;
import com.smart.library.view.EmptyLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Query bills by type and period, page through them, open cost bills. */
public class BillsQueryTest extends BillsTest {

    /**
     * Set by open or by a test that follows the screen itself; listed, cell, type and filter all
     * read it, so it must be assigned before any of them runs.
     */
    private DocumentSearchActivity search;

    /**
     * Opens the query for argument "0" and waits until its first bill list is shown.
     */
    private DocumentSearchActivity open() throws Exception {
        DocumentSearchActivity.goActivity(RuntimeEnvironment.getApplication(), "0");
        search = follow(DocumentSearchActivity.class);
        listed(1);
        return search;
    }

    /** Waits until the n-th bill list request has been answered, and returns it. */
    private Map<String, String> listed(int n) throws Exception {
        // requestNo waits until the n-th call exists and returns the fields of the latest call to
        // this path.
        Map<String, String> list = requestNo("/ywqBill/BillList", n);
        // The empty layout goes GONE only once the list is shown, so callers can read rows
        // straight after this returns.
        await(() -> search.findViewById(R.id.empty_documentsearch).getVisibility() == View.GONE);
        return list;
    }

    private String cell(int row) {
        // The left column holds the bill numbers; its items are DocumentSearchBean.DocumentData
        // rows.
        ListView left = (ListView) search.findViewById(R.id.left_document_search_container_listview);
        return ((DocumentSearchBean.DocumentData) left.getAdapter().getItem(row)).getFCol1();
    }

    /** Picks a bill type from the title's list and waits for its bills. */
    private void type(int row) throws Exception {
        // Counting first makes the wait target the request this pick causes, whatever number
        // earlier picks reached; for example 1 after open, so this waits for the 2nd.
        int before = count("/ywqBill/BillList");
        search.findViewById(R.id.ll_document_search_title).performClick();
        // The title list always has four rows here; row is a position in it.
        tap(rows(follow(ToastSearchTitleActivity.class), R.id.lv_toast_title, 4), row);
        listed(before + 1);
    }

    /** The filter popup, opened from the "more" button. */
    private View filter() {
        search.findViewById(R.id.ll_document_search_more).performClick();
        // The filter is a popup window, not an activity, so it is found through the application's
        // latest popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void queryFromTheTabFilteredByPeriodAndPaged() throws Exception {
        serve("bills_query");
        MainActivity main = billsTab();
        // The bills tab shows four function groups for this user.
        assertEquals(4, grids(main).size());
        tapFunction(main, "qbill");
        search = follow(DocumentSearchActivity.class);
        Map<String, String> list = listed(1);
        final ListView left = rows(search, R.id.left_document_search_container_listview, 2);
        assertEquals("销售订单查询", text(search, R.id.tv_document_search_title));
        assertEquals("单号", text(search, R.id.tv_document_search_left_num));
        // Two bills totalling ¥300.00 are summed in the footer; the table lists the same two rows
        // as the left column.
        assertEquals("合计：2单 ¥300.00", text(search, R.id.tv_document_search_total_1));
        assertEquals("XS-0502", cell(1));
        assertEquals(2, ((ListView) search.findViewById(R.id.lv_document_search)).getAdapter().getCount());
        // With no period chosen the first request runs from today to today, in yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals("2221", list.get("_trantype"));
        assertEquals(today, list.get("_fromdate"));
        assertEquals(today, list.get("_todate"));
        assertEquals("0", list.get("_onlyread"));

        final View popup = filter();
        popup.findViewById(R.id.tv_document_search_time_where).performClick();
        // The period list has eight rows and 本月 (this month) is row 4.
        ListView periods = rows(follow(ToastTimeActivity.class), R.id.lv_toast_time, 8);
        assertEquals("本月", periods.getAdapter().getItem(4));
        tap(periods, 4);
        // The expected range runs from the first to the last day of the current month;
        // getActualMaximum gives 28 to 31 as the month needs, so a 30-day month ends on day 30.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        String from = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        String to = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
        // Picking a period fills the popup's start field right away, before submit.
        assertEquals(from, ((TextView) popup.findViewById(R.id.tv_document_search_start_time)).getText().toString());
        popup.findViewById(R.id.tv_document_search_submit).performClick();
        list = listed(2);
        assertEquals(from, list.get("_fromdate"));
        assertEquals(to, list.get("_todate"));
        // The header shows the range as from, then 至, then to.
        assertEquals(from + " 至 " + to, text(search, R.id.tv_document_search_time));

        PullToRefreshScrollView pull = (PullToRefreshScrollView) search.findViewById(R.id.psl_document_search);
        serve(); // page 1 fails, and the next pull asks for it again
        pull.startRefresh(true);
        // After page 0 the pull asks for page 1; the page number advances only when a page
        // arrives.
        assertEquals("1", requestNo("/ywqBill/BillList", 3).get("_pageno"));
        // The failed request surfaces as a toast carrying the 404 status.
        await(() -> String.valueOf(toast()).contains("404"));
        serve("bills_query");
        pull.startRefresh(true);
        // Page 1 is asked again because the previous try failed.
        assertEquals("1", requestNo("/ywqBill/BillList", 4).get("_pageno"));
        // Page 1 appends one bill, taking the left column from 2 rows to 3.
        await(() -> left.getAdapter().getCount() == 3);
        assertEquals("XS-0503", cell(2));
        pull.startRefresh(true);
        assertEquals("2", requestNo("/ywqBill/BillList", 5).get("_pageno"));
        // Page 2 brings nothing, so the screen says 没有更多数据 and the row count stays at 3.
        await(() -> "没有更多数据".equals(toast()));
        assertEquals(3, left.getAdapter().getCount());
    }

    @Test
    public void failedTypesOrTableShowTheRetryAndAnEmptyFirstPageIsPulledAgain() throws Exception {
        serve(); // no bill types
        DocumentSearchActivity.goActivity(RuntimeEnvironment.getApplication(), "0");
        search = follow(DocumentSearchActivity.class);
        EmptyLayout empty = (EmptyLayout) search.findViewById(R.id.empty_documentsearch);
        // The bill types are requested first; without an answer the empty layout offers a retry by
        // tap.
        request("/ywqBill/QueryBillType");
        await(() -> texts(empty).contains("网络错误，点击重新加载"));
        serve("bills_query_types"); // the types, an empty bill list and no table
        empty.performClick();
        // A retry starts again from the types, so this is their second request; with types
        // answered, the screen goes on to the table structure.
        request("/ywqBill/QueryBillType", 2);
        request("/ywqBill/BillListStruct");
        // The structure has no answer, so the same retry text comes back.
        await(() -> texts(empty).contains("网络错误，点击重新加载"));
        serve("bills_query_types", "bills_query");
        empty.performClick();
        request("/ywqBill/BillList");
        // Types and structure now load but the list is empty, so 暂无数据 shows instead of the retry
        // text.
        await(() -> texts(empty).contains("暂无数据"));
        serve("bills_query");
        ((PullToRefreshScrollView) search.findViewById(R.id.psl_document_search)).startRefresh(true);
        // An empty first page does not count as loaded, so the next pull asks for page 0 again,
        // not page 1.
        assertEquals("0", listed(2).get("_pageno"));
        assertEquals("XS-0502", cell(1));
    }

    @Test
    public void monthModeWheelTakesTheDayDateAndBackAndCancels() throws Exception {
        serve("bills_query");
        open();
        View popup = filter();
        TextView start = (TextView) popup.findViewById(R.id.tv_document_search_start_time);
        // Month mode changes how the start field is shown and read by the wheel.
        popup.findViewById(R.id.ll_document_search_time_by_month).performClick();
        popup.findViewById(R.id.tv_document_search_time_first).performClick(); // the day date read as a month
        // Set writes the wheel's value in month form, yyyy年MM月.
        popup.findViewById(R.id.bt_popwindow_set).performClick();
        Date now = new Date();
        assertEquals(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(now), start.getText().toString());
        start.performClick(); // back in day mode: the month read as its first day
        popup.findViewById(R.id.bt_popwindow_cancel).performClick();
        // Cancel hides the wheel panel ll_time.
        assertEquals(View.GONE, popup.findViewById(R.id.ll_time).getVisibility());
        start.performClick();
        popup.findViewById(R.id.bt_popwindow_set).performClick();
        // Back in day mode, the month is read as its first day, so set writes yyyy-MM-01.
        assertEquals(new SimpleDateFormat("yyyy-MM-01", Locale.CHINA).format(now), start.getText().toString());
    }

    @Test
    public void billTypeDecidesWhatARowOpens() throws Exception {
        serve("bills_query");
        open();
        // For the default type a table row opens the customer report detail.
        tap((ListView) search.findViewById(R.id.lv_document_search), 0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomerReportDetailActivity.class.getName(), detail.getComponent().getClassName());

        type(2);
        // Type row 2 is the receipt query.
        assertEquals("收款单查询", text(search, R.id.tv_document_search_title));
        tap((ListView) search.findViewById(R.id.lv_document_search), 0);
        // For receipts a table row starts nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(3);
        // A new type re-reads the table structure; the lower-case path still matches because
        // requestNo compares paths case-insensitively.
        assertEquals("6002", requestNo("/ywqBill/billliststruct", 3).get("_trantype"));
        assertEquals("FY-7001", cell(0));
        // For this cost type the left column, not the table, opens the detail.
        tap((ListView) search.findViewById(R.id.left_document_search_container_listview), 0);
        final CostDetailActivity cost = follow(CostDetailActivity.class);
        // The detail loads by the numeric id 7001 of the FY-7001 row.
        assertEquals("7001", request("/ywqBill/ExpBillDetail").query.get("_billid"));
        // The cost detail waits for its three list rows before its header and total are read.
        rows(cost, R.id.lv_cost_detail, 3);
        assertEquals("FY-7001", text(cost, R.id.tv_cost_detail_id));
        assertEquals("合计：¥350.00", text(cost, R.id.tv_cost_detail_total_1));
    }

    @Test
    public void counterpartyFilterIsSentForSuppliersAndCouriers() throws Exception {
        serve("bills_query");
        open();
        type(1);
        View popup = filter();
        ((EditText) popup.findViewById(R.id.edit_document_search_customer)).setText("康师傅饮品");
        popup.findViewById(R.id.tv_document_search_submit).performClick();
        // The third list: one from open, one from the type pick and one from this submit.
        Map<String, String> list = listed(3);
        // Type row 1 sends trantype 1211 and the typed name as _organame.
        assertEquals("1211", list.get("_trantype"));
        assertEquals("康师傅饮品", list.get("_organame"));

        type(2);
        popup = filter();
        popup.findViewById(R.id.ll_document_search_time_by_send_money).performClick();
        ((EditText) popup.findViewById(R.id.edit_document_search_customer)).setText("李四");
        popup.findViewById(R.id.tv_document_search_submit).performClick();
        // type(2) makes the fourth list request and this submit the fifth.
        list = listed(5);
        assertEquals("1313", list.get("_trantype"));
        // Choosing that option adds _fkdtype 2 beside the name.
        assertEquals("2", list.get("_fkdtype"));
        assertEquals("李四", list.get("_organame"));
    }

    @Test
    public void billEditedFromTheQueryTakesNewQuantities() throws Exception {
        serve("bills_query", "bills_common");
        open();
        longTap((ListView) search.findViewById(R.id.left_document_search_container_listview), 0);
        // A long press opens a six-row tools menu; row 0 starts editing the pressed bill.
        tap(rows(follow(DocumentSearchToolsMenuActivity.class), R.id.lv_toast_menu, 6), 0);
        Map<String, String> edit = requestNo("/ywqBill/editbill", 1);
        // editbill receives the pressed row's bill id and type.
        assertEquals("501", edit.get("_billid"));
        assertEquals("2221", edit.get("_trantype"));
        DocumentOrderActivity bill = follow(DocumentOrderActivity.class);
        assertEquals("华联超市", text(bill, R.id.tv_document_order_search_customer));
        ListView lines = rows(bill, R.id.slv_report_order_goods, 2);
        // Order data is then fetched for the bill's customer, id 301.
        assertEquals("301", request("/ywqBill/GetOrderData").query.get("_orgaid"));

        tap(lines, 0);
        InputNumActivity input = follow(InputNumActivity.class);
        // Waits until the input screen has filled its title before typing the quantity.
        await(() -> text(input, R.id.tv_input_num_title).length() > 0);
        EditText qty = (EditText) input.findViewById(R.id.tv_input_num_num_center);
        qty.requestFocus();
        qty.setText("36");
        input.findViewById(R.id.ll_titlev_more).performClick();
        // _qtylist is a JSON array; first parses it and reads FQty of its first element.
        assertEquals("36", first(requestNo("/ywqBill/savegoods", 1).get("_qtylist")).get("FQty").getAsString());
        // Saving the line reloads the bill, making the second order data request.
        requestNo("/ywqBill/GetOrderData", 2);

        bill.findViewById(R.id.ll_report_order_submit).performClick();
        ToastDocumentRemarkActivity remark = follow(ToastDocumentRemarkActivity.class);
        // The remark is left blank.
        remark.findViewById(R.id.tv_toast_remark).performClick();
        confirm();
        // The save carries the edited bill's id 501, so it updates that bill rather than creating
        // one.
        assertEquals("501", requestNo("/ywqBill/Savebill", 1).get("_billid"));
        // After saving, the bill screen closes itself.
        await(bill::isFinishing);
    }
}
