package com.lr.oms.bean;
public class ClassificationChangeBean implements java.io.Serializable {
}
