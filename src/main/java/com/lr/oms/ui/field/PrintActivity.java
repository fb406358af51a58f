/*
 * Fetches the print lines the server has laid out for one bill and sends them to a Bluetooth
 * printer. onCreate reads the billid, trantype and printTwo extras and calls getPrintData; its
 * success callback passes a non-empty line list to print. print shows the text on screen,
 * connects, prints one or two copies line by line, then disconnects and reports the copy count.
 * tvStatus is updated at each stage, from loading through to no data, no printer, failure or
 * success.
 */
package com.lr.oms.ui.field;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.api.DocumentAPI;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.bean.PrintBean;
import com.lr.oms.bean.UserBean;
import com.lr.oms.db.DataStorage;
import com.lr.oms.utils.DialogUtil;
import com.lr.oms.utils.TopUtil;
import com.smart.library.okhttp.OkHttpClientManager;
import com.smart.library.util.IntentUtil;
import com.smart.library.util.ToastUtil;
import com.squareup.okhttp.Request;

import java.util.List;

import printer.BluetoothPrinter;

/**
 * 打印单据：取服务器排好的打印行，发给蓝牙打印机（printTwo 为 "1" 时打两份）
 */
public class PrintActivity extends BaseActivity {
    private UserBean userBean;
    private String billid;
    private String trantype;
    /**
     * "1" means two copies; any other value, null included, means one.
     */
    private String printTwo;
    private TextView tvStatus;//打印状态
    private TextView tvContent;//打印内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_print);
        TopUtil.setViewVisiable(this, 1, 0, 0, 1, 0, 0);
        TopUtil.setCenterText(this, getResources().getString(R.string.print_title));
        userBean = DataStorage.getLoginData(this);
        billid = getIntent().getExtras().getString("billid");
        trantype = getIntent().getExtras().getString("trantype");
        printTwo = getIntent().getExtras().getString("printTwo");
        tvStatus = (TextView) findViewById(R.id.tv_print_status);
        tvContent = (TextView) findViewById(R.id.tv_print_content);
        getPrintData();
    }

    /**
     * 界面跳转
     */
    public static void goActivity(Context context, String billid, String trantype, String printTwo) {
        Bundle bundle = new Bundle();
        bundle.putString("billid", billid);
        bundle.putString("trantype", trantype);
        bundle.putString("printTwo", printTwo);
        IntentUtil.mStartActivityWithBundle(context, PrintActivity.class, bundle);
    }

    /**
     * 获取打印数据
     */
    private void getPrintData() {
        tvStatus.setText(getResources().getString(R.string.print_loading));
        DialogUtil.showRoundProcessDialog(this, getResources().getString(R.string.print_loading));
        // The URL carries the user ids, the transaction type and the bill id.
        String url = userBean.getHttpUrl() + DocumentAPI.println(userBean.getYdhid(), userBean.getResult(), trantype, billid);
        Log.e("打印数据", url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<PrintBean>() {
            @Override
            public void onResponse(PrintBean result) {
                DialogUtil.closeRoundProcessDialog();
                // With flag "1" and 0 lines the status reads no-data; with any other flag the
                // server message goes to both the status and a toast.
                if (result.getSuccess().equals("1") && result.getResult() != null && result.getResult().size() > 0) {
                    print(result.getResult());
                } else if (result.getSuccess().equals("1")) {
                    tvStatus.setText(getResources().getString(R.string.print_no_data));
                } else {
                    tvStatus.setText(result.getMessage());
                    ToastUtil.showToast(PrintActivity.this, result.getMessage());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                DialogUtil.closeRoundProcessDialog();
                tvStatus.setText(getResources().getString(R.string.print_fail));
                ToastUtil.showToast(PrintActivity.this, e + "");
            }
        });
    }

    /**
     * 发送到打印机：图片行、条码行、大字行、普通行；每份后走纸
     */
    private void print(List<PrintBean.PrintData> lines) {
        // Builds the on-screen preview only, one FPrintText per line.
        StringBuilder content = new StringBuilder();
        for (PrintBean.PrintData line : lines) {
            content.append(line.getFPrintText()).append("\n");
        }
        tvContent.setText(content.toString());
        BluetoothPrinter printer = BluetoothPrinter.getInstance();
        // On a failed connect the method returns before printing, though the preview is already
        // shown.
        if (!printer.connect()) {
            tvStatus.setText(getResources().getString(R.string.print_no_printer));
            ToastUtil.showToast(this, getResources().getString(R.string.print_no_printer));
            return;
        }
        // Calling equals on the literal also covers a null printTwo; for example "1" gives 2
        // copies and "0" or null gives 1.
        int copies = "1".equals(printTwo) ? 2 : 1;
        for (int i = 0; i < copies; i++) {
            for (PrintBean.PrintData line : lines) {
                // Flags are checked in order: image wins over barcode, barcode wins over text, and
                // for text an FMaxFont of "1" selects the large font.
                if ("1".equals(line.getFIsImage())) {
                    printer.printImage(line.getFPrintText());
                } else if ("1".equals(line.getFIsBarcode())) {
                    printer.printBarcode(line.getFPrintText());
                } else {
                    printer.printText(line.getFPrintText(), "1".equals(line.getFMaxFont()));
                }
            }
            // Feeds paper after each copy, so two copies come out separated.
            printer.feed(3);
        }
        printer.disconnect();
        // The success string receives the copy count as its format argument, for example 2.
        tvStatus.setText(String.format(getResources().getString(R.string.print_success), copies));
        ToastUtil.showToast(this, tvStatus.getText().toString());
    }
}
