/*
 * Bundles a module name, two texts and two Drawables for one list item. All fields are public and
 * are set only through the constructor.
 */
package com.solrodex.wcamobile.bll;

import android.graphics.drawable.Drawable;

public class GenericItemBLL {
    /**
     * Stores the given references as they are; nothing is copied or checked, so nulls pass
     * through.
     */
    public GenericItemBLL(String genericModule, String genericItemText, String genericAdditionalText, Drawable genericItemIcon, Drawable genericItemIcon2) {
        GenericModule = genericModule;
        GenericItemText = genericItemText;
        GenericAdditionalText = genericAdditionalText;
        GenericItemIcon = genericItemIcon;
        GenericItemIcon2 = genericItemIcon2;
    }

    public String GenericModule;
    public String GenericItemText;
    public String GenericAdditionalText;
    public Drawable GenericItemIcon;
    public Drawable GenericItemIcon2;
}
