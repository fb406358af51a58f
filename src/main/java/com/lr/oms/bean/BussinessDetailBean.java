/*
 * Holds a reply whose result is one BussinessDetailData. That class extends
 * BussinessListBean.BussinessListData, so it carries all sixteen list fields through the inherited
 * getters and setters and adds ten string fields of its own. Because it is a subclass, a detail
 * object can be passed anywhere a BussinessListData is expected.
 */
package com.lr.oms.bean;

public class BussinessDetailBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called.
     */
    private BussinessDetailData result;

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

    public BussinessDetailData getResult() {
        return result;
    }

    public void setResult(BussinessDetailData result) {
        this.result = result;
    }

    /** A trip with its expense details (the list row's fields plus these). */
    public static class BussinessDetailData extends BussinessListBean.BussinessListData {
        /**
         * The parent's fields are private, so this class reaches them only through the inherited
         * accessors; all ten of its own fields start as "".
         */
        private String FTripTool = "";
        /**
         * Each group here pairs a NoteQty string with an Expenses string, and the two are set and
         * read separately.
         */
        private String FTripNoteQty = "";
        /**
         * Amounts are strings, so any arithmetic needs parsing first, and an unset field holds "",
         * which Double.parseDouble rejects with a NumberFormatException.
         */
        private String FTripExpenses = "";
        private String FHotelNoteQty = "";
        private String FHotelExpenses = "";
        private String FTrafficNoteQty = "";
        private String FTrafficExpenses = "";
        private String FOtherItem = "";
        private String FOtherNoteQty = "";
        /**
         * Nothing here ties these amounts to the inherited FSumExpenses, and no total is computed,
         * so any check that the amounts add up belongs to the caller.
         */
        private String FOtherExpenses = "";

        public String getFTripTool() {
            return FTripTool;
        }

        public void setFTripTool(String FTripTool) {
            this.FTripTool = FTripTool;
        }

        public String getFTripNoteQty() {
            return FTripNoteQty;
        }

        public void setFTripNoteQty(String FTripNoteQty) {
            this.FTripNoteQty = FTripNoteQty;
        }

        public String getFTripExpenses() {
            return FTripExpenses;
        }

        public void setFTripExpenses(String FTripExpenses) {
            this.FTripExpenses = FTripExpenses;
        }

        public String getFHotelNoteQty() {
            return FHotelNoteQty;
        }

        public void setFHotelNoteQty(String FHotelNoteQty) {
            this.FHotelNoteQty = FHotelNoteQty;
        }

        public String getFHotelExpenses() {
            return FHotelExpenses;
        }

        public void setFHotelExpenses(String FHotelExpenses) {
            this.FHotelExpenses = FHotelExpenses;
        }

        public String getFTrafficNoteQty() {
            return FTrafficNoteQty;
        }

        public void setFTrafficNoteQty(String FTrafficNoteQty) {
            this.FTrafficNoteQty = FTrafficNoteQty;
        }

        public String getFTrafficExpenses() {
            return FTrafficExpenses;
        }

        public void setFTrafficExpenses(String FTrafficExpenses) {
            this.FTrafficExpenses = FTrafficExpenses;
        }

        public String getFOtherItem() {
            return FOtherItem;
        }

        public void setFOtherItem(String FOtherItem) {
            this.FOtherItem = FOtherItem;
        }

        public String getFOtherNoteQty() {
            return FOtherNoteQty;
        }

        public void setFOtherNoteQty(String FOtherNoteQty) {
            this.FOtherNoteQty = FOtherNoteQty;
        }

        public String getFOtherExpenses() {
            return FOtherExpenses;
        }

        public void setFOtherExpenses(String FOtherExpenses) {
            this.FOtherExpenses = FOtherExpenses;
        }
    }
}
