/*
 * Drives the field report screens: staff positions and tracks, display photos, visits, cost,
 * leave, trip and other applications, and attendance. Each test logs in, serves a named fixture,
 * opens a screen, waits for its asynchronous load and then checks the query parameters of recorded
 * requests and the texts shown. request with a count picks a later matching request, such as the
 * reload after a filter or day change. The helpers read TextViews, unwrap the lists inside
 * PullToRefreshBase and count rows without the pull header.
 */
package com.lr.oms.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.ui.field.ApplyLeaveDetailActivity;
import com.lr.oms.ui.field.ApplyOtherDetailActivity;
import com.lr.oms.ui.field.CostApplyDetailActivity;
import com.lr.oms.view.time.WheelView;
import com.smart.library.prt.PullToRefreshBase;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.util.TimeUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Field reports: positions and tracks, display photos, visits, applications, attendance. */
public class ReportFieldTest extends ReportTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView rows(Activity activity, int id) {
        // The id belongs to the pull-to-refresh wrapper; rows are read from the ListView it holds.
        return (ListView) ((PullToRefreshBase<?>) activity.findViewById(id)).getRefreshableView();
    }

    /** Waits until the pull-to-refresh list shows n rows besides its pull header. */
    private void awaitRows(final ListView list, final int n) throws Exception {
        // The adapter also counts the pull header, so awaitRows(list, 4) waits for a count of 5.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == n + 1);
    }

    @Test
    public void staffPositionsAndTrack() throws Exception {
        login();
        serve("report_positions");
        AllPeoplePostionActivity.goActivity(app);
        AllPeoplePostionActivity all = follow(AllPeoplePostionActivity.class);
        final ListView people = (ListView) all.findViewById(R.id.lv_all_people_position);
        await(() -> people.getAdapter().getCount() == 2);
        assertEquals("http://erp.example", request("ywqWqManage/GetAllUserPosition").query.get("_httpurl"));
        // Name and department are shown in one text joined by "|".
        assertTrue(texts(people.getAdapter().getView(1, null, people)).contains("王五|销售二部"));

        // a person: start and end addresses from the geocoder (latitude first), then the track
        tapRow(people, 0);
        ToastAllPositionActivity one = follow(ToastAllPositionActivity.class);
        await(() -> text(one, R.id.tv_toast_all_position_end_address).length() > 0
                && text(one, R.id.tv_toast_all_position_begin_address).length() > 0);
        // Reverse geocoding goes to the AMap web service host, not to the app's own server.
        assertEquals("restapi.amap.com", request("v3/geocode/regeo").host);
        assertEquals("上海市黄浦区南京东路1号", text(one, R.id.tv_toast_all_position_begin_address));
        assertEquals("上海市徐汇区肇嘉浜路8号", text(one, R.id.tv_toast_all_position_end_address));
        // Only the end of the total time text is checked, which must read "9小时10分".
        assertTrue(text(one, R.id.tv_toast_all_position_all_time).endsWith("9小时10分"));
        click(one, R.id.tv_toast_all_position_go_orbit);
        OrbitActivity orbit = follow(OrbitActivity.class);
        Map<String, String> asked = request("ywqWqManage/GetUserPosition").query;
        // Row 0 is 李四, and the track is asked for that name on today's date.
        assertEquals("李四", asked.get("_username"));
        assertEquals(TimeUtils.getSystemTimeChina(), asked.get("_date"));
        final ListView points = (ListView) orbit.findViewById(R.id.lv_orbit);
        await(() -> points.getAdapter().getCount() == 2);
        // The total label counts the points the track answer returned, here 2.
        assertEquals("共2个定位点", text(orbit, R.id.tv_orbit_total));
        tapRow(points, 1);
        // Tapping a point resolves its address, which then shows in that row.
        await(() -> texts(points.getAdapter().getView(1, null, points)).contains("上海市徐汇区肇嘉浜路8号"));
        click(orbit, R.id.ll_orbit_before);
        // The "before" button asks for the previous day, one day back from today.
        assertEquals(TimeUtils.nDaysAftertoday(-1, TimeUtils.getSystemTimeChina()),
                request("ywqWqManage/GetUserPosition", 2).query.get("_date"));
    }

    @Test
    public void displayPhotosByPerson() throws Exception {
        login();
        serve("report_photos");
        CameraListActivity.goActivity(app);
        CameraListActivity photos = follow(CameraListActivity.class);
        // The first load asks for everyone, sent as "全部".
        assertEquals("全部", request("ywqWqApproval/PhotoRecordList").query.get("_username"));
        final ListView list = rows(photos, R.id.lv_camera_list);
        awaitRows(list, 4);
        assertTrue(texts(list.getAdapter().getView(3, null, list)).contains("家乐福"));

        click(photos, R.id.tv_top_more);
        OrbitSelectPeopleActivity select = follow(OrbitSelectPeopleActivity.class);
        // Opening the people list asks for type "8005".
        assertEquals("8005", request("ywqwqmanage/getqueryuserlist").query.get("_type"));
        final ListView people = (ListView) select.findViewById(R.id.lv_orbit_select_people);
        // the search header, "all", 李四, 王五
        await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 4);
        // Position 3 is 王五; choosing him reloads the photos for that name and shows it on the top
        // button.
        tapRow(people, 3);
        assertEquals("王五", request("ywqWqApproval/PhotoRecordList", 2).query.get("_username"));
        awaitRows(list, 2);
        assertEquals("王五", text(photos, R.id.tv_top_more));
    }

    @Test
    public void visitReportByDayTypeAndCustomer() throws Exception {
        login();
        serve("report_visits");
        VistListActivity.goActivity(app);
        VistListActivity visits = follow(VistListActivity.class);
        Map<String, String> asked = request("ywqwqmanage/ywqorgavisitreport_ordersaler").query;
        // The first load asks for 张三 on today's date with the "all" visit type.
        assertEquals("张三", asked.get("_saler"));
        assertEquals(TimeUtils.getSystemTimeChina(), text(visits, R.id.tv_vist_list_time));
        assertEquals(TimeUtils.getSystemTimeChina(), asked.get("_date"));
        assertEquals(visits.getString(R.string.vist_list_more_all), asked.get("_visittype"));
        final ListView list = rows(visits, R.id.lv_vist_list);
        awaitRows(list, 4);
        assertEquals("拜访2家，下单1200.00", text(visits, R.id.tv_vist_list_value));

        click(visits, R.id.ll_vist_list_before);
        assertEquals(TimeUtils.nDaysAftertoday(-1, TimeUtils.getSystemTimeChina()),
                request("ywqwqmanage/ywqorgavisitreport_ordersaler", 2).query.get("_date"));
        click(visits, R.id.tv_top_more);
        ToastVistListActivity types = follow(ToastVistListActivity.class);
        tapRow((ListView) types.findViewById(R.id.lv_toast_menu), 2);
        // Position 2 of the type menu is sent as the string it shows.
        assertEquals(visits.getString(R.string.customer_vist_start_goods),
                request("ywqwqmanage/ywqorgavisitreport_ordersaler", 3).query.get("_visittype"));

        // a customer's header row opens that customer's visits
        awaitRows(list, 4);
        // Position 1 is the first row after the pull header; its header view opens the customer's
        // visits.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_item_vist_list_head).performClick();
        VistListByCustomerActivity byCustomer = follow(VistListByCustomerActivity.class);
        assertEquals("华联超市", request("ywqwqmanage/ywqOrgaVisitReport_OrderOrga").query.get("_organame"));
        // Opening by customer sends two requests, the visit list and the customer image, both by
        // customer name.
        assertEquals("华联超市", request("ywqwqmanage/ywqOrgaVisitOrgaImage").query.get("_organame"));
        awaitRows(rows(byCustomer, R.id.lv_vist_listt_by_customer), 4);
        await(() -> "张三".equals(text(byCustomer, R.id.tv_vist_list_by_customer_ywy))); // the salesman comes with the avatar
    }

    @Test
    public void customerVisitsPulledAfterAFailedFirstPageLoadPage0() throws Exception {
        login();
        serve(); // the first page fails
        VistListByCustomerActivity.goActivity(app, "华联超市");
        VistListByCustomerActivity byCustomer = follow(VistListByCustomerActivity.class);
        final View empty = byCustomer.findViewById(R.id.empty_vist_listt_by_customer);
        // With no fixture served the first page fails and the empty view offers a retry.
        await(() -> texts(empty).contains("网络错误，点击重新加载"));
        serve("report_visits");
        ((PullToRefreshBase<?>) byCustomer.findViewById(R.id.lv_vist_listt_by_customer)).startRefresh(true);
        // After the failure a pull-down asks for page 0 again, not the next page.
        assertEquals("0", request("ywqwqmanage/ywqOrgaVisitReport_OrderOrga", 2).query.get("_pageno"));
        awaitRows(rows(byCustomer, R.id.lv_vist_listt_by_customer), 4);
    }

    @Test
    public void costApplicationsWithFilter() throws Exception {
        login();
        serve("report_applications");
        ApplyReportActivity.goActivity(app);
        ApplyReportActivity menu = follow(ApplyReportActivity.class);
        click(menu, R.id.ll_apply_report_cost);
        CostListActivity costs = follow(CostListActivity.class);
        Map<String, String> asked = request("ywqWqApproval/ExpensesAskForList").query;
        assertEquals(TimeUtils.getSystemTimeMonth().split("-")[0], asked.get("_year"));
        // The first load sends the current year with an empty month and expense type, meaning no
        // filter.
        assertEquals("", asked.get("_month"));
        assertEquals("", asked.get("_expensetype"));
        final ListView list = rows(costs, R.id.lv_cost_list);
        awaitRows(list, 2);
        assertEquals("合计：2笔 350.00", text(costs, R.id.tv_cost_list_total_1));

        // the filter popup: March
        click(costs, R.id.tv_top_more);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View term = popup.getContentView();
        term.findViewById(R.id.ll_cost_list_term_month).performClick();
        ((WheelView) term.findViewById(R.id.wt_cost_list_term_show)).setCurrentItem(3);
        term.findViewById(R.id.bt_cost_list_term_show).performClick();
        term.findViewById(R.id.tv_cost_list_term_submit).performClick();
        // Submitting closes the popup before the filtered reload is checked.
        assertTrue(!popup.isShowing());
        assertEquals("3", request("ywqWqApproval/ExpensesAskForList", 2).query.get("_month"));
        awaitRows(list, 1);
        tapRow(list, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        // A cost row opens its detail through a plain activity start, read here from the
        // application.
        assertEquals(CostApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void leaveTripAndOtherApplications() throws Exception {
        login();
        serve("report_applications");
        ApplyReportActivity.goActivity(app);
        ApplyReportActivity menu = follow(ApplyReportActivity.class);

        click(menu, R.id.ll_apply_report_leave);
        LeaveListActivity leave = follow(LeaveListActivity.class);
        // The leave list first asks for every department, sent as "全部".
        assertEquals("全部", request("ywqWqApproval/LeaveList").query.get("_deptname"));
        ListView leaves = rows(leave, R.id.lv_leave_list);
        awaitRows(leaves, 2);
        // a failed pull-up (404) gives its page back: the next pull-up asks for page 1 again
        PullToRefreshListView pull = (PullToRefreshListView) leave.findViewById(R.id.lv_leave_list);
        serve();
        pull.startRefresh(true);
        assertEquals("1", request("ywqWqApproval/LeaveList", 2).query.get("_pageno"));
        // String.valueOf guards against no toast yet, which would be null.
        await(() -> String.valueOf(toast()).contains("404"));
        serve("report_applications");
        pull.startRefresh(true);
        assertEquals("1", request("ywqWqApproval/LeaveList", 3).query.get("_pageno"));
        // The retried page is added after the first, so the list now holds four rows.
        awaitRows(leaves, 4);
        tapRow(leaves, 2);
        Intent leaveDetail = shadowOf(app).getNextStartedActivity();
        assertEquals(ApplyLeaveDetailActivity.class.getName(), leaveDetail.getComponent().getClassName());

        // The report menu is still open, so each kind of application is reached from it in turn.
        click(menu, R.id.ll_apply_report_bussiness);
        BussinessListActivity trips = follow(BussinessListActivity.class);
        ListView tripRows = rows(trips, R.id.lv_business_list);
        awaitRows(tripRows, 2);
        tapRow(tripRows, 2);
        BussinessDetailActivity trip = follow(BussinessDetailActivity.class);
        // The chosen trip is asked for by "_interid", here 94.
        assertEquals("94", request("ywqWqApproval/OnBusinessDetail").query.get("_interid"));
        await(() -> text(trip, R.id.tv_bussiness_detail_name).equals("王五"));
        // Start and end times are joined by an arrow, even when the two are the same.
        assertEquals("2026-12-11 → 2026-12-11", text(trip, R.id.tv_bussiness_detail_time));

        click(menu, R.id.ll_apply_report_other);
        OtherApplyListActivity others = follow(OtherApplyListActivity.class);
        ListView otherRows = rows(others, R.id.lv_other_apply_list);
        awaitRows(otherRows, 2);
        // The row's texts must match this list exactly and in this order.
        assertEquals(Arrays.asList("王五", "2026-12-06", "申请海报", "门店宣传"), texts(otherRows.getAdapter().getView(2, null, otherRows)));
        tapRow(otherRows, 2);
        ApplyOtherDetailActivity other = follow(ApplyOtherDetailActivity.class);
        assertEquals("96", request("ywqWqApproval/OthersAskForDetail").query.get("_billid"));
        await(() -> text(other, R.id.tv_other_apply_detail_content).equals("申请海报20张，用于门店宣传"));
        // For this application the agree button shows and the cancel button is hidden.
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_other_apply_detail_agree).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.tv_other_apply_detail_cancal).getVisibility());
    }

    @Test
    public void attendanceRecordsDetailAndTotals() throws Exception {
        login();
        serve("report_attendance");
        AttendanceReportActivity.goActivity(app);
        AttendanceReportActivity menu = follow(AttendanceReportActivity.class);
        String year = TimeUtils.getSystemTimeMonth().split("-")[0];
        // parseInt drops a leading zero, so "03" becomes "3", while the totals check below uses
        // the month text unchanged.
        String month = String.valueOf(Integer.parseInt(TimeUtils.getSystemTimeMonth().split("-")[1]));

        click(menu, R.id.ll_attendance_report_recode);
        AttendanceRecodeActivity records = follow(AttendanceRecodeActivity.class);
        Map<String, String> asked = request("ywqwqmanage/kqrprecordlist").query;
        assertEquals("张三", asked.get("_empname"));
        assertEquals(year, asked.get("_year"));
        // Abnormal-only starts off as "0"; the toggle below sends "1" and leaves one row.
        assertEquals("0", asked.get("_onlyabnormal"));
        ListView recordRows = rows(records, R.id.lv_attendance_recode);
        awaitRows(recordRows, 2);
        assertEquals("本月打卡2天，异常1次", text(records, R.id.tv_attendance_recode_recode));
        click(records, R.id.ll_attendance_recode_yc);
        assertEquals("1", request("ywqwqmanage/kqrprecordlist", 2).query.get("_onlyabnormal"));
        awaitRows(recordRows, 1);

        click(menu, R.id.ll_attendance_report_detail);
        AttendanceDetailActivity detail = follow(AttendanceDetailActivity.class);
        Map<String, String> detailAsk = request("ywqwqmanage/KqReportDetail").query;
        assertEquals("张三", detailAsk.get("_username"));
        assertEquals(month, detailAsk.get("_month"));
        awaitRows(rows(detail, R.id.lv_attendance_detail), 2);
        // The detail total shows the late and missed counts from the answer.
        assertEquals("迟到1次，未打卡0次", text(detail, R.id.tv_attendance_detail_total));

        click(menu, R.id.ll_attendance_report_statistical);
        AttendanceTotalActivity total = follow(AttendanceTotalActivity.class);
        assertEquals(TimeUtils.getSystemTimeMonth().split("-")[1], request("ywqwqmanage/KqReportTotal").query.get("_month"));
        ListView totals = rows(total, R.id.lv_attendance_total);
        awaitRows(totals, 2);
        assertTrue(texts(totals.getAdapter().getView(1, null, totals)).contains("李四"));
        click(total, R.id.ll_attendance_total_before);
        // The month before is computed the same way the screen does, and both year and month are
        // taken from that shifted value.
        String before = TimeUtils.nMonthsAfterNoChina(-1, TimeUtils.getSystemTimeMonth());
        Map<String, String> earlier = request("ywqwqmanage/KqReportTotal", 2).query;
        assertEquals(before.split("-")[0], earlier.get("_year"));
        assertEquals(before.split("-")[1], earlier.get("_month"));
    }

    @Test
    public void positionsRetryAfterNetworkError() throws Exception {
        login();
        // No fixture is served, so the first position load fails.
        AllPeoplePostionActivity.goActivity(app);
        AllPeoplePostionActivity all = follow(AllPeoplePostionActivity.class);
        request("ywqWqManage/GetAllUserPosition");
        final View empty = all.findViewById(R.id.empty_all_people_position);
        await(() -> texts(empty).contains("网络错误，点击重新加载"));
        serve("report_positions");
        empty.performClick();
        final ListView people = (ListView) all.findViewById(R.id.lv_all_people_position);
        await(() -> people.getAdapter().getCount() == 2);
        // Tapping the empty view retries; once rows arrive it is hidden.
        assertEquals(View.GONE, empty.getVisibility());
    }
}
