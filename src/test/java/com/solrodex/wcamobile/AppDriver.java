package com.solrodex.wcamobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's and the user's part around the app under Robolectric: launches the launcher,
 * accepts the privacy text and the permission prompts, types the key pair and presses login, then
 * lets the main looper run while the app's own code works, and starts the activities it asks for.
 */
public final class AppDriver {

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private AppDriver() {
    }

    /** Launches Authenticate as the launcher; ends on its privacy text. */
    public static Authenticate launch() {
        onWifi();
        Authenticate activity = Robolectric.buildActivity(Authenticate.class).setup().get();
        runUntil(() -> visible(activity, R.id.authenticate_privacy_layout), 60_000);
        return activity;
    }

    /** Accepts the privacy text and the permission prompts; ends on the activation form. */
    public static Authenticate acceptPrivacyAndPermissions(Authenticate activity) {
        activity.findViewById(R.id.authenticate_privacy_accept).performClick();
        acceptPermissions(activity);
        runUntil(() -> visible(activity, R.id.authenticate_layout), 60_000);
        return activity;
    }

    public static Authenticate launchToActivationForm() {
        return acceptPrivacyAndPermissions(launch());
    }

    /** The device is on Wi-Fi (Robolectric's default network is a slow mobile one). */
    public static void onWifi() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Types the key pair and the phone number into the activation form and presses login. */
    public static void login(Authenticate activity, String keyPart1, String keyPart2, String phone) {
        ((EditText) activity.findViewById(R.id.authenticate_keypart1)).setText(keyPart1);
        ((EditText) activity.findViewById(R.id.authenticate_keypart2)).setText(keyPart2);
        ((EditText) activity.findViewById(R.id.authenticate_phone)).setText(phone);
        activity.findViewById(R.id.authenticate_login).performClick();
    }

    /** The permission prompts the activity asked for, all granted as a user would. */
    public static void acceptPermissions(Activity activity) {
        runUntil(() -> shadowOf(activity).getLastRequestedPermission() != null, 60_000);
        var request = shadowOf(activity).getLastRequestedPermission();
        Intent prompt = shadowOf(activity).peekNextStartedActivity();
        if (prompt != null && REQUEST_PERMISSIONS.equals(prompt.getAction())) {
            shadowOf(activity).getNextStartedActivity(); // the system's prompt, answered here
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Runs the main looper (and lets background work go on) until the condition holds or the time is up. */
    public static boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Waits for the activity to start another one and starts it as the system would. Permission
     * prompts on the way are accepted; other intents without an activity of the app are skipped.
     */
    public static Activity followStart(Activity from, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            Intent[] next = new Intent[1];
            if (!runUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null,
                    Math.max(0, end - System.currentTimeMillis()))) {
                return null;
            }
            if (REQUEST_PERMISSIONS.equals(next[0].getAction())) {
                acceptPermissions(from);
            } else if (next[0].getComponent() != null) {
                try {
                    Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
                    Activity started = Robolectric.buildActivity(type, next[0]).setup().get();
                    runUntil(() -> false, 2_000);
                    return started;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** The shown view with the given id under root (cards repeat ids in rows whose parts are hidden). */
    public static View shownView(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownView(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The texts a person sees on the activity: tab titles and every shown text, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                texts.add("[tab] " + tabs.getTabAt(i).getText());
            }
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
