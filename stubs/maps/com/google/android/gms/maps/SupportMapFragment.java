// Stands in for com.google.android.gms.maps.SupportMapFragment of the Google Maps SDK (whose
// getMapAsync never calls back without Google Play services). Its view is a plain MapSurface that
// draws the markers, polylines and info window of its GoogleMap and turns touches into taps,
// long presses, marker drags and pans; getMapAsync hands the GoogleMap to onMapReady, posted on
// the main looper once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private MapSurface mapView;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapSurface(inflater.getContext());
        for (OnMapReadyCallback callback : pending) {
            deliver(callback);
        }
        pending.clear();
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapView == null) {
            pending.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap map = mapView.getMap();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
