package com.lr.oms.bean;

import java.util.List;

public class VistListByCBean {
    private String success = "";
    private String message = "";
    private List<VistListBean.VistListData> result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<VistListBean.VistListData> getResult() {
        return result;
    }
}
