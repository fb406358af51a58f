/*
 * Covers shipment preparation: a bill list loaded by range, a per-bill menu, and a goods photo
 * screen whose submit confirms the shipment. The shared photosOfFirstBill helper opens the waiting
 * range, checks the first request and a row, then takes menu item 2 to reach the photo screen. The
 * tests check that a submit needs a photo and that an unchanged bill number confirms by its known
 * id. They also check that an edited number is first looked up, and that the shipped range offers
 * a shorter menu whose first item fetches the customer's position and starts a map.
 */
package com.lr.oms.ui.field;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lr.oms.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prepare shipments from the field tab's "备货发货" cell: the menu of a bill and its goods photos. */
public class FieldbShipTest extends FieldbTest {

    @Test
    public void goodsPhotosConfirmTheShipmentAndTheListIsReadAgain() throws Exception {
        serve("fieldb_ship");
        SendGoodsCameraActivity camera = photosOfFirstBill();
        // The photo screen opens with the first bill's number already filled in.
        assertEquals("XS20240506-011", ((EditText) camera.findViewById(R.id.edit_send_goods_camera_bill_no)).getText().toString());

        // no photo yet: refused
        camera.findViewById(R.id.tv_top_more).performClick();
        assertEquals(camera.getString(R.string.toast_submit_camera_before), ShadowToast.getTextOfLatestToast());

        final GridView grid = (GridView) camera.findViewById(R.id.grid_send_goods_camera);
        grid.performItemClick(null, 0, 0);
        File photo = takePhoto(camera);
        assertEquals(photo.getName(), request("/uploadywq_file.ashx").files.get(0));
        await(() -> grid.getAdapter().getCount() == 2);
        camera.findViewById(R.id.tv_top_more).performClick();
        Map<String, String> sent = request("/ShConfirm").query;
        assertEquals("401", sent.get("_billid"));
        assertEquals("/upload/20240506/p1.jpg", sent.get("_imagelist"));
        // With the bill number untouched, the known id 401 is used directly, so no lookup by
        // number is made.
        assertTrue(all("/ShGetBillID").isEmpty());
        await(camera::isFinishing);
        assertEquals(camera.getString(R.string.toast_now_send_goods_success), ShadowToast.getTextOfLatestToast());
        await(() -> all("/PrepareShList").size() == 2);
        // After confirming, the list is read again for the same waiting range 1.
        assertEquals("1", all("/PrepareShList").get(1).query.get("_range"));
    }

    @Test
    public void anEditedBillNumberIsLookedUpFirst() throws Exception {
        serve("fieldb_ship");
        SendGoodsCameraActivity camera = photosOfFirstBill();
        ((GridView) camera.findViewById(R.id.grid_send_goods_camera)).performItemClick(null, 0, 0);
        takePhoto(camera);
        await(() -> ((GridView) camera.findViewById(R.id.grid_send_goods_camera)).getAdapter().getCount() == 2);
        ((EditText) camera.findViewById(R.id.edit_send_goods_camera_bill_no)).setText("XS20240506-015");
        camera.findViewById(R.id.tv_top_more).performClick();
        assertEquals("XS20240506-015", request("/ShGetBillID").query.get("_billno"));
        assertEquals("405", request("/ShConfirm").query.get("_billid"));
    }

    @Test
    public void aShippedBillOffersNoPhotosAndNavigatesToTheCustomer() throws Exception {
        serve("fieldb_ship");
        installMap("com.autonavi.minimap");
        openField("wq_deliver");
        SendGoodsManagerActivity bills = follow(SendGoodsManagerActivity.class);
        final ListView lv = (ListView) bills.findViewById(R.id.lv_send_goods_manager);
        await(() -> lv.getAdapter().getCount() == 2);
        bills.findViewById(R.id.tv_send_goods_manager_done).performClick();
        await(() -> all("/PrepareShList").size() == 2 && lv.getAdapter().getCount() == 2
                && texts(lv.getAdapter().getView(0, null, lv)).contains("绍兴商行"));
        // The done tab switches the list to range 2.
        assertEquals("2", all("/PrepareShList").get(1).query.get("_range"));

        lv.performItemClick(null, 0, 0);
        ToastSendGoodsMenuActivity menu = follow(ToastSendGoodsMenuActivity.class);
        ListView items = (ListView) menu.findViewById(R.id.lv_toast_send_goods_menu);
        // A shipped bill's menu has 2 entries, against 3 for a waiting one.
        assertEquals(2, items.getAdapter().getCount());
        items.performItemClick(null, 0, 0);
        assertEquals("90", request("/getgpsposition").query.get("_orgaid"));
        final Intent[] map = new Intent[1];
        // The map starts only after the position request answers, so the next started activity is
        // polled into a one-slot array that the lambda can assign.
        await(() -> (map[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.autonavi.minimap", map[0].getPackage());
        assertEquals("geo:29.99,120.58?q=29.99,120.58", map[0].getDataString());
    }

    /** From the field tab: the first waiting bill, its menu, then "goods photos". */
    private SendGoodsCameraActivity photosOfFirstBill() throws Exception {
        openField("wq_deliver");
        SendGoodsManagerActivity bills = follow(SendGoodsManagerActivity.class);
        final ListView lv = (ListView) bills.findViewById(R.id.lv_send_goods_manager);
        await(() -> lv.getAdapter().getCount() == 2);
        Map<String, String> asked = request("/PrepareShList").query;
        assertEquals("1", asked.get("_range"));
        assertEquals("0", asked.get("_pageno"));
        assertTrue(texts(lv.getAdapter().getView(1, null, lv)).containsAll(Arrays.asList("XS20240506-012", "宁波超市", "宁波市中山路8号")));
        lv.performItemClick(null, 0, 0);
        ToastSendGoodsMenuActivity menu = follow(ToastSendGoodsMenuActivity.class);
        ListView items = (ListView) menu.findViewById(R.id.lv_toast_send_goods_menu);
        assertEquals(3, items.getAdapter().getCount());
        // Item 2 of the three is the photo entry, and the menu closes itself once it is chosen.
        items.performItemClick(null, 2, 2);
        assertTrue(menu.isFinishing());
        return follow(SendGoodsCameraActivity.class);
    }
}
