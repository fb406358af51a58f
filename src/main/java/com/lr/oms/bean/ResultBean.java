/*
 * Mutable, serializable record whose members only read and write fields, with no checks. Most
 * Strings start empty, so reads give "" before a set, but FName and FGroupName start null, the two
 * lists stay null until set, the two flags start false and the ints start at 0. toString reports
 * only the group id, the group name and the two lists.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class ResultBean implements Serializable{
    /**
     * Plain int that reads 0 until setPostion is called; no other member of this class reads or
     * writes it.
     */
    private int postion;
    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    /**
     * Exposed through isOpen/setOpen and isOpenNow/setOpenNow, so bean-style tools see properties
     * named open and openNow, while field-based mappers see isOpen and isOpenNow.
     */
    private boolean isOpen = false;

    private boolean isOpenNow = false;

    /**
     * Starts as the string "0", not empty like the other initialized String fields.
     */
    private String FHasGps = "0";

    public String getFHasGps() {
        return FHasGps;
    }

    public void setFHasGps(String FHasGps) {
        this.FHasGps = FHasGps;
    }

    private String FImageUrl = "";
    private String FStockQty = "";
    private String FPrice = "";
    private String FHasBuy = "";
    private String FBuyQty = "";
    private String FNumber = "";
    private String FBarCode = "";

    public String getFBarCode() {
        return FBarCode;
    }

    public void setFBarCode(String FBarCode) {
        this.FBarCode = FBarCode;
    }

    public String getFNumber() {
        return FNumber;
    }

    public void setFNumber(String FNumber) {
        this.FNumber = FNumber;
    }

    public String getFBuyQty() {
        return FBuyQty;
    }

    public void setFBuyQty(String FBuyQty) {
        this.FBuyQty = FBuyQty;
    }

    public String getFImageUrl() {
        return FImageUrl;
    }

    public void setFImageUrl(String FImageUrl) {
        this.FImageUrl = FImageUrl;
    }

    public String getFStockQty() {
        return FStockQty;
    }

    public void setFStockQty(String fStockQty) {
        FStockQty = fStockQty;
    }

    public String getFPrice() {
        return FPrice;
    }

    public void setFPrice(String fPrice) {
        FPrice = fPrice;
    }

    public String getFHasBuy() {
        return FHasBuy;
    }

    public void setFHasBuy(String fHasBuy) {
        FHasBuy = fHasBuy;
    }

    private String FPhone = "";
    private int    FItemID;//商品id
    private String FName;//商品名称

    private int	  FGroupID;//父分类id
    private String FGroupName;//父分类名称
    /**
     * Serializing a ResultBean also serializes these lists and their elements, so the FChildBean
     * and FPpListBean instances held here must be Serializable at that moment; a null list is
     * written as null.
     */
    private List<FChildBean> FChild;//子分类对象所组成集合。
    private List<FPpListBean>  FPpList;//品牌对象所组成的集合

    public int getFGroupID() {
        return FGroupID;
    }

    public void setFGroupID(int fGroupID) {
        FGroupID = fGroupID;
    }

    public String getFGroupName() {
        return FGroupName;
    }

    public void setFGroupName(String fGroupName) {
        FGroupName = fGroupName;
    }

    public List<FChildBean> getFChild() {
        return FChild;
    }

    public void setFChild(List<FChildBean> fChild) {
        FChild = fChild;
    }

    public List<FPpListBean> getFPpList() {
        return FPpList;
    }

    public void setFPpList(List<FPpListBean> fPpList) {
        FPpList = fPpList;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isOpenNow() {
        return isOpenNow;
    }

    public void setOpenNow(boolean openNow) {
        isOpenNow = openNow;
    }

    public int getFItemID() {
        return FItemID;
    }

    public void setFItemID(int fItemID) {
        FItemID = fItemID;
    }

    public String getFName() {
        return FName;
    }

    public void setFName(String fName) {
        FName = fName;
    }

    public String getFPhone() {
        return FPhone;
    }

    public void setFPhone(String FPhone) {
        this.FPhone = FPhone;
    }

    /**
     * Example: a new bean after setFGroupID(3) prints ResultBean [FGroupID=3, FGroupName=null,
     * FChild=null, FPpList=null]; non-null lists print through their elements' own toString.
     */
    @Override
    public String toString() {
        return "ResultBean [FGroupID=" + FGroupID + ", FGroupName="
                + FGroupName + ", FChild=" + FChild + ", FPpList=" + FPpList
                + "]";
    }
}
