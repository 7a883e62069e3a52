/*
 * Stand-in for the Android Support Library's android.support.v4.app.FragmentManager (com.android.support is not on Maven
 * Central). Only Glide 3's support-fragment path names it.
 */
package android.support.v4.app;

public abstract class FragmentManager {

    public abstract FragmentTransaction beginTransaction();

    public abstract Fragment findFragmentByTag(String tag);
}
