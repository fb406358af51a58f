package com.lr.oms.bean;
public class ClassificationBean implements java.io.Serializable {
}
