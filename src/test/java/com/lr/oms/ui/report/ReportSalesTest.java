/*
 * Robolectric tests for the sales reports: the sales summary with its conditions, descending
 * toggle and column chart, the goods a customer bought with per-bill detail, and lost customers
 * with a filter and paging. Each test logs in, loads the named fixtures, starts a screen through
 * goActivity, and follows the screens it opens. It then checks the recorded queries per endpoint
 * and the rows and labels the screens show. A condition built on one screen is serialised into
 * _query and reused unchanged by the chart.
 */
package com.lr.oms.ui.report;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.bean.HasBuyBean;
import com.lr.oms.bean.ReportSaleBean;
import com.lr.oms.ui.common.CustomerReportDetailActivity;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.TimeUtils;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.view.ColumnChartView;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sales reports: summary with conditions and chart, goods a customer bought, lost customers. */
public class ReportSalesTest extends ReportTest {

    @Test
    public void saleSummaryWithConditionAndChart() throws Exception {
        login();
        serve("report_sales_summary");
        SaleReportActivity.goActivity(app);
        SaleReportActivity sale = follow(SaleReportActivity.class);
        final ListView right = (ListView) sale.findViewById(R.id.right_sale_report_listview);
        // The adapter is read without a null check, so the summary must set its adapter as it is
        // created.
        await(() -> right.getAdapter().getCount() == 2);
        Map<String, String> first = request("ywqreportsale/SaleReport").query;
        // The defaults are: from the first of the current month to today, grouped by 商品, measured
        // by 销售额, descending (_desc 1), no conditions, and _level 0.
        assertEquals(TimeUtils.getSystemTimeMonth() + "-01", first.get("_fromdate"));
        assertEquals(TimeUtils.getSystemTimeChina(), first.get("_todate"));
        assertEquals("商品", first.get("_depend"));
        assertEquals("销售额", first.get("_dependmoney"));
        assertEquals("1", first.get("_desc"));
        assertEquals("", first.get("_query"));
        assertEquals("0", first.get("_level"));
        ListView left = (ListView) sale.findViewById(R.id.left_sale_report_listview);
        // The left list holds the names as plain strings and the right list holds ReportData
        // beans; the same index gives the same row on both sides.
        assertEquals("雪碧", left.getAdapter().getItem(1));
        assertEquals("800.00", ((ReportSaleBean.ReportData) right.getAdapter().getItem(1)).getFAmount());

        // a condition: attribute from the server's list, relation "大于", a typed number
        click(sale, R.id.tv_sale_report_add_term);
        AddSaleReportTermActivity term = follow(AddSaleReportTermActivity.class);
        click(term, R.id.ll_add_term_name);
        SelectValueActivity values = follow(SelectValueActivity.class);
        // The attribute list comes from SaleReportQuery with _trantype 2222.
        assertEquals("2222", request("ywqreportsale/SaleReportQuery").query.get("_trantype"));
        final ListView valueList = (ListView) values.findViewById(R.id.lv_toast_value);
        await(() -> valueList.getAdapter() != null && valueList.getAdapter().getCount() == 2);
        // Row 1 of the attribute list is 数量, which then shows on the condition screen.
        tapRow(valueList, 1);
        assertTrue(texts(term.getWindow().getDecorView()).contains("数量"));
        ((EditText) term.findViewById(R.id.edit_add_term_compare)).setText("5");
        click(term, R.id.ll_add_term_relate);
        SelectRelateValueActivity relate = follow(SelectRelateValueActivity.class);
        // Row 3 of the relation list is 大于.
        tapRow((ListView) relate.findViewById(R.id.lv_toast_value), 3);
        // Confirming the condition finishes its screen and adds one row to the summary's condition
        // list.
        click(term, R.id.tv_top_more);
        assertTrue(term.isFinishing());
        assertEquals(1, ((ListView) sale.findViewById(R.id.lv_sale_report_term)).getAdapter().getCount());

        // The order toggle turns _desc from 1 to 0 for the next search.
        click(sale, R.id.tv_sale_report_desc);
        click(sale, R.id.tv_sale_report_search);
        Map<String, String> searched = request("ywqreportsale/SaleReport", 2).query;
        assertEquals("0", searched.get("_desc"));
        // Conditions are sent as a JSON array of caption, relation, value and a joining word; this
        // single condition gives exactly one object, joined with 并且.
        assertEquals("[{\"FCaption\":\"数量\",\"FRelation\":\"大于\",\"FValue\":\"5\",\"FLogin\":\"并且\"}]",
                searched.get("_query"));

        // the chart asks for the same conditions at level 1 and draws a column per row
        click(sale, R.id.tv_top_more);
        ColumnChartActivity chart = follow(ColumnChartActivity.class);
        StandInServer.Recorded chartAsk = request("ywqreportsale/SaleReport", 3);
        // The chart repeats the summary's query at _level 1 and carries the same _query string.
        assertEquals("1", chartAsk.query.get("_level"));
        assertEquals(searched.get("_query"), chartAsk.query.get("_query"));
        final ColumnChartView columns = (ColumnChartView) chart.findViewById(R.id.column_chart);
        await(() -> columns.getColumnChartData().getColumns().size() == 2);
        // The first column's second value is 300, compared with a tolerance of 0.01.
        assertEquals(300f, columns.getColumnChartData().getColumns().get(0).getValues().get(1).getValue(), 0.01);
    }

    @Test
    public void goodsCustomerBoughtAndDetail() throws Exception {
        login();
        serve("report_goods_bought", "report_picker");
        HasBuyActivity.goActivity(app);
        HasBuyActivity hasBuy = follow(HasBuyActivity.class);
        // the filter opens first: customer from the picker, goods typed
        HasBuyToastActivity term = follow(HasBuyToastActivity.class);
        click(term, R.id.tv_toast_has_buy_submit);
        // Submitting the filter before a customer is chosen shows the select-first toast.
        assertEquals(term.getString(R.string.data_customer_select_first), toast());
        click(term, R.id.rl_toast_has_buy_name);
        CustomerClassificationActivity picker = follow(CustomerClassificationActivity.class);
        final ListView customers = ((PullToRefreshListView) picker.findViewById(R.id.lv_classification_goods_list))
                .getRefreshableView();
        await(() -> customers.getAdapter() != null && customers.getAdapter().getCount() == 3);
        assertEquals("1", request("ywqitemdata/ItemData").query.get("_itemclassid"));
        tapRow(customers, 2);
        // Tapping a customer closes the picker and fills the filter.
        assertTrue(picker.isFinishing());
        ((EditText) term.findViewById(R.id.edit_toast_has_buy_goods)).setText("可");
        click(term, R.id.tv_toast_has_buy_submit);

        // The picked customer becomes _orgaid 12, the typed text becomes _goodsname, and the first
        // page is _pageno 0.
        Map<String, String> asked = request("ywqreportsale/OrgaSaleFx").query;
        assertEquals("12", asked.get("_orgaid"));
        assertEquals("可", asked.get("_goodsname"));
        assertEquals("0", asked.get("_pageno"));
        final ListView right = (ListView) hasBuy.findViewById(R.id.right_has_buy_listview);
        await(() -> right.getAdapter() != null && right.getAdapter().getCount() == 2);
        List<String> shown = texts(hasBuy.getWindow().getDecorView());
        // The header joins the search-customer prefix with the picked name.
        assertTrue(shown.contains(hasBuy.getString(R.string.has_buy_search_customer) + "家乐福"));
        assertTrue(shown.contains("最近购买"));
        ListView left = (ListView) hasBuy.findViewById(R.id.left_has_buy_listview);
        assertEquals("雪碧", ((HasBuyBean.HasData) left.getAdapter().getItem(1)).getFName());

        // Tapping right row 1 opens the detail for that goods item, id 102, under the customer's
        // name.
        tapRow(right, 1);
        HasBuyDetailActivity detail = follow(HasBuyDetailActivity.class);
        Map<String, String> detailAsked = request("ywqreportsale/OrgaBuyGoodsDetail").query;
        assertEquals("家乐福", detailAsked.get("_organame"));
        assertEquals("102", detailAsked.get("_itemid"));
        final ListView bills = ((PullToRefreshListView) detail.findViewById(R.id.lv_has_buy_detail)).getRefreshableView();
        await(() -> bills.getAdapter() != null && bills.getAdapter().getCount() == 3);
        assertTrue(texts(detail.getWindow().getDecorView()).contains(detail.getString(R.string.has_buy_detail_goods) + "雪碧"));
        // Bill row 2 opens CustomerReportDetailActivity with bill id 502 and the transaction type
        // 2222.
        tapRow(bills, 2);
        Intent bill = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomerReportDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("502", bill.getStringExtra("_billid"));
        assertEquals("2222", bill.getStringExtra("_trantype"));
    }

    @Test
    public void lostCustomersWithFilter() throws Exception {
        login();
        serve("report_lost_customers");
        ChurnAnalysisActivity.goActivity(app);
        ChurnAnalysisActivity churn = follow(ChurnAnalysisActivity.class);
        final ListView list = ((PullToRefreshListView) churn.findViewById(R.id.lv_churn_analysis)).getRefreshableView();
        await(() -> list.getAdapter().getCount() == 3);
        Map<String, String> first = request("ywqreportsale/OrgaLostFx").query;
        // The defaults are 60 days, _fxorder 0 and no salesman.
        assertEquals("60", first.get("_days"));
        assertEquals("0", first.get("_fxorder"));
        assertEquals("", first.get("_saler"));
        // Row 2 shows the customer 家乐福 with 64 days.
        assertTrue(texts(list.getAdapter().getView(2, null, list)).containsAll(java.util.Arrays.asList("家乐福", "64")));

        click(churn, R.id.tv_top_more);
        ChurnAnalysisTermActivity term = follow(ChurnAnalysisTermActivity.class);
        EditText days = (EditText) term.findViewById(R.id.edit_churn_analysis_term_days);
        assertEquals("60", days.getText().toString());
        days.setText("");
        click(term, R.id.tv_churn_analysis_term_submit);
        // An empty day count is refused with a toast.
        assertEquals(term.getString(R.string.churn_analysis_days_empty), toast());
        days.setText("90");
        ((EditText) term.findViewById(R.id.edit_churn_analysis_term_saler)).setText("李四");
        click(term, R.id.tv_churn_analysis_term_submit);
        // A new filter restarts at _pageno 0, and the list is replaced by two rows rather than
        // added to.
        Map<String, String> filtered = request("ywqreportsale/OrgaLostFx", 2).query;
        assertEquals("90", filtered.get("_days"));
        assertEquals("李四", filtered.get("_saler"));
        assertEquals("0", filtered.get("_pageno"));
        await(() -> list.getAdapter().getCount() == 2);
        assertTrue(texts(churn.getWindow().getDecorView()).toString().contains("90"));
    }

    @Test
    public void lostCustomersEmptyNextPageIsAskedAgain() throws Exception {
        login();
        serve("report_lost_customers");
        ChurnAnalysisActivity.goActivity(app);
        ChurnAnalysisActivity churn = follow(ChurnAnalysisActivity.class);
        final ListView list = ((PullToRefreshListView) churn.findViewById(R.id.lv_churn_analysis)).getRefreshableView();
        await(() -> list.getAdapter().getCount() == 3);
        PullToRefreshListView pull = (PullToRefreshListView) churn.findViewById(R.id.lv_churn_analysis);
        // Pulling for more asks for _pageno 1; this fixture page is empty, so a no-more-data toast
        // appears and the three rows stay.
        pull.startRefresh(true);
        assertEquals("1", request("ywqreportsale/OrgaLostFx", 2).query.get("_pageno"));
        await(() -> churn.getString(R.string.toast_not_more_data).equals(toast()));
        assertEquals(3, list.getAdapter().getCount());
        // The page number does not advance after an empty page, so the next pull asks for _pageno
        // 1 again.
        pull.startRefresh(true);
        assertEquals("1", request("ywqreportsale/OrgaLostFx", 3).query.get("_pageno"));
    }
}
