package com.lr.oms.bean;
public class CustomerImageBean implements java.io.Serializable {
}
