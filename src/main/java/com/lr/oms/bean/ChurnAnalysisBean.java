/*
 * Holds a success string, a message string and a list of ChurnAnalysisData rows, all set and read
 * through plain accessors with no checks or logic. Each row keeps ten string fields, so any dates,
 * day counts or amounts stay as text and must be parsed by callers.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class ChurnAnalysisBean {
	/**
	 * success and message start as empty strings, so their getters return "" rather than null
	 * until a setter stores null.
	 */
	private String success="";
	private String message="";
	/**
	 * Null until setResult is called, so callers must null-check before iterating.
	 */
	private List<ChurnAnalysisData> result;
	public String getSuccess() {
		return success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public String getMessage() {
		return message;
	}
	public List<ChurnAnalysisData> getResult() {
		return result;
	}
	public void setResult(List<ChurnAnalysisData> result) {
		this.result = result;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * Non-static inner class, so each row needs an enclosing ChurnAnalysisBean instance to be
	 * built, for example bean.new ChurnAnalysisData().
	 */
	public class ChurnAnalysisData implements Serializable{
		/**
		 * Every field starts as an empty string, so a row with no setter calls reads back ""
		 * everywhere.
		 */
		private String FOrgaName="";
		private String FUnTradeDays="";
		private String FTradeDate="";
		private String FTimes="";
		private String FAmount="";
		private String FBegTradeDate="";
		private String FSumAmount="";
		private String FPhone="";
		private String FAttacher="";
		private String FAddress="";
		public String getFOrgaName() {
			return FOrgaName;
		}
		public void setFOrgaName(String fOrgaName) {
			FOrgaName = fOrgaName;
		}
		public String getFUnTradeDays() {
			return FUnTradeDays;
		}
		public void setFUnTradeDays(String fUnTradeDays) {
			FUnTradeDays = fUnTradeDays;
		}
		public String getFTradeDate() {
			return FTradeDate;
		}
		public void setFTradeDate(String fTradeDate) {
			FTradeDate = fTradeDate;
		}
		public String getFTimes() {
			return FTimes;
		}
		public void setFTimes(String fTimes) {
			FTimes = fTimes;
		}
		public String getFAmount() {
			return FAmount;
		}
		public void setFAmount(String fAmount) {
			FAmount = fAmount;
		}
		public String getFBegTradeDate() {
			return FBegTradeDate;
		}
		public void setFBegTradeDate(String fBegTradeDate) {
			FBegTradeDate = fBegTradeDate;
		}
		public String getFSumAmount() {
			return FSumAmount;
		}
		public void setFSumAmount(String fSumAmount) {
			FSumAmount = fSumAmount;
		}
		public String getFPhone() {
			return FPhone;
		}
		public void setFPhone(String fPhone) {
			FPhone = fPhone;
		}
		public String getFAttacher() {
			return FAttacher;
		}
		public void setFAttacher(String fAttacher) {
			FAttacher = fAttacher;
		}
		public String getFAddress() {
			return FAddress;
		}
		public void setFAddress(String fAddress) {
			FAddress = fAddress;
		}

	}

}
