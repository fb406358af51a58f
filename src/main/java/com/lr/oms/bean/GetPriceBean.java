/*
 * Pairs an integer position with a list of ChangePriceBean.ChangePriceData entries; position
 * defaults to 0 and the list to null until their setters are called.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class GetPriceBean implements Serializable {

    private int position;
    private List<ChangePriceBean.ChangePriceData> priceData;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<ChangePriceBean.ChangePriceData> getPriceData() {
        return priceData;
    }

    public void setPriceData(List<ChangePriceBean.ChangePriceData> priceData) {
        this.priceData = priceData;
    }
}
