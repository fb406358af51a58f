package com.lr.oms.bean;

import java.util.List;

public class VistListBean {
    private String success = "";
    private String message = "";
    private VistListJsonData result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public VistListJsonData getResult() {
        return result;
    }

    public static class VistListJsonData {
        private String FValue1 = "";
        private List<VistListData> FValue2;

        public String getFValue1() {
            return FValue1;
        }

        public List<VistListData> getFValue2() {
            return FValue2;
        }
    }

    public static class VistListData {
        private String FOrgaImage = "";
        private String FOrgaName = "";
        private String FGpsAdd = "";
        private String FDateRange = "";
        private String FOrderAmount = "";
        private String FTall = "";
        private String FSaler = "";
        private List<VistListContent> FVisitData;
        private int type;

        public String getFOrgaImage() {
            return FOrgaImage;
        }

        public void setFOrgaImage(String FOrgaImage) {
            this.FOrgaImage = FOrgaImage;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }

        public String getFGpsAdd() {
            return FGpsAdd;
        }

        public void setFGpsAdd(String FGpsAdd) {
            this.FGpsAdd = FGpsAdd;
        }

        public String getFDateRange() {
            return FDateRange;
        }

        public void setFDateRange(String FDateRange) {
            this.FDateRange = FDateRange;
        }

        public String getFOrderAmount() {
            return FOrderAmount;
        }

        public void setFOrderAmount(String FOrderAmount) {
            this.FOrderAmount = FOrderAmount;
        }

        public String getFTall() {
            return FTall;
        }

        public void setFTall(String FTall) {
            this.FTall = FTall;
        }

        public String getFSaler() {
            return FSaler;
        }

        public void setFSaler(String FSaler) {
            this.FSaler = FSaler;
        }

        public List<VistListContent> getFVisitData() {
            return FVisitData;
        }

        public void setFVisitData(List<VistListContent> FVisitData) {
            this.FVisitData = FVisitData;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public static class VistListContent {
        private String FImageUrl = "";
        private String FMemo = "";
        private String Ftype = "";

        public String getFImageUrl() {
            return FImageUrl;
        }

        public String getFMemo() {
            return FMemo;
        }

        public String getFtype() {
            return Ftype;
        }
    }
}
