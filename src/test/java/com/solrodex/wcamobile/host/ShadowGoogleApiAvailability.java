package com.solrodex.wcamobile.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of Google Play services: on a device that has them, GoogleApiAvailability says
 * they are there. Robolectric has none, so the real class answers SERVICE_INVALID (9); this shadow
 * answers SUCCESS, as the device the app is written for would. Apply with
 * {@code @Config(shadows = ShadowGoogleApiAvailability.class)}.
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
