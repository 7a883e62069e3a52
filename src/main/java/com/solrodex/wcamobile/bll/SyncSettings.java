/*
 * Public-field holder pairing a sync description and text with a Drawable icon, all filled by its
 * one constructor.
 */
package com.solrodex.wcamobile.bll;

import android.graphics.drawable.Drawable;

public class SyncSettings {
    public String syncDescription;
    public Drawable syncIcon;
    public String syncText;

    public SyncSettings(String description, Drawable icon, String text) {
        this.syncDescription = description;
        this.syncIcon = icon;
        this.syncText = text;
    }
}
