/*
 * Stand-in for the Android Support Library's android.support.v4.view.ViewCompat (com.android.support is not on Maven
 * Central). SlidingUpPanelLayout calls it; the framework does the work.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static boolean canScrollHorizontally(View view, int direction) {
        return view.canScrollHorizontally(direction);
    }

    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }
}
