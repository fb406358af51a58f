/*
 * Holds a success string, a message string and one CopyAndAuditData, which groups three lists of
 * CopyAndAuditValue entries. Each entry holds three strings. Only accessors are present, so lists
 * are stored and returned as the same references.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class CopyAndAuditBean {
	private String success = "";
	private String message = "";
	private CopyAndAuditData result;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public CopyAndAuditData getResult() {
		return result;
	}

	public void setResult(CopyAndAuditData result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Non-static inner class that needs an enclosing CopyAndAuditBean. FValue starts null, while
	 * FValue1 and FValue2 start as empty strings.
	 */
	public class CopyAndAuditValue implements Serializable {
		private String FValue;
		private String FValue1 = "";
		private String FValue2 = "";

		public String getFValue() {
			return FValue;
		}

		public void setFValue(String fValue) {
			FValue = fValue;
		}

		public String getFValue1() {
			return FValue1;
		}

		public void setFValue1(String fValue1) {
			FValue1 = fValue1;
		}

		public String getFValue2() {
			return FValue2;
		}

		public void setFValue2(String fValue2) {
			FValue2 = fValue2;
		}

	}

	/**
	 * Also non-static. The three lists are null until their setters run, so callers check each one
	 * before iterating.
	 */
	public class CopyAndAuditData implements Serializable {
		private List<CopyAndAuditValue> FExpItemList;
		private List<CopyAndAuditValue> FCopyTo;
		private List<CopyAndAuditValue> FApproval;

		public List<CopyAndAuditValue> getFExpItemList() {
			return FExpItemList;
		}

		public void setFExpItemList(List<CopyAndAuditValue> fExpItemList) {
			FExpItemList = fExpItemList;
		}

		public List<CopyAndAuditValue> getFCopyTo() {
			return FCopyTo;
		}

		public void setFCopyTo(List<CopyAndAuditValue> fCopyTo) {
			FCopyTo = fCopyTo;
		}

		public List<CopyAndAuditValue> getFApproval() {
			return FApproval;
		}

		public void setFApproval(List<CopyAndAuditValue> fApproval) {
			FApproval = fApproval;
		}

	}
}
