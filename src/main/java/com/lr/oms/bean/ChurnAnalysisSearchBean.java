/*
 * Carries search criteria as strings plus a boolean search flag, read and written through
 * accessors that store values as given, with no validation or parsing.
 */
package com.lr.oms.bean;

import java.io.Serializable;

public class ChurnAnalysisSearchBean implements Serializable {
	/**
	 * Defaults are: _days is "60", _fxorder is "0", search is true, and the remaining strings are
	 * empty. These apply until a setter overrides them.
	 */
	private String _days="60";
	private String _fxorder="0";
	private String _fxvalue="";
	private String _saler="";
	private boolean search=true;
	private String _rela="";
	
	public String get_rela() {
		return _rela;
	}
	public void set_rela(String _rela) {
		this._rela = _rela;
	}
	public boolean isSearch() {
		return search;
	}
	public void setSearch(boolean search) {
		this.search = search;
	}
	public String get_days() {
		return _days;
	}
	public void set_days(String _days) {
		this._days = _days;
	}
	public String get_fxorder() {
		return _fxorder;
	}
	public void set_fxorder(String _fxorder) {
		this._fxorder = _fxorder;
	}
	public String get_fxvalue() {
		return _fxvalue;
	}
	public void set_fxvalue(String _fxvalue) {
		this._fxvalue = _fxvalue;
	}
	public String get_saler() {
		return _saler;
	}
	public void set_saler(String _saler) {
		this._saler = _saler;
	}
	
	
}
