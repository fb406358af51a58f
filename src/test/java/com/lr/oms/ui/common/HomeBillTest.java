/*
 * Exercises the bill detail screen, reached either from a customer's bill list or from the bill
 * query, and the operation menus opened on a bill. fromCustomerBills or fromBillQuery sets the
 * detail field, which text, shown, lines and menu then read, so each test opens a bill first. An
 * operation runs through menu and then handled: the chosen row is tapped, the HandleBill request
 * is awaited, and the menu finishing confirms the answer was handled. Failures come from serving
 * data sets that hold no answer for the path asked.
 */
package com.lr.oms.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.ui.document.DocumentOrderActivity;
import com.lr.oms.ui.document.DocumentSearchToolsMenuActivity;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.prt.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** View a bill, previous / next; approve, un-approve, void, restore, delete, edit. */
public class HomeBillTest extends HomeAppTest {

    private CustomerReportDetailActivity detail;

    private void data() {
        // Bill and customer answers are served together, so every screen along either path finds
        // its data.
        server.useData(data("home_bill"), data("home_customer"), Paths.get("stubs/server/data"));
        login();
    }

    /** Customer search -> the only hit -> its bills -> bill row i. */
    private CustomerSearchActivity fromCustomerBills(int row) throws Exception {
        data();
        CustomerSearchActivity.goActivity(RuntimeEnvironment.getApplication(), "", "", false);
        final CustomerSearchActivity search = open(CustomerSearchActivity.class);
        ((EditText) search.findViewById(R.id.edit_customer_search)).setText("华联");
        tap(search, R.id.tv_customer_search);
        // Waits for that customer's sales load before switching to the bills tab.
        request("OrgaSaleFx");
        tap(search, R.id.tv_customer_search_tab_bill);
        final ListView bills = bills(search);
        // Both bill rows must be in before a row is tapped.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(bills).size() == 2;
            }
        });
        tapRow(bills, row);
        detail = open(CustomerReportDetailActivity.class);
        return search;
    }

    private static ListView bills(Activity search) {
        return ((PullToRefreshListView) search.findViewById(R.id.lv_customer_search_content)).getRefreshableView();
    }

    /** The bill query's way in: goActivity(ctx, billid, trantype, row, false). */
    private void fromBillQuery(String billid) throws Exception {
        data();
        // 2222 is the trantype and shows up as _trantype in every request. 4 is the row the bill
        // holds in the query's list.
        CustomerReportDetailActivity.goActivity(RuntimeEnvironment.getApplication(), billid, 2222, 4, false);
        detail = open(CustomerReportDetailActivity.class);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return detail.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void awaitBill(final String no) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(R.id.tv_customer_report_detail_id).equals(no);
            }
        });
    }

    private ListView lines() {
        return ((PullToRefreshListView) detail.findViewById(R.id.lv_customer_report_detail)).getRefreshableView();
    }

    /** Opens the detail's "more" menu and taps row i; returns the operation request. */
    private BillToastToolsMenuActivity menu(int row) throws Exception {
        // Clearing first makes the request awaited next belong to this tap alone.
        server.clearRequests();
        tap(detail, R.id.ll_titlev_more);
        BillToastToolsMenuActivity menu = open(BillToastToolsMenuActivity.class);
        tapRow((ListView) menu.findViewById(R.id.lv_toast_menu), row);
        return menu;
    }

    private StandInServer.Recorded handled(final BillToastToolsMenuActivity menu) throws Exception {
        StandInServer.Recorded r = request("HandleBill");
        // The menu finishes once an answer is handled. A failed call leaves it open (see
        // failedOperationClosesTheWaitAndSaysWhy), so this suits only operations the server
        // answers.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menu.isFinishing();
            }
        });
        return r;
    }

    @Test
    public void viewABillFromCustomerBillsAndStepToTheNext() throws Exception {
        fromCustomerBills(0);
        StandInServer.Recorded r = request("BillDetail");
        assertEquals("5001", r.query.get("_billid"));
        assertEquals("2222", r.query.get("_trantype"));
        awaitBill("XS-5001");
        assertEquals("状态：未审核", text(R.id.tv_customer_report_detail_status));
        assertEquals("合计 3600", text(R.id.tv_customer_report_detail_total_1));
        assertEquals("数量 30", text(R.id.tv_customer_report_detail_total_4));
        // The second line shows no barcode, price or amount, only 赠 and its quantity.
        assertEquals(Arrays.asList("可乐 330ml 6901234567891 24 2.5 60", "可乐 2L 赠 6"), rows(lines()));
        assertFalse(shown(R.id.iv_customer_report_detail_approved));
        assertFalse(shown(R.id.iv_customer_report_detail_invalid));

        tap(detail, R.id.ll_customer_report_detail_after);
        r = request("getnextprevbillid");
        // _type 1 steps to the next bill after the current _billid, and -1 steps back.
        assertEquals("1", r.query.get("_type"));
        assertEquals("5001", r.query.get("_billid"));
        awaitBill("XS-5002");
        assertEquals(Arrays.asList("雪碧 330ml 12 2.5 30", "芬达 330ml 12 2.5 30"), rows(lines()));
        assertTrue(shown(R.id.iv_customer_report_detail_approved));
        assertTrue(shown(R.id.iv_customer_report_detail_invalid));

        // there is none before: the server says so and the bill stays
        server.clearRequests();
        tap(detail, R.id.ll_customer_report_detail_before);
        r = request("getnextprevbillid");
        assertEquals("-1", r.query.get("_type"));
        assertEquals("5002", r.query.get("_billid"));
        awaitToast("已经是第一单了");
        // When the server answers that there is no earlier bill, the shown bill stays and the
        // empty view stays hidden.
        assertEquals("XS-5002", text(R.id.tv_customer_report_detail_id));
        assertFalse(shown(R.id.empty_customer_report_detail));
    }

    @Test
    public void approveUnapproveVoidRestoreFromTheDetail() throws Exception {
        fromBillQuery("5002");
        awaitBill("XS-5002");

        // Menu rows by index, as these tests show: 0 edit, 1 opertype 4, 2 opertype 5, 3 opertype
        // 1, 4 opertype 2, 5 opertype 3.
        BillToastToolsMenuActivity menu = menu(2);
        assertEquals(Arrays.asList("修改", "初审", "复审", "作废", "启用", "删除"),
                rows((ListView) menu.findViewById(R.id.lv_toast_menu)));
        StandInServer.Recorded r = handled(menu);
        // Bill 5002 starts approved and voided. Opertype 5 clears the approved stamp, then 2
        // clears the void stamp and 4 sets the approved stamp again.
        assertEquals("5", r.query.get("_opertype"));
        assertEquals("5002", r.query.get("_billid"));
        assertEquals("2222", r.query.get("_trantype"));
        assertFalse(shown(R.id.iv_customer_report_detail_approved));

        assertEquals("2", handled(menu(4)).query.get("_opertype"));
        assertFalse(shown(R.id.iv_customer_report_detail_invalid));
        assertEquals("4", handled(menu(1)).query.get("_opertype"));
        assertTrue(shown(R.id.iv_customer_report_detail_approved));
        // the server refuses to void: its message, no stamp
        assertEquals("1", handled(menu(3)).query.get("_opertype"));
        awaitToast("单据已结算，不能作废");
        assertFalse(shown(R.id.iv_customer_report_detail_invalid));
        // A refused operation keeps the detail screen open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void failedOperationClosesTheWaitAndSaysWhy() throws Exception {
        fromBillQuery("5002");
        awaitBill("XS-5002");
        serve("home_customer"); // no HandleBill answer: the call fails
        BillToastToolsMenuActivity menu = menu(2);
        request("HandleBill");
        // String.valueOf turns an absent toast into "null", so contains can be called before any
        // toast appears.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("404"));
        // The wait dialog is closed even though the call failed, and the menu stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(menu.isFinishing());
    }

    @Test
    public void deleteClosesTheBillAndDropsItsRow() throws Exception {
        CustomerSearchActivity search = fromCustomerBills(1);
        awaitBill("XS-5002");
        assertEquals("3", handled(menu(5)).query.get("_opertype"));
        // Deleting closes the detail and drops bill row 1 from the search screen's list, leaving
        // the first bill's row.
        assertTrue(detail.isFinishing());
        assertEquals(Arrays.asList("2024-02-03 3600 3000 销售发货"), rows(bills(search)));
    }

    @Test
    public void editOpensTheBillInTheOrderScreen() throws Exception {
        fromBillQuery("5001");
        awaitBill("XS-5001");
        BillToastToolsMenuActivity menu = menu(0);
        StandInServer.Recorded r = request("editbill");
        assertEquals("5001", r.query.get("_billid"));
        assertEquals("2222", r.query.get("_trantype"));
        DocumentOrderActivity order = open(DocumentOrderActivity.class);
        assertTrue(menu.isFinishing());
        Intent edit = order.getIntent();
        assertEquals("2222", edit.getStringExtra("fid"));
        assertEquals("5001", edit.getStringExtra("billid"));
        // the order screen opens on this bill's customer and asks for its state and lines
        r = request("getbilleditstatus");
        assertEquals("5001", r.query.get("_billid"));
        assertEquals("2222", r.query.get("_trantype"));
        // 101 is the customer of bill 5001, whose goods the order screen asks for.
        assertEquals("101", request("GetOrderData").query.get("_orgaid"));
        assertEquals("华联超市", ((TextView) order.findViewById(R.id.tv_document_order_search_customer)).getText().toString());
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_report_order_submit).getVisibility());
    }

    @Test
    public void billQueryMenuHasNoEditRowForOtherKinds() throws Exception {
        data();
        // Going by the request asserts, the arguments are trantype 6002, bill id 88 and list
        // position 3. This trantype gets no edit row, so row 0 sends opertype 4, the code that row
        // 1 sends in the detail menu.
        DocumentSearchToolsMenuActivity.goActivity(RuntimeEnvironment.getApplication(), "6002", "88", 3);
        final DocumentSearchToolsMenuActivity menu = open(DocumentSearchToolsMenuActivity.class);
        ListView items = (ListView) menu.findViewById(R.id.lv_toast_menu);
        assertEquals(Arrays.asList("初审", "复审", "作废", "启用", "删除"), rows(items));
        tapRow(items, 0);
        StandInServer.Recorded r = request("HandleBill");
        assertEquals("4", r.query.get("_opertype"));
        assertEquals("6002", r.query.get("_trantype"));
        assertEquals("88", r.query.get("_billid"));
        await(() -> menu.isFinishing());
        // The menu posts a sticky event carrying the list position and opertype, and
        // getStickyEvent still reads it after the menu is gone.
        EventBusUtil sent = EventBus.getDefault().getStickyEvent(EventBusUtil.class);
        assertEquals(3, sent.getDocumentData().getPosition());
        assertEquals(4, sent.getDocumentData().getOpertype());

        server.clearRequests();
        // Trantype 2221 gets the edit row first, which puts delete at row 5.
        DocumentSearchToolsMenuActivity.goActivity(RuntimeEnvironment.getApplication(), "2221", "89", 0);
        items = (ListView) open(DocumentSearchToolsMenuActivity.class).findViewById(R.id.lv_toast_menu);
        assertEquals("修改", rows(items).get(0));
        tapRow(items, 5);
        assertEquals("3", request("HandleBill").query.get("_opertype"));
    }

    @Test
    public void failedBillLoadOffersRetry() throws Exception {
        login();
        serve("home_customer");
        // Only customer answers are served, so BillDetail fails and the empty view offers a retry.
        CustomerReportDetailActivity.goActivity(RuntimeEnvironment.getApplication(), "5001", 2222, 0, false);
        detail = open(CustomerReportDetailActivity.class);
        final View empty = detail.findViewById(R.id.empty_customer_report_detail);
        await(() -> texts(empty).contains("网络错误，点击重新加载"));
        // Serving the bill data before the tap lets the retry succeed. That makes two BillDetail
        // requests: the failed load and the retry.
        data();
        empty.performClick();
        awaitBill("XS-5001");
        assertEquals(2, count("BillDetail"));
        assertFalse(shown(R.id.empty_customer_report_detail));
    }
}
