/*
 * Shared helpers for the home-tab tests. They read list and view texts, tap rows and views, wait
 * for toasts and for the HTTP client to go idle, and find recorded requests by a path suffix that
 * ignores case.
 */
package com.lr.oms.ui.common;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lr.oms.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/** Helpers of the home tab's tests. */
public abstract class HomeAppTest extends AppTest {

    protected <A extends Activity> A open(Class<A> cls) throws Exception {
        return follow(cls);
    }

    protected <A extends Activity> A build(Class<A> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The texts of each row the list's adapter makes, header rows left out. */
    protected static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        if (lv.getAdapter() == null) {
            return out;
        }
        // The adapter's count includes the header rows, so the loop starts after them. Example:
        // one header and three rows give a count of 4 and i = 1..3. A null convertView builds a
        // fresh row view each time.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
            out.add(String.join(" ", texts(lv.getAdapter().getView(i, null, lv))));
        }
        return out;
    }

    /** Taps data row i (after the header rows). */
    protected static void tapRow(ListView lv, int i) {
        // Turns a data index into a list position: i = 0 under one header taps position 1.
        int p = i + lv.getHeaderViewsCount();
        lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, lv.getItemIdAtPosition(p));
    }

    protected static void longPress(AdapterView<?> v, int p) {
        // Calls the long-click listener directly, with a null view and the position as id, so the
        // view must have a listener set.
        v.getOnItemLongClickListener().onItemLongClick(v, null, p, p);
    }

    protected static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    protected void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compared from the expected side, so when no toast has been shown yet this simply
                // reads false.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until no call is in flight, then runs the looper past the answers they posted. */
    protected void settle() throws Exception {
        java.lang.reflect.Field f = com.smart.library.okhttp.OkHttpClientManager.class.getDeclaredField("CLIENT");
        f.setAccessible(true);
        final com.squareup.okhttp.Dispatcher d = ((com.squareup.okhttp.OkHttpClient) f.get(null)).getDispatcher();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both counts must reach zero: a queued call has not started yet, and a running
                // one has not answered.
                return d.getRunningCallCount() == 0 && d.getQueuedCallCount() == 0;
            }
        });
        // Idling only after the calls end runs the answers they posted to the main thread. Idling
        // before would leave those answers pending.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The last request whose path ends with the given one. */
    protected standin.StandInServer.Recorded last(String path) {
        standin.StandInServer.Recorded found = null;
        for (standin.StandInServer.Recorded r : server.requests()) {
            if (r.path.toLowerCase().endsWith(path.toLowerCase())) {
                // Each match overwrites the one before, so the latest recorded request wins. The
                // result is null when nothing matches.
                found = r;
            }
        }
        return found;
    }

    protected int count(String path) {
        int n = 0;
        for (standin.StandInServer.Recorded r : server.requests()) {
            if (r.path.toLowerCase().endsWith(path.toLowerCase())) {
                // Matches by the same case-blind suffix rule as last.
                n++;
            }
        }
        return n;
    }
}
