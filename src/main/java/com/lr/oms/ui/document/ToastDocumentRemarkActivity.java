/*
 * Shows a text box for a document remark and asks for confirmation before sending it. On confirm
 * the entered text is posted as a sticky EventBus event and the activity closes; goActivity opens
 * the screen without extras.
 */
package com.lr.oms.ui.document;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.base.BaseActivity;
import com.lr.oms.utils.EventBusUtil;
import com.smart.library.manager.AppManager;
import com.smart.library.util.DeviceUtils;
import com.smart.library.util.IntentUtil;
import com.smart.library.view.AlertDialog;

import de.greenrobot.event.EventBus;

/**
 * Function :弹出框--单据备注
 */
public class ToastDocumentRemarkActivity extends BaseActivity {
    private EditText editRemark;
    private TextView tvSubmit;      //提交按钮
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_toast_remark);
        editRemark = (EditText) findViewById(R.id.edit_toast_remark);
        // Width is the screen width minus 40dp. Example: a 1080px screen at density 3 gives 1080 -
        // 120 = 960px.
        editRemark.setWidth((int)(DeviceUtils.getScreenWidth()-DeviceUtils.dipToPx(40)));
        tvSubmit = (TextView) findViewById(R.id.tv_toast_remark);
        tvSubmit.setOnClickListener(this);
        // This listener replaces the one set on the line above, so taps on submit open the dialog
        // instead of reaching the base onClick.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog alertDialog = new AlertDialog(ToastDocumentRemarkActivity.this);
                alertDialog.setTitle(getResources().getString(R.string.toast_submit));
                // The gray button's handler does nothing, so the remark stays unsent and the
                // screen stays open.
                alertDialog.setGrayButtonListener(getResources().getString(R.string.report_order_zp_cancal),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                alertDialog.setGreenButtonListener(getResources().getString(R.string.change_confirm_new_pass_submit),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The event is sticky, so a subscriber that registers after this screen
                        // closes still receives the remark.
                        EventBus.getDefault().postSticky(new EventBusUtil(editRemark.getText().toString()));
                        AppManager.getAppManager().finishActivity();
                    }
                });
                alertDialog.show();
            }
        });
    }


    public static void goActivity(Context mContext) {
        IntentUtil.mStartActivity(mContext, ToastDocumentRemarkActivity.class);
    }
}
