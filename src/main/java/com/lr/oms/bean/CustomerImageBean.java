/*
 * Pairs an image URL with an int position. The URL starts as an empty string and the position as 0
 * until the setters replace them.
 */
package com.lr.oms.bean;

import java.io.Serializable;

public class CustomerImageBean implements Serializable {
    private int position;
    private String imageUrl = "";

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
