/*
 * Links a tree ID and a work-order ID with free-text notes and a UI selection flag. The Tree
 * itself is loaded from TreeDAL on first request and then reused.
 */
package com.solrodex.wcamobile.bll;

import com.solrodex.wcamobile.dal.TreeDAL;

public class FavoriteTree {
    int TreeID;
    int OtisWorkOrderID;
    String Notes;
    Tree tree;

    /**
     * Boxed Boolean starting at false; isSelected unboxes it, so setting null through another path
     * would throw on read.
     */
    Boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public FavoriteTree() {
    }

    public int getTreeID() {
        return TreeID;
    }

    public void setTreeID(int treeID) {
        TreeID = treeID;
    }

    public int getOtisWorkOrderID() {
        return OtisWorkOrderID;
    }

    public void setOtisWorkOrderID(int otisWorkOrderID) {
        OtisWorkOrderID = otisWorkOrderID;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    /**
     * Lazy load: the first call queries TreeDAL by TreeID and keeps the result. Later calls return
     * the cached object, so changing TreeID afterwards does not reload it, and a null result is
     * queried again next time.
     */
    public Tree getTree() {
        if (tree == null) {
            tree = new Tree();
            tree = new TreeDAL().getTreeByID(this.getTreeID());
        }
        return tree;
    }
}
