/*
 * A plain record of one history entry for a tree: the entry and tree IDs, the crew, the work type,
 * the date worked and a message, with a getter and setter for each.
 */
package com.solrodex.wcamobile.bll;

public class History {
    int HistoryID;
    /**
     * Links the entry to a tree by ID only; no Tree object is loaded here.
     */
    int TreeID;
    String Crew;
    String WorkType;
    /**
     * The date is kept as text and passed through without parsing, unlike the Date fields in the
     * other classes.
     */
    String DateWorked;
    String Message;

    public History() {
    }

    public int getHistoryID() {
        return HistoryID;
    }

    public void setHistoryID(int historyID) {
        HistoryID = historyID;
    }

    public int getTreeID() {
        return TreeID;
    }

    public void setTreeID(int treeID) {
        TreeID = treeID;
    }

    public String getCrew() {
        return Crew;
    }

    public void setCrew(String crew) {
        Crew = crew;
    }

    public String getWorkType() {
        return WorkType;
    }

    public void setWorkType(String workType) {
        WorkType = workType;
    }

    public String getDateWorked() {
        return DateWorked;
    }

    public void setDateWorked(String dateWorked) {
        DateWorked = dateWorked;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
