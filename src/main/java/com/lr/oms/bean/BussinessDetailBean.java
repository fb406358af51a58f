package com.lr.oms.bean;

public class BussinessDetailBean {
    private String success = "";
    private String message = "";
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

    public static class BussinessDetailData {
        private String FImageUrl = "";
        private String FEmp = "";
        private String FOrgaName = "";
        private String FFromTime = "";
        private String FToTime = "";
        private String FTimeLong = "";
        private String FPath = "";
        private String FTaskContent = "";
        private String FTaskResult = "";
        private String FSumExpenses = "";
        private String FTripTool = "";
        private String FTripNoteQty = "";
        private String FTripExpenses = "";
        private String FHotelNoteQty = "";
        private String FHotelExpenses = "";
        private String FTrafficNoteQty = "";
        private String FTrafficExpenses = "";
        private String FOtherItem = "";
        private String FOtherNoteQty = "";
        private String FOtherExpenses = "";

        public String getFImageUrl() {
            return FImageUrl;
        }

        public void setFImageUrl(String FImageUrl) {
            this.FImageUrl = FImageUrl;
        }

        public String getFEmp() {
            return FEmp;
        }

        public void setFEmp(String FEmp) {
            this.FEmp = FEmp;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }

        public String getFFromTime() {
            return FFromTime;
        }

        public void setFFromTime(String FFromTime) {
            this.FFromTime = FFromTime;
        }

        public String getFToTime() {
            return FToTime;
        }

        public void setFToTime(String FToTime) {
            this.FToTime = FToTime;
        }

        public String getFTimeLong() {
            return FTimeLong;
        }

        public void setFTimeLong(String FTimeLong) {
            this.FTimeLong = FTimeLong;
        }

        public String getFPath() {
            return FPath;
        }

        public void setFPath(String FPath) {
            this.FPath = FPath;
        }

        public String getFTaskContent() {
            return FTaskContent;
        }

        public void setFTaskContent(String FTaskContent) {
            this.FTaskContent = FTaskContent;
        }

        public String getFTaskResult() {
            return FTaskResult;
        }

        public void setFTaskResult(String FTaskResult) {
            this.FTaskResult = FTaskResult;
        }

        public String getFSumExpenses() {
            return FSumExpenses;
        }

        public void setFSumExpenses(String FSumExpenses) {
            this.FSumExpenses = FSumExpenses;
        }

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
