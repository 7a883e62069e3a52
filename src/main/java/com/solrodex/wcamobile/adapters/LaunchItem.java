/*
 * Pairs a launch-menu label with its icon drawable in public fields that LaunchItemAdapter reads
 * when binding a row.
 */
package com.solrodex.wcamobile.adapters;

import android.graphics.drawable.Drawable;

public class LaunchItem {
    public LaunchItem(String launchText, Drawable launchIcon) {
        LaunchText = launchText;
        LaunchIcon = launchIcon;
    }

    public String LaunchText;
    public Drawable LaunchIcon;
}
