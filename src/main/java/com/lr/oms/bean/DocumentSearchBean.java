/*
 * Holds success and message text plus a DocumentSearchData object that carries an Ftotaldest text
 * and a list of DocumentData rows. Each row mixes record text fields with four non-text fields:
 * two ints, a boolean and a line count. The record text covers FInterID, FChecked, FDeleted,
 * FDate, FOrgaName, FAmount and twenty generic columns, FCol1 to FCol20. The FData list starts as
 * an empty ArrayList rather than null. DocumentSearchData is an inner class needing an enclosing
 * DocumentSearchBean, while DocumentData is static and can be built alone.
 */
package com.lr.oms.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 *         说明[消息返回类]
 * */

public class DocumentSearchBean {
    private String success = "";
    private String message = "";
    /**
     * Null until setResult is called, even though the list inside DocumentSearchData has a
     * non-null default.
     */
    private DocumentSearchData result;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public DocumentSearchData getResult() {
        return result;
    }

    public void setResult(DocumentSearchData result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public class DocumentSearchData implements Serializable {
        /**
         * Defaults to "". The lower-case t carries into the accessors, getFtotaldest and
         * setFtotaldest.
         */
        private String Ftotaldest = "";
        /**
         * Starts as an empty ArrayList, so a freshly constructed object can be iterated or
         * appended to at once. setFData swaps in the given reference, and passing null leaves the
         * field null.
         */
        private List<DocumentData> FData = new ArrayList<DocumentData>();

        public List<DocumentData> getFData() {
            return FData;
        }

        public void setFData(List<DocumentData> FData) {
            // Stores the given list reference itself, so later changes made through the caller's
            // list are visible here.
            this.FData = FData;
        }

        public String getFtotaldest() {
            return Ftotaldest;
        }

        public void setFtotaldest(String ftotaldest) {
            // The parameter differs from the field only by case, so this bare assignment targets
            // the field without needing this.
            Ftotaldest = ftotaldest;
        }
    }

    /**
     * Static nested class, so rows can be built without a DocumentSearchBean. Because all its
     * fields are strings, ints and a boolean, it serializes on its own.
     */
    public static class DocumentData implements Serializable {
        /**
         * Defaults to 0 until setOpertype is called.
         */
        private int opertype; // 操作类型
        /**
         * Defaults to 0. Nothing in this class ties it to the row's index in any list, so it
         * changes only through setPosition.
         */
        private int position; // 位置

        private String FInterID = "";
        private String FChecked = "";
        private String FDeleted = "";
        private String FDate = "";
        private String FOrgaName = "";
        /**
         * All record fields are text with "" defaults. FAmount in particular must be parsed for
         * arithmetic, and the empty default does not parse to zero.
         */
        private String FAmount = "";


        /**
         * Twenty generic column texts, FCol1 to FCol20, each defaulting to "". This class gives
         * them no fixed meaning.
         */
        private String FCol1 = "";
        private String FCol2 = "";
        private String FCol3 = "";
        private String FCol4 = "";
        private String FCol5 = "";
        private String FCol6 = "";
        private String FCol7 = "";
        private String FCol8 = "";
        private String FCol9 = "";
        private String FCol10 = "";
        private String FCol11 = "";
        private String FCol12 = "";
        private String FCol13 = "";
        private String FCol14 = "";
        private String FCol15 = "";
        private String FCol16 = "";
        private String FCol17 = "";
        private String FCol18 = "";
        private String FCol19 = "";
        private String FCol20 = "";

        /**
         * Starts false. The accessor pair is isLongClick and setLongClick, so JavaBeans
         * introspection sees a property named longClick rather than isLongClick.
         */
        private boolean isLongClick = false; // 是否长按
        /**
         * Starts at 1 rather than 0. The field name is capitalised but its accessors are getLine
         * and setLine, and setLine accepts any int, including 0 or negative values.
         */
        private int Line = 1; // 行数

        public boolean isLongClick() {
            return isLongClick;
        }

        /**
         * The parameter is named longClick, so the unqualified assignment reaches the isLongClick
         * field.
         */
        public void setLongClick(boolean longClick) {
            isLongClick = longClick;
        }

        public int getLine() {
            return Line;
        }

        public void setLine(int line) {
            Line = line;
        }

        public String getFCol4() {
            return FCol4;
        }

        public void setFCol4(String FCol4) {
            this.FCol4 = FCol4;
        }

        public String getFCol5() {
            return FCol5;
        }

        public void setFCol5(String FCol5) {
            this.FCol5 = FCol5;
        }

        public String getFCol6() {
            return FCol6;
        }

        public void setFCol6(String FCol6) {
            this.FCol6 = FCol6;
        }

        public String getFCol7() {
            return FCol7;
        }

        public void setFCol7(String FCol7) {
            this.FCol7 = FCol7;
        }

        public String getFCol8() {
            return FCol8;
        }

        public void setFCol8(String FCol8) {
            this.FCol8 = FCol8;
        }

        public String getFCol9() {
            return FCol9;
        }

        public void setFCol9(String FCol9) {
            this.FCol9 = FCol9;
        }

        public String getFCol10() {
            return FCol10;
        }

        public void setFCol10(String FCol10) {
            this.FCol10 = FCol10;
        }

        public String getFCol11() {
            return FCol11;
        }

        public void setFCol11(String FCol11) {
            this.FCol11 = FCol11;
        }

        public String getFCol12() {
            return FCol12;
        }

        public void setFCol12(String FCol12) {
            this.FCol12 = FCol12;
        }

        public String getFCol13() {
            return FCol13;
        }

        public void setFCol13(String FCol13) {
            this.FCol13 = FCol13;
        }

        public String getFCol14() {
            return FCol14;
        }

        public void setFCol14(String FCol14) {
            this.FCol14 = FCol14;
        }

        public String getFCol15() {
            return FCol15;
        }

        public void setFCol15(String FCol15) {
            this.FCol15 = FCol15;
        }

        public String getFCol16() {
            return FCol16;
        }

        public void setFCol16(String FCol16) {
            this.FCol16 = FCol16;
        }

        public String getFCol17() {
            return FCol17;
        }

        public void setFCol17(String FCol17) {
            this.FCol17 = FCol17;
        }

        public String getFCol18() {
            return FCol18;
        }

        public void setFCol18(String FCol18) {
            this.FCol18 = FCol18;
        }

        public String getFCol19() {
            return FCol19;
        }

        public void setFCol19(String FCol19) {
            this.FCol19 = FCol19;
        }

        public String getFCol20() {
            return FCol20;
        }

        public void setFCol20(String FCol20) {
            this.FCol20 = FCol20;
        }

        public String getFCol2() {
            return FCol2;
        }

        public void setFCol2(String FCol2) {
            this.FCol2 = FCol2;
        }

        public String getFCol3() {
            return FCol3;
        }

        public void setFCol3(String FCol3) {
            this.FCol3 = FCol3;
        }

        public String getFCol1() {
            return FCol1;
        }

        public void setFCol1(String FCol1) {
            this.FCol1 = FCol1;
        }

        public int getOpertype() {
            return opertype;
        }

        public void setOpertype(int opertype) {
            this.opertype = opertype;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getFInterID() {
            return FInterID;
        }

        public void setFInterID(String FInterID) {
            this.FInterID = FInterID;
        }

        public String getFChecked() {
            return FChecked;
        }

        public void setFChecked(String FChecked) {
            this.FChecked = FChecked;
        }

        public String getFDeleted() {
            return FDeleted;
        }

        public void setFDeleted(String FDeleted) {
            this.FDeleted = FDeleted;
        }

        public String getFDate() {
            return FDate;
        }

        public void setFDate(String FDate) {
            this.FDate = FDate;
        }

        public String getFOrgaName() {
            return FOrgaName;
        }

        public void setFOrgaName(String FOrgaName) {
            this.FOrgaName = FOrgaName;
        }

        public String getFAmount() {
            return FAmount;
        }

        public void setFAmount(String FAmount) {
            this.FAmount = FAmount;
        }
    }

}
