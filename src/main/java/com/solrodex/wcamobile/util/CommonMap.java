package com.solrodex.wcamobile.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Map helpers: reverse geocoding of a point into address fields.
 */
public class CommonMap {

    // fields of the last address found by geocodeAddressFields
    public static String geoAddress;          // house number
    public static String geoStreet;
    public static String geoCity;
    public static String geoState;
    public static String geoZip;
    public static String geoCompleteAddress;

    /**
     * Reverse geocodes the point into the static geo* fields.
     *
     * @return true when an address was found
     */
    public static boolean geocodeAddressFields(Context context, double latitude, double longitude) {
        geoAddress = null;
        geoStreet = null;
        geoCity = null;
        geoState = null;
        geoZip = null;
        geoCompleteAddress = null;

        Address address = getAddress(context, latitude, longitude);
        if (address == null) {
            geoAddress = "Unknown"; // the tree form then says that the point could not be geocoded
            return false;
        }

        geoAddress = address.getSubThoroughfare();
        geoStreet = address.getThoroughfare();
        geoCity = address.getLocality();
        geoState = address.getAdminArea();
        geoZip = address.getPostalCode();
        geoCompleteAddress = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        return true;
    }

    /**
     * Returns the address line of the point, or "" when none is found.
     */
    public String geocodeAddress(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        if (address == null || address.getMaxAddressLineIndex() < 0) {
            return "";
        }
        return address.getAddressLine(0);
    }

    private static Address getAddress(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e("WCA", "CommonMap geocode " + latitude + "," + longitude + ": " + e.getMessage());
        }
        return null;
    }
}
