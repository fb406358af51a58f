/*
 * Builds relative request paths for item, image, device-status, profile and dashboard endpoints,
 * each as a static method that joins a path literal to its arguments. Values are appended as
 * given, with no encoding, in the order each method writes them, which is not always the parameter
 * order. A few methods return a path ending in a bare ? with no fields, so callers must supply any
 * data for those requests themselves. The class has no fields, so nothing is shared between calls.
 */
package com.lr.oms.api;

public class DataAPI {
    public static String getGroup(String _ydhid, String _userid, String _itemclassid) {
        return "/ywqitemdata/ItemGroupCase1?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemclassid=" + _itemclassid;
    }

    public static String getGoods(String _ydhid, String _userid, String _itemclassid, String _groupid, String _searchvalue,
                                  String _pageno) {
        // Builds six fields; an empty _searchvalue still appears as a key with nothing after it,
        // e.g. ..._groupid=5&_searchvalue=&_pageno=1.
        return "/ywqitemdata/ItemData?_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemclassid=" + _itemclassid +
                "&_groupid=" + _groupid +
                "&_searchvalue=" + _searchvalue +
                "&_pageno=" + _pageno;
    }

    public static String getGoodsData(String _ydhid, String _userid, String _orgaid, String _goodsgroupid, String _searchvalue,
                                      String _pageno, String _trantype) {
        // Takes seven values and writes them in parameter order, with _trantype last.
        return "/ywqitemdata/GoodsData?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_orgaid=" + _orgaid +
                "&_goodsgroupid=" + _goodsgroupid +
                "&_searchvalue=" + _searchvalue +
                "&_pageno=" + _pageno +
                "&_trantype=" + _trantype;
    }

    public static String getClassification(String _ydhid, String _userid, String _itemclassid, String _parentid) {
        return "/ywqitemdata/ItemGroupCase2?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemclassid=" + _itemclassid +
                "&_parentid=" + _parentid;
    }

    public static String getEditItem(String _ydhid, String _userid, String _itemclassid, String _itemid, String _groupid) {
        return "/ywqitemdata/GetEditItem?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemclassid=" + _itemclassid +
                "&_itemid=" + _itemid +
                "&_groupid=" + _groupid;

    }

    /**
     * Returns only the path and a bare ?, with no fields; any data for this request has to be
     * attached by the caller.
     */
    public static String saveAddData() {
        return "/ywqitemdata/SaveItem?";
    }

    public static String getChangePrice(String _ydhid, String _userid, String _itemid) {
        return "/ywqitemdata/GetGoodsPriceList?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemid=" + _itemid;
    }

    public static String getStockey(String _ydhid, String _userid, String _itemid) {
        return "/ywqitemdata/GetStockQty?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemid=" + _itemid;
    }

    public static String savePrice() {
        // Like saveAddData, a path with an empty query and nothing taken from arguments.
        return "/ywqitemdata/SetGoodsPrice?";
    }

    public static String getMenuData(String _ydhid, String _userid, String _itemclassid) {
        return "/ywqitemdata/GetItemGrant?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemclassid=" + _itemclassid;
    }

    /**
     * Parameters come as itemid then itemclassid, but the query writes _itemclassid first; callers
     * must pass by parameter position, since swapping them would put the item id under
     * _itemclassid.
     */
    public static String deleteData(String _ydhid, String _userid, String _itemid, String _itemclassid) {
        return "/ywqitemdata/DelItem?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_itemclassid=" + _itemclassid +
                "&_itemid=" + _itemid;
    }

    public static String getgpsposition(String _ydhid, String _userid, String _orgaid) {
        // Parameters are ydhid, userid, orgaid, but the query order is _ydhid, _orgaid, _userid.
        return "/ywqitemdata/getgpsposition?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_userid=" + _userid;
    }

    public static String setgpsposition(String _ydhid, String _orgaid, String _x, String _y) {
        // _x and _y are plain strings, so the decimal places and separator in the query are
        // exactly what the caller formatted.
        return "/ywqitemdata/setgpsposition?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_x=" + _x +
                "&_y=" + _y;
    }

    public static String getOpenYdh(String _ydhid, String _orgaid) {
        return "/ywqitemdata/GetYdhUseStatus?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid;
    }

    public static String setOpen(String _ydhid, String _orgaid, String _inuse, String _machine) {
        return "/ywqitemdata/setydhUseMachine?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_inuse=" + _inuse +
                "&_machine=" + _machine;
    }

    public static String changeRemark(String _ydhid, String _orgaid, String _inuse, String _memo, String _machine) {
        // Uses the same _ydhid, _orgaid, _inuse prefix as setOpen, adding _memo before _machine;
        // the free-text memo is appended verbatim, so & or spaces in it split the query.
        return "/ywqitemdata/setydhUseMemo?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_inuse=" + _inuse +
                "&_memo=" + _memo +
                "&_machine=" + _machine;
    }

    // _pwd 放在表单中提交，不进地址
    public static String submit(String _ydhid, String _orgaid, String _inuse, String _username) {
        // Shares the _ydhid, _orgaid, _inuse prefix with setOpen and changeRemark, on the
        // setydhusestatus path, and ends with _username appended as given.
        return "/ywqitemdata/setydhusestatus?" +
                "_ydhid=" + _ydhid +
                "&_orgaid=" + _orgaid +
                "&_inuse=" + _inuse +
                "&_username=" + _username;
    }

    public static String getProductImage(String _ydhid, String _itemid, String _userid, String _httpurl) {
        // _httpurl is itself inserted as a query value without encoding, so any ? or & inside it
        // becomes part of this query's structure.
        return "/ywqitemdata/GetGoodsImage?" +
                "_ydhid=" + _ydhid +
                "&_itemid=" + _itemid +
                "&_userid=" + _userid +
                "&_httpurl=" + _httpurl;
    }

    public static String askJoinOrga(String _ydhid, String _httpurl) {
        return "/ywqitemdata/askjoinorga?_ydhid=" + _ydhid +
                "&_httpurl=" + _httpurl;
    }

    public static String postImage() {
        // Points at an .ashx handler under /HttpHandler rather than a /ywq path, and returns it
        // with an empty query.
        return "/HttpHandler/uploadywq_goods.ashx?";
    }

    public static String getFunctionList(String _ydhid, String _userid, String _moudleid) {
        // For the same arguments this produces the same string as CommonAPI.getFunction.
        return "/ywqtoppage/getfunctionlist?_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_moudleid=" + _moudleid;
    }

    public static String getCommonPageFunction(String _ydhid, String _httpurl, String _userid) {
        return "/ywqtoppage/GetCommonPageFunction?_ydhid=" + _ydhid +
                "&_httpurl=" + _httpurl +
                "&_userid=" + _userid;
    }

    public static String getOrgaPosition(String _ydhid, String _userid) {
        return "/ywqtoppage/getorgaposition?_ydhid=" + _ydhid +
                "&_userid=" + _userid;
    }

    public static String getSalePanelTotal(String _ydhid, String _userid) {
        return "/ywqtoppage/getsalepaneltotal?_ydhid=" + _ydhid +
                "&_userid=" + _userid;
    }

    public static String getSalePanelTrend(String _ydhid, String _userid) {
        return "/ywqtoppage/GetSalePanelTrend?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid;
    }

    public static String moveImage(String _ydhid, String _idlist) {
        // _idlist goes in as one value, so the separator between ids is whatever the caller joined
        // them with, and the order sent is the order given.
        return "/ywqitemdata/SetGoodsImageOrder?" +
                "_ydhid=" + _ydhid +
                "&_idlist=" + _idlist;
    }

    public static String deleteImage(String _ydhid, String itemid, String _id, String _userid) {
        // The parameter is named itemid without an underscore, yet it is sent under the key
        // _itemid.
        return "/ywqitemdata/DelGoodsImage?" +
                "_ydhid=" + _ydhid +
                "&_itemid=" + itemid +
                "&_id=" + _id +
                "&_userid=" + _userid;
    }

    public static String getOrgaTotal(String _ydhid, String _userid) {
        return "/ywqtoppage/getorgatotal?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid;
    }

    public static String getGrantSetYdh(String _ydhid, String _userid) {
        return "/ywqitemdata/GetGrantSetYdh?_ydhid=" + _ydhid +
                "&_userid=" + _userid;
    }

    public static String getMyMessage(String _ydhid, String _userid, String _httpurl) {
        return "/ywqitemdata/getmyinfo?" +
                "_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_httpurl=" + _httpurl;
    }

    public static String setMyMessage(String _ydhid, String _userid, String _info) {
        // The whole _info payload travels in the query string, appended verbatim after _userid.
        return "/ywqitemdata/setmyinfo?_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_info=" + _info;
    }

    // 头像
    public static String getIcon(String _ydhid, String _userid, String _httpurl) {
        return "/ywqwqmanage/EmpImage?_ydhid=" + _ydhid +
                "&_userid=" + _userid +
                "&_httpurl=" + _httpurl;
    }

    // changePass：_newpwd、_oldpwd 放在表单中提交，不进地址
    public static String changePass(String _ydhid, String _userid) {
        // Builds only the two identifying fields on the modifypwd path.
        return "/ywqloginpage/modifypwd?_ydhid=" + _ydhid +
                "&_userid=" + _userid;
    }

}
