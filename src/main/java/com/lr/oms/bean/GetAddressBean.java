/*
 * Holds a reply made of a status string, an info string and a nested Regeocode that carries one
 * formatted address string.
 */
package com.lr.oms.bean;

public class GetAddressBean {
    private String status = "";//"1" 成功
    private String info = "";
    /**
     * Has no default, so it is null when the reply sets none; check status and null before calling
     * getFormatted_address.
     */
    private Regeocode regeocode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Regeocode getRegeocode() {
        return regeocode;
    }

    public void setRegeocode(Regeocode regeocode) {
        this.regeocode = regeocode;
    }

    public static class Regeocode {
        private String formatted_address = "";

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }
    }
}
