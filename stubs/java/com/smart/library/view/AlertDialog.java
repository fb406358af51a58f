// Stand-in for the app's base library (not served): two-button question dialog (grey = cancel side, green = confirm side).
package com.smart.library.view;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    private final android.app.AlertDialog.Builder builder;

    public AlertDialog(Context context) {
        builder = new android.app.AlertDialog.Builder(context);
    }

    /** The question shown in the dialog body. */
    public void setTitle(String title) {
        builder.setMessage(title);
    }

    public void setGrayButtonListener(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    public void setGreenButtonListener(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    public void show() {
        builder.show();
    }
}
