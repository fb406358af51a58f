/*
 * Callbacks for DialogUtil's confirm dialog, called after it dismisses.
 */
package com.lr.oms.utils.yzfutils.dialog;

public interface NormalDialogListener {

    void cancel();

    void ok();
}
