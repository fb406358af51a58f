package com.lr.oms.bean;

import java.util.List;

public class ShopingCarBean {
    private ShopingCarData result;

    public ShopingCarData getResult() {
        return result;
    }

    public static class ShopingCarData {
        private List<ShopingCarListBean> FGoodsList;
        private List<ShopingCarZpListBean> FZpList;
        private String FSumAmount = "";
        private String FSumBzkAmount = "";
        private String FSumYh = "";
        private String FZpMustSelect = "";

        public List<ShopingCarListBean> getFGoodsList() {
            return FGoodsList;
        }

        public List<ShopingCarZpListBean> getFZpList() {
            return FZpList;
        }

        public String getFSumAmount() {
            return FSumAmount;
        }

        public String getFSumBzkAmount() {
            return FSumBzkAmount;
        }

        public String getFSumYh() {
            return FSumYh;
        }

        public String getFZpMustSelect() {
            return FZpMustSelect;
        }
    }
}
