/*
 * Holds an int success code, a message and a single CommonLyResult carrying a logo URL string and
 * three int settings, with accessors only.
 */
package com.lr.oms.bean;

public class CommonlyBean {
    private String message;
    private CommonLyResult result;
    /**
     * Unlike the string success fields in sibling beans, this one is an int defaulting to 0.
     * message and result default to null.
     */
    private int success;

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setResult(CommonLyResult result) {
        this.result = result;
    }

    public CommonLyResult getResult() {
        return result;
    }

    /**
     * Static nested class, so it can be created on its own without a CommonlyBean. All three int
     * fields default to 0 and FLogoUrl to null.
     */
    public static class CommonLyResult {
        private String FLogoUrl;
        private int FUseSalePanel;
        private int FUseOrgaPanel;
        private int FUseOrgapPosition;

        public void setFLogoUrl(String FLogoUrl) {
            this.FLogoUrl = FLogoUrl;
        }

        public String getFLogoUrl() {
            return FLogoUrl;
        }

        public void setFUseSalePanel(int FUseSalePanel) {
            this.FUseSalePanel = FUseSalePanel;
        }

        public int getFUseSalePanel() {
            return FUseSalePanel;
        }

        public void setFUseOrgaPanel(int FUseOrgaPanel) {
            this.FUseOrgaPanel = FUseOrgaPanel;
        }

        public int getFUseOrgaPanel() {
            return FUseOrgaPanel;
        }

        public void setFUseOrgapPosition(int FUseOrgapPosition) {
            this.FUseOrgapPosition = FUseOrgapPosition;
        }

        public int getFUseOrgapPosition() {
            return FUseOrgapPosition;
        }
    }
}
