/*
 * Tests the record form used to add, edit or copy customers, filling rows through their editors
 * and checking the JSON sent by /SaveItem. openCustomers sets the shared list field that
 * customers() reads, so it must run before any list access. The form helper waits for the form's
 * rows. text, value and type address rows by adapter position, and saved turns the posted
 * _savedata into rows keyed by field name. Row editors include a value list, date wheels, a
 * category picker, a colleague picker and a location screen.
 */
package com.lr.oms.ui.data;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lr.oms.R;
import com.lr.oms.bean.AddCustomerBean;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.view.time.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add, edit or copy a record: the form, its row editors and the save. */
public class DataRecordTest extends DataAppTest {

    /**
     * Set only by openCustomers; customers() reads it and fails before that call.
     */
    private CustomerClassificationActivity list;

    private ListView customers() {
        return list(list.findViewById(R.id.lv_classification_goods_list));
    }

    private void openCustomers() throws Exception {
        login();
        openData("base_1");
        list = follow(CustomerClassificationActivity.class);
        await(() -> customers().getAdapter() != null && customers().getAdapter().getCount() > 1);
    }

    /**
     * Follows to the newly started form and waits until its rows have an adapter.
     */
    private AddCustomerListActivity form() throws Exception {
        AddCustomerListActivity form = follow(AddCustomerListActivity.class);
        ListView rows = rows(form);
        await(() -> rows.getAdapter() != null);
        return form;
    }

    private static ListView rows(AddCustomerListActivity form) {
        return (ListView) form.findViewById(R.id.lv_add_customer_list);
    }

    private static String text(AddCustomerListActivity form, int row) {
        return ((AddCustomerBean.AddCustomerData) rows(form).getAdapter().getItem(row)).getFText();
    }

    private static String value(AddCustomerListActivity form, int row) {
        return ((AddCustomerBean.AddCustomerData) rows(form).getAdapter().getItem(row)).getFValue();
    }

    /**
     * Converts the adapter position to a child index by subtracting the first visible position, so
     * the row must be on screen for getChildAt to find it.
     */
    private static void type(AddCustomerListActivity form, int row, String text) {
        ListView rows = rows(form);
        View view = rows.getChildAt(row - rows.getFirstVisiblePosition());
        ((EditText) view.findViewById(R.id.edit_item_add_customer_content)).setText(text);
    }

    /** The saved rows by field name. */
    private static Map<String, Map<String, Object>> saved(StandInServer.Recorded save) {
        // Parses the posted JSON list of rows. The LinkedHashMap keeps the sent order, and a
        // repeated FName keeps its last row.
        List<Map<String, Object>> rows = new Gson().fromJson(save.form.get("_savedata"),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map<String, Object> row : rows) {
            out.put((String) row.get("FName"), row);
        }
        return out;
    }

    /** Picks a date in the date wheels shown last. */
    private static void pickDate(int year, int month, int day) {
        // Takes the popup window created last, so it must be called right after the tap that opens
        // the date wheels.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = popup.getContentView();
        WheelView years = (WheelView) v.findViewById(R.id.wv_data_time_popwindow_year);
        // Steps the year wheel by the difference from the year it shows. For example, index 5
        // showing 2020 with target 2023 moves to index 8, which holds only for consecutive
        // ascending years.
        years.setCurrentItem(years.getCurrentItem() + year - Integer.parseInt(years.getAdapter().getItem(years.getCurrentItem())));
        ((WheelView) v.findViewById(R.id.wv_data_time_popwindow_month)).setCurrentItem(month - 1);
        ((WheelView) v.findViewById(R.id.wv_data_time_popwindow_day)).setCurrentItem(day - 1);
        // Month and day wheels are zero-based, so month 10 is index 9; the set button then writes
        // the date into the form row.
        v.findViewById(R.id.bt_data_time_popwindow_set).performClick();
    }

    @Test
    public void editARecordAndTheListShowsIt() throws Exception {
        serve("data_record_form", "data_categories");
        openCustomers();
        // Customer row 1 opens the form for item 102, class 1, group 11.
        tap(customers(), 1);
        AddCustomerListActivity form = form();
        StandInServer.Recorded load = request("/GetEditItem");
        assertEquals("102", load.query.get("_itemid"));
        assertEquals("1", load.query.get("_itemclassid"));
        assertEquals("11", load.query.get("_groupid"));
        List<String> shown = texts(form.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("名称") && shown.contains("浦东超市") && shown.contains("2023-05-01"));

        type(form, 0, "浦东新超市");
        // Row 3 opens a value list of A, B and C; choosing index 1 sets the row to B.
        rows(form).performItemClick(null, 3, 3);
        ToastValueActivity values = follow(ToastValueActivity.class);
        ListView options = (ListView) values.findViewById(R.id.lv_toast_value);
        assertEquals("[A, B, C]", texts(options).toString());
        options.performItemClick(null, 1, 1);
        assertEquals("B", text(form, 3));
        rows(form).performItemClick(null, 4, 4);
        pickDate(2023, 10, 15);
        assertEquals("2023-10-15", text(form, 4));

        form.findViewById(R.id.tv_top_more).performClick();
        StandInServer.Recorded save = request("/SaveItem");
        assertEquals("POST", save.method);
        assertEquals("102", save.form.get("_itemid"));
        assertEquals("1", save.form.get("_itemclassid"));
        // A plain edit sends _copyitemid 0; the copy test below sends the source id instead.
        assertEquals("0", save.form.get("_copyitemid"));
        Map<String, Map<String, Object>> rows = saved(save);
        assertEquals("浦东新超市", rows.get("FName").get("FText"));
        assertEquals("B", rows.get("FLevel").get("FValue"));
        assertEquals("2023-10-15", rows.get("FOpenDate").get("FValue"));
        // The untouched credit row is still sent, with its value 0.
        assertEquals("0", rows.get("FCredit").get("FValue"));

        // the list updates the row that was opened, and shows it
        await(() -> form.getString(R.string.toast_save_success).equals(toast()));
        assertEquals("浦东新超市", ((ResultBean) row(customers(), 1)).getFName());
        // Only the opened row changes; its neighbour keeps its name.
        assertEquals("静安商行", ((ResultBean) row(customers(), 2)).getFName());
        await(() -> texts(customers()).contains("浦东新超市"));
    }

    @Test
    public void addARecordWithItsPosition() throws Exception {
        serve("data_record_form", "data_categories");
        openCustomers();
        Context app = RuntimeEnvironment.getApplication();
        // Location permission, an enabled GPS provider and a last known fix at 31.2, 121.6 let the
        // new record take a position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.6);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        list.findViewById(R.id.tv_top_more).performClick();
        AddCustomerListActivity form = form();
        // A new record loads the form with _itemid 0.
        assertEquals("0", request("/GetEditItem").query.get("_itemid"));
        // the required name is empty: nothing is sent
        form.findViewById(R.id.tv_top_more).performClick();
        assertEquals(form.getString(R.string.add_content_no_empty), toast());

        type(form, 0, "张江便利店");
        rows(form).performItemClick(null, 1, 1);
        pickDate(2024, 3, 15);
        // Toggles the switch in row 3, which is sent as FIsStop 1.
        rows(form).getChildAt(3).findViewById(R.id.ll_item_add_customer_is_open).performClick();
        form.findViewById(R.id.ll_add_customer_address).performClick();
        CustomerLocationActivity location = follow(CustomerLocationActivity.class);
        // The reverse-geocode query gives longitude first, then latitude.
        assertEquals("121.6,31.2", request("/v3/geocode/regeo").query.get("location"));
        final TextView address = (TextView) location.findViewById(R.id.tv_customer_location_address);
        await(() -> address.getText().toString().equals("上海市浦东新区张江路88号"));
        location.findViewById(R.id.tv_customer_location_confirm).performClick();
        assertEquals("上海市浦东新区张江路88号", text(form, 2));

        form.findViewById(R.id.tv_top_more).performClick();
        StandInServer.Recorded save = request("/SaveItem");
        // Only one save went out, so the rejected attempt with an empty name sent nothing.
        assertEquals(1, requests("/SaveItem").size());
        assertEquals("0", save.form.get("_itemid"));
        Map<String, Map<String, Object>> rows = saved(save);
        assertEquals("张江便利店", rows.get("FName").get("FText"));
        assertEquals("2024-03-15", rows.get("FOpenDate").get("FText"));
        assertEquals("上海市浦东新区张江路88号", rows.get("FAddress").get("FText"));
        assertEquals("1", rows.get("FIsStop").get("FValue"));
        // the new record's id from the save goes with the position
        StandInServer.Recorded gps = request("/setgpsposition");
        assertEquals("205", gps.query.get("_orgaid"));
        // _x carries the latitude and _y the longitude.
        assertEquals("31.2", gps.query.get("_x"));
        assertEquals("121.6", gps.query.get("_y"));
        // the form is ready for the next record
        assertEquals("", text(form, 1));
        assertEquals("", text(form, 2));
        // After the save the form is cleared, and the switch value resets to 0.
        assertEquals("0", value(form, 3));
    }

    @Test
    public void categoryBelowTheFirstLevelAndAColleagueFillTheirOwnRows() throws Exception {
        serve("data_record_form", "data_categories");
        openCustomers();
        tap(customers(), 1);
        AddCustomerListActivity form = form();

        // Row 5 opens the top category level, asked for with parent 0 in class 1.
        rows(form).performItemClick(null, 5, 5);
        selectClassificationActivity top = follow(selectClassificationActivity.class);
        ListView level1 = (ListView) top.findViewById(R.id.lv_select_classification);
        await(() -> level1.getAdapter() != null);
        assertEquals("0", request("/ItemGroupCase2").query.get("_parentid"));
        assertEquals("1", request("/ItemGroupCase2").query.get("_itemclassid"));
        // Choosing the first category opens a second level, asked for with parent 10.
        level1.performItemClick(null, 0, 0);
        selectClassificationActivity second = follow(selectClassificationActivity.class);
        ListView level2 = (ListView) second.findViewById(R.id.lv_select_classification);
        await(() -> level2.getAdapter() != null);
        assertEquals("10", request("/ItemGroupCase2", 2).query.get("_parentid"));
        assertTrue(texts(level2).contains("杭州"));
        level2.performItemClick(null, 1, 1);
        // The row text joins both levels with a slash, while the value holds only the last level's
        // id, 12. The already loaded name in row 0 is kept.
        assertEquals("华东/杭州", text(form, 5));
        assertEquals("12", value(form, 5));
        assertEquals("浦东超市", text(form, 0));
        assertTrue(top.isFinishing() && second.isFinishing());

        // Row 6 opens a colleague list, loaded as class 10. Tapping row 1 writes its name and id 8
        // into the form and closes the list.
        rows(form).performItemClick(null, 6, 6);
        CustomerClassificationActivity people = follow(CustomerClassificationActivity.class);
        ListView lv = list(people.findViewById(R.id.lv_classification_goods_list));
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        assertEquals("10", request("/ItemData", 2).query.get("_itemclassid"));
        tap(lv, 1);
        assertEquals("李四", text(form, 6));
        assertEquals("8", value(form, 6));
        assertTrue(people.isFinishing());
    }

    @Test
    public void copyLoadsTheSourceAndSavesWithIt() throws Exception {
        serve("data_record_form", "data_categories");
        openCustomers();
        // The copy entry of row 0 loads item 101 as the source.
        longPress(customers(), 0);
        ToastMenuActivity menu = follow(ToastMenuActivity.class);
        tapText((ListView) menu.findViewById(R.id.lv_toast_menu), "复制");
        AddCustomerListActivity form = form();
        assertEquals("101", request("/GetEditItem").query.get("_itemid"));
        type(form, 0, "上海百货二店");
        form.findViewById(R.id.tv_top_more).performClick();
        StandInServer.Recorded save = request("/SaveItem");
        // The save sends the source as _copyitemid.
        assertEquals("101", save.form.get("_copyitemid"));
        assertEquals("上海百货二店", saved(save).get("FName").get("FText"));
    }

    @Test
    public void aRecordsStoredPositionIsShownAndSavedAgain() throws Exception {
        serve("data_record_form", "data_categories");
        openCustomers();
        tap(customers(), 1);
        AddCustomerListActivity form = form();
        form.findViewById(R.id.ll_add_customer_address).performClick();
        CustomerLocationActivity location = follow(CustomerLocationActivity.class);
        // An existing record asks for its stored position by its own id, 102.
        assertEquals("102", request("/getgpsposition").query.get("_orgaid"));
        final TextView latitude = (TextView) location.findViewById(R.id.tv_customer_location_latitude);
        await(() -> latitude.getText().toString().equals("31.23"));
        assertTrue(texts(location.getWindow().getDecorView()).containsAll(Arrays.asList("121.47", "上海市浦东新区世纪大道1号")));

        // Confirming resends the stored latitude and longitude. The screen closes, and the address
        // lands in form row 1.
        location.findViewById(R.id.tv_customer_location_confirm).performClick();
        StandInServer.Recorded gps = request("/setgpsposition");
        assertEquals("102", gps.query.get("_orgaid"));
        assertEquals("31.23", gps.query.get("_x"));
        assertEquals("121.47", gps.query.get("_y"));
        await(location::isFinishing);
        assertEquals("上海市浦东新区世纪大道1号", text(form, 1));
    }
}
