/*
 * Holds a reply of three strings: an error code, a message and a url. All three start empty, so an
 * unset error matches neither the success code nor any other code.
 */
package com.lr.oms.bean;

public class ImageSuccessBean {
    private String error = "";//"0" 成功
    private String message = "";
    private String url = "";//相对路径

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
