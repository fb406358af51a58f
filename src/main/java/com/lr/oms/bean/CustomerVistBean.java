/*
 * Holds success and message text plus a CustomerVistData result, which pairs a single
 * vistData.Complete value (FValue1) with a list of vistData rows (FValue2). Each vistData row
 * stores its fields as text defaulting to "". CustomerVistData is static, but vistData is an inner
 * class of CustomerVistBean, and Complete is an inner class of vistData. A Complete can therefore
 * only be built through a vistData instance, which itself needs a CustomerVistBean: bean.new
 * vistData().new Complete().
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 *         说明[消息返回类]
 * 
 */

public class CustomerVistBean {
    private String success = "";
    private String message = "";
    private CustomerVistData result;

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

    public CustomerVistData getResult() {
        return result;
    }

    public void setResult(CustomerVistData result) {
        this.result = result;
    }

    public static class CustomerVistData implements Serializable {
        /**
         * Typed as the class nested inside vistData, not as a vistData row. Null until set.
         */
        private vistData.Complete FValue1;

        public vistData.Complete getFValue1() {
            return FValue1;
        }

        public void setFValue1(vistData.Complete FValue1) {
            this.FValue1 = FValue1;
        }

        /**
         * Null until set, which is distinct from an empty list.
         */
        private List<vistData> FValue2;

        public List<vistData> getFValue2() {
            return FValue2;
        }

        public void setFValue2(List<vistData> FValue2) {
            this.FValue2 = FValue2;
        }
    }

    /**
     * Marked Serializable. Instances are created through an enclosing CustomerVistBean, and every
     * field is a plain string.
     */
    public class vistData implements Serializable{
        private String FInterID = "";
        private String FOrgaName = "";
        private String FAddress = "";
        private String FEmp = "";
        private String FStatus = "";
        /**
         * The lower-case v carries into the accessor names, getFvisitTime and setFvisitTime.
         */
        private String FvisitTime = "";
        private String FOrgaID = "";

        public String getFInterID() {
            return FInterID;
        }

        public void setFInterID(String FInterID) {
            this.FInterID = FInterID;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }

        public String getFAddress() {
            return FAddress;
        }

        public void setFAddress(String FAddress) {
            this.FAddress = FAddress;
        }

        public String getFEmp() {
            return FEmp;
        }

        public void setFEmp(String FEmp) {
            this.FEmp = FEmp;
        }

        public String getFStatus() {
            return FStatus;
        }

        public void setFStatus(String FStatus) {
            this.FStatus = FStatus;
        }

        public String getFvisitTime() {
            return FvisitTime;
        }

        public void setFvisitTime(String FvisitTime) {
            this.FvisitTime = FvisitTime;
        }

        public String getFOrgaID() {
            return FOrgaID;
        }

        public void setFOrgaID(String FOrgaID) {
            this.FOrgaID = FOrgaID;
        }

        /**
         * Holds two text values defaulting to "". As an inner class of an inner class, it needs a
         * vistData instance to be created.
         */
        public class Complete implements Serializable{
            private String FValue1 = "";
            private String FValue2 = "";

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
}
