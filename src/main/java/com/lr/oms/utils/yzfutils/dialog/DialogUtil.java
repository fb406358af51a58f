/*
 * Builds and shows three kinds of modal dialog from layout resources: a confirm dialog with title
 * and content, a delivery-options dialog with three actions, and a dialog showing a QR code image
 * with a caption. Each method creates an AlertDialog with the Dialog style and shows it. It then
 * replaces the window content with a custom layout and wires click handlers. Each handler
 * dismisses the dialog before calling the caller's callback. The QR dialog loads its image through
 * ImageUtils, so ImageUtils must already have its context set.
 */
package com.lr.oms.utils.yzfutils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lr.oms.R;
import com.lr.oms.utils.yzfutils.imageutil.ImageUtils;

/**
 * 对话框工具
 *
 */
public class DialogUtil {

    /**
     * 弹出普通的对话框
     *
     * @param context
     * @param title    标题内容
     * @param content  显示内容
     * @param listener cancel ok回调
     */
    public static void normalDialog(Context context, String title, String content, final NormalDialogListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Dialog).create();

        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true); // 设置点击屏幕消失
        dialog.getWindow().setContentView(R.layout.dialog_normal);
        TextView top_tv = (TextView) dialog.getWindow().findViewById(R.id.dialog_title);
        // Only an exact empty string hides the title; a null title leaves the title view visible.
        if ("".equals(title)) {
            top_tv.setVisibility(View.GONE);
        }
        top_tv.setText(title);
        TextView content_tv = (TextView) dialog.getWindow().findViewById(R.id.dialog_content);
        content_tv.setText(content);


        // Both buttons dismiss first and then call the listener, so listener must not be null;
        // tapping outside closes the dialog without calling either method.
        dialog.getWindow().findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.cancel();
            }
        });
        dialog.getWindow().findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.ok();
            }
        });
    }

    /**
     * 弹出发货对话框
     *
     * @param context
     * @param canLocation
     * @param dialogClick
     */
    public static void normalDialog(Context context, final boolean canLocation, final SendGoodsDialogClick dialogClick) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Dialog).create();

        dialog.show();
        dialog.setCanceledOnTouchOutside(true); // 设置点击屏幕消失
        dialog.getWindow().setContentView(R.layout.dialog_sendgoods);
        TextView tv_location = (TextView) dialog.getWindow().findViewById(R.id.dialog_location);
        // canLocation sets the text colour of the location option and also decides, in its click
        // handler, whether tapping it does anything.
        if (canLocation) {
            tv_location.setTextColor(context.getResources().getColor(R.color.tv_red757575));
        } else {
            tv_location.setTextColor(context.getResources().getColor(R.color.tv_redc4c4c4));
        }


        dialog.getWindow().findViewById(R.id.dialog_goodsdetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogClick.clickDetail();
            }
        });
        dialog.getWindow().findViewById(R.id.dialog_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When location is not allowed the tap is ignored and the dialog stays open.
                if (canLocation) {
                    dialog.dismiss();
                    dialogClick.clickLocation();
                }
            }
        });
        dialog.getWindow().findViewById(R.id.dialog_makesure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogClick.clickMakeSure();
            }
        });
    }

    /**
     * 展示二维码图片的Dialog
     *
     * @param context
     * @param url
     * @param name
     */
    public static void showQRCodeDialog(Context context, final String url, String name) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Dialog).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true); // 设置点击屏幕消失
        dialog.getWindow().setContentView(R.layout.dialog_img);
        ImageView img = (ImageView) dialog.getWindow().findViewById(R.id.img);
        // Loads through ImageUtils.loadImage, which shows default_error while the picture loads
        // and if it fails.
        ImageUtils.loadImage(url, img);
        TextView textView = (TextView) dialog.getWindow().findViewById(R.id.text);
        // The caption is the given name followed by a fixed scan-to-pay suffix.
        textView.setText(name + "扫描支付");
    }

}
