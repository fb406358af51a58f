package com.lr.oms.bean;

public class UserBean {
    private String success = "";
    private String message = "";
    private String result = "";
    private String userName = "";
    private String companyName = "";
    private String ydhid = "";
    private String httpUrl = "";
    private String pass = "";
    private String imageUrl = "";
    private String FEasemobServiceID = "";

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getYdhid() {
        return ydhid;
    }

    public void setYdhid(String ydhid) {
        this.ydhid = ydhid;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFEasemobServiceID() {
        return FEasemobServiceID;
    }

    public void setFEasemobServiceID(String FEasemobServiceID) {
        this.FEasemobServiceID = FEasemobServiceID;
    }
}
