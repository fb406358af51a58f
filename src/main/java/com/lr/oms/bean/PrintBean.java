/*
 * Holds a success string, a message string and a list of PrintData entries. Each entry carries
 * FPrintText and the FIsImage, FIsBarcode and FMaxFont flags as strings. It only stores and
 * returns these values.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class PrintBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called; the text fields default to empty strings.
     */
    private List<PrintData> result;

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

    public List<PrintData> getResult() {
        return result;
    }

    public void setResult(List<PrintData> result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable, so entries can be created without a PrintBean and written
     * with Java serialization.
     */
    public static class PrintData implements Serializable{
        private String FPrintText = "";
        /**
         * The flag fields are strings rather than booleans, so callers decide by comparing their
         * text.
         */
        private String FIsImage = "";
        private String FIsBarcode = "";
        private String FMaxFont = "";

        public String getFPrintText() {
            return FPrintText;
        }

        public void setFPrintText(String FPrintText) {
            this.FPrintText = FPrintText;
        }

        public String getFIsImage() {
            return FIsImage;
        }

        public void setFIsImage(String FIsImage) {
            this.FIsImage = FIsImage;
        }

        public String getFIsBarcode() {
            return FIsBarcode;
        }

        public void setFIsBarcode(String FIsBarcode) {
            this.FIsBarcode = FIsBarcode;
        }

        public String getFMaxFont() {
            return FMaxFont;
        }

        public void setFMaxFont(String FMaxFont) {
            this.FMaxFont = FMaxFont;
        }
    }

}
