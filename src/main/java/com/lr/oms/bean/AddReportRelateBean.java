package com.lr.oms.bean;
public class AddReportRelateBean implements java.io.Serializable {
}
