/*
 * A mutable row object holding one sync record's text, a message and a selected flag.
 */
package com.solrodex.wcamobile.bll;

public class DatabaseSync {

    /**
     * The fields are public, so code can change them directly as well as through the setters.
     */
    public boolean selected;
    public String databaseSyncRecord;
    public String databaseSyncMessage;

    public boolean isSelected(){
        return selected;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public String getDatabaseSyncRecord() {
        return databaseSyncRecord;
    }
    public void setDatabaseSyncRecord(String databaseSyncRecord){this.databaseSyncRecord = databaseSyncRecord;}

    public String getDatabaseSyncMessage() {
        return databaseSyncMessage;
    }
    public void setDatabaseSyncMessage(String databaseSyncMessage){this.databaseSyncMessage = databaseSyncMessage;}



    /**
     * This is the only constructor, so every instance must be given all three values at creation;
     * either String may be null.
     */
    public DatabaseSync(boolean selected, String databaseSyncRecord, String databaseSyncMessage){
        this.selected = selected;
        this.databaseSyncRecord = databaseSyncRecord;
        this.databaseSyncMessage = databaseSyncMessage;
    }
}
