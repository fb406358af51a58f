package com.lr.oms.ui.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lr.oms.R;
import com.lr.oms.utils.EventBusUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J15: scan a code; the frame handed to decode() stands in for the camera. */
public class HomeScanTest extends HomeAppTest {

    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] px = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                px[y * m.getWidth() + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        b.setPixels(px, 0, m.getWidth(), 0, 0, m.getWidth(), m.getHeight());
        return b;
    }

    static Bitmap blank() {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xffffffff);
        return b;
    }

    @Test
    public void scanInGoodsSearchFindsTheGoods() throws Exception {
        serve("home_goods");
        login();
        GoodsSearchActivity.goActivity(RuntimeEnvironment.getApplication(), "");
        final GoodsSearchActivity search = open(GoodsSearchActivity.class);
        tap(search, R.id.tv_goods_search_scan);
        MipcaActivityCapture capture = open(MipcaActivityCapture.class);
        assertEquals("1", capture.getIntent().getStringExtra("where"));
        // no camera here: the screen says so and waits for a frame
        assertEquals("未检测到相机", ((TextView) capture.findViewById(R.id.tv_mipca_capture_tip)).getText().toString());

        capture.decode(qr("6901234567892"));
        assertTrue(capture.isFinishing());
        StandInServer.Recorded r = request("SearchData");
        assertEquals("6901234567892", r.query.get("_searchvalue"));
        assertEquals("4", r.query.get("_itemclassid"));
        // a single hit opens it
        assertEquals("202", request("getiteminfo").query.get("_itemid"));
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
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
        capture.decode(blank());
        awaitToast("未识别到条码");
        assertFalse(capture.isFinishing());
        assertNull(EventBus.getDefault().getStickyEvent(EventBusUtil.class));

        capture.decode(qr("280012345678901234"));
        assertTrue(capture.isFinishing());
        EventBusUtil sent = EventBus.getDefault().getStickyEvent(EventBusUtil.class);
        assertEquals("280012345678901234", sent.getZxing().getResult());
        assertEquals("2", sent.getZxing().getPaymode());
        // a later frame is dropped
        capture.decode(qr("999"));
        assertEquals(sent, EventBus.getDefault().getStickyEvent(EventBusUtil.class));
    }
}
