package com.lr.oms.bean;

import java.util.List;

public class ShopingCarZpBean {
    private List<ShopingCarChildZpListBean> result;

    public List<ShopingCarChildZpListBean> getResult() {
        return result;
    }
}
