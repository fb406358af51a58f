/*
 * Holds success and message text plus a list of CostTypeData entries, each with three text fields
 * (FValue1, FValue2 and FValue) that default to empty strings. The result list stays null until
 * setResult is called. CostTypeData is an inner class, so entries are instantiated through an
 * enclosing CostTypeBean.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *         说明[消息返回类]
 * 
 */
public class CostTypeBean {
    private String success = "";
    private String message = "";
    /**
     * Null, not an empty list, until setResult is called.
     */
    private List<CostTypeData> result;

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

    public List<CostTypeData> getResult() {
        return result;
    }

    public void setResult(List<CostTypeData> result) {
        this.result = result;
    }

    public class CostTypeData implements Serializable{
        private String FValue1 = "";
        private String FValue2 = "";
        private String FValue = "";

        public String getFValue() {
            return FValue;
        }

        public void setFValue(String FValue) {
            this.FValue = FValue;
        }

        public String getFValue1() {
            return FValue1;
        }

        public void setFValue1(String FValue1) {
            this.FValue1 = FValue1;
        }

        public String getFValue2() {
            return FValue2;
        }

        public void setFValue2(String FValue2) {
            this.FValue2 = FValue2;
        }
    }
}
