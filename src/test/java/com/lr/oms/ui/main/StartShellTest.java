/*
 * Checks MainActivity's shell under Robolectric. Tab clicks move the static view pager and
 * recolour the tab labels, and the top buttons open the customer and goods searches with empty
 * extras. The init status from the fixture either shows a message dialog or finishes the screen
 * when it resumes, and two back presses within two seconds finish it. Waits move the main looper's
 * clock forward with idleFor, so the back-press window is tested without real time passing.
 */
package com.lr.oms.ui.main;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lr.oms.AppTest;
import com.lr.oms.R;
import com.lr.oms.jpush.ToastDialogActivity;
import com.lr.oms.ui.common.CustomerSearchActivity;
import com.lr.oms.ui.common.GoodsSearchActivity;
import com.smart.library.util.IntentUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shell: tabs, top buttons, the init server's status, back twice to exit. */
public class StartShellTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the main screen as LoginActivity does after a good log in. */
    private MainActivity openMain() throws Exception {
        login();
        // Starts the screen from the application context and follow returns the activity that
        // start produced.
        IntentUtil.mStartActivity(app, MainActivity.class);
        return follow(MainActivity.class);
    }

    private int homeListRequests() {
        int n = 0;
        for (StandInServer.Recorded r : server.requests()) {
            // Counts only function-list requests for module "1-1", with the path compared
            // case-insensitively, so other modules' lists are ignored.
            if (r.path.toLowerCase().endsWith("/getfunctionlist") && "1-1".equals(r.query.get("_moudleid"))) {
                n++;
            }
        }
        return n;
    }

    private int color(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchAndTopButtonsOpenTheSearches() throws Exception {
        final MainActivity main = openMain();
        request("/getfunctionlist");
        int orange = app.getResources().getColor(R.color.orange);

        main.findViewById(R.id.rl_tab3).performClick();
        // Ids are offset by one: rl_tab3 selects pager item 3 and turns label tv_tab_page4 orange,
        // while the first label loses the colour.
        assertEquals(3, MainActivity.mViewPager.getCurrentItem());
        assertEquals(orange, color(main, R.id.tv_tab_page4));
        assertFalse(orange == color(main, R.id.tv_tab_page1));

        // the home tab reloads its grid
        main.findViewById(R.id.rl_tab0).performClick();
        assertEquals(0, MainActivity.mViewPager.getCurrentItem());
        assertEquals(orange, color(main, R.id.tv_tab_page1));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One home list request comes from opening the screen and the second from
                // returning to the home tab.
                return homeListRequests() == 2;
            }
        });

        main.findViewById(R.id.ll_commonly_seach).performClick();
        CustomerSearchActivity customers = follow(CustomerSearchActivity.class);
        assertEquals("", customers.getIntent().getStringExtra("orgaid"));
        // The default passed is true, so false proves the extra was set to false explicitly.
        assertFalse(customers.getIntent().getBooleanExtra("isFromVisit", true));
        main.findViewById(R.id.ll_commonly_scan).performClick();
        GoodsSearchActivity goods = follow(GoodsSearchActivity.class);
        assertEquals("", goods.getIntent().getStringExtra("searchName"));
    }

    @Test
    public void initStatusShowsTheMessageOrClosesTheApp() throws Exception {
        serve("start_shell");
        MainActivity main = openMain();
        ToastDialogActivity dialog = follow(ToastDialogActivity.class);
        // The status query goes to the init host rather than the app's main server.
        assertEquals("init.example", request("/ywq.php").host);
        assertEquals("123456", request("/ywq_login_info.php").form.get("pwd"));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("系统将于今晚22:00升级，请提前保存单据"));
        // The fixture's message is shown with a cancel button visible, and "sure" closes the
        // dialog but leaves the main screen open.
        assertTrue(dialog.findViewById(R.id.tv_toast_dialog_cancel).isShown());
        dialog.findViewById(R.id.tv_toast_dialog_sure).performClick();
        assertTrue(dialog.isFinishing());
        assertFalse(main.isFinishing());

        // back in the app the status is asked again; "1" closes it
        serve("start_shell_close");
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        // Pausing and resuming triggers the status request again, now answered by the closing
        // fixture.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        final MainActivity shown = main;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.isFinishing();
            }
        });
    }

    private static boolean back(MainActivity main) {
        long now = SystemClock.uptimeMillis();
        // Sends a back key down with the current uptime and returns whether onKeyDown consumed it.
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    }

    private static void wait(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = openMain();
        wait(Duration.ofSeconds(10));
        // The first press is consumed, only warns with a toast and leaves the screen open.
        assertTrue(back(main));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        wait(Duration.ofSeconds(1));
        // One second later is within the two-second window, so this press finishes the screen.
        back(main);
        assertTrue(main.isFinishing());

        // too slow: the second press only warns again
        MainActivity again = openMain();
        back(again);
        wait(Duration.ofSeconds(3));
        // Clearing toasts ensures the next check sees a new warning, not the one from the first
        // press.
        ShadowToast.reset();
        // Three seconds is outside the two-second window, so this press counts as a new first
        // press.
        assertTrue(back(again));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }
}
