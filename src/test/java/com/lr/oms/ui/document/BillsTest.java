package com.lr.oms.ui.document;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lr.oms.AppTest;
import com.lr.oms.R;
import com.lr.oms.bean.FunctionBean;
import com.lr.oms.ui.main.MainActivity;
import com.smart.library.manager.AppManager;
import com.smart.library.prt.PullToRefreshListView;
import com.smart.library.view.NewGridView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import printer.BluetoothPrinter;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bills tab tests: a fresh event bus and screen stack per test (both are process-wide in the app), finished screens
 * destroyed as the system would, and no event handler may throw (the bus only logs such throws).
 */
public abstract class BillsTest extends AppTest {

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void freshApp() throws Exception {
        BluetoothPrinter.getInstance().clear();
        login();
    }

    /** Closes this test's screens, so none of them hears the events of later tests. */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        AppManager.getAppManager().finishAllActivity();
    }

    /** The next started activity, run with the app's Intent; screens that finished meanwhile are destroyed first. */
    @Override
    protected <A extends Activity> A follow(Class<A> cls) throws Exception {
        Intent next = next();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Waits for the next activity the app starts and returns its Intent. */
    protected Intent next() throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected <A extends Activity> A start(Class<A> cls, Intent intent) {
        reap();
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private void reap() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(opened)) {
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                opened.remove(c);
            }
        }
    }

    /** The user is back on this screen after the ones above it closed. */
    protected void returnTo(Activity a) {
        reap();
        for (ActivityController<? extends Activity> c : opened) {
            if (c.get() == a) {
                c.pause().stop().restart().resume();
            }
        }
    }

    /** The main screen with the bills tab shown and its function grid loaded. */
    protected MainActivity billsTab() throws Exception {
        final MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.rl_tab1).performClick();
        await(() -> grids(main).size() > 0);
        return main;
    }

    /** The grids of the bills tab, one per function group. */
    protected static List<NewGridView> grids(MainActivity main) {
        List<NewGridView> out = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewDocumentFrgment && f.getView() != null) {
                collect((ViewGroup) f.getView().findViewById(R.id.ll_new_frg_report), out);
            }
        }
        return out;
    }

    private static void collect(ViewGroup group, List<NewGridView> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NewGridView) {
                out.add((NewGridView) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, out);
            }
        }
    }

    /** Taps the bills tab cell with this function id. */
    protected static void tapFunction(MainActivity main, String fid) {
        for (NewGridView grid : grids(main)) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (fid.equals(((FunctionBean.FunctionData) grid.getAdapter().getItem(i)).getFID())) {
                    tap(grid, i);
                    return;
                }
            }
        }
        throw new AssertionError("no cell " + fid);
    }

    /** Taps row position (header rows included) of a list or grid. */
    protected static void tap(AdapterView<? extends ListAdapter> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected static void longTap(AdapterView<? extends ListAdapter> list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list),
                position, position);
    }

    /** Confirms the question shown last and returns its text. */
    protected static String confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    /** Waits for the question with this text and confirms it. */
    protected void confirm(final String message) throws Exception {
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && shadowOf(d).getMessage() != null
                    && message.equals(shadowOf(d).getMessage().toString());
        });
        confirm();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list (or the one inside a pull-to-refresh list) once its adapter holds n rows, header rows included. */
    protected ListView rows(Activity a, int id, final int n) throws Exception {
        View v = a.findViewById(id);
        final ListView list = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    /** The first object of a JSON array the app sent. */
    protected static JsonObject first(String jsonArray) {
        return new JsonParser().parse(jsonArray).getAsJsonArray().get(0).getAsJsonObject();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the path has been requested n times and returns the query and form fields of the last one. */
    protected Map<String, String> requestNo(final String path, final int n) throws Exception {
        await(() -> count(path) >= n);
        Map<String, String> fields = new HashMap<>();
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.toLowerCase().endsWith(path.toLowerCase())) {
                fields.clear();
                fields.putAll(r.query);
                fields.putAll(r.form);
            }
        }
        return fields;
    }

    protected int count(String path) {
        int n = 0;
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.toLowerCase().endsWith(path.toLowerCase())) {
                n++;
            }
        }
        return n;
    }
}
