/*
 * Drives the attendance screen against canned server answers. `open()` reaches the screen through
 * the field tab's grid and waits for three time slots. Tests that need an address first set a
 * simulated GPS fix with `position()`, because the address lookup starts from that fix. A check-in
 * clicks submit, answers the camera, and then reads the recorded upload and `KqSetData` requests.
 * Further cases rebuild the activity while the camera is open, refuse a check-in without a fix,
 * and edit a past slot's memo.
 */
package com.lr.oms.ui.field;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.ui.data.LargerImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check in and out with a photo and the position. */
public class FieldaAttendanceTest extends FieldaBase {

    /**
     * Rows load asynchronously, so waiting for exactly three keeps later tests from indexing rows
     * 0 to 2 of a list that is still empty.
     */
    private AttendanceActivity open() throws Exception {
        serve("fielda_attendance");
        openField("wq_kq");
        final AttendanceActivity a = follow(AttendanceActivity.class);
        final ListView list = (ListView) a.findViewById(R.id.lv_attendance);
        await(() -> list.getAdapter().getCount() == 3);
        return a;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void checkInWithPhotoAndPosition() throws Exception {
        // The fix must exist before the screen opens; without it the address stays at the
        // placeholder text that `noCheckInWithoutPosition` asserts.
        position(39.9087, 116.3975);
        final AttendanceActivity a = open();
        final TextView address = (TextView) a.findViewById(R.id.tv_attendance_address);
        await(() -> address.getText().toString().equals("北京市朝阳区建国路88号"));
        ListView list = (ListView) a.findViewById(R.id.lv_attendance);
        assertTrue(row(list, 0).containsAll(java.util.Arrays.asList("08:30 上班", "正常", "08:21", "已打卡")));
        // a past slot without a photo still shows its memo
        assertTrue(row(list, 1).toString(), row(list, 1).contains("在客户处开会"));
        assertTrue(row(list, 2).contains("未打卡"));
        // `getView` draws row 0 fresh, and clicking its icon opens the photo viewer; that slot has
        // one photo, so the index reads "1/1".
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_item_attendance_icon).performClick();
        LargerImageActivity photo = follow(LargerImageActivity.class);
        assertEquals("1/1", ((TextView) photo.findViewById(R.id.tv_larger_image_index)).getText().toString());
        assertEquals("http://erp.example/upload/kq11.jpg", ((List<ProductImageBean.ImageData>) photo.getIntent()
                .getSerializableExtra("imageList")).get(0).getFBigUrl());

        // Submit only opens the camera after the address has arrived, which is why the address is
        // awaited above before this click.
        a.findViewById(R.id.tv_attendance_submit).performClick();
        takePhoto(a);
        StandInServer.Recorded upload = request("/HttpHandler/uploadywq_file.ashx");
        assertEquals("POST", upload.method);
        assertEquals(1, upload.files.size());
        // The check-in query carries slot id 13, the fix's latitude and longitude as strings, the
        // looked-up address, and the uploaded image path.
        Map<String, String> q = request("/ywqwqmanage/KqSetData").query;
        assertEquals("13", q.get("_curentryid"));
        assertEquals("39.9087", q.get("_GpsX"));
        assertEquals("116.3975", q.get("_GpsY"));
        assertEquals("北京市朝阳区建国路88号", q.get("_gpsadd"));
        assertEquals("/upload/2026/p1.jpg", q.get("_imageurl"));
        // A later `KqGetData` request shows the list reloading after the check-in, before the
        // success toast is read.
        request("/ywqwqmanage/KqGetData", 2);
        await(() -> "打卡成功".equals(toast()));
    }

    @Test
    public void checkInGoesOnWhenTheScreenIsRebuiltWhileTheCameraIsOpen() throws Exception {
        position(39.9087, 116.3975);
        serve("fielda_attendance");
        login();
        // The activity is built directly with an `ActivityController` instead of through the field
        // tab, so that `recreate()` is available below.
        ActivityController<AttendanceActivity> screen = Robolectric.buildActivity(AttendanceActivity.class).setup();
        final AttendanceActivity a = screen.get();
        final ListView list = (ListView) a.findViewById(R.id.lv_attendance);
        await(() -> list.getAdapter().getCount() == 3);
        final TextView address = (TextView) a.findViewById(R.id.tv_attendance_address);
        await(() -> address.getText().toString().equals("北京市朝阳区建国路88号"));
        a.findViewById(R.id.tv_attendance_submit).performClick();
        // `camera` only finds the capture request. `writePhoto` puts the JPEG at the requested
        // output before the rebuild, so the new instance can find the file.
        ShadowActivity.IntentForResult shot = camera(a);
        writePhoto(shot);
        // The result goes to the rebuilt instance by reflection, with a null data intent because
        // the photo sits at the output path. The asserts then check that the slot id and address
        // survived the rebuild.
        screen.recreate();
        ReflectionHelpers.callInstanceMethod(screen.get(), "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, shot.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, null));
        request("/HttpHandler/uploadywq_file.ashx");
        Map<String, String> q = request("/ywqwqmanage/KqSetData").query;
        assertEquals("13", q.get("_curentryid"));
        assertEquals("北京市朝阳区建国路88号", q.get("_gpsadd"));
    }

    @Test
    public void noCheckInWithoutPosition() throws Exception {
        // No `position()` call is made, so no fix exists. Submit only shows a toast, and `camera`
        // returning null proves that no capture request was started.
        AttendanceActivity a = open();
        assertEquals("正在定位…", ((TextView) a.findViewById(R.id.tv_attendance_address)).getText().toString());
        a.findViewById(R.id.tv_attendance_submit).performClick();
        assertEquals("未获取到位置，请稍后再试", toast());
        assertNull(camera(a));
    }

    @Test
    public void pastSlotTakesAMemo() throws Exception {
        AttendanceActivity a = open();
        final ListView list = (ListView) a.findViewById(R.id.lv_attendance);
        // Clicking slot 0 starts nothing, while slot 1, a past slot, opens the memo editor filled
        // with its current memo.
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        list.performItemClick(null, 1, 1);
        ToastAttendenceRemarkActivity remark = follow(ToastAttendenceRemarkActivity.class);
        EditText memo = (EditText) remark.findViewById(R.id.edit_toast_attendece_remark);
        assertEquals("在客户处开会", memo.getText().toString());
        memo.setText("客户临时改约");
        // Submitting sends `KqSetMemo` for slot 12 with the new text. The list row is then redrawn
        // and the editor finishes.
        remark.findViewById(R.id.tv_toast_attendence_remark).performClick();
        Map<String, String> q = request("/ywqwqmanage/KqSetMemo").query;
        assertEquals("12", q.get("_curentryid"));
        assertEquals("客户临时改约", q.get("_memo"));
        await(() -> row(list, 1).contains("客户临时改约"));
        assertTrue(remark.isFinishing());
        // The old memo is gone from the row, so the new text replaces it rather than being added
        // beside it.
        assertFalse(row(list, 1).contains("在客户处开会"));
    }
}
