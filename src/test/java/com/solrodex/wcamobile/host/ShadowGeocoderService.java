package com.solrodex.wcamobile.host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of the device's geocoding service: a point reverse-geocodes to the address the
 * test says the service finds there (none until it says so). Robolectric's ShadowGeocoder keeps its
 * answer on one Geocoder object, and the app makes a new Geocoder for each point. Apply with
 * {@code @Config(shadows = ShadowGeocoderService.class)}.
 */
@Implements(Geocoder.class)
public class ShadowGeocoderService {

    private static final List<Address> found = new ArrayList<>();

    /** The service finds this address at every point from now on. */
    public static void finds(Address address) {
        found.clear();
        found.add(address);
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(found);
    }

    @Resetter
    public static void reset() {
        found.clear();
    }
}
