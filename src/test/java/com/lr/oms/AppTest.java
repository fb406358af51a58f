package com.lr.oms;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chat.EMClient;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.ui.common.MipcaActivityCapture;
import com.smart.library.manager.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server, with per-test data under src/test/resources/data/. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected StandInServer server;

    /**
     * EventBus' default bus, the screen stack and the chat SDK (its sign-in and conversations) are static and outlive a
     * test: each test starts with new ones, and a failing subscriber fails the test instead of being only logged.
     */
    @Before
    public void freshBusAndScreens() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
        AppManager.getAppManager().finishAllActivity();
        Field chat = EMClient.class.getDeclaredField("instance");
        chat.setAccessible(true);
        chat.set(null, new EMClient());
    }

    /** The device has a back camera, which the app may use. */
    @Before
    public void backCamera() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0, Paths.get("stubs/server/data")).start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Answers from the folders src/test/resources/data/NAME in order, then from the start's data. */
    protected void serve(String... names) {
        Path[] dirs = new Path[names.length + 1];
        for (int i = 0; i < names.length; i++) {
            dirs[i] = data(names[i]);
        }
        dirs[names.length] = Paths.get("stubs/server/data");
        server.useData(dirs);
    }

    /** Every request so far whose path ends with the given one (case ignored), in the order they came. */
    protected List<StandInServer.Recorded> requests(String path) {
        List<StandInServer.Recorded> out = new ArrayList<>();
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.toLowerCase().endsWith(path.toLowerCase())) {
                out.add(r);
            }
        }
        return out;
    }

    /** Waits for the n-th (from 1) request whose path ends with the given one. */
    protected StandInServer.Recorded request(final String path, final int n) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests(path).size() >= n;
            }
        });
        return requests(path).get(n - 1);
    }

    /** Stores the logged-in user the way LoginActivity does. */
    protected UserBean login() {
        UserBean user = new UserBean();
        user.setHttpUrl("http://erp.example");
        user.setYdhid("1001");
        user.setResult("7");
        user.setUserName("张三");
        user.setCompanyName("示例商贸");
        user.setPass("123456");
        DataStorage.setData(RuntimeEnvironment.getApplication(), "loginData", new Gson().toJson(user));
        return user;
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** The first request whose path ends with the given one (case ignored), waiting for it. */
    protected StandInServer.Recorded request(final String path) throws Exception {
        final StandInServer.Recorded[] found = new StandInServer.Recorded[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (StandInServer.Recorded r : server.requests()) {
                    if (r.path.toLowerCase().endsWith(path.toLowerCase())) {
                        found[0] = r;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Waits for the next activity the app starts, checks its class, and runs it with the app's Intent. */
    protected <A extends Activity> A follow(Class<A> cls) throws Exception {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        org.junit.Assert.assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** The scanner's camera shows the text as a QR code (null: no code) in its next preview frame (NV21). */
    protected static void scan(MipcaActivityCapture capture, String text) throws Exception {
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        if (!shadowOf(camera).isPreviewing()) { // the screen's surface is made as it shows
            SurfaceView view = capture.findViewById(R.id.sv_mipca_capture);
            for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
                c.surfaceCreated(view.getHolder());
            }
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
            for (int i = 0; i < size.width * size.height; i++) {
                frame[i] = (byte) (code.get(i % size.width, i / size.width) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** Every visible text under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static Path data(String name) {
        return Paths.get("src/test/resources/data", name);
    }
}
