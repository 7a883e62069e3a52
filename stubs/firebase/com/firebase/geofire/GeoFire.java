/*
 * Stand-in for GeoFire's GeoFire (not served): stores a key's location under its reference as
 * GeoFire does, {"g": geohash, "l": [latitude, longitude]}, in the (stand-in) Realtime Database.
 */
package com.firebase.geofire;

import com.google.firebase.database.DatabaseReference;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GeoFire {

    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    private static final int PRECISION = 10;

    private final DatabaseReference databaseReference;

    public GeoFire(DatabaseReference databaseReference) {
        this.databaseReference = databaseReference;
    }

    public void setLocation(String key, GeoLocation location) {
        Map<String, Object> value = new HashMap<>();
        value.put("g", geoHash(location.latitude, location.longitude));
        value.put("l", Arrays.asList(location.latitude, location.longitude));
        databaseReference.child(key).setValue(value);
    }

    private static String geoHash(double latitude, double longitude) {
        double[] latitudeRange = {-90.0, 90.0};
        double[] longitudeRange = {-180.0, 180.0};
        StringBuilder hash = new StringBuilder();
        boolean even = true;
        int bits = 0;
        int ch = 0;
        while (hash.length() < PRECISION) {
            double[] range = even ? longitudeRange : latitudeRange;
            double value = even ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value > mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bits == 5) {
                hash.append(BASE32.charAt(ch));
                bits = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }
}
