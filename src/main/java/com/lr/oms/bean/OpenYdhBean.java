/*
 * Holds a success string, a message string and one OpenYdhData result carrying FInUse, login name
 * and password strings, an FMachineVisble flag and a list of OpenDeviceData entries. Each entry
 * has a machine id, a memo and its own FInUse value. Everything is plain storage, with no checks
 * on the values.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.List;

public class OpenYdhBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called, as is FMachineList inside it; the string fields default to
     * empty text instead.
     */
    private OpenYdhData result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public OpenYdhData getResult() {
        return result;
    }

    public void setResult(OpenYdhData result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested, so it can be created on its own and written with Java serialization.
     */
    public static class OpenYdhData implements Serializable{
        private String FInUse = "";
        private String FLoginName = "";
        private String FLoginPwd = "";
        private String FMachineVisble = "";
        private List<OpenDeviceData> FMachineList;

        public String getFInUse() {
            return FInUse;
        }

        public void setFInUse(String FInUse) {
            this.FInUse = FInUse;
        }

        public String getFLoginName() {
            return FLoginName;
        }

        public void setFLoginName(String FLoginName) {
            this.FLoginName = FLoginName;
        }

        public String getFLoginPwd() {
            return FLoginPwd;
        }

        public void setFLoginPwd(String FLoginPwd) {
            this.FLoginPwd = FLoginPwd;
        }

        public String getFMachineVisble() {
            return FMachineVisble;
        }

        public void setFMachineVisble(String FMachineVisble) {
            this.FMachineVisble = FMachineVisble;
        }

        public List<OpenDeviceData> getFMachineList() {
            return FMachineList;
        }

        public void setFMachineList(List<OpenDeviceData> FMachineList) {
            this.FMachineList = FMachineList;
        }
    }

    /**
     * Unlike OpenYdhData this is an inner class, so constructing one with new needs an enclosing
     * OpenYdhBean instance.
     */
    public class OpenDeviceData implements Serializable{
        private String FMachineID = "";
        private String FMemo = "";
        /**
         * Per-device FInUse, independent of the FInUse field on OpenYdhData.
         */
        private String FInUse = "";

        public String getFMachineID() {
            return FMachineID;
        }

        public void setFMachineID(String FMachineID) {
            this.FMachineID = FMachineID;
        }

        public String getFMemo() {
            return FMemo;
        }

        public void setFMemo(String FMemo) {
            this.FMemo = FMemo;
        }

        public String getFInUse() {
            return FInUse;
        }

        public void setFInUse(String FInUse) {
            this.FInUse = FInUse;
        }
    }

}
