/*
 * Scans a bill code from the bills tab and collects its payment by a scanned pay code. The code is
 * looked up with getbillpaymentinfo. An unknown code leaves the scanner open with a toast; a known
 * one opens the collect screen. Tapping WeChat there opens a second scanner, whose code is sent
 * with billpayment. Confirming the success question then starts the print screen.
 */
package com.lr.oms.ui.document;

import android.content.Intent;

import com.lr.oms.R;
import com.lr.oms.ui.common.MipcaActivityCapture;
import com.lr.oms.ui.field.PrintActivity;
import com.lr.oms.ui.main.MainActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Scan a bill's code and collect its payment by a scanned pay code. */
public class BillsPayTest extends BillsTest {

    @Test
    public void scannedBillIsPaidByWeChatCodeAndOffersPrinting() throws Exception {
        // Only the bills_pay answers are served, so each request in this flow is answered from
        // that set.
        serve("bills_pay");
        MainActivity main = billsTab();
        tapFunction(main, "bill_2323");
        MipcaActivityCapture scan = follow(MipcaActivityCapture.class);
        scan(scan, "XS-0000");
        assertEquals("XS-0000", requestNo("/ywqBill/getbillpaymentinfo", 1).get("_billno"));
        // The first code is unknown, so the answer is the 单据不存在 toast; the scanner must stay open
        // so the second code can be scanned on the same screen.
        await(() -> "单据不存在".equals(toast()));
        assertFalse(scan.isFinishing());

        scan(scan, "XS-9101");
        // requestNo counts matches, so 2 reads the second lookup rather than the first one again.
        assertEquals("XS-9101", requestNo("/ywqBill/getbillpaymentinfo", 2).get("_billno"));
        GetMoneyActivity money = follow(GetMoneyActivity.class);
        assertEquals("客户名称：华联超市", text(money, R.id.tv_get_money_customer));
        assertEquals("单据编号：XS-9101", text(money, R.id.tv_get_money_billid));
        // The collect screen shows the amount with a currency sign and two decimals; the same
        // 120.00 is what the payment request must carry.
        assertEquals("¥120.00", text(money, R.id.tv_get_money_money));

        money.findViewById(R.id.ll_get_money_weixin).performClick();
        MipcaActivityCapture payCode = follow(MipcaActivityCapture.class);
        scan(payCode, "134601234567890123");
        // The payment is the first billpayment request; its fields combine query and form values.
        Map<String, String> pay = requestNo("/ywqBill/billpayment", 1);
        assertEquals("1", pay.get("_paymode"));
        assertEquals("134601234567890123", pay.get("_paycode"));
        assertEquals("120.00", pay.get("_payamount"));
        assertEquals("9101", pay.get("_billid"));
        assertEquals("2222", pay.get("_trantype"));
        // The print question only appears after the payment answer arrives, so this waits for it
        // by its text.
        confirm("收款成功，是否打印？");
        Intent print = next();
        // The print screen is reached through the next started Intent, read here without building
        // the activity.
        assertEquals(PrintActivity.class.getName(), print.getComponent().getClassName());
        assertEquals("9201", print.getStringExtra("billid"));
        assertEquals("2323", print.getStringExtra("trantype"));
    }
}
