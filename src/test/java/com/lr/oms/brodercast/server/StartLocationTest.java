/*
 * Drives location tracking end to end under Robolectric. A login and the start intent from the
 * main screen feed a LocationService that the test builds by hand. The paused main looper is then
 * advanced to fire the service's timed steps, and the position posts are read back from the
 * requests the server recorded. The JVM default time zone is shifted to put the device clock
 * inside or outside tracking hours, and it is put back after each test. at() replaces the shadowed
 * LocationManager's last GPS fix between steps, so each post can be matched to the position
 * current at that moment.
 */
package com.lr.oms.brodercast.server;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.lr.oms.AppTest;
import com.lr.oms.R;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.data.SettingActivity;
import com.lr.oms.ui.main.MainActivity;
import com.lr.oms.ui.user.LoginActivity;
import com.smart.library.util.IntentUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Location tracking: MainActivity starts LocationService, which posts positions per the server's GPS config. */
public class StartLocationTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so this is read before the test shifts the zone. The
     * default zone is JVM-wide, and without restoreZone a shifted zone would carry into later
     * tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Sets the device's zone so that its clock now shows about hour:00. */
    private static void clockShows(int hour) {
        long day = 24 * 3600000L;
        // now % day is the UTC time of day. The gap from it to hour:00, taken modulo a day, is the
        // offset that makes local time read hour:00. Example: hour 12 at 10:30 UTC gives
        // 43,200,000 - 37,800,000 = 5,400,000, a +1:30 zone.
        long offset = Math.floorMod(hour * 3600000L - System.currentTimeMillis() % day, day);
        // Offsets over half a day are made negative, which keeps the zone within ±12h and the int
        // cast in range. Example: hour 12 at 23:00 UTC gives 46,800,000, stored as -39,600,000
        // (-11:00), still local 12:00.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "device"));
    }

    /** The device is at this position now. */
    private void at(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        // This replaces the provider's last known fix, so a later at() call changes what the next
        // step posts, as the second post's coordinates show.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Logs in, opens the main screen and runs the service it starts. */
    private ServiceController<LocationService> startTracking() throws Exception {
        login();
        // Permission, an enabled GPS provider and a first fix are all in place before the service
        // starts, so the first post already carries 31.2304 / 121.4737.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        at(31.2304, 121.4737);
        // Robolectric only records the start request, so the service is built from that very
        // intent and taken through create and one start command with start id 1.
        return Robolectric.buildService(LocationService.class, startMain()).create().startCommand(0, 1);
    }

    /** Opens the main screen; the service start it asks for. */
    private Intent startMain() throws Exception {
        IntentUtil.mStartActivity(app, MainActivity.class);
        follow(MainActivity.class);
        // This pops the first service intent recorded. The assert below fails if the main screen
        // started some other service first.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** 退出登录 in the settings. */
    private void logout() throws Exception {
        SettingActivity.goActivity(app);
        follow(SettingActivity.class).findViewById(R.id.rl_set_exit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private List<StandInServer.Recorded> posts() {
        List<StandInServer.Recorded> out = new ArrayList<>();
        for (StandInServer.Recorded r : server.requests()) {
            // The suffix match ignores case and host, and posts keep the order server.requests()
            // gives.
            if (r.path.toLowerCase().endsWith("/ywqwqmanage/setuserposition")) {
                out.add(r);
            }
        }
        return out;
    }

    private void awaitPosts(final int n) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must match exactly, so a surplus post keeps this false as well.
                return posts().size() == n;
            }
        });
    }

    private static void wait(Duration d) {
        // Moves the paused main looper's clock on by d and runs every task that falls due, which
        // is how the service's timed steps fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    @Test
    public void trackingPostsThePositionEveryStep() throws Exception {
        serve("start_location");
        clockShows(12);
        ServiceController<LocationService> service = startTracking();
        StandInServer.Recorded config = request("/ywqtoppage/configdata");
        assertEquals("1001", config.query.get("_ydhid"));
        assertEquals("7", config.query.get("_userid"));
        awaitPosts(1);
        StandInServer.Recorded first = posts().get(0);
        assertEquals("erp.example", first.host);
        assertEquals("7", first.query.get("_userid"));
        assertEquals("31.2304", first.query.get("_x"));
        assertEquals("121.4737", first.query.get("_y"));

        at(31.24, 121.5);
        // The step lies between four and five minutes: there is no post after four, and the second
        // post has arrived by five.
        wait(Duration.ofMinutes(4));
        assertEquals(1, posts().size());
        wait(Duration.ofMinutes(1));
        awaitPosts(2);
        assertEquals("31.24", posts().get(1).query.get("_x"));
        assertEquals("121.5", posts().get(1).query.get("_y"));

        // another user logs in within the step: his id, to his server
        logout();
        UserBean other = login();
        other.setHttpUrl("http://erp2.example");
        other.setResult("8");
        // The altered user is written back as the stored login JSON under loginData. The third
        // post's host and _userid show that the service reads both from it.
        DataStorage.setData(app, "loginData", new Gson().toJson(other));
        // The same running service gets a second start command with start id 2, and the test
        // checks that this switches user rather than starting a second tracker.
        service.withIntent(startMain()).startCommand(0, 2);
        assertEquals("8", request("/ywqtoppage/configdata", 2).query.get("_userid"));
        awaitPosts(3);
        assertEquals("erp2.example", posts().get(2).host);
        assertEquals("8", posts().get(2).query.get("_userid"));

        // logged out: no more positions
        logout();
        // Ten minutes cover at least two steps. None of them posts, and by then the service has
        // stopped itself.
        wait(Duration.ofMinutes(10));
        assertEquals(3, posts().size());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void nothingIsPostedWhenTrackingIsOffOrOutsideItsHours() throws Exception {
        // the start's config has FGpsTrace "0": the service stops itself
        final LocationService off = startTracking().get();
        // This waits rather than asserting at once, because the stop comes only after the config
        // answer.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(off).isStoppedBySelf();
            }
        });

        serve("start_location");
        clockShows(9);
        // Built without an intent. The login, permission and GPS fix that startTracking set above
        // still hold.
        LocationService tracking = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        // Posts from the stopped first service would be counted here too, but it made none.
        awaitPosts(1);
        // from 20:00 to 08:00 the steps pass without a position
        clockShows(3);
        wait(Duration.ofMinutes(5));
        wait(Duration.ofMinutes(5));
        // Steps at 03:00 only skip: the service keeps running, unlike the case where tracking is
        // off.
        assertFalse(shadowOf(tracking).isStoppedBySelf());
        clockShows(9);
        wait(Duration.ofMinutes(5));
        awaitPosts(2);
        // There is one reverse geocode per post, so the steps outside hours asked for none.
        int geocoded = 0;
        for (StandInServer.Recorded r : server.requests()) {
            geocoded += r.path.endsWith("/v3/geocode/regeo") ? 1 : 0;
        }
        assertEquals(2, geocoded);
    }
}
