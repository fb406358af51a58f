/*
 * Builds relative request paths for bill entry, bill lists, visit and attendance reports and
 * payments, one static method per endpoint. Most methods append arguments as given, but _usrdef1
 * and _usrdef2 values pass through URLEncoder in most of the builders that take them. A few save
 * methods return just a path ending in ?, leaving the data to the caller. No state is kept, so the
 * methods are independent and can be called in any order.
 */
package com.lr.oms.api;

import java.net.URLEncoder;

public class DocumentAPI {

    public static String getDocumentDetail(String _ydhid, String _orgaid, String _trantype, String _httpurl) {
        return "/ywqBill/GetOrderData?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_trantype=" + _trantype +
                "&_httpurl=" + _httpurl;
    }

    /**
     * Despite its name, this builds the getprintbilldata path and prints nothing.
     */
    public static String println(String _ydhid, String _userid, String _trantype, String _billid) {
        return "/ywqBill/getprintbilldata?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_trantype=" + _trantype +
                "&_billid=" + _billid;
    }

    public static String clearDocumentDetail(String _ydhid, String _orgaid, String _trantype) {
        return "/ywqBill/ClearGoods?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_trantype=" + _trantype;
    }

    public static String deleteDocument(String _ydhid, String _orgaid, String _itemid, String _usrdef1, String _usrdef2,
                                        String _trantype, String _presend) {
        // The two user-defined fields are encoded: for example a b&c becomes a+b%26c, so spaces
        // and & inside them cannot split the query. URLEncoder rejects a null with an exception
        // instead of writing null, so callers must pass empty strings when a field is unset.
        return "/ywqBill/DelGoods?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_itemid=" + _itemid +
                "&_usrdef1=" + URLEncoder.encode(_usrdef1) +
                "&_usrdef2=" + URLEncoder.encode(_usrdef2) +
                "&_trantype=" + _trantype +
                "&_presend=" + _presend;
    }

    public static String getInputNum(String _ydhid, String _orgaid, String _itemid, String _usrdef1, String _usrdef2,
                                     String _trantype, String _httpurl, String _userid, String _getpresend) {
        // Mixes encoded and raw values: only the two user-defined fields are encoded, while
        // _httpurl, _userid and _getpresend go in as given.
        return "/ywqBill/goodsinfo?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_itemid=" + _itemid +
                "&_usrdef1=" + URLEncoder.encode(_usrdef1) +
                "&_usrdef2=" + URLEncoder.encode(_usrdef2) +
                "&_trantype=" + _trantype +
                "&_httpurl=" + _httpurl +
                "&_userid=" + _userid +
                "&_getpresend=" + _getpresend;
    }

    /**
     * Returns a path with an empty query; any data for it comes from the caller.
     */
    public static String saveInputNum() {
        return "/ywqBill/savegoods?";
    }

    public static String getStocky(String _orgaid, String _itemid, String _usrdef1, String _usrdef2, String _ydhid) {
        // Lives under /goodsinfo rather than /ywqBill and places _ydhid last; the user-defined
        // fields are encoded as in deleteDocument.
        return "/goodsinfo/goodsgetstockqty?" +
                "_orgaid=" + _orgaid +
                "&_itemid=" + _itemid +
                "&_usrdef1=" + URLEncoder.encode(_usrdef1) +
                "&_usrdef2=" + URLEncoder.encode(_usrdef2) +
                "&_ydhid=" + _ydhid;
    }

    public static String getUnitList(String _itemid, String _orgaid, String _usrdef1, String _usrdef2, String _buyqty,
                                     String _ydhid) {
        // _buyqty is sent as the caller's text with no numeric check, after the two encoded
        // user-defined fields.
        return "/goodsinfo/GetUnitList?" +
                "_itemid=" + _itemid +
                "&_orgaid=" + _orgaid +
                "&_usrdef1=" + URLEncoder.encode(_usrdef1) +
                "&_usrdef2=" + URLEncoder.encode(_usrdef2) +
                "&_buyqty=" + _buyqty +
                "&_ydhid=" + _ydhid;
    }

    public static String saveOrder() {
        // Path with an empty query, like saveInputNum.
        return "/ywqBill/Savebill?";
    }

    public static String getNewPrice(String _ydhid, String _orgaid, String _itemid, String _usrdef1, String _usrdef2,
                                     String _userid, String _trantype) {
        return "/ywqBill/GoodsAttribData?" +
                 "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_itemid=" + _itemid +
                "&_usrdef1=" + URLEncoder.encode(_usrdef1) +
                "&_usrdef2=" + URLEncoder.encode(_usrdef2) +
                        "&_userid=" + _userid +
                "&_trantype=" + _trantype;
    }

    public static String GetZpData(String _cxbillid, String _httpurl, String _buyamount, String _buybzkamount, String _ydhid) {
        // Always adds _converttojson=1 between _cxbillid and _buyamount, whatever the arguments;
        // the amounts are sent as given.
        return "/ordergoods/getcxbillzp?" +
                "_cxbillid=" + _cxbillid +
                "&_converttojson=1" +
                "&_buyamount=" + _buyamount +
                "&_buybzkamount=" + _buybzkamount +
                "&_ydhid=" + _ydhid;
    }

    public static String getUsrDefDataList(String _ydhid, String _orgaid, String _itemid, String _trantype) {
        // Uses the same four keys as clearUsrDefDataList below; only the endpoint path differs.
        return "/ywqBill/GetUsrDefDataList?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_itemid=" + _itemid +
                "&_trantype=" + _trantype;
    }

    public static String clearUsrDefDataList(String _ydhid, String _orgaid, String _itemid, String _trantype) {
        return "/ywqBill/DeleteGoods?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_itemid=" + _itemid +
                "&_trantype=" + _trantype;
    }

    public static String getQty(String _ydhid, String _orgaid, String _itemid, String _usrdef1, String _usrdef2,
                                String _trantype) {
        // The second encoded value is sent under the key _userdef2 as written here, after
        // _usrdef1.
        return "/ywqBill/GetQty?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_itemid=" + _itemid +
                "&_usrdef1=" + URLEncoder.encode(_usrdef1) +
                "&_userdef2=" + URLEncoder.encode(_usrdef2) +
                "&_trantype=" + _trantype;
    }

    public static String delUsrDefDataList(String _ydhid, String _orgaid, String _itemid, String usrdef1, String usrdef2,
                                           String _trantype) {
        // Here the two user-defined values go under the keys usrdef1 and usrdef2 and are
        // concatenated as given, so a null becomes the text null rather than throwing as in the
        // encoded builders.
        return "/ywqBill/DelGoodsAttrib?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_itemid=" + _itemid +
                "&usrdef1=" + usrdef1 +
                "&usrdef2=" + usrdef2 +
                "&_trantype=" + _trantype;
    }

    public static String changeQty(String _ydhid, String _orgaid, String _itemid, String usrdef1, String usrdef2,
                                   String _qty, String _trantype) {
        // The user-defined values are encoded; _qty is appended as the caller's text.
        return "/ywqBill/SaveQty?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_itemid=" + _itemid +
                "&_usrdef1=" + URLEncoder.encode(usrdef1) +
                "&_usrdef2=" + URLEncoder.encode(usrdef2) +
                "&_qty=" + _qty +
                "&_trantype=" + _trantype;
    }

    public static String getHistory(String _ydhid, String _orgaid, String _itemid) {
        return "/ywqBill/GetHistoryPrice?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_itemid=" + _itemid;
    }

    public static String getDocumentSearch(String _ydhid, String _trantype, String _fromdate, String _todate, String _pageno,
                                           String _deptname, String _organame, String _saler, String userid, String _fkdtype,
                                           String _onlyread) {
        // Eleven fields are written in parameter order; the dates go in as given, so their format
        // is whatever the caller passes, e.g. _fromdate=2020-01-01 if that string is supplied. The
        // parameter userid is sent as _userid.
        return "/ywqBill/BillList?_ydhid=" + _ydhid +
                "&_trantype=" + _trantype +
                "&_fromdate=" + _fromdate +
                "&_todate=" + _todate +
                "&_pageno=" + _pageno +
                "&_deptname=" + _deptname +
                "&_organame=" + _organame +
                "&_saler=" + _saler +
                "&_userid=" + userid +
                "&_fkdtype=" + _fkdtype +
                "&_onlyread=" + _onlyread;
    }

    public static String getHasBuy(String _ydhid, String _userid, String _orgaid, String _goodsname, String _pageno) {
        return "/ywqreportsale/OrgaSaleFx?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_orgaid=" + _orgaid +
                "&_goodsname=" + _goodsname +
                "&_pageno=" + _pageno;
    }

    public static String getCamera(String _ydhid, String _userid, String _username, String _httpurl) {
        return "/ywqWqApproval/PhotoRecordList?_ydhid=" + _ydhid
                + "&_userid=" + _userid
                + "&_username=" + _username
                + "&_httpurl=" + _httpurl;
    }

    public static String getRecode(String _ydhid, String _userid, String _empname, String _year,
                                   String _period, String _onlyabnormal, String _httpurl
            , String _pageno) {
        // _year and _period are plain strings with no range check, and _pageno comes last.
        return "/ywqwqmanage/kqrprecordlist?_ydhid=" + _ydhid
                + "&_userid=" + _userid
                + "&_empname=" + _empname
                + "&_year=" + _year
                + "&_period=" + _period
                + "&_onlyabnormal=" + _onlyabnormal
                + "&_httpurl=" + _httpurl
                + "&_pageno=" + _pageno;
    }

    public static String getVistList(String _ydhid, String _saler, String _date, String _httpurl, String _pageno, String _visittype) {
        return "/ywqwqmanage/ywqorgavisitreport_ordersaler?" +
                "_ydhid=" + _ydhid
                + "&_saler=" + _saler
                + "&_date=" + _date
                + "&_httpurl=" + _httpurl
                + "&_pageno=" + _pageno
                + "&_visittype=" + _visittype;
    }

    public static String getVistListByCustomer(String _ydhid, String _organame, String _httpurl, String _pageno, String _visittype) {
        return "/ywqwqmanage/ywqOrgaVisitReport_OrderOrga?_ydhid=" + _ydhid
                + "&_organame=" + _organame
                + "&_httpurl=" + _httpurl
                + "&_pageno=" + _pageno
                + "&_visittype=" + _visittype;
    }

    public static String getCustomerIcon(String _ydhid, String _organame, String _httpurl) {
        return "/ywqwqmanage/ywqOrgaVisitOrgaImage?" +
                "_ydhid=" + _ydhid
                + "&_organame=" + _organame
                + "&_httpurl=" + _httpurl;
    }

    public static String getChurnAnalysis(String _ydhid, String _userid, String _days, String _fxorder,
                                          String _fxvaluer, String _saler, String _pageno, String _rela) {
        // The value passed as _fxvaluer is sent under the key _fxvalue.
        return "/ywqreportsale/OrgaLostFx?" +
                "_ydhid=" + _ydhid
                + "&_userid=" + _userid
                + "&_days=" + _days
                + "&_fxorder=" + _fxorder
                + "&_fxvalue=" + _fxvaluer
                + "&_saler=" + _saler
                + "&_pageno=" + _pageno
                + "&_rela=" + _rela;
    }

    public static String setDocument(String _ydhid, String _trantype, String userid, String _billid, String _opertype) {
        // userid is the third parameter, but it is written last in the query, after _opertype.
        return "/ywqBill/HandleBill?" +
                "_ydhid=" + _ydhid
                + "&_trantype=" + _trantype
                + "&_billid=" + _billid
                + "&_opertype=" + _opertype
                + "&_userid=" + userid;
    }

    public static String editDocument(String _ydhid, String _trantype, String userid, String _billid) {
        return "/ywqBill/editbill?" +
                "_ydhid=" + _ydhid
                + "&_trantype=" + _trantype
                + "&_userid=" + userid
                + "&_billid=" + _billid;
    }

    public static String QueryBillType(String _ydhid, String userid) {
        return "/ywqBill/QueryBillType?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + userid;
    }

    public static String QueryBillStruct(String _ydhid, String userid,String _trantype) {
        return "/ywqBill/billliststruct?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + userid +
        "&_trantype="+_trantype;
    }

    public static String getMoneyData(String _ydhid,String _billno){
        // Identifies the bill by _billno, while getMoneyPayment below uses _billid.
        return "/ywqBill/getbillpaymentinfo?"+
                "_ydhid="+_ydhid+
                "&_billno="+_billno;
    }

    public static String getMoneyPayment(String _ydhid,String _userid,String _trantype,String _billid,
                                         String _paymode,String _payamount,String _paycode){
        // All seven values, including _payamount, are sent as text exactly as passed; the amount's
        // decimal format is set by the caller.
        return "/ywqBill/billpayment?"+
                "_ydhid="+_ydhid+
                "&_userid="+_userid+
                "&_trantype="+_trantype+
                "&_billid="+_billid+
                "&_paymode="+_paymode+
                "&_payamount="+_payamount+
                "&_paycode="+_paycode;
    }

}
