/*
 * Drives the goods screens end to end against the recorded StandInServer fixtures: browsing, text
 * and barcode search, picking a goods for another screen, editing a goods with its prices,
 * changing prices, and viewing stock. Each test first loads fixture sets with serve, then reaches
 * GoodsClassificationActivity through openGoods or a caller screen. It then checks both the
 * rendered text and the requests the app sent. Later screens are reached with follow, so the steps
 * must run in the order the user would take them.
 */
package com.lr.oms.ui.data;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lr.oms.R;
import com.lr.oms.bean.AddCustomerBean;
import com.lr.oms.bean.ResultBean;
import com.lr.oms.bean.SearchStockeyBean;
import com.lr.oms.ui.common.MipcaActivityCapture;
import com.lr.oms.ui.report.StockDetailTermActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Browse, search and scan goods; goods prices; stock of a goods; editing a goods. */
public class DataGoodsTest extends DataAppTest {

    /**
     * Looked up on every call, so await lambdas read the list as it stands when each poll runs.
     */
    private static ListView goods(GoodsClassificationActivity ac) {
        return list(ac.findViewById(R.id.lv_goods_classification_goods_list));
    }

    /**
     * Counts only data rows by subtracting header and footer views from the adapter count. For
     * example, 5 adapter items with one header and one footer give 3 names.
     */
    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount(); i++) {
            out.add(((ResultBean) row(lv, i)).getFName());
        }
        return out;
    }

    /**
     * Login must come before openData; the goods screen is then followed and returned only once
     * its list has loaded.
     */
    private GoodsClassificationActivity openGoods() throws Exception {
        login();
        openData("base_4");
        return loaded(follow(GoodsClassificationActivity.class));
    }

    /**
     * The adapter count includes header and footer views, so the wait needs at least two items
     * rather than just an attached adapter.
     */
    private GoodsClassificationActivity loaded(GoodsClassificationActivity ac) throws Exception {
        await(() -> goods(ac).getAdapter() != null && goods(ac).getAdapter().getCount() > 1);
        return ac;
    }

    /** The long-press menu of goods row i, then its entry. */
    private void menu(GoodsClassificationActivity ac, int i, String entry) throws Exception {
        // The long press opens ToastMenuActivity, and the entry is then chosen by its visible
        // text, not by position.
        longPress(goods(ac), i);
        ToastMenuActivity menu = follow(ToastMenuActivity.class);
        tapText((ListView) menu.findViewById(R.id.lv_toast_menu), entry);
    }

    /** Price row i opens the price editor, where the price is typed and confirmed. */
    private ToastChangePriceActivity typePrice(ListView lines, int i, String price) throws Exception {
        // getChildAt takes a visible child index, so row i must be on screen. The editor is
        // returned so callers can check a refusal toast or whether it finished.
        lines.getChildAt(i).performClick();
        ToastChangePriceActivity editor = follow(ToastChangePriceActivity.class);
        ((EditText) editor.findViewById(R.id.edit_toast_change_price_price)).setText(price);
        editor.findViewById(R.id.tv_toast_change_price_submit).performClick();
        return editor;
    }

    @Test
    public void browseAndSearchGoods() throws Exception {
        // The first load asks for grants and groups of class 4 and page 0 of group 41; the typed
        // search then queries across group 0.
        serve("data_goods", "data_categories");
        GoodsClassificationActivity ac = openGoods();
        assertEquals("4", request("/GetItemGrant").query.get("_itemclassid"));
        assertEquals("4", request("/ItemGroupCase1").query.get("_itemclassid"));
        StandInServer.Recorded first = request("/GoodsData");
        assertEquals("41", first.query.get("_goodsgroupid"));
        assertEquals("0", first.query.get("_orgaid"));
        assertEquals("0", first.query.get("_trantype"));
        assertEquals("0", first.query.get("_pageno"));
        assertEquals("[绿茶 500ml, 红茶 500ml, 乌龙茶 500ml]", names(goods(ac)).toString());
        // Reads every rendered text, so the category name, price, stock and barcode of the rows
        // are checked as the user sees them.
        List<String> shown = texts(ac.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("茶饮") && shown.contains("红茶 500ml") && shown.contains("价格：2.80")
                && shown.contains("库存：60") && shown.contains("6901234567891"));

        ((EditText) ac.findViewById(R.id.edit_goods_classification_text)).setText("乌龙");
        ac.findViewById(R.id.iv_goods_classification_search).performClick();
        // The second recorded /GoodsData request is the search; the first was the initial load.
        StandInServer.Recorded search = request("/GoodsData", 2);
        assertEquals("乌龙", search.query.get("_searchvalue"));
        assertEquals("0", search.query.get("_goodsgroupid"));
        // Search results arrive asynchronously, so the list is polled until it holds only the
        // matching goods.
        await(() -> names(goods(ac)).toString().equals("[乌龙茶 500ml, 乌龙茶 1L]"));
    }

    @Test
    public void scanSearchesTheCode() throws Exception {
        serve("data_goods", "data_categories");
        GoodsClassificationActivity ac = openGoods();
        ac.findViewById(R.id.iv_goods_classification_scan).performClick();
        MipcaActivityCapture capture = follow(MipcaActivityCapture.class);
        // The scanner is opened with the extra "where" set to "1".
        assertEquals("1", capture.getIntent().getStringExtra("where"));

        // a frame without a code: nothing is sent
        scan(capture, null);
        scan(capture, "6901234567890");
        assertEquals("6901234567890", request("/GoodsData", 2).query.get("_searchvalue"));
        // Exactly two requests, the initial load and the scanned code, show that the empty frame
        // sent nothing.
        assertEquals(2, requests("/GoodsData").size());
        await(() -> names(goods(ac)).toString().equals("[绿茶 500ml]"));
        // A successful scan closes the scanner after starting the search.
        assertTrue(capture.isFinishing());
    }

    @Test
    public void pickModeHandsTheGoodsToItsCaller() throws Exception {
        serve("data_goods", "data_categories");
        login();
        // Opened from the stock-detail term screen with an empty SearchStockeyBean, so the goods
        // list acts as a picker.
        StockDetailTermActivity.goActivity(RuntimeEnvironment.getApplication(), new SearchStockeyBean());
        StockDetailTermActivity term = follow(StockDetailTermActivity.class);
        term.findViewById(R.id.ll_stockey_detail_term_goods_go).performClick();
        GoodsClassificationActivity pick = loaded(follow(GoodsClassificationActivity.class));
        // Tapping row 2 writes that goods' name into the caller's field and closes the picker
        // instead of opening an editor.
        tap(goods(pick), 2);
        assertEquals("乌龙茶 500ml", ((EditText) term.findViewById(R.id.edit_stockey_detail_term_goods)).getText().toString());
        assertTrue(pick.isFinishing());
    }

    @Test
    public void editAGoodsWithItsPricesAndTheListShowsIt() throws Exception {
        serve("data_goods_prices", "data_record_form", "data_goods", "data_categories");
        GoodsClassificationActivity ac = openGoods();
        // Row 1 opens the edit form for item 502, loaded through /GetEditItem.
        tap(goods(ac), 1);
        AddCustomerListActivity form = follow(AddCustomerListActivity.class);
        ListView rows = (ListView) form.findViewById(R.id.lv_add_customer_list);
        await(() -> rows.getAdapter() != null);
        assertEquals("502", request("/GetEditItem").query.get("_itemid"));

        // Form row 4 is the price row; its item is read back below as the joined price text.
        rows.performItemClick(null, 4, 4);
        ChangePriceActivity prices = follow(ChangePriceActivity.class);
        ListView lines = (ListView) prices.findViewById(R.id.tl_change_price_content);
        await(() -> lines.getAdapter() != null);
        assertEquals("红茶500ml", ((TextView) prices.findViewById(R.id.tv_change_price_goods)).getText().toString());
        typePrice(lines, 1, "3.20");
        prices.findViewById(R.id.ll_titlev_more).performClick();
        assertTrue(prices.isFinishing());
        AddCustomerBean.AddCustomerData price = (AddCustomerBean.AddCustomerData) rows.getAdapter().getItem(4);
        assertEquals("批发价2.50,零售价3.20,成本价1.80", price.getFText());

        // reopened, the editor shows the price edited before, laid over the server's row, which stays editable
        rows.performItemClick(null, 4, 4);
        ChangePriceActivity again = follow(ChangePriceActivity.class);
        ListView againLines = (ListView) again.findViewById(R.id.tl_change_price_content);
        await(() -> againLines.getAdapter() != null);
        // The edited 3.20 replaces the server's 3.00 in the reopened editor.
        assertTrue(texts(againLines).toString(), texts(againLines).contains("3.20") && !texts(againLines).contains("3.00"));
        // Typing again proves the overlaid row still opens the price editor.
        typePrice(againLines, 1, "3.20");
        again.findViewById(R.id.ll_titlev_more).performClick();
        assertTrue(again.isFinishing());

        // a default supplier picked for the form lands in its row, the goods list behind is left alone
        rows.performItemClick(null, 5, 5);
        // The supplier picker is driven through an ActivityController, so the test can destroy it
        // after the pick.
        ActivityController<CustomerClassificationActivity> suppliers = start(CustomerClassificationActivity.class);
        ListView supplierRows = list(suppliers.get().findViewById(R.id.lv_classification_goods_list));
        await(() -> supplierRows.getAdapter() != null && supplierRows.getAdapter().getCount() > 1);
        tap(supplierRows, 0);
        suppliers.destroy(); // the finished picker ends and leaves the bus
        assertEquals("可口可乐公司", ((AddCustomerBean.AddCustomerData) rows.getAdapter().getItem(5)).getFText());
        // The supplier pick must not reach the goods list that is still open behind the form.
        assertEquals("[绿茶 500ml, 红茶 500ml, 乌龙茶 500ml]", names(goods(ac)).toString());

        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_item_add_customer_content)).setText("红茶王");
        form.findViewById(R.id.tv_top_more).performClick();
        StandInServer.Recorded save = request("/SaveItem");
        assertEquals("4", save.form.get("_itemclassid"));
        // Prices edited inside the form travel in row 4 of _savedata, with FPriceList, rather than
        // through a separate /SetGoodsPrice call.
        assertEquals(0, requests("/SetGoodsPrice").size());
        List<Map<String, Object>> saved = new Gson().fromJson(save.form.get("_savedata"),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        assertEquals("批发价2.50,零售价3.20,成本价1.80", saved.get(4).get("FText"));
        assertEquals("3.20", ((Map<?, ?>) ((List<?>) saved.get(4).get("FPriceList")).get(1)).get("FValue"));

        // the list updates the goods that was opened, and shows it
        await(() -> "红茶王 500ml".equals(((ResultBean) row(goods(ac), 1)).getFName()));
        assertEquals("绿茶 500ml", ((ResultBean) row(goods(ac), 0)).getFName());
        // The list's price text is the resource prefix followed by the value, here "24".
        assertEquals(ac.getString(R.string.data_goods_classification_goods_price) + "24",
                ((ResultBean) row(goods(ac), 1)).getFPrice());
        await(() -> texts(goods(ac)).contains("红茶王 500ml"));
    }

    @Test
    public void changeTheGoodsPrices() throws Exception {
        serve("data_goods_prices", "data_goods", "data_categories");
        GoodsClassificationActivity ac = openGoods();
        // The menu entry opens the price screen for the first goods, item 501.
        menu(ac, 0, "查看价格");
        ChangePriceActivity prices = follow(ChangePriceActivity.class);
        ListView lines = (ListView) prices.findViewById(R.id.tl_change_price_content);
        await(() -> lines.getAdapter() != null);
        // Two loads feed the screen: the price list and the units with their exchange.
        assertEquals("501", request("/GetGoodsPriceList").query.get("_itemid"));
        assertEquals("501", request("/GetGoodsUnitAndExchange").query.get("_itemid"));
        // Waits for the unit text, which arrives with the second load.
        await(() -> texts(prices.getWindow().getDecorView()).contains("瓶"));
        List<String> shown = texts(prices.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("绿茶 500ml") && shown.contains("24") && shown.contains("零售价")
                && shown.contains("1.80"));
        assertTrue(!lines.getChildAt(2).hasOnClickListeners());

        // the editor refuses an emptied price; a typed one comes back to its row
        ToastChangePriceActivity editor = typePrice(lines, 1, "");
        // The empty price raises the not-null toast and keeps the editor open for another try.
        assertEquals(prices.getString(R.string.toast_price_not_null), toast());
        assertTrue(!editor.isFinishing());
        ((EditText) editor.findViewById(R.id.edit_toast_change_price_price)).setText("3.20");
        editor.findViewById(R.id.tv_toast_change_price_submit).performClick();
        assertTrue(editor.isFinishing());
        await(() -> texts(lines).contains("3.20"));
        prices.findViewById(R.id.ll_titlev_more).performClick();
        // The save posts _saveprice as a JSON list: entry 1, FPrice2, carries the new 3.20, and
        // entry 0 keeps 2.50.
        StandInServer.Recorded save = request("/SetGoodsPrice");
        assertEquals("POST", save.method);
        assertEquals("501", save.form.get("_itemid"));
        List<Map<String, Object>> sent = new Gson().fromJson(save.form.get("_saveprice"),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        assertEquals("FPrice2", sent.get(1).get("FName"));
        assertEquals("3.20", sent.get(1).get("FValue"));
        assertEquals("2.50", sent.get(0).get("FValue"));
        // The price screen closes once the save returns, and then shows the success toast.
        await(prices::isFinishing);
        assertEquals(prices.getString(R.string.toast_save_success), toast());
    }

    @Test
    public void stockOfAGoods() throws Exception {
        serve("data_goods_stock", "data_goods", "data_categories");
        GoodsClassificationActivity ac = openGoods();
        // The stock entry opens StockeyActivity for the first goods.
        menu(ac, 0, "查看库存");
        StockeyActivity stock = follow(StockeyActivity.class);
        assertEquals("501", request("/GetStockQty").query.get("_itemid"));
        // Stock rows arrive asynchronously, so the check waits for a warehouse name to render. It
        // then looks for the goods, its unit and quantities from two warehouses.
        await(() -> texts(stock.getWindow().getDecorView()).contains("门店仓"));
        List<String> shown = texts(stock.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("绿茶 500ml") && shown.contains("瓶") && shown.contains("120")
                && shown.contains("100") && shown.contains("总仓") && shown.contains("85"));
    }
}
