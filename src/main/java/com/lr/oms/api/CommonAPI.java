/*
 * Builds relative request paths with query strings, one static method per server endpoint, and
 * sends nothing itself. Each method joins a fixed path literal to its arguments as key=value pairs
 * in a fixed order, with no encoding or checks. There are no fields, so each result depends only
 * on the arguments and the methods can be called in any order. The returned string starts with /
 * and carries no scheme or host.
 */
package com.lr.oms.api;

/**
 * Holds only static string builders; each call returns a new String and nothing is kept between
 * calls.
 */
public class CommonAPI {

    public static String getFunction(String _ydhid, String _userid, String _moudleid) {
        // Arguments go in the order given, e.g. getFunction("1","2","3") yields
        // /ywqtoppage/getfunctionlist?_ydhid=1&_userid=2&_moudleid=3.
        return "/ywqtoppage/getfunctionlist?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_moudleid=" + _moudleid;
    }

    public static String getGoodsUnitAndExchange(String _ydhid, String _itemid) {

        return "/ywqitemdata/GetGoodsUnitAndExchange?" +
                "_ydhid=" + _ydhid +
                "&_itemid=" + _itemid;
    }

    public static String getCommonUse(String _ydhid, String _userid, String _moudleid,
                                      String _type) {
        // Despite the get prefix, the path built here is setcommonuse; this method only produces
        // the string, and whatever it changes happens when a caller requests it.
        return "/ywqtoppage/setcommonuse?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_moudleid=" + _moudleid +
                "&_type=" + _type;
    }

    public static String getSearchGoodsInfo(String _ydhid, String _userid, String _itemclassid, String _itemid) {
        return "/ywqtoppage/getiteminfo?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemclassid=" + _itemclassid +
                "&_itemid=" + _itemid;
    }

    public static String getSearchGoodsStockey(String _ydhid, String _userid, String _itemid) {
        return "/ywqtoppage/GetStockQty?_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemid=" + _itemid;
    }

    public static String getSearchGoodsPrice(String _ydhid, String _userid, String _itemid) {
        return "/ywqtoppage/GetGoodsPriceList?_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemid=" + _itemid;
    }

    public static String getSearchGoodsSale(String _ydhid, String _userid, String _itemid) {
        // This path spells the segment ywqTopPage with capitals, unlike getSearchGoodsInfo's
        // ywqtoppage; each method's path is sent exactly as written here.
        return "/ywqTopPage/GoodsSaleFx?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemid=" + _itemid;
    }

    public static String getSearchResult(String _ydhid, String _userid, String _itemclassid, String _searchvalue) {
        // _searchvalue is appended verbatim, so spaces, & or = in it change how the query splits;
        // for example a search value of a&b ends the field at a and adds a separate key b.
        return "/ywqTopPage/SearchData?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemclassid=" + _itemclassid +
                "&_searchvalue=" + _searchvalue;
    }

    public static String getGoodsBuy(String _ydhid, String _userid, String _itemid, String _type, String _pageno) {
        // _pageno is passed through as text with no range check; any value, including empty, ends
        // up after _pageno=.
        return "/ywqTopPage/GoodsJhXs?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemid=" + _itemid +
                "&_type=" + _type +
                "&_pageno=" + _pageno;
    }

    public static String getBuyMx(String _ydhid, String _userid, String _orgaid, String _goodsname, String _pageno) {
        return "/ywqTopPage/OrgaBuyMx?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_orgaid=" + _orgaid +
                "&_goodsname=" + _goodsname +
                "&_pageno=" + _pageno;
    }

    public static String getBuyBill(String _ydhid, String _userid, String _orgaid, String _pageno) {
        return "/ywqTopPage/OrgaBuyBill?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_orgaid=" + _orgaid +
                "&_pageno=" + _pageno;
    }

    public static String getSearchCustomerSale(String _ydhid, String _userid, String _orgaid) {
        return "/ywqTopPage/OrgaSaleFx?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_orgaid=" + _orgaid;
    }

    public static String getReportDetail(String _ydhid, String _userid, String _trantype, String _billid) {
        // A null argument becomes the text null through string concatenation, e.g.
        // getReportDetail("1", null, "t", "9") yields
        // /ywqReportPublic/BillDetail?_ydhid=1&_userid=null&_trantype=t&_billid=9.
        return "/ywqReportPublic/BillDetail?_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_trantype=" + _trantype +
                "&_billid=" + _billid;
    }

    public static String getCostDetail(String _ydhid, String _userid, String _billid) {
        return "/ywqBill/ExpBillDetail?_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_billid=" + _billid;
    }

    public static String getReportBill(String _ydhid, String _userid, String _trantype, String _billid, String _type) {
        // Same key layout as getReportDetail plus _type at the end, on the getnextprevbillid path;
        // _type is passed through unchecked.
        return "/ywqReportPublic/getnextprevbillid?_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_trantype=" + _trantype +
                "&_billid=" + _billid +
                "&_type=" + _type;
    }

    public static String getReportBillStatus(String _ydhid, String _userid, String _trantype, String _billid) {
        return "/ywqbill/getbilleditstatus?_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_trantype=" + _trantype +
                "&_billid=" + _billid;
    }
}
