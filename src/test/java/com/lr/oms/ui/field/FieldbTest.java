package com.lr.oms.ui.field;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.provider.MediaStore;
import android.widget.GridView;

import com.lr.oms.AppTest;
import com.lr.oms.R;
import com.lr.oms.bean.FunctionBean;
import com.lr.oms.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Field tab jobs: the tab's grid as the entry, a position, a camera and a map app as the device gives them. */
public abstract class FieldbTest extends AppTest {

    /** Logs in, shows the field tab of the main screen and taps the grid cell with this FID. */
    protected MainActivity openField(String fid) throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_tab3).performClick();
        final GridView grid = (GridView) main.findViewById(R.id.gv_frg_field);
        await(() -> grid.getAdapter() != null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only what the tap starts is followed
        }
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (fid.equals(((FunctionBean.FunctionData) grid.getAdapter().getItem(i)).getFID())) {
                grid.performItemClick(null, i, i);
                return main;
            }
        }
        throw new AssertionError("no cell " + fid);
    }

    /** Every request whose path ends with the given one (case ignored), in order. */
    protected List<StandInServer.Recorded> all(String path) {
        List<StandInServer.Recorded> out = new ArrayList<>();
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.toLowerCase().endsWith(path.toLowerCase())) {
                out.add(r);
            }
        }
        return out;
    }

    /** The device's last known position, with the permission granted. */
    protected void locate(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, location);
    }

    /** A map app the navigation can open. */
    protected void installMap(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Answers the camera the screen started: writes a photo where it asked and returns RESULT_OK; gives the file. */
    protected File takePhoto(Activity activity) throws Exception {
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        File file = new File(((android.net.Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(file.length() > 0);
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        return file;
    }
}
