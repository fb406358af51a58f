/*
 * Feeds decoded codes into the capture screen and checks where each result goes. Opened from goods
 * search (where "1"), the code becomes a search and a single hit opens that goods; opened for a
 * payment (where "3"), the result and pay mode are posted as a sticky EventBusUtil event. scan
 * hands the screen a frame's decoded text, with null for a frame that holds no code.
 */
package com.lr.oms.ui.common;

import android.content.Intent;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.utils.EventBusUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Scan a code from the camera's preview frames. */
public class HomeScanTest extends HomeAppTest {

    @Test
    public void scanInGoodsSearchFindsTheGoods() throws Exception {
        serve("home_goods");
        login();
        GoodsSearchActivity.goActivity(RuntimeEnvironment.getApplication(), "");
        final GoodsSearchActivity search = open(GoodsSearchActivity.class);
        tap(search, R.id.tv_goods_search_scan);
        MipcaActivityCapture capture = open(MipcaActivityCapture.class);
        // The search screen opens the capture screen with where "1".
        assertEquals("1", capture.getIntent().getStringExtra("where"));

        scan(capture, "6901234567892");
        StandInServer.Recorded r = request("SearchData");
        assertEquals("6901234567892", r.query.get("_searchvalue"));
        assertEquals("4", r.query.get("_itemclassid"));
        // a single hit opens it
        assertEquals("202", request("getiteminfo").query.get("_itemid"));
        // The capture screen is finishing, and the search screen then shows the goods name.
        assertTrue(capture.isFinishing());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) search.findViewById(R.id.tv_goods_search_name)).getText().toString().equals("可乐 2L");
            }
        });
    }

    @Test
    public void emptyFrameKeepsScanningPayCodeCarriesPayModeOnce() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MipcaActivityCapture.class)
                .putExtra("where", "3").putExtra("paymode", "2");
        final MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
        // A null frame neither finishes the screen nor posts an event, so the next frame is still
        // read.
        scan(capture, null);
        scan(capture, "280012345678901234");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return capture.isFinishing();
            }
        });
        // Being sticky, the event can still be read after the capture screen has started
        // finishing.
        EventBusUtil sent = EventBus.getDefault().getStickyEvent(EventBusUtil.class);
        assertEquals("280012345678901234", sent.getZxing().getResult());
        assertEquals("2", sent.getZxing().getPaymode());
        // a later frame is dropped
        scan(capture, "999");
        assertEquals(sent, EventBus.getDefault().getStickyEvent(EventBusUtil.class));
    }
}
