/*
 * Shows a progress sheet with a title and a spinning gold icon. setTitle switches it to a "No
 * results found" state with a done icon. The title and panel state arrive through static fields
 * that newInstance sets, so newInstance must run before the view is created, and its last call
 * applies to every instance.
 */
package com.solrodex.wcamobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.solrodex.wcamobile.R;
import com.solrodex.wcamobile.util.Common;

public class InventoryMapProgressFragment extends Fragment {
    View view;
    TextView tTitle;
    static String mTitle;
    static SlidingUpPanelLayout.PanelState panelState;

    Animation rotation;
    ImageView refresh;

    public static InventoryMapProgressFragment newInstance(String title, SlidingUpPanelLayout.PanelState state) {
        InventoryMapProgressFragment f = new InventoryMapProgressFragment();
        InventoryMapProgressFragment.mTitle = title;
        InventoryMapProgressFragment.panelState = state;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A reused view is detached from its old parent, then replaced by a new inflation.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        view = inflater.inflate(R.layout.inventory_map_bottom_sheet_progress, container, false);
        tTitle = view.findViewById(R.id.inventory_map_bottom_sheet_progress_title);
        tTitle.setText(mTitle);
        refresh = view.findViewById(R.id.bottom_sheet_progress_spin);

        refresh = Common.tintIcon(getActivity(), refresh, R.color.wca_gold);
        rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_rotate);
        // The icon spins until setTitle cancels the rotation.
        rotation.setRepeatCount(Animation.INFINITE);
        refresh.startAnimation(rotation);

        return view;
    }

    /**
     * Must only be called after onCreateView, because tTitle, rotation and refresh are assigned
     * there. Cancel and then reset stop the spin and return the icon to its untransformed pose
     * before the image is swapped.
     */
    public void setTitle(){
        tTitle.setText("No results found");
        rotation.cancel();
        rotation.reset();
        refresh.setImageResource(R.drawable.ic_done_black_48dp);
    }
}
