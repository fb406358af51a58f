package com.lr.oms.bean;
public class BillSearchBean implements java.io.Serializable {
}
