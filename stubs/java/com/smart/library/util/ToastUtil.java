// Stand-in for the app's base library (not served): one short toast at a time.
package com.smart.library.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;

    public static void showToast(Context context, String message) {
        toastCancle();
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void toastCancle() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
