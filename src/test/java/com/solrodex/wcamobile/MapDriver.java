package com.solrodex.wcamobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.solrodex.wcamobile.fragmentsv2.CardOtisWorkOrderFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's and the user's part around the inventory map: opens InventoryMapV2, starts the
 * services the app asks for as the system would, and taps the map where a point is.
 */
public final class MapDriver {

    private MapDriver() {
    }

    /** Opens the map with the intent the app builds and waits until the map is ready. */
    static InventoryMapV2 openMap(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), InventoryMapV2.class);
        InventoryMapV2 map = Robolectric.buildActivity(InventoryMapV2.class, intent).setup().get();
        AppDriver.runUntil(() -> googleMap(map) != null, 60_000);
        return map;
    }

    /** The SupportMapFragment inside the map fragment of the activity, or null. */
    static SupportMapFragment mapFragment(FragmentActivity activity) {
        Fragment pane = activity.getSupportFragmentManager().findFragmentByTag("pane");
        if (pane == null || !pane.isAdded()) {
            return null;
        }
        for (Fragment child : pane.getChildFragmentManager().getFragments()) {
            if (child instanceof SupportMapFragment && child.getView() != null) {
                return (SupportMapFragment) child;
            }
        }
        return null;
    }

    static GoogleMap googleMap(FragmentActivity activity) {
        SupportMapFragment fragment = mapFragment(activity);
        if (fragment == null) {
            return null;
        }
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> map[0] = googleMap);
        AppDriver.runUntil(() -> map[0] != null, 60_000);
        return map[0];
    }

    /** Starts every service the app asked for since the last call, as the system would. */
    static List<Intent> runServices() {
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            started.add(next);
            if (next.getComponent() == null) {
                continue;
            }
            try {
                Class<? extends Service> type = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, next).create().startCommand(0, started.size());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return started;
    }

    /** Lets the looper and the services run until the condition holds. */
    static boolean runUntil(java.util.function.BooleanSupplier condition, long millis) {
        return AppDriver.runUntil(() -> {
            runServices();
            return condition.getAsBoolean();
        }, millis);
    }

    /** A finger tap on the map where the point is (just above it: a pin stands on its point). */
    public static void tap(FragmentActivity activity, LatLng point) {
        GoogleMap map = googleMap(activity);
        View view = mapFragment(activity).getView();
        Point p = map.getProjection().toScreenLocation(point);
        float y = p.y - 10 * view.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        AppDriver.runUntil(() -> false, 500);
    }

    /** A finger held on the map where the point is until the long press is felt, then lifted. */
    public static void longPress(FragmentActivity activity, LatLng point) {
        View view = mapFragment(activity).getView();
        Point p = googleMap(activity).getProjection().toScreenLocation(point);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0);
        view.dispatchTouchEvent(down);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x, p.y, 0);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        AppDriver.runUntil(() -> false, 500);
    }

    /** Opens the map on one tree (as the call request cards do) and waits for its detail panel. */
    static InventoryMapV2 openTree(int treeID) {
        InventoryMapV2 map = openMap(new Intent().putExtra("TreeID", treeID));
        if (!runUntil(() -> shows(map, "Tree Detail"), 60_000)) {
            throw new AssertionError("no tree detail in " + AppDriver.texts(map));
        }
        return map;
    }

    /** The device's last GPS fix is at the point; the user opens the map from the home screen's menu. */
    public static InventoryMapV2 openMapFromHomeAt(LaunchV2 home, double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(home).clickMenuItem(R.id.launch_map);
        return (InventoryMapV2) AppDriver.followStart(home, 10_000);
    }

    /** Opens the Work Orders tab, then "View tree sites on map" in the menu of its (only) work order card. */
    public static InventoryMapV2 openWorkOrderMap(LaunchV2 home) {
        HomeDriver.openTab(home, "Work Orders");
        View page = CustomerDriver.waitForFragment(home, CardOtisWorkOrderFragment.class).getView();
        AppDriver.runUntil(() -> AppDriver.shownView(page, R.id.card_header_inner_menu) != null, 60_000);
        AppDriver.shownView(page, R.id.card_header_inner_menu).performClick();
        AppDriver.runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("MenuOtisWorkOrder") != null, 60_000);
        HomeDriver.forgetStarts(home);
        HomeDriver.pick((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("MenuOtisWorkOrder"), "View tree sites on map");
        InventoryMapV2 map = (InventoryMapV2) AppDriver.followStart(home, 10_000);
        AppDriver.runUntil(() -> googleMap(map) != null, 60_000);
        return map;
    }

    /** Opens the tree's actions menu (the overflow of the Tree Detail card) and picks the action. */
    public static void treeAction(FragmentActivity activity, String action) {
        View card = HomeDriver.findText(activity.getWindow().getDecorView(), "Tree Detail");
        while (card.findViewById(R.id.card_header_inner_menu) == null) { // a work order's map shows the Work History card first
            card = (View) card.getParent();
        }
        card.findViewById(R.id.card_header_inner_menu).performClick();
        AppDriver.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("TreeDetailDialog") != null, 60_000);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("TreeDetailDialog");
        android.widget.ListView menu = dialog.getView().findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (action.equals(((com.solrodex.wcamobile.bll.PopupMenu) menu.getAdapter().getItem(i)).PopupMenuText)) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
                AppDriver.runUntil(() -> false, 300);
                return;
            }
        }
        throw new AssertionError("no action " + action);
    }

    /** Waits (running the services) until the activity shows the text; fails with what it shows instead. */
    public static void waitFor(Activity activity, String text) {
        if (!runUntil(() -> shows(activity, text), 60_000)) {
            throw new AssertionError("\"" + text + "\" not shown in " + AppDriver.texts(activity));
        }
    }

    /** Whether the fragment with the tag (a dialog or a panel) shows a text that contains the text. */
    static boolean fragmentShows(FragmentActivity activity, String tag, String text) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null || fragment.getView() == null) {
            return false;
        }
        List<String> texts = new ArrayList<>();
        collect(fragment.getView(), texts);
        for (String shown : texts) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString().trim());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    static boolean shows(Activity activity, String text) {
        for (String shown : AppDriver.texts(activity)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
