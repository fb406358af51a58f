/*
 * Holds a response with success and message strings and a list of GoodsInformationData entries.
 * Each entry is an attribute record of five strings: attribute, value, data type, name and item
 * class id.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsInformationBean {

    private String success = "";
    private String message ="";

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

    public List<GoodsInformationData> getResult() {
        return result;
    }

    public void setResult(List<GoodsInformationData> result) {
        this.result = result;
    }

    /**
     * Declared after its accessors but is an ordinary field; it stays null until setResult is
     * called.
     */
    private List<GoodsInformationData> result;


    /**
     * A non-static inner class, so each entry needs an enclosing GoodsInformationBean to be
     * constructed; it is Serializable while the outer bean is not.
     */
    public class GoodsInformationData implements Serializable {

        private String FAttrib="";
        /**
         * Value and data type are both plain strings; nothing here converts the value according to
         * FDataType.
         */
        private String FValue ="";
        private String FDataType ="";
        private String FName ="";
        private String FItemClassID ="";

        public String getFAttrib() {
            return FAttrib;
        }

        public void setFAttrib(String FAttrib) {
            this.FAttrib = FAttrib;
        }

        public String getFValue() {
            return FValue;
        }

        public void setFValue(String FValue) {
            this.FValue = FValue;
        }

        public String getFDataType() {
            return FDataType;
        }

        public void setFDataType(String FDataType) {
            this.FDataType = FDataType;
        }

        public String getFName() {
            return FName;
        }

        public void setFName(String FName) {
            this.FName = FName;
        }

        public String getFItemClassID() {
            return FItemClassID;
        }

        public void setFItemClassID(String FItemClassID) {
            this.FItemClassID = FItemClassID;
        }
    }
}
