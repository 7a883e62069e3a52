package com.solrodex.wcamobile.host;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of the fused location provider of Google Play services: on a device that has
 * them, getLastLocation completes with the device's last known fix (null when it has none). The
 * real client waits for a Play services connection that Robolectric never makes once
 * ShadowGoogleApiAvailability says they are there, so it goes with that shadow.
 */
@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {

    @Implementation
    protected Task<Location> getLastLocation() {
        Location last = null;
        try {
            LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
            last = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException ex) {
            // no location permission: no fix
        }
        return Tasks.forResult(last);
    }
}
