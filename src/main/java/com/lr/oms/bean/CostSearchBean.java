/*
 * Carries two text values, _biller and _approvaltype, each defaulting to an empty string and
 * exposed through getters and setters that keep the same underscore spelling.
 */
package com.lr.oms.bean;

public class CostSearchBean {
    private String _biller = "";
    private String _approvaltype = "";

    public String get_biller() {
        return _biller;
    }

    public void set_biller(String _biller) {
        this._biller = _biller;
    }

    public String get_approvaltype() {
        return _approvaltype;
    }

    public void set_approvaltype(String _approvaltype) {
        this._approvaltype = _approvaltype;
    }
}
