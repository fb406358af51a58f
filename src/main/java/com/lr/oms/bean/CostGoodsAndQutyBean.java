/*
 * Holds a success string, a message string and a list of CostGoodsAndQutyData rows. It also
 * declares CostGoods, a separate holder of goods ID, unit name, quantity and name strings. Both
 * nested classes are static and consist only of fields with accessors.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class CostGoodsAndQutyBean {
	private String success = "";
	private String message = "";
	/**
	 * Null until setResult is called.
	 */
	private List<CostGoodsAndQutyData> result;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public List<CostGoodsAndQutyData> getResult() {
		return result;
	}

	public void setResult(List<CostGoodsAndQutyData> result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public static class CostGoodsAndQutyData implements Serializable {
		private String FValue1 = "";
		private String FValue2 = "";
		/**
		 * quty is a string like the two values, so any count must be parsed. position is an int
		 * defaulting to 0, so an unset row and a row set to 0 read the same.
		 */
		private String quty = "";
		private int position;

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public String getQuty() {
			return quty;
		}

		public void setQuty(String quty) {
			this.quty = quty;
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

	public static class CostGoods implements Serializable {
		/**
		 * All four fields start as empty strings. FQty stays text, so quantities need parsing
		 * before arithmetic.
		 */
		private String FGoodsID = "";
		private String FUnitName = "";
		private String FQty = "";
		private String name = "";

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getFGoodsID() {
			return FGoodsID;
		}

		public void setFGoodsID(String fGoodsID) {
			FGoodsID = fGoodsID;
		}

		public String getFUnitName() {
			return FUnitName;
		}

		public void setFUnitName(String fUnitName) {
			FUnitName = fUnitName;
		}

		public String getFQty() {
			return FQty;
		}

		public void setFQty(String fQty) {
			FQty = fQty;
		}

	}
}
