/*
 * Groups an EditText, a LinearLayout and a focus flag that starts false so they travel together.
 * It only stores these references and registers no listeners, so callers must keep isFocus in step
 * with the view themselves.
 */
package com.lr.oms.bean;

import android.widget.EditText;
import android.widget.LinearLayout;

public class EditTextBean {

    private EditText edit;
    private LinearLayout llClear; //清除按钮
    private boolean isFocus = false;  //是否获得焦点

    public EditText getEdit() {
        return edit;
    }

    public void setEdit(EditText edit) {
        this.edit = edit;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public LinearLayout getLlClear() {
        return llClear;
    }

    public void setLlClear(LinearLayout llClear) {
        this.llClear = llClear;
    }
}
