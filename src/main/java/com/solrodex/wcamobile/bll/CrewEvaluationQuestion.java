/*
 * Plain data holder for one crew evaluation question: seven package-private fields, each with a
 * getter and setter that read or write it directly, with no checks or conversion. The int fields
 * default to 0 and the String fields to null until a setter runs, so a caller can't tell an unset
 * ID from an ID of 0.
 */
package com.solrodex.wcamobile.bll;

public class CrewEvaluationQuestion {
    /**
     * The fields have no access modifier, so other classes in this package can read or write them
     * without going through the accessors.
     */
    int CrewEvaluationQuestionID;

    int CrewEvaluationInspectionType;

    int CrewEvaluationDetailItemID;

    String CrewEvaluationQuestionText;

    String CrewEvaluationQuestionGroupText;

    /**
     * Kept as an int rather than a boolean. The class enforces no range, so any int a caller sets
     * is stored and returned unchanged.
     */
    int IsActive;

    String CrewEvaluationQuestionDefinition;

    public int getCrewEvaluationQuestionID() {
        return CrewEvaluationQuestionID;
    }

    public void setCrewEvaluationQuestionID(int crewEvaluationQuestionID) {
        CrewEvaluationQuestionID = crewEvaluationQuestionID;
    }

    public int getCrewEvaluationInspectionType() {
        return CrewEvaluationInspectionType;
    }

    public void setCrewEvaluationInspectionType(int crewEvaluationInspectionType) {
        CrewEvaluationInspectionType = crewEvaluationInspectionType;
    }

    public int getCrewEvaluationDetailItemID() {
        return CrewEvaluationDetailItemID;
    }

    public void setCrewEvaluationDetailItemID(int crewEvaluationDetailItemID) {
        CrewEvaluationDetailItemID = crewEvaluationDetailItemID;
    }

    public String getCrewEvaluationQuestionText() {
        return CrewEvaluationQuestionText;
    }

    public void setCrewEvaluationQuestionText(String crewEvaluationQuestionText) {
        CrewEvaluationQuestionText = crewEvaluationQuestionText;
    }

    public String getCrewEvaluationQuestionGroupText() {
        return CrewEvaluationQuestionGroupText;
    }

    public void setCrewEvaluationQuestionGroupText(String crewEvaluationQuestionGroupText) {
        CrewEvaluationQuestionGroupText = crewEvaluationQuestionGroupText;
    }

    public int getIsActive() {
        return IsActive;
    }

    public void setIsActive(int isActive) {
        IsActive = isActive;
    }

    public String getCrewEvaluationQuestionDefinition() {
        return CrewEvaluationQuestionDefinition;
    }

    public void setCrewEvaluationQuestionDefinition(String crewEvaluationQuestionDefinition) {
        CrewEvaluationQuestionDefinition = crewEvaluationQuestionDefinition;
    }
}
