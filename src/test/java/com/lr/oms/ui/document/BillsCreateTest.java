/*
 * Drives the bill-entry screens: DocumentOrderActivity, the customer and goods pickers, the
 * quantity screen InputNumActivity and their pop-ups, for sales orders, purchase returns and
 * transfers. A bill is opened from the bills tab or directly through goActivity with a title, two
 * flags and a trade-type code. A customer or supplier is chosen, then goods through the goods
 * picker, and quantities are entered on the quantity screen. Checks read the screens and the
 * parameters recorded for savegoods, Savebill and related calls. Fixtures are named per test and
 * named again with extra sets before steps that need further replies. The purchase-return test
 * shows goods cannot be searched before a counterpart is chosen.
 */
package com.lr.oms.ui.document;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lr.oms.R;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.ui.data.GoodsClassificationActivity;
import com.lr.oms.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create each kind of bill from the bills tab. */
public class BillsCreateTest extends BillsTest {

    @Test
    public void salesOrderWithCustomerGoodsGiftsAndRemark() throws Exception {
        // Only the common fixture is served at first; the cart set is added just before the goods
        // are saved.
        serve("bills_common");
        MainActivity main = billsTab();
        // The "bill_2221" cell opens a sales order; 2221 is the trade type sent with the saved
        // goods and the bill.
        tapFunction(main, "bill_2221");
        DocumentOrderActivity bill = follow(DocumentOrderActivity.class);
        assertEquals("销售订单", text(bill, R.id.tv_top_center));

        bill.findViewById(R.id.ll_report_order_customer_seach).performClick();
        CustomerClassificationActivity customers = follow(CustomerClassificationActivity.class);
        // Row index 2 of three is 永辉超市, whose org id 302 then keys the bill load and goods list.
        // The customer list itself was requested with item class "1".
        tap(rows(customers, R.id.lv_classification_goods_list, 3), 2);
        assertEquals("1", request("/ywqitemdata/ItemData").query.get("_itemclassid"));
        assertEquals("永辉超市", text(bill, R.id.tv_document_order_search_customer));
        assertEquals("302", request("/ywqBill/GetOrderData").query.get("_orgaid"));

        // Goods row 1 opens the quantity screen for item 801, and the goods list was fetched for
        // the same org 302.
        final InputNumActivity input = goods(bill, 1);
        assertEquals("302", request("/ywqitemdata/GoodsData").query.get("_orgaid"));
        assertEquals("冰红茶 500ml", text(input, R.id.tv_input_num_title));
        assertEquals("订货", text(input, R.id.tv_top_center));
        EditText boxes = (EditText) input.findViewById(R.id.tv_input_num_auxiliary_num);
        boxes.requestFocus();
        // Typing 2 boxes gives 24 base units (12 per box) and an amount of 84.0, i.e. 24 × 3.5.
        boxes.setText("2");
        assertEquals("24", text(input, R.id.tv_input_num_num_center));
        assertEquals("84.0", text(input, R.id.edit_input_num_amount));
        input.findViewById(R.id.tv_input_num_auxiliary_how_much).performClick();
        // Picking unit row 1 (件) keeps the 24 base units and recounts the boxes: 24 / 6 per 件 = 4,
        // matching FExchange 6 below.
        SelectUnitActivity units = follow(SelectUnitActivity.class);
        tap(rows(units, R.id.lv_toast_value, 2), 1);
        assertEquals("4", text(input, R.id.tv_input_num_auxiliary_num));
        assertEquals("件", text(input, R.id.tv_input_num_auxiliary_unit));
        assertEquals("24", text(input, R.id.tv_input_num_num_center));

        // The cart fixture is served first, so the bill's reload after savegoods lists goods
        // lines.
        serve("bills_cart", "bills_common");
        input.findViewById(R.id.ll_titlev_more).performClick();
        // The saved line carries the unit entry "3", 4 boxes, 24 units, the exchange rate 6 and
        // the unit price 3.5.
        Map<String, String> saved = requestNo("/ywqBill/savegoods", 1);
        assertEquals("801", saved.get("_itemid"));
        assertEquals("302", saved.get("_orgaid"));
        assertEquals("2221", saved.get("_trantype"));
        JsonObject line = first(saved.get("_qtylist"));
        assertEquals("3", line.get("FUnitEntryID").getAsString());
        assertEquals(4, line.get("FAuxQty").getAsInt());
        assertEquals("24", line.get("FQty").getAsString());
        assertEquals(6, line.get("FExchange").getAsInt());
        assertEquals(3.5, line.get("FPrice").getAsDouble(), 0);
        // The bill now lists two goods lines. This ListView is kept and checked again after the
        // submit.
        final ListView lines = rows(bill, R.id.slv_report_order_goods, 2);
        assertEquals("添加成功", toast());
        assertTrue(input.isFinishing());
        assertEquals("应收：", text(bill, R.id.tv_report_order_yf_name));
        assertEquals("¥120.00", text(bill, R.id.tv_report_order_yf));

        // the promotion's two gifts are not chosen yet: submitting is refused
        bill.findViewById(R.id.ll_report_order_submit).performClick();
        // A promotion with unchosen gifts blocks submission, and the promotion list stays visible
        // even without a discount row.
        assertEquals("请先选完赠品", toast());
        ListView promotions = (ListView) bill.findViewById(R.id.slv_report_order_preferential);
        assertTrue(promotions.isShown()); // a gift-only promotion: no discount row, the gifts still shown
        // The gift button is reached through a row view built by the adapter, because the list is
        // not laid out under Robolectric.
        promotions.getAdapter().getView(0, null, promotions).findViewById(R.id.btn_spc_zp_get).performClick();
        final ShopCarZpPop gifts = follow(ShopCarZpPop.class);
        // Opening the gift picker loads the gifts of promotion bill 61.
        assertEquals("61", request("/ordergoods/getcxbillzp").query.get("_cxbillid"));
        final GridView giftGrid = (GridView) gifts.findViewById(R.id.gv_zp_select);
        // The grid's adapter is set only once the gifts arrive.
        await(() -> giftGrid.getAdapter() != null);
        giftGrid.getAdapter().getView(0, null, giftGrid).findViewById(R.id.rl_sp_zp_c_jia).performClick();
        // Adding one of each of the two gifts fills the quota, shown as "(2/2)".
        giftGrid.getAdapter().getView(1, null, giftGrid).findViewById(R.id.rl_sp_zp_c_jia).performClick();
        await(() -> "(2/2)".equals(text(gifts, R.id.tv_zp_select_qdnum)));
        // a row view bound again for another gift shows that gift's picture
        View recycled = giftGrid.getAdapter().getView(0, giftGrid.getAdapter().getView(1, null, giftGrid), giftGrid);
        assertTrue(String.valueOf(((SimpleDraweeView) recycled.findViewById(R.id.iv_sp_zp_c_icon)).getController())
                .contains("uri=http://erp.example/img/901.jpg"));
        gifts.findViewById(R.id.tv_zp_select_wc).performClick();

        bill.findViewById(R.id.ll_report_order_submit).performClick();
        // Once gifts are chosen, submit opens the remark pop-up instead of refusing.
        ToastDocumentRemarkActivity remark = follow(ToastDocumentRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.edit_toast_remark)).setText("下午送货");
        remark.findViewById(R.id.tv_toast_remark).performClick();
        // confirm returns the dialog's question, and the Savebill request that follows shows it
        // was accepted.
        assertEquals("确定提交吗？", confirm());
        Map<String, String> order = requestNo("/ywqBill/Savebill", 1);
        assertEquals("下午送货", order.get("_remark"));
        assertEquals("302", order.get("_orgaid"));
        assertEquals("2221", order.get("_trantype"));
        // Bill id "0" marks a new bill, and "_presendlist" carries both chosen gifts as JSON.
        assertEquals("0", order.get("_billid"));
        JsonArray chosen = new JsonParser().parse(order.get("_presendlist")).getAsJsonArray();
        assertEquals(2, chosen.size());
        assertEquals("纸巾", chosen.get(0).getAsJsonObject().get("FName").getAsString());
        assertEquals(1, chosen.get(1).getAsJsonObject().get("FQty").getAsInt());
        await(() -> "提交成功".equals(toast()));
        // A successful submit empties the goods list on the same bill screen.
        assertEquals(0, lines.getAdapter().getCount());
    }

    private DocumentOrderActivity open(String title, boolean customers, boolean promotions, String fid) throws Exception {
        // The title, the two flags and the trade-type code vary per test; the remaining arguments
        // are fixed at "0" or empty.
        DocumentOrderActivity.goActivity(RuntimeEnvironment.getApplication(), title, customers, promotions, fid, false,
                "", "", "", "0", "", "");
        return follow(DocumentOrderActivity.class);
    }

    private InputNumActivity goods(DocumentOrderActivity bill, int row) throws Exception {
        bill.findViewById(R.id.ll_report_order_goods_seach).performClick();
        GoodsClassificationActivity goods = follow(GoodsClassificationActivity.class);
        // The row index picks an item from a goods list expected to hold three rows.
        tap(rows(goods, R.id.lv_goods_classification_goods_list, 3), row);
        final InputNumActivity input = follow(InputNumActivity.class);
        // The quantity screen fills its title once the item details arrive, so this waits for a
        // non-empty title.
        await(() -> text(input, R.id.tv_input_num_title).length() > 0);
        return input;
    }

    @Test
    public void moreMenuStepsToThePreviousBillVoidsItAndStartsANewOne() throws Exception {
        serve("bills_more", "bills_cart", "bills_common");
        final DocumentOrderActivity bill = open("销售订单", true, true, "2221");
        bill.findViewById(R.id.ll_titlev_more).performClick();
        // The menu of a new bill has three entries, and index 1 (前一单) steps to the previous bill.
        tap(menu(3, "新增", "前一单", "后一单"), 1);
        Map<String, String> step = requestNo("/ywqReportPublic/getnextprevbillid", 1);
        // From bill "0", type "-1" asks for the previous bill id; bill 501 for org 301 is then
        // loaded with its edit status.
        assertEquals("0", step.get("_billid"));
        assertEquals("-1", step.get("_type"));
        assertEquals("501", request("/ywqbill/getbilleditstatus").query.get("_billid"));
        assertEquals("301", request("/ywqBill/GetOrderData").query.get("_orgaid"));
        rows(bill, R.id.slv_report_order_goods, 2);
        assertEquals("华联超市", text(bill, R.id.tv_document_order_search_customer));
        // Bill 501 is shown as approved, so goods search and submit are hidden and the approval
        // stamp is shown.
        assertEquals(View.GONE, bill.findViewById(R.id.ll_report_order_goods_seach).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.ll_report_order_submit).getVisibility());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.iv_document_shenhe).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.iv_document_zuofei).getVisibility());

        // The void fixture is added so that HandleBill and the menu for an existing bill get
        // replies.
        serve("bills_more_void", "bills_more", "bills_cart", "bills_common");
        bill.findViewById(R.id.ll_titlev_more).performClick();
        // For a loaded bill the menu grows to six entries, and index 3 (作废) voids it with
        // operation type "1".
        tap(menu(6, "新增", "前一单", "后一单", "作废", "启用", "打印"), 3);
        Map<String, String> voided = requestNo("/ywqBill/HandleBill", 1);
        assertEquals("1", voided.get("_opertype"));
        assertEquals("501", voided.get("_billid"));
        // The void stamp appears only after the reply, hence the wait.
        await(() -> bill.findViewById(R.id.iv_document_zuofei).getVisibility() == View.VISIBLE);

        bill.findViewById(R.id.ll_titlev_more).performClick();
        tap(menu(6), 0);
        // 新增 asks before clearing; once confirmed, the server's goods for org 301 are cleared and
        // the screen resets to an empty new bill.
        assertEquals("确定新建单据吗？当前内容将被清空", confirm());
        assertEquals("301", requestNo("/ywqBill/ClearGoods", 1).get("_orgaid"));
        await(() -> "请选择客户".equals(text(bill, R.id.tv_document_order_search_customer)));
        assertEquals(View.GONE, bill.findViewById(R.id.iv_document_zuofei).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.iv_document_shenhe).getVisibility());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.ll_report_order_submit).getVisibility());
        assertEquals(0, ((ListView) bill.findViewById(R.id.slv_report_order_goods)).getAdapter().getCount());
    }

    /** The bill's "more" menu, checked for its entries. */
    private ListView menu(int size, String... entries) throws Exception {
        // The size is the expected row count, and only as many leading entries as are given are
        // compared, so menu(6) with no entries checks size only.
        DocumentToolsMenuActivity menu = follow(DocumentToolsMenuActivity.class);
        ListView list = rows(menu, R.id.lv_toast_menu, size);
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i], list.getAdapter().getItem(i));
        }
        return list;
    }

    @Test
    public void purchaseReturnTakesASupplierNoPromotionsAndNoSalesPriceFloor() throws Exception {
        serve("bills_kinds", "bills_cart", "bills_common");
        DocumentOrderActivity bill = open("采购退货", false, false, "1214");
        // For this bill kind the counterpart is a supplier, and searching goods before choosing
        // one only shows a toast.
        assertEquals("请选择供应商", text(bill, R.id.tv_document_order_search_customer));
        bill.findViewById(R.id.ll_report_order_goods_seach).performClick();
        assertEquals("请选择供应商", toast());
        // No activity may start when goods search is refused.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        bill.findViewById(R.id.ll_report_order_customer_seach).performClick();
        CustomerClassificationActivity suppliers = follow(CustomerClassificationActivity.class);
        tap(rows(suppliers, R.id.lv_classification_goods_list, 3), 1);
        assertEquals("康师傅饮品", text(bill, R.id.tv_document_order_search_customer));
        // Choosing supplier row 1 (康师傅饮品) loads the bill for org 41, labelled 应退 with the
        // promotion list hidden.
        assertEquals("41", request("/ywqBill/GetOrderData").query.get("_orgaid"));
        rows(bill, R.id.slv_report_order_goods, 2);
        assertEquals("应退：", text(bill, R.id.tv_report_order_yf_name));
        assertEquals(View.GONE, bill.findViewById(R.id.slv_report_order_preferential).getVisibility());

        InputNumActivity input = goods(bill, 2);
        assertEquals("退货", text(input, R.id.tv_top_center));
        // The quantity screen is titled 退货, and the listed-price picker is hidden for this bill
        // kind.
        assertEquals(View.GONE, input.findViewById(R.id.ll_input_one_price_select).getVisibility());
        EditText qty = (EditText) input.findViewById(R.id.tv_input_num_num_center);
        qty.requestFocus();
        qty.setText("6");
        EditText price = (EditText) input.findViewById(R.id.edit_input_num_one_price);
        price.requestFocus();
        // A price of 1.0 is accepted and saved, unlike the sales case below, where a low price is
        // refused.
        price.setText("1.0");
        input.findViewById(R.id.ll_titlev_more).performClick();
        Map<String, String> saved = requestNo("/ywqBill/savegoods", 1);
        assertEquals("1214", saved.get("_trantype"));
        assertEquals("802", saved.get("_itemid"));
        assertEquals(1.0, first(saved.get("_qtylist")).get("FPrice").getAsDouble(), 0);
        assertEquals("6", first(saved.get("_qtylist")).get("FQty").getAsString());
    }

    @Test
    public void transferBillMovesGoodsBetweenStoresWithoutPrices() throws Exception {
        serve("bills_kinds", "bills_cart", "bills_common");
        final DocumentOrderActivity bill = open("调拨单", false, false, "3309");
        // The transfer shows the in-store and out-store lines, filled asynchronously, and hides
        // the customer section.
        await(() -> "调入仓库：总仓".equals(text(bill, R.id.tv_document_order_allot_one)));
        assertEquals("调出仓库：门店仓", text(bill, R.id.tv_document_order_allot_two));
        assertEquals(View.GONE, bill.findViewById(R.id.rl_document_order_common).getVisibility());

        InputNumActivity input = goods(bill, 1);
        // The goods list is requested with org "0", while the item details, the saved line and the
        // bill reload all use org "7".
        assertEquals("0", request("/ywqitemdata/GoodsData").query.get("_orgaid"));
        assertEquals("7", request("/ywqBill/goodsinfo").query.get("_orgaid"));
        assertEquals("调拨", text(input, R.id.tv_top_center));
        // A transfer line has no price, amount, gift mark, price history or price picker.
        for (int id : new int[]{R.id.ll_input_num_one_price, R.id.ll_input_num_amount, R.id.ll_input_num_is_zp,
                R.id.tv_input_num_history_price, R.id.ll_input_one_price_select}) {
            assertEquals(View.GONE, input.findViewById(id).getVisibility());
        }
        // One tap on the add button gives a quantity of 1, the value saved in FQty.
        input.findViewById(R.id.iv_input_num_num_add).performClick();
        input.findViewById(R.id.ll_titlev_more).performClick();
        Map<String, String> saved = requestNo("/ywqBill/savegoods", 1);
        assertEquals("3309", saved.get("_trantype"));
        assertEquals("7", saved.get("_orgaid"));
        assertEquals("1", first(saved.get("_qtylist")).get("FQty").getAsString());
        rows(bill, R.id.slv_report_order_goods, 2);
        assertEquals("7", request("/ywqBill/GetOrderData").query.get("_orgaid"));
        assertEquals("应付：", text(bill, R.id.tv_report_order_yf_name));
    }

    @Test
    public void quantityScreenTakesListedPricesRefusesLowSalesPricesAndMarksGifts() throws Exception {
        serve("bills_input", "bills_common");
        // The screen is opened directly for item 801 and org 301, with trade type 2222.
        InputNumActivity.goActivity(RuntimeEnvironment.getApplication(), "801", "301", "", "", "2222", 0, true, "0");
        final InputNumActivity input = follow(InputNumActivity.class);
        await(() -> text(input, R.id.tv_input_num_title).length() > 0);
        assertEquals(View.VISIBLE, input.findViewById(R.id.ll_input_one_price_select).getVisibility());
        input.findViewById(R.id.ll_input_one_price_select).performClick();
        SelectPriceActivity prices = follow(SelectPriceActivity.class);
        // Listed-price row 0 sets 3.2. One more box gives 12 units and an amount of 12 × 3.2 =
        // 38.4.
        tap(rows(prices, R.id.lv_toast_menu, 2), 0);
        assertEquals("3.2", text(input, R.id.edit_input_num_one_price));
        input.findViewById(R.id.iv_input_num_auxiliary_add).performClick();
        assertEquals("12", text(input, R.id.tv_input_num_num_center));
        assertEquals("38.4", text(input, R.id.edit_input_num_amount));

        // below the purchase price, which the server marks as a hard floor
        final EditText price = (EditText) input.findViewById(R.id.edit_input_num_one_price);
        price.requestFocus();
        price.setText("1.5");
        // The price check runs when focus leaves the price field. Below the floor it shows a toast
        // starting with 价格, clears the price and zeroes the amount.
        input.findViewById(R.id.tv_input_num_num_center).requestFocus();
        assertTrue(toast(), toast().startsWith("价格"));
        assertEquals("", text(input, R.id.edit_input_num_one_price));
        assertEquals("0.00", text(input, R.id.edit_input_num_amount));

        input.findViewById(R.id.tv_input_num_history_price).performClick();
        HistorySuccessActivity history = follow(HistorySuccessActivity.class);
        rows(history, R.id.lv_history_success, 3);
        // Price history is fetched for the screen's org 301.
        assertEquals("301", request("/ywqBill/GetHistoryPrice").query.get("_orgaid"));

        input.findViewById(R.id.tv_input_num_is_zp).performClick();
        // Marking the line as a gift fetches the item details a second time with "_getpresend" set
        // to "1".
        assertEquals("1", requestNo("/ywqBill/goodsinfo", 2).get("_getpresend"));
        // A gift line has its price emptied and locked and the price picker hidden, so it saves
        // with "_presend" "1" and price 0.
        await(() -> !price.isEnabled());
        assertEquals("", text(input, R.id.edit_input_num_one_price));
        assertEquals(View.GONE, input.findViewById(R.id.ll_input_one_price_select).getVisibility());
        input.findViewById(R.id.iv_input_num_num_add).performClick();
        input.findViewById(R.id.ll_titlev_more).performClick();
        Map<String, String> saved = requestNo("/ywqBill/savegoods", 1);
        assertEquals("1", saved.get("_presend"));
        assertEquals(0.0, first(saved.get("_qtylist")).get("FPrice").getAsDouble(), 0);
    }

    @Test
    public void chosenColoursAreListedAndTheirQuantityChanged() throws Exception {
        serve("bills_input", "bills_common");
        InputNumActivity.goActivity(RuntimeEnvironment.getApplication(), "803", "301", "", "", "2221", 0, true, "0");
        final InputNumActivity input = follow(InputNumActivity.class);
        // Item 803 has colours, so the screen shows a colour row with a link to all chosen
        // colours.
        await(() -> "运动袜".equals(text(input, R.id.tv_input_num_title)));
        assertEquals("颜色：", text(input, R.id.tv_input_num_color));
        input.findViewById(R.id.tv_input_num_see_all_color).performClick();
        final BuyDetailActivity detail = follow(BuyDetailActivity.class);
        ListView list = rows(detail, R.id.lv_buy_detail, 2);
        // The colour list is loaded for item 803, and its first row is red with quantity 12.
        assertEquals("803", request("/ywqBill/GetUsrDefDataList").query.get("_itemid"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("颜色：红", ((TextView) row.findViewById(R.id.tv_item_buy_detail_name)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.tv_item_buy_detail_qty)).getText().toString());
        tap(list, 0);
        // Tapping a row fetches that colour's quantity, then opens the number screen preset to 12.
        assertEquals("红", request("/ywqBill/GetQty").query.get("_usrdef1"));
        BuyDetailNumActivity number = follow(BuyDetailNumActivity.class);
        assertEquals("颜色：红", text(number, R.id.tv_buy_detail_select_fsr1));
        assertEquals("12", text(number, R.id.edit_buy_detail_num_center));
        number.findViewById(R.id.iv_buy_detail_select_add).performClick();
        // One add makes 13, which is saved through SaveQty for red only.
        number.findViewById(R.id.tv_buy_detail_select_submit).performClick();
        Map<String, String> saved = requestNo("/ywqBill/SaveQty", 1);
        assertEquals("13", saved.get("_qty"));
        assertEquals("红", saved.get("_usrdef1"));
        await(number::isFinishing);
        returnTo(detail);
        // Returning to the list reloads it, giving a second GetUsrDefDataList request.
        requestNo("/ywqBill/GetUsrDefDataList", 2);
    }

    @Test
    public void selectAllAfterOneColourSavesEachColourOnce() throws Exception {
        serve("bills_input", "bills_common");
        InputNumActivity.goActivity(RuntimeEnvironment.getApplication(), "803", "301", "", "", "2221", 0, true, "0");
        final InputNumActivity input = follow(InputNumActivity.class);
        await(() -> "运动袜".equals(text(input, R.id.tv_input_num_title)));
        ((ViewGroup) input.findViewById(R.id.fl_input_num_color)).getChildAt(0).performClick();
        input.findViewById(R.id.iv_input_num_select_color).performClick();
        input.findViewById(R.id.iv_input_num_num_add).performClick();
        input.findViewById(R.id.ll_titlev_more).performClick();
        JsonArray lines = new JsonParser().parse(requestNo("/ywqBill/savegoods", 1).get("_qtylist")).getAsJsonArray();
        // Each colour appears once among the saved lines, so red is not doubled by the earlier
        // single pick.
        assertEquals(2, lines.size());
        assertEquals("红", lines.get(0).getAsJsonObject().get("FUsrDef1").getAsString());
        assertEquals("蓝", lines.get(1).getAsJsonObject().get("FUsrDef1").getAsString());
    }

    @Test
    public void changingTheUnitBeforeAQuantityLeavesTheBoxesEmpty() throws Exception {
        serve("bills_common");
        InputNumActivity.goActivity(RuntimeEnvironment.getApplication(), "801", "302", "", "", "2221", 1, true, "0");
        final InputNumActivity input = follow(InputNumActivity.class);
        await(() -> "冰红茶 500ml".equals(text(input, R.id.tv_input_num_title)));
        input.findViewById(R.id.tv_input_num_auxiliary_how_much).performClick();
        // The unit is switched before any quantity is entered.
        tap(rows(follow(SelectUnitActivity.class), R.id.lv_toast_value, 2), 1);
        assertEquals("件", text(input, R.id.tv_input_num_auxiliary_unit));
        // With no quantity yet, the box count stays empty rather than showing a computed number.
        assertEquals("", text(input, R.id.tv_input_num_auxiliary_num));
    }

    @Test
    public void titleBackClosesThePickerWhileTheBillAsksFirst() throws Exception {
        serve("bills_cart", "bills_common");
        DocumentOrderActivity bill = open("销售订单", true, true, "2221");
        bill.findViewById(R.id.ll_report_order_customer_seach).performClick();
        tap(rows(follow(CustomerClassificationActivity.class), R.id.lv_classification_goods_list, 3), 1);
        rows(bill, R.id.slv_report_order_goods, 2);
        bill.findViewById(R.id.ll_report_order_goods_seach).performClick();
        GoodsClassificationActivity goods = follow(GoodsClassificationActivity.class);
        rows(goods, R.id.lv_goods_classification_goods_list, 3);
        // The picker's title back button closes it at once, without a question.
        goods.findViewById(R.id.ll_titlev_back).performClick();
        assertTrue(goods.isFinishing());
        returnTo(bill);
        // The bill's back button asks first, and the bill finishes only after confirm.
        bill.findViewById(R.id.ll_titlev_back).performClick();
        assertFalse(bill.isFinishing());
        assertEquals("单据尚未保存，确定退出吗？", confirm());
        await(bill::isFinishing);
    }

    @Test
    public void otherKeysKeepTheBillWhileBackAsksBeforeDroppingUnsavedGoods() throws Exception {
        serve("bills_cart", "bills_common");
        DocumentOrderActivity bill = open("销售订单", true, true, "2221");
        // Keys other than back are passed through without closing the bill.
        bill.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(bill.isFinishing());

        bill.findViewById(R.id.ll_report_order_customer_seach).performClick();
        tap(rows(follow(CustomerClassificationActivity.class), R.id.lv_classification_goods_list, 3), 1);
        rows(bill, R.id.slv_report_order_goods, 2);
        // Back asks first, and after confirm the server's goods for org 301 are cleared before the
        // bill finishes.
        bill.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(bill.isFinishing());
        assertEquals("单据尚未保存，确定退出吗？", confirm());
        assertEquals("301", requestNo("/ywqBill/ClearGoods", 1).get("_orgaid"));
        await(bill::isFinishing);
    }
}
