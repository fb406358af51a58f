/*
 * A serializable pair of strings, result and which, both starting as "", that can be written whole
 * into a Bundle or Intent extra.
 */
package com.lr.oms.bean;

import java.io.Serializable;

public class AddReportRelateBean implements Serializable {
    private String result = "";
    private String which = "";//"1" 关系, 其他为逻辑

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getWhich() {
        return which;
    }

    public void setWhich(String which) {
        this.which = which;
    }
}
