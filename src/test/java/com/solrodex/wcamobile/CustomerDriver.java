package com.solrodex.wcamobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The customer user's gestures the call request and ArborAccess tests share. */
final class CustomerDriver {

    private CustomerDriver() {
    }

    /** The shown fragment of the given type in the activity (a tab, a routed screen or a dialog). */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Waits until the activity shows the text; fails with what it shows instead. */
    static void waitForText(Activity activity, String text) {
        if (!AppDriver.runUntil(() -> AppDriver.texts(activity).contains(text), 60_000)) {
            throw new AssertionError("\"" + text + "\" not shown in " + AppDriver.texts(activity));
        }
    }

    static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        AppDriver.runUntil(() -> fragment(activity, type) != null, 60_000);
        return fragment(activity, type);
    }

    /** A finger tap on the row at the given adapter position (rows that listen to touches, not clicks). */
    static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static boolean hasRows(RecyclerView list, int count) {
        return list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getLayoutManager().findViewByPosition(count - 1) != null;
    }

    /** Runs the services the app started, as the system would. */
    static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
