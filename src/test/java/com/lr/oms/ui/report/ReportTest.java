package com.lr.oms.ui.report;

import android.app.Activity;
import android.app.Application;
import android.widget.AdapterView;

import com.lr.oms.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;



/** Report tab tests: screens are opened as NewReportFrgment opens them, data from report_* folders. */
public abstract class ReportTest extends AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();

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
