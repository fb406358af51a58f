/*
 * Holds a task detail reply: success and message strings and one SendTaskDetailData. That object
 * has an organization name, task text, a user list string, a cancel-visible string and a list of
 * TaskDetailData lines. Every field has a getter only, so all values come from how the object was
 * filled.
 */
package com.lr.oms.bean;

import java.util.List;

public class SendTaskDetailBean {
    private String success = "";
    private String message = "";
    private SendTaskDetailData result;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public SendTaskDetailData getResult() {
        return result;
    }

    public static class SendTaskDetailData {
        private String FOrgaName = "";
        private String FTask = "";
        /**
         * The users arrive as one string rather than a list, so any split into names is left to
         * the caller.
         */
        private String FUserList = "";
        /**
         * Text rather than boolean; nothing here maps it to a visibility state.
         */
        private String FCancelVisible = "";
        /**
         * Null when absent, so check it before iterating.
         */
        private List<TaskDetailData> FDoList;

        public String getFOrgaName() {
            return FOrgaName;
        }

        public String getFTask() {
            return FTask;
        }

        public String getFUserList() {
            return FUserList;
        }

        public String getFCancelVisible() {
            return FCancelVisible;
        }

        public List<TaskDetailData> getFDoList() {
            return FDoList;
        }
    }

    // one executor line of a sent task: who, avatar, the reported text and its date
    public static class TaskDetailData {
        private String FUserName = "";
        private String FImageUrl = "";
        private String FContext = "";
        private String FDate = "";

        public String getFUserName() {
            return FUserName;
        }

        public String getFImageUrl() {
            return FImageUrl;
        }

        public String getFContext() {
            return FContext;
        }

        public String getFDate() {
            return FDate;
        }
    }
}
