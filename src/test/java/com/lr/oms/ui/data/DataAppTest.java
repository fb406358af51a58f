package com.lr.oms.ui.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.lr.oms.AppTest;
import com.lr.oms.R;
import com.lr.oms.bean.FunctionBean;
import com.lr.oms.ui.main.MainActivity;
import com.lr.oms.utils.DialogUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.prt.PullToRefreshListView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The data tab's screens: opened from the main screen's data tab, one event bus per test. */
public abstract class DataAppTest extends AppTest {

    @After
    public void closeScreens() {
        DialogUtil.closeRoundProcessDialog();
        AppManager.getAppManager().finishAllActivity();
    }

    /** Main screen, data tab, then a tap on the grid cell with that function id. */
    protected MainActivity openData(String fid) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_tab4).performClick();
        final GridView grid = (GridView) main.findViewById(R.id.gv_frg_data);
        await(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (fid.equals(((FunctionBean.FunctionData) grid.getAdapter().getItem(i)).getFID())) {
                grid.performItemClick(null, i, i);
                return main;
            }
        }
        fail("no cell " + fid);
        return main;
    }

    /** Like follow, but hands back the screen's controller for its later life cycle steps. */
    protected <A extends Activity> ActivityController<A> start(Class<A> cls) throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup();
    }

    protected static ListView list(View ptr) {
        return ((PullToRefreshListView) ptr).getRefreshableView();
    }

    /** Taps data row i of a list (headers, like the pull header, come before it). */
    protected static void tap(ListView lv, int i) {
        lv.performItemClick(null, i + lv.getHeaderViewsCount(), 0);
    }

    protected static void longPress(ListView lv, int i) {
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, i + lv.getHeaderViewsCount(), 0);
    }

    /** Data row i of a list. */
    protected static Object row(ListView lv, int i) {
        return lv.getAdapter().getItem(i + lv.getHeaderViewsCount());
    }

    /** Taps the entry of a plain list that shows the text. */
    protected static void tapText(ListView lv, String text) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
                lv.performItemClick(null, i, i);
                return;
            }
        }
        fail("no entry " + text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses the confirm (green) button of the question shown last. */
    protected void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
