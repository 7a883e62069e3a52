// Stands in for com.google.android.gms.maps.SupportStreetViewPanoramaFragment of the Google Maps SDK
// (it needs Google Play services): an empty view; getStreetViewPanoramaAsync hands its
// StreetViewPanorama to the callback, posted on the main looper.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportStreetViewPanoramaFragment extends Fragment {
    private final StreetViewPanorama panorama = new StreetViewPanorama();

    public SupportStreetViewPanoramaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getStreetViewPanoramaAsync(final OnStreetViewPanoramaReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStreetViewPanoramaReady(panorama);
            }
        });
    }
}
