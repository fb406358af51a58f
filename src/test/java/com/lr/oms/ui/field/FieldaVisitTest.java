/*
 * Tests the customer visit flow against canned answers. It covers the calendar and list, the map
 * and start of a visit, photos, the order, closing a visit, unplanned visits, and plans for a
 * later day. `openVisits` enters through the field tab and waits for a given row count.
 * `lastListDate` reads the recorded visit-list requests so that tests can wait for calendar
 * reloads, and `cell` finds a day's index in the calendar grid. `FieldaBase`'s `@Before` resets
 * the calendar's static month offset and picked cell, so each test starts on the current month.
 */
package com.lr.oms.ui.field;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.bean.customerVistSearchBean;
import com.lr.oms.ui.document.DocumentOrderActivity;
import com.lr.oms.ui.report.VistListByCustomerActivity;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.util.TimeUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Visits calendar and list, carrying out a visit, unplanned visits and visit plans. */
public class FieldaVisitTest extends FieldaBase {

    /**
     * Requests are matched on this path with `endsWith`.
     */
    private static final String LIST = "/ywqwqmanage/ywqOrgaVisitList";

    /** The date of the last visit-list request (the calendar also reloads on month changes). */
    private String lastListDate() {
        // Every matching request overwrites `date`, so the most recent list request wins. With
        // none recorded it returns null, and callers wrap it in `String.valueOf`, so a missing
        // date compares as "null" instead of throwing.
        String date = null;
        for (standin.StandInServer.Recorded r : server.requests()) {
            if (r.path.endsWith(LIST)) {
                date = r.query.get("_date");
            }
        }
        return date;
    }

    private CustomerVisitActivity openVisits(String data, final int rows) throws Exception {
        serve(data);
        openField("wq_visit");
        CustomerVisitActivity a = follow(CustomerVisitActivity.class);
        final ListView list = (ListView) a.findViewById(R.id.main_lv);
        // The adapter is null until the first load arrives, so it is checked before `getCount`.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return a;
    }

    /** The calendar cell of that day (the cell text is "d.y-m-d"). */
    private static int cell(GridView grid, int y, int m, int d) {
        // Cell text uses unpadded numbers joined as strings; for example, day 4 of month 3 matches
        // "4." followed by the year and "-3-4". The first match wins, and a missing day fails the
        // test with an `AssertionError`.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i).equals(d + "." + y + "-" + m + "-" + d)) {
                return i;
            }
        }
        throw new AssertionError("no cell " + y + "-" + m + "-" + d);
    }

    @Test
    public void visitsCalendarAndList() throws Exception {
        CustomerVisitActivity a = openVisits("fielda_visit_calendar", 2);
        ListView list = (ListView) a.findViewById(R.id.main_lv);
        // The first list load asks for everyone's visits (`_getmyself` 0) on today's date, in the
        // format `TimeUtils.getSystemTimeChina` gives.
        Map<String, String> q = request(LIST).query;
        assertEquals("0", q.get("_getmyself"));
        assertEquals(TimeUtils.getSystemTimeChina(), q.get("_date"));
        assertEquals("6", text(a, R.id.tv_actomer_vist_top_now));
        assertEquals("4", text(a, R.id.tv_actomer_vist_top_no_complete));
        assertTrue(row(list, 0).containsAll(Arrays.asList("华联超市", "待拜访", "李四", "建国路1号")));
        assertTrue(row(list, 1).containsAll(Arrays.asList("超市发", "已完成", "王五", "10:15")));
        // Clicking a row opens that customer's visit history, with the customer name passed in the
        // intent.
        list.performItemClick(null, 1, 1);
        assertEquals("超市发", started(VistListByCustomerActivity.class).getStringExtra("name"));

        a.findViewById(R.id.ll_actomer_vist_top_select).performClick();
        ToastTermActivity term = follow(ToastTermActivity.class);
        ResultBean colleague = new ResultBean();
        colleague.setPostion(10);
        colleague.setFName("李四");
        // The post stands in for the colleague picker's reply, so it must come before submit. The
        // next list request then filters on that name, and the list drops to one row.
        EventBus.getDefault().post(new EventBusUtil(colleague)); // what the colleague picker sends back
        term.findViewById(R.id.tv_toast_term_submit).performClick();
        assertEquals("李四", request(LIST, 2).query.get("_empname"));
        final ListView rows = list;
        await(() -> rows.getAdapter().getCount() == 1);

        a.findViewById(R.id.tv_actomer_vist_top_my_vist).performClick();
        // The "my visits" toggle switches `_getmyself` to 1 and reloads two rows; the add button
        // is visible in this mode.
        assertEquals("1", request(LIST, 3).query.get("_getmyself"));
        await(() -> rows.getAdapter().getCount() == 2 && row(rows, 1).contains("09:40"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_customer_vist_add).getVisibility());
        Calendar now = Calendar.getInstance();
        // `Calendar.MONTH` is zero-based, so 1 is added; for example, March gives 2, so `m`
        // becomes 3.
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1;
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        int first = cell(grid, y, m, 1);
        grid.performItemClick(null, first, first);
        // Tapping day 1 sends an unpadded date, such as "Y-3-1" in March.
        assertEquals(y + "-" + m + "-1", request(LIST, 4).query.get("_date"));
    }

    @Test
    public void monthButtonsThenADayOfAMonthStartingOnSunday() throws Exception {
        CustomerVisitActivity a = openVisits("fielda_visit_calendar", 2);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // `month` is pinned to the 1st, so `DAY_OF_WEEK` tests the first of each month. The
        // do-while jumps at least once, even when the current month already starts on a Sunday.
        do { // each month's load is awaited before the next jump, so the loads arrive in order
            month.add(Calendar.MONTH, 1);
            a.findViewById(R.id.btn_next_month).performClick();
            final String shown = month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1) + "-";
            await(() -> String.valueOf(lastListDate()).startsWith(shown));
        } while (month.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
        int y = month.get(Calendar.YEAR), m = month.get(Calendar.MONTH) + 1;
        // `trim` allows for padding around the title text.
        assertEquals(y + "年" + m + "月", text(a, R.id.tv_month).trim());
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        // When the 1st is a Sunday it sits at index 0, so day 4 sits at index 3. This means the
        // grid's weeks start on Sunday with no cells carried over from the previous month.
        assertEquals(3, cell(grid, y, m, 4));
        grid.performItemClick(null, 3, 3);
        final String day = y + "-" + m + "-4";
        // Waiting for the exact day keeps a late month reload from being taken as the day's load.
        await(() -> day.equals(lastListDate()));
    }

    @Test
    public void carryOutAVisitWithPhotosAndAnOrder() throws Exception {
        // The fix is needed before the map opens, since the distance and own address come from it.
        position(39.9087, 116.3975);
        CustomerVisitActivity visits = openVisits("fielda_visit", 3);
        assertEquals(View.VISIBLE, visits.findViewById(R.id.ll_customer_vist_add).getVisibility());
        ((ListView) visits.findViewById(R.id.main_lv)).performItemClick(null, 0, 0);

        final CustomerVistMapActivity map = follow(CustomerVistMapActivity.class);
        // The distance text only ends in the unit once both positions are known, so both
        // conditions are awaited together.
        await(() -> text(map, R.id.tv_customer_vist_map_distance).endsWith("米")
                && text(map, R.id.tv_customer_vist_map_my_address).equals("北京市朝阳区建国路88号"));
        assertEquals("华联超市", text(map, R.id.tv_customer_vist_map_customer));
        assertEquals("建国路1号", text(map, R.id.tv_customer_vist_map_customer_address));
        assertEquals("39.9152,116.4039", text(map, R.id.tv_customer_vist_map_customer_position));
        assertEquals("39.9087,116.3975", text(map, R.id.tv_customer_vist_map_my_position));
        // The customer's position comes from the `getgpsposition` answer for customer 501.
        assertEquals("501", request("/ywqitemdata/getgpsposition").query.get("_orgaid"));
        map.findViewById(R.id.tv_customer_vist_map_start).performClick();
        // Starting sends the customer, today's date and the looked-up address, then opens the
        // visit screen.
        Map<String, String> q = request("/ywqOrgaVisitStarting").query;
        assertEquals("501", q.get("_orgaid"));
        assertEquals(TimeUtils.getSystemTimeChina(), q.get("_date"));
        assertEquals("北京市朝阳区建国路88号", q.get("_gpsadd"));

        final StartCustomerVisitActivity visit = follow(StartCustomerVisitActivity.class);
        assertEquals("9001", request("/ywqwqmanage/ywqOrgaVisit").query.get("_interid"));
        // The photo count on the visit screen is filled from the loaded visit, so it is awaited.
        await(() -> text(visit, R.id.tv_start_customer_vist_camera).equals("已拍1张"));
        assertEquals("建国路1号", text(visit, R.id.tv_start_customer_vist_address));
        assertEquals("未下单", text(visit, R.id.tv_start_customer_vist_order));

        visit.findViewById(R.id.rl_start_customer_vist_camera).performClick();
        final CustomerVistCameraActivity camera = follow(CustomerVistCameraActivity.class);
        // The camera screen loads the saved entry for visit 9001, entry 1.
        q = request("/ywqOrgaVisitGetDoing").query;
        assertEquals("9001", q.get("_interid"));
        assertEquals("1", q.get("_visitentryid"));
        final GridView photos = (GridView) camera.findViewById(R.id.grid_cistomer_vist_camera);
        // Two tiles means one saved photo plus the camera tile; index 1 is the camera tile, and a
        // new photo adds a third tile.
        await(() -> photos.getAdapter().getCount() == 2);
        assertEquals("门头照", ((EditText) camera.findViewById(R.id.edit_customer_vist_camera_remark)).getText().toString());
        photos.performItemClick(null, 1, 1);
        takePhoto(camera);
        await(() -> photos.getAdapter().getCount() == 3);
        camera.findViewById(R.id.tv_top_more).performClick();
        q = request("/ywqwqmanage/ywqOrgaVisitDoing").query;
        // The saved photo's path comes first and the new upload follows, joined by a comma.
        assertEquals("/upload/2026/old1.jpg,/upload/2026/p1.jpg", q.get("_imagelist"));
        assertEquals("门头照", q.get("_memo"));
        await(camera::isFinishing);

        visit.findViewById(R.id.rl_start_customer_vist_order).performClick();
        // The order screen receives the visit id and customer id as extras, and its back button
        // finishes it.
        DocumentOrderActivity order = follow(DocumentOrderActivity.class);
        assertEquals("华联超市", text(order, R.id.tv_document_order_search_customer));
        assertEquals("9001", order.getIntent().getStringExtra("id"));
        assertEquals("501", order.getIntent().getStringExtra("orgaid"));
        order.findViewById(R.id.ll_titlev_back).performClick();
        assertTrue(order.isFinishing());

        visit.findViewById(R.id.tv_top_more).performClick();
        // Closing asks for confirmation first; `ywqOrgaVisitClose` is only sent after the positive
        // button is pressed.
        confirm();
        assertEquals("9001", request("/ywqOrgaVisitClose").query.get("_interid"));
        await(visit::isFinishing);
        assertEquals("拜访成功", toast());
    }

    @Test
    public void noStartWithoutOwnPosition() throws Exception {
        serve("fielda_visit");
        login();
        // The screen is started straight from a bean without coordinates, and `position()` is
        // never called, so neither side has a position.
        customerVistSearchBean bean = new customerVistSearchBean();
        bean.setOrgaid("502");
        bean.setCustomerName("物美便利");
        bean.setTime(TimeUtils.getSystemTimeChina());
        CustomerVistMapActivity.goActivity(RuntimeEnvironment.getApplication(), bean, "0");
        final CustomerVistMapActivity map = follow(CustomerVistMapActivity.class);
        await(() -> text(map, R.id.tv_customer_vist_map_customer_position).equals("客户未设置位置"));
        assertEquals("", text(map, R.id.tv_customer_vist_map_distance));
        map.findViewById(R.id.tv_customer_vist_map_start).performClick();
        assertEquals("未获取到位置，请稍后再试", toast());
        // The start button only shows a toast; a count of 0 proves that no start request went out.
        assertEquals(0, count("/ywqOrgaVisitStarting"));
    }

    @Test
    public void visitPhotosWithoutSavedImagesKeepOneCameraTile() throws Exception {
        serve("fielda_visit");
        login();
        String mood = RuntimeEnvironment.getApplication().getString(R.string.customer_vist_start_mood);
        // The arguments open the camera screen for entry 4 of visit 9001, with the mood string as
        // its title; the remark is filled from the server.
        CustomerVistCameraActivity.goActivity(RuntimeEnvironment.getApplication(), mood, "华联超市", "4", "9001");
        final CustomerVistCameraActivity camera = follow(CustomerVistCameraActivity.class);
        final GridView photos = (GridView) camera.findViewById(R.id.grid_cistomer_vist_camera);
        final EditText remark = (EditText) camera.findViewById(R.id.edit_customer_vist_camera_remark);
        await(() -> remark.getText().toString().equals("老板心情不错"));
        // With no saved images only the camera tile is shown, so one new photo makes two tiles.
        assertEquals(1, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        takePhoto(camera);
        await(() -> photos.getAdapter().getCount() == 2);
        remark.setText("老板很满意");
        camera.findViewById(R.id.tv_top_more).performClick();
        Map<String, String> q = request("/ywqwqmanage/ywqOrgaVisitDoing").query;
        assertEquals("4", q.get("_visitentryid"));
        // With no saved path, the image list is just the new path, without a leading comma.
        assertEquals("/upload/2026/p1.jpg", q.get("_imagelist"));
        assertEquals("老板很满意", q.get("_memo"));
    }

    @Test
    public void unplannedVisit() throws Exception {
        CustomerVisitActivity visits = openVisits("fielda_visit_plan", 3);
        visits.findViewById(R.id.ll_customer_vist_add).performClick();
        VistAddCustomerActivity add = follow(VistAddCustomerActivity.class);
        String today = TimeUtils.getSystemTimeChina();
        assertEquals(today, request("/ywqOrgaVisitPlanAddOrga").query.get("_date"));
        final ListView list = (ListView) add.findViewById(R.id.lv_vist_add_customer);
        // Row 0 is the search header, so customers sit at rows 1 to 3, each shown with its index
        // letter.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4); // search header + 3 customers
        assertTrue(row(list, 1).containsAll(Arrays.asList("H", "华联超市", "建国路1号")));
        assertTrue(row(list, 3).containsAll(Arrays.asList("J", "京客隆", "光华路5号")));

        // Customer 501 goes through `ywqOrgaVisitTemp` to the map screen, carrying its id, name
        // and today's date.
        list.performItemClick(null, 1, 1);
        Map<String, String> q = request("/ywqOrgaVisitTemp").query;
        assertEquals("501", q.get("_orgaid"));
        assertEquals(today, q.get("_date"));
        customerVistSearchBean bean = (customerVistSearchBean) started(CustomerVistMapActivity.class)
                .getSerializableExtra("customerVistSearchBean");
        assertEquals("501", bean.getOrgaid());
        assertEquals("华联超市", bean.getCustomerName());
        assertEquals(today, bean.getTime());

        // Customer 503 also calls `ywqOrgaVisitTemp`, but then goes straight to the visit screen
        // instead of the map.
        list.performItemClick(null, 3, 3);
        assertEquals("503", request("/ywqOrgaVisitTemp", 2).query.get("_orgaid"));
        Intent going = started(StartCustomerVisitActivity.class);
        assertEquals("9002", going.getStringExtra(""));
        assertEquals("京客隆", going.getStringExtra("customer"));
    }

    @Test
    public void planVisitsForALaterDay() throws Exception {
        CustomerVisitActivity visits = openVisits("fielda_visit_plan", 3);
        visits.findViewById(R.id.btn_next_month).performClick();
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        int y = next.get(Calendar.YEAR), m = next.get(Calendar.MONTH) + 1;
        final String day = y + "-" + m + "-15", month = y + "-" + m + "-";
        // The next month's load must arrive before the day is tapped; otherwise a late month
        // reload could replace the day's date in `lastListDate`.
        await(() -> String.valueOf(lastListDate()).startsWith(month)); // the new month's load first
        GridView grid = (GridView) visits.findViewById(R.id.gridview);
        int c = cell(grid, y, m, 15);
        grid.performItemClick(null, c, c);
        await(() -> day.equals(lastListDate()));
        visits.findViewById(R.id.ll_customer_vist_add).performClick();

        final PlanVistActivity plan = follow(PlanVistActivity.class);
        assertEquals(day, text(plan, R.id.tv_plan_vist_date));
        // Adding on the picked day opens the plan screen for that date, which loads the plan for
        // it.
        assertEquals(day, request("/ywqOrgaVisitPlan").query.get("_date"));
        final ListView list = (ListView) plan.findViewById(R.id.lv_plan_vist);
        await(() -> list.getAdapter().getCount() == 2);
        assertTrue(row(list, 0).containsAll(Arrays.asList("超市发", "双榆树1号", "待拜访")));
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_item_plan_vist_delete).performClick();
        confirm();
        Map<String, String> q = request("/ywqOrgaVisitPlanDel").query;
        assertEquals("505", q.get("_orgaid"));
        assertEquals(day, q.get("_date"));
        // `count` matches by suffix, so it counts only plan loads and not `PlanDel` or
        // `PlanAddOrga` requests. The value 2 is the first load plus the reload after the delete.
        await(() -> count("/ywqOrgaVisitPlan") == 2);
        assertEquals("删除成功", toast());

        plan.findViewById(R.id.tv_top_more).performClick();
        final VistAddCustomerActivity add = follow(VistAddCustomerActivity.class);
        final ListView customers = (ListView) add.findViewById(R.id.lv_vist_add_customer);
        await(() -> customers.getAdapter() != null && customers.getAdapter().getCount() == 4);
        // Fresh row views are drawn to click each selector; picking rows 1 and 3 makes the title
        // show a count of 2.
        customers.getAdapter().getView(1, null, customers).findViewById(R.id.ll_item_vist_add_customer_select).performClick();
        customers.getAdapter().getView(3, null, customers).findViewById(R.id.ll_item_vist_add_customer_select).performClick();
        assertEquals("确定(2)", text(add, R.id.tv_top_more));
        add.findViewById(R.id.tv_top_more).performClick();
        confirm();
        q = request("/ywqOrgaVisitPlanAddOrgaConfirm").query;
        // Confirming sends the picked customer ids joined by a comma in list order. A third plan
        // load follows, and the picker finishes.
        assertEquals("501,503", q.get("_orgaidlist"));
        assertEquals(day, q.get("_date"));
        await(() -> count("/ywqOrgaVisitPlan") == 3 && add.isFinishing());
        assertEquals("添加成功", toast());
    }
}
