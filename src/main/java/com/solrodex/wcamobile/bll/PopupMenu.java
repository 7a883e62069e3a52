/*
 * Pairs an int icon value with text for one popup menu entry; both public fields can be
 * reassigned.
 */
package com.solrodex.wcamobile.bll;

public class PopupMenu {
    public PopupMenu(int popupMenuIcon, String popupMenuText)
    {
        PopupMenuIcon = popupMenuIcon;
        PopupMenuText = popupMenuText;
    }

    public int PopupMenuIcon;
    public String PopupMenuText;
}
