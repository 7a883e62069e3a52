/*
 * Stand-in for the Android Support Library's android.support.v4.app.FragmentActivity (com.android.support is not on Maven
 * Central). Glide 3 names this type in its overloads and instanceof checks; the app's
 * activities are androidx ones, so no instance of it is ever made.
 */
package android.support.v4.app;

import android.app.Activity;

public abstract class FragmentActivity extends Activity {

    public abstract FragmentManager getSupportFragmentManager();
}
