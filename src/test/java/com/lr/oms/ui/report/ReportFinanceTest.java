/*
 * Robolectric tests for the receivable and payable balance screens and the customer and supplier
 * statement screens, run against canned server responses. Each test calls login and serve, starts
 * a screen through its goActivity, and follows the activities it opens. It then checks the query
 * parameters recorded for each endpoint and the text the screens show. pickUnit drives the unit
 * picker that the statement filter opens, and eventErrors counts the EventBus error logs, so a
 * test can show that a pick reached its screen without a subscriber throwing.
 */
package com.lr.oms.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.CustomerBillBean;
import com.lr.oms.ui.common.CustomerReportDetailActivity;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.TimeUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Receivable and payable balances, customer and supplier statements. */
public class ReportFinanceTest extends ReportTest {

    /**
     * Reads a view's current text as a String; the cast fails if the id does not belong to a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The statement filter's customer / unit picker: takes the named row of the picker's list. */
    private void pickUnit(CustomerBillTermActivity term, int row) throws Exception {
        // The click opens CustomerClassificationActivity, which follow returns; the list sits
        // inside a PullToRefreshListView, so getRefreshableView yields the inner ListView that
        // holds the rows.
        click(term, R.id.ll_current_bill_which_in_go);
        CustomerClassificationActivity picker = follow(CustomerClassificationActivity.class);
        final ListView units = ((PullToRefreshListView) picker.findViewById(R.id.lv_classification_goods_list))
                .getRefreshableView();
        // The picker fixture loads three rows, so callers must pass a row from 0 to 2; tapping
        // before the adapter is filled would hit an empty list.
        await(() -> units.getAdapter() != null && units.getAdapter().getCount() == 3);
        tapRow(units, row);
    }

    /** Errors EventBus logged while handing an event to a screen (it catches a subscriber's exception). */
    private static int eventErrors() {
        // Only entries logged at Log.ERROR under the tag "Event" are counted, so a result of 0
        // after a pick means no subscriber logged a failure.
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Event")) {
            n += item.type == Log.ERROR ? 1 : 0;
        }
        return n;
    }

    @Test
    public void receivableBalanceGroupsAndStatementFilter() throws Exception {
        login();
        // The balance, statement and picker fixtures are all loaded before the screen starts,
        // because the screen requests OrgaBalance as soon as it opens.
        serve("report_balances", "report_statements", "report_picker");
        ReceivableBalanceActivity.goActivity(app);
        ReceivableBalanceActivity balance = follow(ReceivableBalanceActivity.class);
        // The receivable screen opens with _itemclassid 1, _range 3 and _merge 0, and its end date
        // is today's date as TimeUtils.getSystemTimeChina formats it.
        Map<String, String> asked = request("ywqreportfinance/OrgaBalance").query;
        assertEquals("1", asked.get("_itemclassid"));
        assertEquals("3", asked.get("_range"));
        assertEquals("0", asked.get("_merge"));
        assertEquals(TimeUtils.getSystemTimeChina(), asked.get("_enddate"));
        final ListView right = (ListView) balance.findViewById(R.id.right_container_receivable_balance_listview);
        await(() -> right.getAdapter() != null && right.getAdapter().getCount() == 2);
        // The total label carries the fixture's sum with two decimals.
        assertEquals("应收合计：1500.00", text(balance, R.id.tv_receivable_balance_total_1));

        // group drill-down: 华东 has children, 华东/上海 is taken
        click(balance, R.id.iv_top_more);
        SelectBalanceActivity groups = follow(SelectBalanceActivity.class);
        // Opening the group list sends another OrgaBalance query, read here by index 2, with
        // _range 4 instead of 3.
        assertEquals("4", request("ywqreportfinance/OrgaBalance", 2).query.get("_range"));
        final ListView groupRows = ((PullToRefreshListView) groups.findViewById(R.id.lv_select_banlance)).getRefreshableView();
        await(() -> groupRows.getAdapter() != null && groupRows.getAdapter().getCount() == 3);
        assertEquals("华东", texts(groupRows.getAdapter().getView(1, null, groupRows)).get(0));
        // Row 1 (华东) has children, so tapping it opens a nested SelectBalanceActivity that asks
        // for _groupid 5.
        tapRow(groupRows, 1);
        SelectBalanceActivity children = follow(SelectBalanceActivity.class);
        assertEquals("5", request("ywqreportfinance/OrgaBalance", 3).query.get("_groupid"));
        final ListView childRows = ((PullToRefreshListView) children.findViewById(R.id.lv_select_banlance)).getRefreshableView();
        await(() -> childRows.getAdapter() != null && childRows.getAdapter().getCount() == 3);
        // Tapping a leaf finishes both selection screens and reloads the balance with _groupid 6,
        // and _range goes back to 3.
        tapRow(childRows, 1);
        assertTrue(groups.isFinishing() && children.isFinishing());
        Map<String, String> grouped = request("ywqreportfinance/OrgaBalance", 4).query;
        assertEquals("6", grouped.get("_groupid"));
        assertEquals("3", grouped.get("_range"));
        String groupLabel = balance.getString(R.string.receiver_banlance_who) + "华东/上海";
        // The label joins the string resource prefix and the path of the picked group, 华东/上海.
        assertEquals(groupLabel, text(balance, R.id.tv_receivable_balance_groupname));

        // a row opens that customer's statement: the three months up to the end date
        await(() -> right.getAdapter().getCount() == 2);
        tapRow(right, 1);
        CustomerBillActivity bill = follow(CustomerBillActivity.class);
        Map<String, String> billAsk = request("ywqreportfinance/OrgaBill").query;
        assertEquals("家乐福", billAsk.get("_organame"));
        assertEquals("1", billAsk.get("_itemclassid"));
        assertEquals(TimeUtils.getSystemTimeChina(), billAsk.get("_todate"));
        // The statement covers whole months: _fromdate is the first day of the month three months
        // before the current one (nMonthsAfterNoChina with -3, plus "-01"), and _todate is today.
        assertEquals(TimeUtils.nMonthsAfterNoChina(-3, TimeUtils.getSystemTimeMonth()) + "-01", billAsk.get("_fromdate"));
        // The title uses the customer prefix because the balance was receivable (_itemclassid 1).
        assertEquals(bill.getString(R.string.customer_bill_title_name) + "家乐福", text(bill, R.id.tv_customer_bill_customer));

        // its filter's customer picker: only the filter takes the pick, the balance screen behind keeps its group
        click(bill, R.id.tv_top_more);
        CustomerBillTermActivity term = follow(CustomerBillTermActivity.class);
        // Row 1 of the picker is 华联超市.
        pickUnit(term, 1);
        // The pick must reach only the filter; the balance screen still on the stack keeps its
        // 华东/上海 label.
        assertEquals(groupLabel, text(balance, R.id.tv_receivable_balance_groupname));
        assertEquals(0, eventErrors());
        assertEquals("华联超市", text(term, R.id.edit_current_bill_which_in));
        // Submitting the filter sends a second OrgaBill query with the picked name and retitles
        // the statement.
        click(term, R.id.tv_current_bill_time_submit);
        assertEquals("华联超市", request("ywqreportfinance/OrgaBill", 2).query.get("_organame"));
        assertEquals(bill.getString(R.string.customer_bill_title_name) + "华联超市", text(bill, R.id.tv_customer_bill_customer));
    }

    @Test
    public void payableBalanceRowOpensThatSupplier() throws Exception {
        login();
        serve("report_balances", "report_statements", "report_picker");
        PayBalanceActivity.goActivity(app);
        PayBalanceActivity balance = follow(PayBalanceActivity.class);
        // The payable screen uses _itemclassid 2 where the receivable screen uses 1.
        assertEquals("2", request("ywqreportfinance/OrgaBalance").query.get("_itemclassid"));
        final ListView rows = ((PullToRefreshListView) balance.findViewById(R.id.right_container_pay_balance_listview))
                .getRefreshableView();
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // The column header reads 供应商 rather than a customer heading.
        assertEquals("供应商", text(balance, R.id.tv_pay_balance_right_left));
        // Row 2 is 百事公司; its statement title takes the unit prefix, not the customer prefix.
        tapRow(rows, 2);
        CustomerBillActivity bill = follow(CustomerBillActivity.class);
        Map<String, String> billAsk = request("ywqreportfinance/OrgaBill").query;
        assertEquals("百事公司", billAsk.get("_organame"));
        assertEquals("2", billAsk.get("_itemclassid"));
        assertEquals(bill.getString(R.string.customer_bill_title_unit) + "百事公司", text(bill, R.id.tv_customer_bill_customer));

        click(bill, R.id.tv_top_more);
        // The supplier statement's picker must also deliver its pick without an EventBus error.
        pickUnit(follow(CustomerBillTermActivity.class), 2);
        assertEquals(0, eventErrors());
    }

    @Test
    public void customerStatementWithFilter() throws Exception {
        login();
        serve("report_statements", "report_picker");
        // With these arguments the filter screen opens straight after the statement, so the test
        // follows two activities.
        CustomerBillActivity.goActivity(app, false, true, "1", "", "");
        CustomerBillActivity bill = follow(CustomerBillActivity.class);
        CustomerBillTermActivity term = follow(CustomerBillTermActivity.class);
        // Submitting before a customer is picked shows the select-customer toast instead of
        // querying.
        click(term, R.id.tv_current_bill_time_submit);
        assertEquals(term.getString(R.string.customer_bill_select_customer), toast());
        pickUnit(term, 2);
        // The picker asks ItemData with _itemclassid 1, the value passed to goActivity.
        assertEquals("1", request("ywqitemdata/ItemData").query.get("_itemclassid"));
        // Toggling the open switch sends _open "1"; no date was chosen, so _fromdate is today.
        click(term, R.id.iv_current_bill_is_open);
        click(term, R.id.tv_current_bill_time_submit);
        Map<String, String> asked = request("ywqreportfinance/OrgaBill").query;
        assertEquals("家乐福", asked.get("_organame"));
        assertEquals("1", asked.get("_itemclassid"));
        assertEquals("1", asked.get("_open"));
        assertEquals(TimeUtils.getSystemTimeChina(), asked.get("_fromdate"));
        final ListView right = (ListView) bill.findViewById(R.id.right_container_customer_bill_listview);
        await(() -> right.getAdapter() != null && right.getAdapter().getCount() == 2);
        assertEquals("期末余额：500.00", text(bill, R.id.tv_customer_bill_total_1));
        // Row 1 of the statement is a receipt (收款单); row 0 is a sales bill.
        assertEquals("收款单", ((CustomerBillBean.BillData) right.getAdapter().getItem(1)).getFBillType());

        // a sales bill opens its detail, a receipt opens nothing; the phone row calls the customer
        tapRow(right, 1);
        // A receipt row starts no activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        tapRow(right, 0);
        // A sales bill row starts CustomerReportDetailActivity with that bill's id, 601.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomerReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("601", detail.getStringExtra("_billid"));
        // The phone row starts ACTION_CALL with a tel: URI built from the fixture's number.
        click(bill, R.id.ll_customer_bill_cnumber);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void supplierStatementKeepsUnitLabelAfterSearch() throws Exception {
        login();
        serve("report_statements", "report_picker");
        // With false in the second argument, the filter labels its field with the unit string.
        CustomerBillActivity.goActivity(app, false, false, "2", "", "");
        CustomerBillActivity bill = follow(CustomerBillActivity.class);
        CustomerBillTermActivity term = follow(CustomerBillTermActivity.class);
        assertEquals(term.getString(R.string.customer_bill_title_unit), text(term, R.id.tv_current_bill_which_in));
        click(term, R.id.ll_current_bill_time_by_send);
        pickUnit(term, 1);
        // The picker's _itemclassid, 9, is the one the fixture gives for this launch, and the same
        // value goes on to OrgaBill.
        assertEquals("9", request("ywqitemdata/ItemData").query.get("_itemclassid"));
        click(term, R.id.tv_current_bill_time_submit);
        Map<String, String> asked = request("ywqreportfinance/OrgaBill").query;
        assertEquals("9", asked.get("_itemclassid"));
        assertEquals("华联超市", asked.get("_organame"));
        assertEquals(bill.getString(R.string.customer_bill_title_unit) + "华联超市", text(bill, R.id.tv_customer_bill_customer));
    }
}
