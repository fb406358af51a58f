/*
 * Holds a success string, a message string and one CostDetailData record. The record keeps
 * descriptive strings, three string button-visibility values and three lists. The lists hold
 * CostDetailImage entries with one string, CostDetailGoods entries with a name and quantity, and
 * CostDetailApprova entries with name, date, image URL, memo, FIsNow and status. Everything is a
 * plain field with accessors, so no value is validated, converted or derived here.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class CostDetailBean {
	private String success = "";
	private String message = "";
	/**
	 * Null until setResult is called, whereas success and message start as empty strings.
	 */
	private CostDetailData result;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public CostDetailData getResult() {
		return result;
	}

	public void setResult(CostDetailData result) {
		this.result = result;
	}

	/**
	 * Static nested class, so it can be built without a CostDetailBean. The three entry classes
	 * below are inner classes and need an enclosing bean, for example bean.new CostDetailImage().
	 */
	public static class CostDetailData implements Serializable {
		/**
		 * Every string field in this class starts empty, so unset values read back as "" rather
		 * than null.
		 */
		private String FContext = "";
		private String FUserName = "";
		private String FImageUrl = "";
		private String FFromAdd = "";
		private String FToAdd = "";
		private String FTask = "";
		/**
		 * FFromTime, FToTime and FTimeLong are independent strings. Nothing here derives FTimeLong
		 * from the other two or checks that they agree.
		 */
		private String FFromTime = "";
		private String FToTime = "";
		private String FTimeLong = "";
		private String FStatus = "";
		private String FOrgaName = "";
		private String FItem = "";
		private String FAmount = "";
		/**
		 * The three visibility values are strings, not booleans, so callers compare them as text.
		 * They start empty.
		 */
		private String FDelBtnVisible = "";
		private String FAgreeBtnVisible = "";
		private String FNoBtnVisible = "";
		/**
		 * The three lists start as null, not empty. The setters store the given list reference
		 * directly, so later changes to that list show through the getters.
		 */
		private List<CostDetailImage> FImageList;
		private List<CostDetailApprova> FApprovalList;
		private List<CostDetailGoods> FGoodsList;
		private String FMemo = "";
		/**
		 * FMemo and FDate here are separate from the fields of the same names in
		 * CostDetailApprova, so setting one changes nothing in the other.
		 */
		private String FDate = "";
		private String FEmp = "";

		public String getFContext() {
			return FContext;
		}

		public void setFContext(String fContext) {
			FContext = fContext;
		}

		public String getFUserName() {
			return FUserName;
		}

		public void setFUserName(String fUserName) {
			FUserName = fUserName;
		}

		public String getFImageUrl() {
			return FImageUrl;
		}

		public void setFImageUrl(String fImageUrl) {
			FImageUrl = fImageUrl;
		}

		public String getFFromAdd() {
			return FFromAdd;
		}

		public void setFFromAdd(String fFromAdd) {
			FFromAdd = fFromAdd;
		}

		public String getFToAdd() {
			return FToAdd;
		}

		public void setFToAdd(String fToAdd) {
			FToAdd = fToAdd;
		}

		public String getFTask() {
			return FTask;
		}

		public void setFTask(String fTask) {
			FTask = fTask;
		}

		public String getFFromTime() {
			return FFromTime;
		}

		public void setFFromTime(String fFromTime) {
			FFromTime = fFromTime;
		}

		public String getFToTime() {
			return FToTime;
		}

		public void setFToTime(String fToTime) {
			FToTime = fToTime;
		}

		public String getFTimeLong() {
			return FTimeLong;
		}

		public void setFTimeLong(String fTimeLong) {
			FTimeLong = fTimeLong;
		}

		public String getFDelBtnVisible() {
			return FDelBtnVisible;
		}

		public void setFDelBtnVisible(String fDelBtnVisible) {
			FDelBtnVisible = fDelBtnVisible;
		}

		public String getFAgreeBtnVisible() {
			return FAgreeBtnVisible;
		}

		public void setFAgreeBtnVisible(String fAgreeBtnVisible) {
			FAgreeBtnVisible = fAgreeBtnVisible;
		}

		public String getFNoBtnVisible() {
			return FNoBtnVisible;
		}

		public void setFNoBtnVisible(String fNoBtnVisible) {
			FNoBtnVisible = fNoBtnVisible;
		}

		public String getFStatus() {
			return FStatus;
		}

		public void setFStatus(String fStatus) {
			FStatus = fStatus;
		}

		public String getFOrgaName() {
			return FOrgaName;
		}

		public void setFOrgaName(String fOrgaName) {
			FOrgaName = fOrgaName;
		}

		public String getFItem() {
			return FItem;
		}

		public void setFItem(String fItem) {
			FItem = fItem;
		}

		public String getFAmount() {
			return FAmount;
		}

		public void setFAmount(String fAmount) {
			FAmount = fAmount;
		}

		public List<CostDetailGoods> getFGoodsList() {
			return FGoodsList;
		}

		public void setFGoodsList(List<CostDetailGoods> fGoodsList) {
			FGoodsList = fGoodsList;
		}

		public String getFMemo() {
			return FMemo;
		}

		public void setFMemo(String fMemo) {
			FMemo = fMemo;
		}

		public String getFDate() {
			return FDate;
		}

		public void setFDate(String fDate) {
			FDate = fDate;
		}

		public String getFEmp() {
			return FEmp;
		}

		public void setFEmp(String fEmp) {
			FEmp = fEmp;
		}

		public List<CostDetailImage> getFImageList() {
			return FImageList;
		}

		public void setFImageList(List<CostDetailImage> fImageList) {
			FImageList = fImageList;
		}

		public List<CostDetailApprova> getFApprovalList() {
			return FApprovalList;
		}

		public void setFApprovalList(List<CostDetailApprova> fApprovalList) {
			FApprovalList = fApprovalList;
		}

	}

	/**
	 * Inner class that needs an enclosing CostDetailBean. It holds one string FValue that starts
	 * empty.
	 */
	public class CostDetailImage implements Serializable {
		private String FValue = "";

		public String getFValue() {
			return FValue;
		}

		public void setFValue(String fValue) {
			FValue = fValue;
		}

	}

	/**
	 * Inner class whose FQty is a string, so quantities need parsing before arithmetic.
	 */
	public class CostDetailGoods implements Serializable {
		private String FName = "";
		private String FQty = "";

		public String getFName() {
			return FName;
		}

		public void setFName(String fName) {
			FName = fName;
		}

		public String getFQty() {
			return FQty;
		}

		public void setFQty(String fQty) {
			FQty = fQty;
		}

	}

	/**
	 * Inner class for one approval entry. All six fields are strings starting empty, so FIsNow and
	 * FStatus are compared as text.
	 */
	public class CostDetailApprova implements Serializable {
		private String FName = "";
		private String FDate = "";
		private String FImageUrl = "";
		private String FMemo = "";
		private String FIsNow = "";
		private String FStatus = "";

		public String getFIsNow() {
			return FIsNow;
		}

		public void setFIsNow(String fIsNow) {
			FIsNow = fIsNow;
		}

		public String getFStatus() {
			return FStatus;
		}

		public void setFStatus(String fStatus) {
			FStatus = fStatus;
		}

		public String getFName() {
			return FName;
		}

		public void setFName(String fName) {
			FName = fName;
		}

		public String getFDate() {
			return FDate;
		}

		public void setFDate(String fDate) {
			FDate = fDate;
		}

		public String getFImageUrl() {
			return FImageUrl;
		}

		public void setFImageUrl(String fImageUrl) {
			FImageUrl = fImageUrl;
		}

		public String getFMemo() {
			return FMemo;
		}

		public void setFMemo(String fMemo) {
			FMemo = fMemo;
		}

	}
}
