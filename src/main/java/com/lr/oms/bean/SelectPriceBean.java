/*
 * Holds one price as a string, empty until setPrice replaces it.
 */
package com.lr.oms.bean;

public class SelectPriceBean {
    private String price = "";

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
