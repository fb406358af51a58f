/*
 * Holds a success string, a message string and one ConfigData whose four string settings are kept
 * as unparsed text, all reached through plain accessors.
 */
package com.lr.oms.bean;

public class ConfigBean {
	private String success="";
	private String message="";
	/**
	 * Null until setResult is called, unlike success and message, which start as empty strings.
	 */
	private ConfigData result;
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
	public ConfigData getResult() {
		return result;
	}
	public void setResult(ConfigData result) {
		this.result = result;
	}
	/**
	 * Static nested class with all four fields starting empty. The time and step values stay
	 * strings, so callers parse them. GpsStepLength has no F prefix, and its accessors are
	 * getGpsStepLength and setGpsStepLength.
	 */
	public static class ConfigData{
		private String FGpsTrace="";
		private String FGpsBegTime="";
		private String FGpsEndTime="";
		private String GpsStepLength="";
		public String getFGpsTrace() {
			return FGpsTrace;
		}
		public void setFGpsTrace(String fGpsTrace) {
			FGpsTrace = fGpsTrace;
		}
		public String getFGpsBegTime() {
			return FGpsBegTime;
		}
		public void setFGpsBegTime(String fGpsBegTime) {
			FGpsBegTime = fGpsBegTime;
		}
		public String getFGpsEndTime() {
			return FGpsEndTime;
		}
		public void setFGpsEndTime(String fGpsEndTime) {
			FGpsEndTime = fGpsEndTime;
		}
		public String getGpsStepLength() {
			return GpsStepLength;
		}
		public void setGpsStepLength(String gpsStepLength) {
			GpsStepLength = gpsStepLength;
		}
		
	}

}
