/*
 * Prints a bill through two routes. One is the print row of an opened order's more menu; the other
 * is the question that follows submitting a delivery. Each route asks getprintbilldata for the
 * bill's id and type. BluetoothPrinter's recorded lines then show what was sent, and the status
 * text the copy count. The preview text drops the bracketed markers and the empty lines.
 */
package com.lr.oms.ui.document;

import android.widget.EditText;
import android.widget.ListView;

import com.lr.oms.R;
import com.lr.oms.ui.data.CustomerClassificationActivity;
import com.lr.oms.ui.field.PrintActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import printer.BluetoothPrinter;

import static org.junit.Assert.assertEquals;

/** Print a bill to the printer stand-in. */
public class BillsPrintTest extends BillsTest {

    /**
     * One copy's lines in the order the printer receives them; the bracketed prefixes and the
     * three trailing empty lines reach the printer but are absent from the on-screen preview.
     */
    private static final String[] COPY = {"[L] 示例商贸 销售单", "客户：华联超市", "冰红茶 500ml  24瓶  84.00",
            "[BARCODE] XS0501", "", "", ""};

    @Test
    public void billFromTheMoreMenuIsPrintedOnce() throws Exception {
        // Several answer sets are served together so that the order screen, its more menu and its
        // lookups are all answered in this flow.
        serve("bills_print", "bills_more", "bills_query", "bills_common");
        DocumentOrderActivity.goActivity(RuntimeEnvironment.getApplication(), "销售订单", true, true, "2221", false,
                "", "", "", "0", "", "");
        DocumentOrderActivity bill = follow(DocumentOrderActivity.class);
        bill.findViewById(R.id.ll_titlev_more).performClick();
        // Before the bill has goods the more menu has 3 rows; row 2 loads goods, after which the
        // bill lists 2 lines and the menu grows to 6 rows.
        tap(rows(follow(DocumentToolsMenuActivity.class), R.id.lv_toast_menu, 3), 2);
        rows(bill, R.id.slv_report_order_goods, 2);
        bill.findViewById(R.id.ll_titlev_more).performClick();
        ListView menu = rows(follow(DocumentToolsMenuActivity.class), R.id.lv_toast_menu, 6);
        // The print entry is the last of the six rows.
        assertEquals("打印", menu.getAdapter().getItem(5));
        tap(menu, 5);
        final PrintActivity print = follow(PrintActivity.class);
        Map<String, String> asked = requestNo("/ywqBill/getprintbilldata", 1);
        assertEquals("501", asked.get("_billid"));
        assertEquals("2221", asked.get("_trantype"));
        // Polls because printing finishes only after the print data answer arrives; 已打印1份 says one
        // copy was printed.
        await(() -> "已打印1份".equals(text(print, R.id.tv_print_status)));
        // The recorded lines equal COPY exactly, so a single copy was sent.
        assertEquals(Arrays.asList(COPY), BluetoothPrinter.getInstance().getPrintedLines());
        // The preview keeps the barcode's text XS0501 and ends each line with a newline, with no
        // empty lines.
        assertEquals("示例商贸 销售单\n客户：华联超市\n冰红茶 500ml  24瓶  84.00\nXS0501\n", text(print, R.id.tv_print_content));
    }

    @Test
    public void submittedDeliveryIsPrintedTwiceWhenTheServerAsksAndTheBillStartsAfresh() throws Exception {
        serve("bills_print", "bills_query", "bills_common");
        DocumentOrderActivity.goActivity(RuntimeEnvironment.getApplication(), "销售发货", true, true, "2222", false,
                "", "", "", "0", "", "");
        DocumentOrderActivity bill = follow(DocumentOrderActivity.class);
        bill.findViewById(R.id.ll_report_order_customer_seach).performClick();
        // The customer list has three rows; picking row 1 fills the bill, which then shows two
        // goods lines.
        tap(rows(follow(CustomerClassificationActivity.class), R.id.lv_classification_goods_list, 3), 1);
        final ListView lines = rows(bill, R.id.slv_report_order_goods, 2);
        bill.findViewById(R.id.ll_report_order_submit).performClick();
        // Submitting first asks for a remark, so the save only starts after the remark screen is
        // closed.
        ToastDocumentRemarkActivity remark = follow(ToastDocumentRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.edit_toast_remark)).setText("到付");
        remark.findViewById(R.id.tv_toast_remark).performClick();
        // This answers the dialog that follows the remark; the Savebill request is sent only after
        // it.
        confirm();
        requestNo("/ywqBill/Savebill", 1);
        confirm("提交成功，是否打印？");
        final PrintActivity print = follow(PrintActivity.class);
        // The print request names the saved bill by id 9002 and the delivery type it was opened
        // with.
        Map<String, String> asked = requestNo("/ywqBill/getprintbilldata", 1);
        assertEquals("9002", asked.get("_billid"));
        assertEquals("2222", asked.get("_trantype"));
        // Here the print data makes the screen print twice, so the status reads 已打印2份.
        await(() -> "已打印2份".equals(text(print, R.id.tv_print_status)));
        // Two copies of seven lines each give 2 × 7 = 14 recorded lines.
        assertEquals(2 * COPY.length, BluetoothPrinter.getInstance().getPrintedLines().size());
        // The goods list captured before submitting is now empty, so the bill has started afresh.
        assertEquals(0, lines.getAdapter().getCount());
    }
}
