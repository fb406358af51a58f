/*
 * Holds one grid cell's state: the camera-cell flag, a URL and a second path string, all three
 * being plain fields with accessors.
 */
package com.lr.oms.bean;

public class CameraBean {
    /**
     * Defaults to false, so a new CameraBean is a photo cell until setCamera(true) is called.
     */
    private boolean isCamera = false;//true 为末尾的拍照格
    private String url = "";
    private String noSeverUrl = "";//服务器返回的相对路径, 提交用

    public boolean isCamera() {
        return isCamera;
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNoSeverUrl() {
        return noSeverUrl;
    }

    public void setNoSeverUrl(String noSeverUrl) {
        this.noSeverUrl = noSeverUrl;
    }
}
