/*
 * Stand-in for the Android Support Library's android.support.v7.widget.RecyclerView (com.android.support is not on Maven
 * Central). SlidingUpPanelLayout tests its scrollable view against it; the
 * app's lists are androidx RecyclerViews, so no instance of it is ever made.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {

    public RecyclerView(Context context) {
        super(context);
    }
}
