package com.lr.oms.ui.report;

import android.app.Activity;
import android.app.Application;
import android.widget.AdapterView;

import com.lr.oms.AppTest;
import com.smart.library.manager.AppManager;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import standin.StandInServer;

/** Report tab tests: screens are opened as NewReportFrgment opens them, data from report_* folders. */
public abstract class ReportTest extends AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();

    /** Answers from the named data folders in order, then from the start's data. */
    protected void serveAll(String... names) {
        Path[] dirs = new Path[names.length + 1];
        for (int i = 0; i < names.length; i++) {
            dirs[i] = data(names[i]);
        }
        dirs[names.length] = Paths.get("stubs/server/data");
        server.useData(dirs);
    }

    /** Every request so far whose path ends with the given one. */
    protected List<StandInServer.Recorded> requests(String path) {
        List<StandInServer.Recorded> out = new ArrayList<>();
        for (StandInServer.Recorded r : server.requests()) {
            if (r.path.toLowerCase().endsWith(path.toLowerCase())) {
                out.add(r);
            }
        }
        return out;
    }

    /** Waits for the n-th (1-based) request to the path. */
    protected StandInServer.Recorded request(final String path, final int n) throws Exception {
        await(() -> requests(path).size() >= n);
        return requests(path).get(n - 1);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** A tap on the row at the list position (header rows included). */
    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
