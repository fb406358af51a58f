/*
 * Drives the assignment screen and the delivery summary screen through their views, checking what
 * they show and the query parameters of the requests they send. The assignment test finds the
 * waiting and assigned lists and the drawer's courier list by walking the fragment manager. It
 * checks that a submit with no bill ticked, and then one with no courier picked, is each refused
 * with a toast and sends nothing. It then checks that a full submit sends the courier, the joined
 * bill ids, today's date and the note, reloads the lists and clears the note. The summary test
 * switches between by-day and by-courier views and to the previous month, then picks another
 * courier from its drawer.
 */
package com.lr.oms.ui.field;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.ui.document.SendSummaryActivity;
import com.lr.oms.ui.field.fragment.AssignRightFragment;
import com.lr.oms.ui.field.fragment.AssignWorkerFragment;
import com.lr.oms.ui.field.fragment.SendSummaryRightFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Assign deliveries to a courier ("派单") and the delivery summary ("送货汇总") from the field tab. */
public class FieldbAssignTest extends FieldbTest {

    @Test
    public void tickedBillsGoToThePickedCourierForToday() throws Exception {
        serve("fieldb_assign");
        openField("wq_assign");
        AssignWorkerActivity assign = follow(AssignWorkerActivity.class);
        final ListView waiting = list(assign, AssignWorkerFragment.TYPE_UNASSIGNWORKER);
        final ListView done = list(assign, AssignWorkerFragment.TYPE_ASSIGNWORKER);
        // Both tabs must hold their two rows before anything is read; the drawer's courier list is
        // awaited on its own further down.
        await(() -> waiting.getAdapter().getCount() == 2 && done.getAdapter().getCount() == 2);
        assertEquals("0", all("/specialdeliver").get(0).query.get("_pageno"));
        assertTrue(texts(done.getAdapter().getView(1, null, done)).containsAll(Arrays.asList("XS20240505-032", "嘉兴便利")));
        View drawer = fragment(assign, AssignRightFragment.class).getView();
        final ListView couriers = (ListView) drawer.findViewById(R.id.listview);
        await(() -> couriers.getAdapter().getCount() == 2);

        // nothing ticked, then no courier: both refused
        assign.findViewById(R.id.tv_top_more).performClick();
        // The first sure tap comes with no bill ticked, so the order check fires before the
        // courier check; ticking rows 0 and 1 next leaves only the courier missing.
        drawer.findViewById(R.id.sure).performClick();
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        waiting.getAdapter().getView(0, null, waiting).performClick();
        waiting.getAdapter().getView(1, null, waiting).performClick();
        assign.findViewById(R.id.tv_top_more).performClick();
        drawer.findViewById(R.id.sure).performClick();
        assertEquals("请选择派送员", ShadowToast.getTextOfLatestToast());
        // Neither refusal may reach the server, so the assign endpoint must not have been called
        // yet.
        assertTrue(all("/delivespecialemp").isEmpty());

        // Picking courier row 1 is what makes _sh equal 22 in the request checked below.
        couriers.getAdapter().getView(1, null, couriers).performClick();
        ((EditText) drawer.findViewById(R.id.note_et)).setText("下午送达");
        drawer.findViewById(R.id.sure).performClick();
        Map<String, String> sent = request("/delivespecialemp").query;
        assertEquals("22", sent.get("_sh"));
        // The two ticked bills, rows 0 and 1, are sent as one comma-joined string, 501,502.
        assertEquals("501,502", sent.get("_billidlist"));
        // The expected date is formatted from the clock in yyyy-MM-dd, the same form the screen
        // sends.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), sent.get("_date"));
        assertEquals("下午送达", sent.get("_memo"));
        // A successful assign reloads the lists, so /specialdeliver reaches four requests: two
        // from the first load and two from the reload.
        await(() -> all("/specialdeliver").size() == 4);
        assertEquals(assign.getString(R.string.toast_submit_success), ShadowToast.getTextOfLatestToast());
        // The note field is emptied after success so the next assignment starts without the old
        // memo.
        assertEquals("", ((EditText) drawer.findViewById(R.id.note_et)).getText().toString());
    }

    @Test
    public void summaryByDayForTheDefaultCourierByCourierAndForAnotherCourier() throws Exception {
        serve("fieldb_summary");
        openField("wq_sendsummary");
        SendSummaryActivity summary = follow(SendSummaryActivity.class);
        final ListView lv = (ListView) summary.findViewById(R.id.lv_send_summary);
        await(() -> lv.getAdapter().getCount() == 2);
        Calendar now = Calendar.getInstance();
        Map<String, String> asked = request("/DeliverHzbDay").query;
        assertEquals("21", asked.get("_sh"));
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), asked.get("_year"));
        // The by-day load asks for a 1-based month, which is why Calendar's 0-based MONTH gets one
        // added.
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), asked.get("_month"));
        TextView worker = (TextView) summary.findViewById(R.id.tv_send_summary_worker);
        assertEquals("王五", worker.getText().toString());
        // Row 1 of the by-day list carries a date, a count and an amount.
        assertTrue(texts(lv.getAdapter().getView(1, null, lv)).containsAll(Arrays.asList("2024-05-07", "3", "410.50")));

        summary.findViewById(R.id.tv_send_summary_by_worker).performClick();
        // The by-courier view uses a different endpoint, /DeliverHzbShy, and its rows name
        // couriers, so the single-courier header is then hidden.
        await(() -> all("/DeliverHzbShy").size() == 1 && texts(lv.getAdapter().getView(1, null, lv)).contains("赵六"));
        assertEquals(View.GONE, worker.getVisibility());
        summary.findViewById(R.id.tv_send_summary_last_month).performClick();
        await(() -> all("/DeliverHzbShy").size() == 2);
        // The expected month comes from rolling a Calendar back one month, so in January both
        // _month and _year point to December of the year before.
        now.add(Calendar.MONTH, -1);
        assertEquals(String.valueOf(now.get(Calendar.MONTH) + 1), all("/DeliverHzbShy").get(1).query.get("_month"));
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), all("/DeliverHzbShy").get(1).query.get("_year"));

        summary.findViewById(R.id.tv_send_summary_by_day).performClick();
        await(() -> all("/DeliverHzbDay").size() == 2); // the by-day load is in before the drawer's
        View drawer = fragment(summary, SendSummaryRightFragment.class).getView();
        ListView couriers = (ListView) drawer.findViewById(R.id.listview);
        // Picking courier row 1 in the summary drawer sends _sh 22 and triggers a third by-day
        // load for that courier, whose name then replaces the header.
        couriers.getAdapter().getView(1, null, couriers).performClick();
        drawer.findViewById(R.id.sure).performClick();
        assertEquals("22", request("/delivespecialemp").query.get("_sh"));
        await(() -> all("/DeliverHzbDay").size() == 3 && texts(lv.getAdapter().getView(1, null, lv)).contains("2024-05-08"));
        assertEquals("22", all("/DeliverHzbDay").get(2).query.get("_sh"));
        assertEquals("赵六", worker.getText().toString());
    }

    /**
     * Both tabs are the same fragment class, so the tab is told apart by its "type" argument; when
     * no tab matches, an AssertionError is thrown instead of returning null.
     */
    private static ListView list(AssignWorkerActivity assign, int type) {
        for (Fragment f : assign.getSupportFragmentManager().getFragments()) {
            if (f instanceof AssignWorkerFragment && f.getArguments().getInt("type") == type) {
                return (ListView) f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /**
     * Returns the first fragment of the given class in the manager's list, failing the test when
     * none is attached.
     */
    private static Fragment fragment(android.support.v4.app.FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls);
    }
}
