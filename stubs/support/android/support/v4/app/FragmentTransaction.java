/*
 * Stand-in for the Android Support Library's android.support.v4.app.FragmentTransaction (com.android.support is not on Maven
 * Central). Only Glide 3's support-fragment path names it.
 */
package android.support.v4.app;

public abstract class FragmentTransaction {

    public abstract FragmentTransaction add(Fragment fragment, String tag);

    public abstract int commitAllowingStateLoss();
}
