/*
 * Wraps a single string value with a getter and setter; it starts as null and nothing validates
 * it.
 */
package com.lr.oms.bean;

import java.io.Serializable;

public class FPpListBean implements Serializable {
    private String FValue;

    public String getFValue() {
        return FValue;
    }

    public void setFValue(String FValue) {
        this.FValue = FValue;
    }
}
