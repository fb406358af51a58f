/*
 * Wraps a success string, a message string and a list of ColumnChartDatas rows, each with a string
 * Ftotal and two float figures, exposed only through accessors.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class ColumnChartBean {
	private String success="";
	private String message="";
	/**
	 * Null until setResult is called, unlike success and message, which start empty.
	 */
	private List<ColumnChartDatas> result;
	public String getSuccess() {
		return success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public String getMessage() {
		return message;
	}
	public List<ColumnChartDatas> getResult() {
		return result;
	}
	public void setResult(List<ColumnChartDatas> result) {
		this.result = result;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * Non-static inner class that needs an enclosing ColumnChartBean. FAmount and FProfit default
	 * to 0.0f and Ftotal to an empty string.
	 */
	public class ColumnChartDatas implements Serializable {
		private String Ftotal="";
		private float FAmount;
		private float FProfit;
		public String getFtotal() {
			return Ftotal;
		}
		public void setFtotal(String ftotal) {
			Ftotal = ftotal;
		}
		public float getFAmount() {
			return FAmount;
		}
		public void setFAmount(float fAmount) {
			FAmount = fAmount;
		}
		public float getFProfit() {
			return FProfit;
		}
		public void setFProfit(float fProfit) {
			FProfit = fProfit;
		}
		
	}

}
