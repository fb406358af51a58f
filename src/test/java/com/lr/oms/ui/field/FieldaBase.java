package com.lr.oms.ui.field;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.lr.oms.AppTest;
import com.lr.oms.R;
import com.lr.oms.bean.FunctionBean;
import com.lr.oms.ui.main.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Field tab helpers for the visit, attendance and approval tests. */
public abstract class FieldaBase extends AppTest {

    /** The visit calendar's month and picked cell of an earlier test would otherwise carry over. */
    @Before
    public void freshCalendar() throws Exception {
        Field month = CustomerVisitActivity.class.getDeclaredField("jumpMonth");
        month.setAccessible(true);
        month.set(null, 0);
        com.lr.oms.calendar.Constants.position = -1;
    }

    /** Answers from data/NAME, then from data/fielda_common (geocoder, photo upload), then the start's data. */
    protected void serve(String name) {
        serve(name, "fielda_common");
    }

    /** Logs in, shows the field tab and taps the grid cell with this function id. */
    protected void openField(String fid) throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_tab3).performClick();
        final AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gv_frg_field);
        await(() -> grid.getAdapter() != null);
        ListAdapter cells = (ListAdapter) grid.getAdapter();
        for (int i = 0; i < cells.getCount(); i++) {
            if (fid.equals(((FunctionBean.FunctionData) cells.getItem(i)).getFID())) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no cell " + fid);
    }

    /** The device's last known position (GPS), with the location permission granted. */
    protected void position(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    /** Answers the camera the activity opened: a small JPEG written where the app asked. */
    protected void takePhoto(Activity activity) throws Exception {
        ShadowActivity sa = shadowOf(activity);
        ShadowActivity.IntentForResult shot = camera(activity);
        assertNotNull("no camera opened", shot);
        writePhoto(shot);
        sa.receiveResult(shot.intent, Activity.RESULT_OK, null);
    }

    /** Writes a small JPEG where the camera request asked. */
    protected static void writePhoto(ShadowActivity.IntentForResult shot) throws Exception {
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    /** The next camera request the activity started, or null. */
    protected static ShadowActivity.IntentForResult camera(Activity activity) {
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** Presses the confirming button of the dialog on screen. */
    protected void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the app started (not run), checked to be of the given class. */
    protected android.content.Intent started(Class<?> cls) throws Exception {
        final android.content.Intent[] next = new android.content.Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** Texts of one row of a list as its adapter draws it. */
    protected static List<String> row(android.widget.AbsListView list, int i) {
        return texts(list.getAdapter().getView(i, null, list));
    }

    /** Number of requests so far whose path ends with the given one. */
    protected int count(String path) {
        int n = 0;
        for (standin.StandInServer.Recorded r : server.requests()) {
            if (r.path.toLowerCase().endsWith(path.toLowerCase())) {
                n++;
            }
        }
        return n;
    }
}
