/*
 * Opens the field grid's "wq_stockup" cell under two server fixtures and checks both the screens
 * and the queries the app sends. With "fieldb_trip_start" the cell leads to
 * GoBussinessListActivity, where each row's go button asks for confirmation and a trip the server
 * refuses stays listed. With "fieldb_trip_end" it leads to EndBussinessActivity, where the form
 * must have a work result before it asks to submit. The helper go taps one row and confirms the
 * dialog that follows it.
 */
package com.lr.oms.ui.field;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.BussinessListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start or end a business trip from the field tab's "出差" cell. */
public class FieldbTripTest extends FieldbTest {

    @Test
    public void startTripConfirmsEachRowAndDropsTheStartedOne() throws Exception {
        serve("fieldb_trip_start");
        openField("wq_stockup");
        // The cell's first request asks OnBusinessStatus for the logged-in user, whose id is 7;
        // with this fixture the answer leads to the start list.
        assertEquals("7", request("/OnBusinessStatus").query.get("_userid"));
        GoBussinessListActivity list = follow(GoBussinessListActivity.class);
        final ListView lv = (ListView) list.findViewById(R.id.lv_go_bussiness_list);
        await(() -> lv.getAdapter() != null);
        final ListAdapter adapter = lv.getAdapter();
        assertEquals(2, adapter.getCount());
        // containsAll ignores order and extra texts, so the row only has to show these four
        // strings somewhere in its views.
        assertTrue(texts(adapter.getView(1, null, lv)).containsAll(java.util.Arrays.asList("宁波超市", "上海", "宁波", "对账")));

        // the server refuses the first trip: its message shows and the row stays
        go(adapter, lv, 0);
        // The refusal arrives asynchronously, so the test waits for the toast carrying the
        // server's own message before checking anything else.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().equals("出发日期未到"));
        // The first row is bill 31; the row count below shows a refused trip is not removed.
        assertEquals("31", request("/OnBusiness").query.get("_billid"));
        assertEquals(2, adapter.getCount());

        go(adapter, lv, 1);
        // Confirming the second row succeeds; the list shrinks from 2 to 1 once the answer comes
        // back.
        await(() -> adapter.getCount() == 1);
        // The remaining row is bill 31, so the removed row is the started one (32), not simply the
        // first.
        assertEquals("31", ((BussinessListBean.BussinessListData) adapter.getItem(0)).getFInterID());
        // all keeps the recorded order, so index 1 is the second OnBusiness call, the one for row
        // 1.
        assertEquals("32", all("/OnBusiness").get(1).query.get("_billid"));
        assertEquals(list.getString(R.string.toast_submit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endTripNeedsTheResultThenSendsTicketsWithZerosForBlanks() throws Exception {
        serve("fieldb_trip_end");
        openField("wq_stockup");
        final EndBussinessActivity end = follow(EndBussinessActivity.class);
        final TextView customer = (TextView) end.findViewById(R.id.tv_end_bussiness_customer);
        // The customer is filled from the detail answer, so reading it before the wait would see
        // an empty view.
        await(() -> customer.getText().toString().equals("杭州百货"));
        assertEquals("45", request("/OnBusinessAskForDetail").query.get("_billid"));
        assertEquals("杭州", ((TextView) end.findViewById(R.id.tv_end_bussiness_end_address)).getText().toString());

        end.findViewById(R.id.ll_end_business_car).performClick();
        ToastCarTypeMenuActivity menu = follow(ToastCarTypeMenuActivity.class);
        ((ListView) menu.findViewById(R.id.lv_toast_send_goods_menu)).performItemClick(null, 1, 1);
        assertEquals(end.getString(R.string.end_bussiness_long_car),
                ((TextView) end.findViewById(R.id.tv_end_business_car_type)).getText().toString());
        assertTrue(menu.isFinishing());

        ((EditText) end.findViewById(R.id.edit_end_business_car_money)).setText("35");
        ((EditText) end.findViewById(R.id.edit_end_business_house_piaoju)).setText("2");
        ((EditText) end.findViewById(R.id.edit_end_business_time)).setText("3");

        // the work result is required: no question is asked
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        end.findViewById(R.id.tv_top_more).performClick();
        assertEquals(end.getString(R.string.toast_content_is_null), ShadowToast.getTextOfLatestToast());
        // The latest dialog is the same object as before the tap, which proves no confirmation was
        // opened while the result is blank.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

        ((EditText) end.findViewById(R.id.edit_end_business_task)).setText("合同已签");
        end.findViewById(R.id.tv_top_more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<String, String> sent = request("/OnBusinessEnd").query;
        assertEquals("45", sent.get("_billid"));
        assertEquals("长途汽车", sent.get("_triptool"));
        // The ticket count and hotel expense fields were left blank and are sent as "0"; the three
        // filled fields go out exactly as typed.
        assertEquals("0", sent.get("_tripnoteqty"));
        assertEquals("35", sent.get("_tripexpenses"));
        assertEquals("2", sent.get("_hotelnoteqty"));
        assertEquals("0", sent.get("_hotelexpenses"));
        assertEquals("3", sent.get("_days"));
        assertEquals("合同已签", sent.get("_taskresult"));
        // The form closes only after the end request is answered, hence the wait.
        await(end::isFinishing);
    }

    /**
     * Builds the row's view afresh from the adapter instead of finding it on screen, taps its go
     * button and confirms with the positive button; it fails if no dialog has been shown.
     */
    private static void go(ListAdapter adapter, ListView lv, int row) {
        adapter.getView(row, null, lv).findViewById(R.id.tv_item_go_bussness_list_go).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(dialog == null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
