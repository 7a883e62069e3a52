/*
 * Row data for a sync list: a class label, a date kept as text, a count and an image resource ID.
 */
package com.solrodex.wcamobile.bll;

public class SyncItem {
    String syncClass;
    String syncDate;
    int syncCount;
    int syncImage;

    public SyncItem() {
    }

    /**
     * Stores iconImage in syncImage, which has no setter, so this constructor is the only way to
     * set it; the no-argument form leaves it 0.
     */
    public SyncItem(String syncClass, String syncDate, int syncCount, int iconImage) {
        this.syncClass = syncClass;
        this.syncDate = syncDate;
        this.syncCount = syncCount;
        this.syncImage = iconImage;
    }

    public String getSyncClass() {
        return syncClass;
    }

    public void setSyncClass(String syncClass) {
        this.syncClass = syncClass;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    public int getSyncCount() {
        return syncCount;
    }

    public void setSyncCount(int syncCount) {
        this.syncCount = syncCount;
    }

    public int getSyncImage() {
        return syncImage;
    }
}
