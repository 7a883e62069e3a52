/*
 * Stand-in for the Android Support Library's android.support.v4.app.Fragment (com.android.support is not on Maven
 * Central). Glide 3 names this type in its overloads and instanceof checks; the app's
 * fragments are androidx ones, so no instance of it is ever made.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.ComponentCallbacks;

public abstract class Fragment implements ComponentCallbacks {

    public abstract FragmentActivity getActivity();

    public abstract FragmentManager getChildFragmentManager();

    public abstract Fragment getParentFragment();

    public abstract void onAttach(Activity activity);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onDetach();
}
