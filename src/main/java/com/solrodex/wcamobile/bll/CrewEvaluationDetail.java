/*
 * Holds one answer line of a crew evaluation: the item it answers, a comment, follow-up flag, date
 * and comment, old item ID and description, a yes/no int, guid and message, with no parceling. The
 * matching question is loaded lazily through CrewEvaluationQuestionDAL and cached. A separate
 * boolean selected flag is kept, and a nested comparator orders details by their question's group
 * text.
 */
package com.solrodex.wcamobile.bll;

import com.solrodex.wcamobile.dal.CrewEvaluationQuestionDAL;

import java.util.Comparator;
import java.util.Date;

public class CrewEvaluationDetail {
    int CrewEvaluationDetailID;

    int CrewEvaluationID;

    int CrewEvaluationDetailItemID;

    String CrewEvaluationDetailComment;

    /**
     * Stored as a plain int with no range check; any value the caller sets is kept.
     */
    int CrewEvaluationDetailFollowUp;

    Date CrewEvaluationDetailFollowUpDate;

    String CrewEvaluationDetailFollowUpComment;

    int CrewEvaluationDetailItemID_Old;

    String CrewEvaluationDetailItemDesc_Old;

    int CrewEvaluationDetailYesNo;

    String CrewEvaluationDetailGuid;

    String Message;

    public int getCrewEvaluationDetailID() {
        return CrewEvaluationDetailID;
    }

    public void setCrewEvaluationDetailID(int CrewEvaluationDetailID) {
        this.CrewEvaluationDetailID = CrewEvaluationDetailID;
    }

    public int getCrewEvaluationID() {
        return CrewEvaluationID;
    }

    public void setCrewEvaluationID(int CrewEvaluationID) {
        this.CrewEvaluationID = CrewEvaluationID;
    }

    public int getCrewEvaluationDetailItemID() {
        return CrewEvaluationDetailItemID;
    }

    public void setCrewEvaluationDetailItemID(int CrewEvaluationDetailItemID) {
        this.CrewEvaluationDetailItemID = CrewEvaluationDetailItemID;
    }

    public String getCrewEvaluationDetailComment() {
        return CrewEvaluationDetailComment;
    }

    public void setCrewEvaluationDetailComment(String CrewEvaluationDetailComment) {
        this.CrewEvaluationDetailComment = CrewEvaluationDetailComment;
    }

    public int getCrewEvaluationDetailFollowUp() {
        return CrewEvaluationDetailFollowUp;
    }

    public void setCrewEvaluationDetailFollowUp(int CrewEvaluationDetailFollowUp) {
        this.CrewEvaluationDetailFollowUp = CrewEvaluationDetailFollowUp;
    }

    public Date getCrewEvaluationDetailFollowUpDate() {
        return CrewEvaluationDetailFollowUpDate;
    }

    public void setCrewEvaluationDetailFollowUpDate(Date CrewEvaluationDetailFollowUpDate) {
        this.CrewEvaluationDetailFollowUpDate = CrewEvaluationDetailFollowUpDate;
    }

    public String getCrewEvaluationDetailFollowUpComment() {
        return CrewEvaluationDetailFollowUpComment;
    }

    public void setCrewEvaluationDetailFollowUpComment(String CrewEvaluationDetailFollowUpComment) {
        this.CrewEvaluationDetailFollowUpComment = CrewEvaluationDetailFollowUpComment;
    }

    public int getCrewEvaluationDetailItemID_Old() {
        return CrewEvaluationDetailItemID_Old;
    }

    public void setCrewEvaluationDetailItemID_Old(int CrewEvaluationDetailItemID_Old) {
        this.CrewEvaluationDetailItemID_Old = CrewEvaluationDetailItemID_Old;
    }

    public String getCrewEvaluationDetailItemDesc_Old() {
        return CrewEvaluationDetailItemDesc_Old;
    }

    public void setCrewEvaluationDetailItemDesc_Old(String CrewEvaluationDetailItemDesc_Old) {
        this.CrewEvaluationDetailItemDesc_Old = CrewEvaluationDetailItemDesc_Old;
    }

    public int getCrewEvaluationDetailYesNo() {
        return CrewEvaluationDetailYesNo;
    }

    public void setCrewEvaluationDetailYesNo(int CrewEvaluationDetailYesNo) {
        this.CrewEvaluationDetailYesNo = CrewEvaluationDetailYesNo;
    }

    public String getCrewEvaluationDetailGuid() {
        return CrewEvaluationDetailGuid;
    }

    public void setCrewEvaluationDetailGuid(String CrewEvaluationDetailGuid) {
        this.CrewEvaluationDetailGuid = CrewEvaluationDetailGuid;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Cache for getQuestion. It is not cleared when the item ID changes.
     */
    CrewEvaluationQuestion question;

    /**
     * The first call asks the DAL for the question, passing the literal 1 and this detail's item
     * ID, then caches the result. If the result is null, each later call queries again.
     */
    public CrewEvaluationQuestion getQuestion() {
        if (question == null) {
            question = new CrewEvaluationQuestion();
            CrewEvaluationQuestionDAL crewEvaluationQuestionDAL = new CrewEvaluationQuestionDAL();
            question = crewEvaluationQuestionDAL.getCrewEvaluationByID(1, this.getCrewEvaluationDetailItemID());
        }
        return question;
    }

    /**
     * Boxed, but initialised to false, and the setter takes a primitive, so isSelected never
     * unboxes a null.
     */
    Boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    /**
     * Calls getQuestion on both details, so the first sort over uncached details runs a DAL lookup
     * for each one. A null question or null group text throws NullPointerException. The order is
     * case-sensitive String order.
     */
    public static class QuestionComparator implements Comparator<CrewEvaluationDetail> {
        @Override
        public int compare(CrewEvaluationDetail o1, CrewEvaluationDetail o2) {
            return o1.getQuestion().getCrewEvaluationQuestionGroupText().compareTo(o2.getQuestion().getCrewEvaluationQuestionGroupText());
        }
    }

}
