/*
 * Tests the image screen for goods and customers. It views a picked image enlarged, uploads picked
 * files, reorders by drag, deletes an image, and shows a customer's first image in the list.
 * openGoodsImages reaches ProductImageActivity from the goods list's long-press menu. The cell
 * helper forces grid layout so view holders exist, and order reads the adapter's edit list to
 * compare image ids against the requests sent.
 */
package com.lr.oms.ui.data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.adapter.UpLoadGridAdapter;
import com.lr.oms.bean.ProductImageBean;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.helper.ItemDragHelperCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods and customer images: view, upload, reorder, delete. */
public class DataImageTest extends DataAppTest {

    /** Goods list, long press on the first goods, its images. */
    private ProductImageActivity openGoodsImages() throws Exception {
        // Steps run in user order: login, open the goods data, wait for the list, long-press the
        // first goods, then choose the image entry.
        login();
        openData("base_4");
        GoodsClassificationActivity goods = follow(GoodsClassificationActivity.class);
        ListView lv = list(goods.findViewById(R.id.lv_goods_classification_goods_list));
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        longPress(lv, 0);
        ToastMenuActivity menu = follow(ToastMenuActivity.class);
        tapText((ListView) menu.findViewById(R.id.lv_toast_menu), "商品图片");
        ProductImageActivity images = follow(ProductImageActivity.class);
        await(() -> grid(images).getAdapter() != null);
        return images;
    }

    private static RecyclerView grid(ProductImageActivity ac) {
        return (RecyclerView) ac.findViewById(R.id.grid_product_image);
    }

    /**
     * RecyclerView creates view holders only during layout, so each poll requests layout until
     * position i has one.
     */
    private RecyclerView.ViewHolder cell(ProductImageActivity ac, int i) throws Exception {
        RecyclerView grid = grid(ac);
        await(() -> { grid.requestLayout(); return grid.findViewHolderForAdapterPosition(i) != null; });
        return grid.findViewHolderForAdapterPosition(i);
    }

    /**
     * Joins the FID of each image in the adapter's edit list with commas; ids 12, 13 and 11 give
     * "12,13,11".
     */
    private static String order(ProductImageActivity ac) {
        StringBuilder ids = new StringBuilder();
        for (ProductImageBean.ImageData d : ((UpLoadGridAdapter) grid(ac).getAdapter()).getEdit()) {
            ids.append(ids.length() > 0 ? "," : "").append(d.getFID());
        }
        return ids.toString();
    }

    /**
     * Writes a real 64x48 green JPEG, at quality 90, into the cache directory so the upload has a
     * readable file behind each picked path.
     */
    private static String picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void viewAndUploadGoodsImages() throws Exception {
        serve("data_images", "data_goods", "data_categories");
        ProductImageActivity images = openGoodsImages();
        StandInServer.Recorded load = request("/GetGoodsImage");
        assertEquals("501", load.query.get("_itemid"));
        assertTrue(texts(images.getWindow().getDecorView()).containsAll(Arrays.asList("商品图片", "绿茶 500ml")));
        // three images and the add tile
        assertEquals(4, grid(images).getAdapter().getItemCount());

        // Cell 1 is selected first, so the larger view opens at pager index 1 and shows "2/3".
        cell(images, 1).itemView.findViewById(R.id.iv_item_publiched).performClick();
        images.findViewById(R.id.iv_product_image_larger).performClick();
        LargerImageActivity larger = follow(LargerImageActivity.class);
        assertEquals("2/3", ((TextView) larger.findViewById(R.id.tv_larger_image_index)).getText().toString());
        assertEquals(1, ((ViewPager) larger.findViewById(R.id.vp_larger_image)).getCurrentItem());

        // Cell 3 is the add tile; it starts the image selector for a result with select_count_mode
        // 1.
        cell(images, 3).itemView.findViewById(R.id.iv_item_commodity_cameras).performClick();
        Intent pick = shadowOf(images).getNextStartedActivityForResult().intent;
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("select_count_mode", 0));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("a.jpg"));
        picked.add(picture("b.jpg"));
        // Delivers two picked paths as the selector's result, which triggers the upload.
        shadowOf(images).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
        StandInServer.Recorded upload = request("/uploadywq_goods.ashx");
        assertEquals("POST", upload.method);
        assertEquals("501", upload.form.get("_itemid"));
        assertEquals("1001", upload.form.get("_ydhid"));
        // Uploaded files are named by their position, 0.jpg and 1.jpg, not by their source names.
        assertEquals("[0.jpg, 1.jpg]", upload.files.toString());
        // the list is read again after the upload
        request("/GetGoodsImage", 2);
        // The success toast is awaited because it follows the re-read of the image list.
        await(() -> images.getString(R.string.toast_post_image_Success).equals(toast()));
    }

    @Test
    public void reorderAndDeleteGoodsImages() throws Exception {
        serve("data_images", "data_goods", "data_categories");
        ProductImageActivity images = openGoodsImages();
        TextView complete = (TextView) images.findViewById(R.id.tv_product_complete);

        // a long press starts the edit mode; the drag moves the first image behind the third, never onto the add tile
        cell(images, 0).itemView.findViewById(R.id.iv_item_publiched).performLongClick();
        // Edit mode turns the complete label into the submit text.
        assertEquals(images.getString(R.string.change_price_submit), complete.getText().toString());
        // A fresh callback is used directly. It refuses a move onto position 3, the add tile, and
        // accepts position 2. Moving image 11 behind the third gives 12,13,11.
        ItemDragHelperCallback drag = new ItemDragHelperCallback();
        assertTrue(!drag.onMove(grid(images), cell(images, 0), cell(images, 3)));
        assertTrue(drag.onMove(grid(images), cell(images, 0), cell(images, 2)));
        assertEquals("12,13,11", order(images));
        // Completing sends the new order as _idlist and switches the label back to edit.
        complete.performClick();
        assertEquals("12,13,11", request("/SetGoodsImageOrder").query.get("_idlist"));
        assertEquals(images.getString(R.string.edit), complete.getText().toString());

        // Tapping again re-enters edit mode, where a tap on an image asks to delete it; confirm
        // accepts the dialog.
        complete.performClick();
        cell(images, 0).itemView.findViewById(R.id.iv_item_publiched).performClick();
        confirm();
        StandInServer.Recorded del = request("/DelGoodsImage");
        assertEquals("12", del.query.get("_id"));
        assertEquals("501", del.query.get("_itemid"));
        await(() -> "13,11".equals(order(images)));
        // Two images remain plus the add tile.
        assertEquals(3, grid(images).getAdapter().getItemCount());
    }

    @Test
    public void customerImagesShowTheFirstOneInTheList() throws Exception {
        serve("data_images", "data_categories");
        login();
        openData("base_1");
        CustomerClassificationActivity customers = follow(CustomerClassificationActivity.class);
        ListView lv = list(customers.findViewById(R.id.lv_classification_goods_list));
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        // Customer row 1 is item 102. Its images load through the same /GetGoodsImage endpoint as
        // goods.
        longPress(lv, 1);
        ToastMenuActivity menu = follow(ToastMenuActivity.class);
        tapText((ListView) menu.findViewById(R.id.lv_toast_menu), "客户图片");
        ProductImageActivity images = follow(ProductImageActivity.class);
        assertEquals("102", request("/GetGoodsImage").query.get("_itemid"));
        // After loading, the image URL of the customer's first image is set on its list row. Row
        // 0, never opened, keeps an empty URL.
        await(() -> "http://img.example/21s.jpg".equals(((ResultBean) row(lv, 1)).getFImageUrl()));
        assertEquals("", ((ResultBean) row(lv, 0)).getFImageUrl());
        assertTrue(texts(images.getWindow().getDecorView()).contains("客户图片"));
    }
}
