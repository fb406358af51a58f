/*
 * Holds one row of editable text: an int position plus name, phone, model and exchange strings,
 * each read and replaced through its own getter and setter. The strings start empty rather than
 * null, and position starts at 0 until setPosition replaces it.
 */
package com.lr.oms.bean;

import java.io.Serializable;

public class ClassificationChangeBean implements Serializable {
    private int position;
    private String name = "";
    private String phone = "";
    private String model = "";
    private String exchange = "";

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }
}
