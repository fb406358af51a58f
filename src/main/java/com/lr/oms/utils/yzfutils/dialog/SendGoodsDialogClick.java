/*
 * Callbacks for the three actions of DialogUtil's delivery dialog.
 */
package com.lr.oms.utils.yzfutils.dialog;

/**
 * 发货对话框的三个选项点击事件
 *
 */
public interface SendGoodsDialogClick {

    void clickDetail();

    void clickLocation();

    void clickMakeSure();
}
