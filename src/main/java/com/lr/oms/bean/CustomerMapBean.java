/*
 * Wraps a reply made of an int success code, a message and one Result that holds a coordinate
 * pair, an address and a position. The outer class does not implement Serializable while Result
 * does, so only Result can go through Java serialization on its own.
 */
package com.lr.oms.bean;

import java.io.Serializable;

public class CustomerMapBean {
    private int success;
    private String message = "";
    /**
     * Has no default, so it stays null until setResult is called; check it before reading
     * coordinates.
     */
    private Result result;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        /**
         * Both coordinates default to 0.0, so an unset Result reads as the point 0,0 rather than
         * as missing.
         */
        private double FX;//纬度
        private double FY;//经度
        private String address = "";
        private int position;

        public double getFX() {
            return FX;
        }

        public void setFX(double FX) {
            this.FX = FX;
        }

        public double getFY() {
            return FY;
        }

        public void setFY(double FY) {
            this.FY = FY;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
