/*
 * Builds the relative path and query string for report, stock, approval and attendance requests.
 * Every method returns text starting with "/" and no host, with each argument appended as
 * name=value in a fixed order. Only _organame and _goodsname pass through encode; every other
 * value is joined as given, so callers hand in text already safe inside a query. A null argument,
 * encoded or not, shows up as the text "null", because string concatenation turns null into that
 * word.
 */
package com.lr.oms.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ReportAPI {

    // 调拨申请单表头（申请仓库、发货仓库）
    public static String getAllot(String _ydhid, String _userid) {
        // Example: getAllot("7", "12") gives "/ywqBill/GetAllotStock?_ydhid=7&_userid=12".
        return "/ywqBill/GetAllotStock?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid;
    }

    // 应收/应付余额
    public static String getReceiverBalance(String _ydhid, String _userid, String _itemclassid, String _enddate,
                                            String _range, String _organame, String _saler, String _deptname,
                                            String _merge, String _groupid, int _pageno) {
        // _pageno is an int here, so it is always written as digits; 2 gives "&_pageno=2". The
        // other methods take the page as a String. _organame is encoded, so "A&B Co" is sent as
        // "A%26B+Co" and cannot split the query.
        return "/ywqreportfinance/OrgaBalance?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemclassid=" + _itemclassid +
                "&_enddate=" + _enddate +
                "&_range=" + _range +
                "&_organame=" + encode(_organame) +
                "&_saler=" + _saler +
                "&_deptname=" + _deptname +
                "&_merge=" + _merge +
                "&_groupid=" + _groupid +
                "&_pageno=" + _pageno;
    }

    // 即时库存：_isgroup 为 "0" 时返回商品明细，为 "1" 时返回分类汇总
    public static String getStockDetail(String _ydhid, String _userid, String _groupid, String _goodsname,
                                        String _stockidlist, String _pageno, String _isgroup) {
        // _goodsname is the only encoded value here, so a search text with spaces goes out joined
        // by "+".
        return "/ywqreportstock/StockQty?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_groupid=" + _groupid +
                "&_goodsname=" + encode(_goodsname) +
                "&_stockidlist=" + _stockidlist +
                "&_pageno=" + _pageno +
                "&_isgroup=" + _isgroup;
    }

    // 仓库列表
    public static String getStockName(String _ydhid, String _userid) {
        return "/ywqreportstock/StockList?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid;
    }

    // 库存台账
    public static String getInventoryLedger(String _ydhid, String _userid, String _stockidlist, String _pageno,
                                            String _itemid, String _fromdate, String _todate) {
        // _stockidlist is joined raw, so whatever separator the caller put inside the list reaches
        // the query unchanged.
        return "/ywqreportstock/StockLedger?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_stockidlist=" + _stockidlist +
                "&_pageno=" + _pageno +
                "&_itemid=" + _itemid +
                "&_fromdate=" + _fromdate +
                "&_todate=" + _todate;
    }

    // 客户/供应商对账单
    public static String getCustomerBill(String _ydhid, String _userid, String _itemclassid, String _organame,
                                         String _fromdate, String _todate, String _open, String _pageno) {
        return "/ywqreportfinance/OrgaBill?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemclassid=" + _itemclassid +
                "&_organame=" + encode(_organame) +
                "&_fromdate=" + _fromdate +
                "&_todate=" + _todate +
                "&_open=" + _open +
                "&_pageno=" + _pageno;
    }

    // 客户曾购商品明细
    public static String getHasBuyDetail(String _ydhid, String _userid, String _organame, String _itemid,
                                         String _pageno) {
        return "/ywqreportsale/OrgaBuyGoodsDetail?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_organame=" + encode(_organame) +
                "&_itemid=" + _itemid +
                "&_pageno=" + _pageno;
    }

    // 销售汇总表高级查询条件
    public static String getSaleReportHigh(String _ydhid, String _userid, String _trantype) {
        return "/ywqreportsale/SaleReportQuery?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_trantype=" + _trantype;
    }

    // 销售汇总表
    public static String getSaleReport(String _ydhid, String _userid, String _fromdate, String _todate,
                                       String _depend, String _dependmoney, String _desc, String _query,
                                       String _pageno, String _level) {
        // _query is appended raw, so a caller building a condition string must escape &, = and
        // spaces itself or the server sees extra parameters.
        return "/ywqreportsale/SaleReport?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_fromdate=" + _fromdate +
                "&_todate=" + _todate +
                "&_depend=" + _depend +
                "&_dependmoney=" + _dependmoney +
                "&_desc=" + _desc +
                "&_query=" + _query +
                "&_pageno=" + _pageno +
                "&_level=" + _level;
    }

    // 费用类型
    public static String getCostType(String _ydhid) {
        // Only the account id is sent; no user id is part of this query.
        return "/ywqWqApproval/ExpenseTypeList?" +
                "_ydhid=" + _ydhid;
    }

    // 费用申请列表
    public static String getCostList(String _ydhid, String _userid, String _year, String _month, String _expensetype,
                                     String _emp, String _pageno, String _httpurl, String _organame) {
        // _httpurl is joined raw, so a value containing ":", "/" or "?" lands in the query as
        // written. _organame alone is encoded, and it comes last.
        return "/ywqWqApproval/ExpensesAskForList?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_year=" + _year +
                "&_month=" + _month +
                "&_expensetype=" + _expensetype +
                "&_emp=" + _emp +
                "&_pageno=" + _pageno +
                "&_httpurl=" + _httpurl +
                "&_organame=" + encode(_organame);
    }

    // 商品进销存分析
    public static String getInvoicingAnalysis(String _ydhid, String _userid, String _year, String _month,
                                              String _depend) {
        return "/ywqreportstock/GoodsJxcFx?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_year=" + _year +
                "&_month=" + _month +
                "&_depend=" + _depend;
    }

    // 考勤明细表
    public static String getAttendanceDetail(String _ydhid, String _userid, String _year, String _month,
                                             String _username) {
        // _username is joined without encoding, unlike the _organame values in the other methods.
        return "/ywqwqmanage/KqReportDetail?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_year=" + _year +
                "&_month=" + _month +
                "&_username=" + _username;
    }

    // 考勤汇总表
    public static String getAttendanceTotal(String _ydhid, String _userid, String _year, String _month) {
        return "/ywqwqmanage/KqReportTotal?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_year=" + _year +
                "&_month=" + _month;
    }

    /**
     * Percent-encodes in UTF-8 with the form-encoding rules of URLEncoder: a space becomes "+",
     * "&" becomes "%26", and letters, digits and . - * _ stay as they are. A null is handed back
     * as null, so the caller's concatenation writes "null".
     */
    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch does not run in practice; if
            // it did, the text would go out unencoded.
            return value;
        }
    }
}
