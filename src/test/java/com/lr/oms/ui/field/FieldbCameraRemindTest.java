/*
 * Exercises the photo note screen. With a set position, it checks the reverse-geocode request and
 * the shown address. It then checks that a submit is refused until a photo is uploaded, and that a
 * submit sends the uploaded path, the address and the remark before the grid and the remark reset.
 * The second test runs without a position and checks that a submit is refused and no record
 * request is made.
 */
package com.lr.oms.ui.field;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.bean.CameraBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A photo note with the place it was taken, from the field tab's "拍照备忘" cell. */
public class FieldbCameraRemindTest extends FieldbTest {

    @Test
    public void photoNoteUploadsThePhotoAndSendsItWithPlaceAndRemark() throws Exception {
        serve("fieldb_camera");
        locate(30.27, 120.15);
        openField("wq_camera");
        final CameraRemindActivity note = follow(CameraRemindActivity.class);
        final TextView address = (TextView) note.findViewById(R.id.tv_camera_remind_address);
        await(() -> address.getText().toString().equals("浙江省杭州市西湖区文三路90号"));
        // Reverse geocoding takes longitude first, so the position set as 30.27, 120.15 goes out
        // as 120.15,30.27.
        assertEquals("120.15,30.27", request("/v3/geocode/regeo").query.get("location"));

        // no photo yet: refused
        note.findViewById(R.id.tv_top_more).performClick();
        assertEquals(note.getString(R.string.toast_submit_camera_before), ShadowToast.getTextOfLatestToast());

        final GridView grid = (GridView) note.findViewById(R.id.grid_camera_remind);
        grid.performItemClick(null, 0, 0);
        File photo = takePhoto(note);
        assertEquals(photo.getName(), request("/uploadywq_file.ashx").files.get(0));
        // After the upload the grid holds the photo plus a trailing camera cell, hence a count of
        // 2, with the camera cell checked as item 1.
        await(() -> grid.getAdapter().getCount() == 2);
        assertEquals("/upload/20240506/p1.jpg", ((CameraBean) grid.getAdapter().getItem(0)).getNoSeverUrl());
        assertTrue(((CameraBean) grid.getAdapter().getItem(1)).isCamera());

        ((EditText) note.findViewById(R.id.edit_camera_remind_remark)).setText("门头已换新");
        note.findViewById(R.id.tv_top_more).performClick();
        Map<String, String> sent = request("/PhotoRecord").query;
        assertEquals("/upload/20240506/p1.jpg", sent.get("_imagelist"));
        assertEquals("浙江省杭州市西湖区文三路90号", sent.get("_gpsadd"));
        assertEquals("门头已换新", sent.get("_remark"));
        // Once the record is sent, the grid falls back to only the camera cell.
        await(() -> grid.getAdapter().getCount() == 1);
        assertEquals("", ((EditText) note.findViewById(R.id.edit_camera_remind_remark)).getText().toString());
    }

    @Test
    public void withoutAPositionTheNoteIsRefused() throws Exception {
        serve("fieldb_camera");
        openField("wq_camera");
        CameraRemindActivity note = follow(CameraRemindActivity.class);
        note.findViewById(R.id.tv_top_more).performClick();
        assertEquals(note.getString(R.string.toast_address_no_success), ShadowToast.getTextOfLatestToast());
        assertTrue(all("/PhotoRecord").isEmpty());
    }
}
