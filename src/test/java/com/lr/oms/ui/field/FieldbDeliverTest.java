/*
 * Walks one pending delivery order from the list, through its action dialog, to a confirmed
 * payment. The pending and delivered tabs are found as fragments of the orders activity, and the
 * choose helper opens the first row's dialog and taps one of its buttons. Navigate, goods detail
 * and confirm are checked in turn against the intent or request each produces. On the confirm
 * screen a malformed amount blocks the submit. A valid submit sends the payments as a JSON list,
 * closes the screen and reloads the pending list.
 */
package com.lr.oms.ui.field;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lr.oms.R;
import com.lr.oms.bean.PayBean;
import com.lr.oms.ui.document.SendCheckActivity;
import com.lr.oms.ui.field.fragment.SendGoodsNewFragment;
import com.lr.oms.ui.field.fragment.UnSendGoodsNewFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accept and deliver orders from the field tab's "送货接单" cell: detail, navigate, confirm with payment. */
public class FieldbDeliverTest extends FieldbTest {

    @Test
    public void pendingOrderShowsDetailNavigatesAndIsConfirmedWithPayment() throws Exception {
        serve("fieldb_deliver");
        locate(30.27, 120.15);
        installMap("com.autonavi.minimap");
        openField("wq_sendgoods");
        SendGoodsNewActivity orders = follow(SendGoodsNewActivity.class);
        final ListView pending = list(orders, UnSendGoodsNewFragment.class);
        final ListView sent = list(orders, SendGoodsNewFragment.class);
        await(() -> pending.getAdapter().getCount() == 2 && sent.getAdapter().getCount() == 2);
        // Only the shape of the date is checked, so the test does not depend on the day it runs.
        assertTrue(request("/DeliverList").query.get("_date").matches("\\d{4}-\\d{2}-\\d{2}"));
        assertTrue(texts(sent.getAdapter().getView(1, null, sent)).contains("嘉兴便利"));
        // the distance shows once the position is known: about 1.47 km to the customer
        await(() -> texts(pending.getAdapter().getView(0, null, pending)).contains("1.47km"));
        assertTrue(texts(pending.getAdapter().getView(0, null, pending)).containsAll(Arrays.asList("XS20240506-001", "杭州百货")));

        // a split order offers nothing
        Dialog before = ShadowDialog.getLatestDialog();
        pending.performItemClick(null, 1, 1);
        // Comparing the latest dialog before and after the tap proves no new dialog was shown for
        // row 1.
        assertEquals(before, ShadowDialog.getLatestDialog());

        choose(pending, R.id.dialog_location);
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", map.getPackage());
        // The map intent points at the customer's coordinates, not the device's 30.27,120.15, in a
        // geo: URI that repeats them as the query.
        assertEquals("geo:30.28,120.16?q=30.28,120.16", map.getDataString());

        choose(pending, R.id.dialog_goodsdetail);
        GoodsDetailActivity detail = follow(GoodsDetailActivity.class);
        final ListView goods = (ListView) detail.findViewById(R.id.lv_goods_detail);
        await(() -> goods.getAdapter().getCount() == 2);
        assertEquals("301", request("/BillDetail").query.get("_billid"));
        assertEquals("0571-88886666", ((TextView) detail.findViewById(R.id.tv_goods_detail_phone)).getText().toString());
        assertTrue(texts(goods.getAdapter().getView(1, null, goods)).containsAll(Arrays.asList("绿茶500ml", "30.00", "赠品")));

        choose(pending, R.id.dialog_makesure);
        final SendCheckActivity check = follow(SendCheckActivity.class);
        final LinearLayout pay = (LinearLayout) check.findViewById(R.id.ll_send_check_pay);
        await(() -> pay.getChildCount() == 2);
        assertEquals("301", request("/DeliveryconfirmGet").query.get("_billid"));
        assertEquals("XS20240506-001", ((TextView) check.findViewById(R.id.tv_send_check_billno)).getText().toString());
        assertEquals(View.GONE, pay.getChildAt(0).findViewById(R.id.tv_item_send_check_pay_code).getVisibility());
        assertEquals(View.VISIBLE, pay.getChildAt(1).findViewById(R.id.tv_item_send_check_pay_code).getVisibility());
        ((EditText) check.findViewById(R.id.edit_send_check_return)).setText("5");
        ((EditText) check.findViewById(R.id.edit_send_check_oddment)).setText("0.5");
        amount(pay, 0, "100");
        amount(pay, 1, "44.5");
        // The total sums only the account amounts: 100 + 44.5 gives 144.50, with the return of 5
        // and the oddment of 0.5 left out.
        assertEquals("144.50", ((TextView) check.findViewById(R.id.tv_send_check_pay_total)).getText().toString());

        // a typo in an amount is caught before anything is sent
        amount(pay, 1, "44.5元");
        check.findViewById(R.id.tv_send_check_submit).performClick();
        assertEquals(check.getString(R.string.send_check_wrong_number), ShadowToast.getTextOfLatestToast());
        // The toast alone reports an amount with a non-numeric suffix; no confirm request goes
        // out.
        assertTrue(all("/DeliveryconfirmSet").isEmpty());

        amount(pay, 1, "44.5");
        check.findViewById(R.id.tv_send_check_submit).performClick();
        Map<String, String> sent2 = request("/DeliveryconfirmSet").query;
        assertEquals("301", sent2.get("_billid"));
        assertEquals(5.0, Double.parseDouble(sent2.get("_thamount")), 0);
        assertEquals(0.5, Double.parseDouble(sent2.get("_oddment")), 0);
        // The payments travel as a JSON array in _paylist; parsing it back with Gson checks that
        // account ids 1 and 4 carry the amounts typed in rows 0 and 1.
        PayBean[] paid = new Gson().fromJson(sent2.get("_paylist"), PayBean[].class);
        assertEquals(2, paid.length);
        assertEquals(1, paid[0].getFAcctID());
        assertEquals(100.0, paid[0].getFAmount(), 0);
        assertEquals(4, paid[1].getFAcctID());
        assertEquals(44.5, paid[1].getFAmount(), 0);
        await(check::isFinishing);
        // the pending list is read again
        await(() -> all("/DeliverList").size() == 2);
    }

    /**
     * The two tabs are different fragment classes, so the class alone picks the tab; the test
     * fails if neither is attached.
     */
    private static ListView list(SendGoodsNewActivity orders, Class<? extends Fragment> tab) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Taps the first pending order and then the dialog's button. */
    private static void choose(ListView pending, int button) {
        pending.performItemClick(null, 0, 0);
        // Uses the most recent dialog, so each call must follow its own row tap.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static void amount(LinearLayout pay, int row, String text) {
        ((EditText) pay.getChildAt(row).findViewById(R.id.edit_item_send_check_pay_amount)).setText(text);
    }
}
