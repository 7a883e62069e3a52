package com.solrodex.wcamobile.fragments;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrodex.wcamobile.AppDriver;
import com.solrodex.wcamobile.R;

import java.util.ArrayList;
import java.util.List;

/** Does the user's part in the app's pickers: finds the shown GenericListPicker and taps a row. */
public final class Pickers {

    private Pickers() {
    }

    /** The GenericListPicker the activity shows, once its rows are laid out. */
    public static GenericListPicker shownPicker(FragmentActivity activity) {
        GenericListPicker[] found = new GenericListPicker[1];
        AppDriver.runUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof GenericListPicker && f.getView() != null
                        && ((RecyclerView) f.getView().findViewById(R.id.list)).getChildCount() > 0) {
                    found[0] = (GenericListPicker) f;
                    return true;
                }
            }
            return false;
        }, 60_000);
        if (found[0] == null) {
            throw new AssertionError("no list picker is shown");
        }
        return found[0];
    }

    /** Presses the shown picker's refresh button (it downloads the rows it lists). */
    public static void refresh(FragmentActivity activity) {
        View[] button = new View[1];
        AppDriver.runUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof GenericListPicker && f.getView() != null) {
                    button[0] = f.getView().findViewById(R.id.generic_list_refresh);
                    return true;
                }
            }
            return false;
        }, 60_000);
        if (button[0] == null) {
            throw new AssertionError("no list picker is shown");
        }
        button[0].performClick();
    }

    /** Taps the row of the shown picker whose text contains the given text. */
    public static void pick(FragmentActivity activity, String text) {
        DialogFragment picker = shownPicker(activity);
        RecyclerView list = picker.getView().findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            List<String> texts = new ArrayList<>();
            collect(row, texts);
            if (String.join(" ", texts).contains(text)) {
                tap(list, row);
                AppDriver.runUntil(() -> !picker.isAdded(), 60_000);
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof android.widget.TextView) {
            texts.add(String.valueOf(((android.widget.TextView) view).getText()));
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
