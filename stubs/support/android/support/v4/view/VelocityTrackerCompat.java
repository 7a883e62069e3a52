/*
 * Stand-in for the Android Support Library's android.support.v4.view.VelocityTrackerCompat (com.android.support is not on Maven
 * Central). SlidingUpPanelLayout calls it; the framework does the work.
 */
package android.support.v4.view;

import android.view.VelocityTracker;

public class VelocityTrackerCompat {

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
