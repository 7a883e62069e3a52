/*
 * Models one device's last reported position for Firebase Realtime Database mapping. It holds fix
 * values (latitude, longitude, accuracy, bearing, speed, altitude, elapsed nanos), the owner's
 * name and photo, request and error stamps kept as strings, and a nested User. Five properties
 * (date, lastUserRequested, lastUserRequestedDate, photoUrl, username) each have a second,
 * capitalised private field. Their setters write both copies, and their getters return the
 * lower-case one, falling back to the capitalised one only when the lower-case one is null.
 * DeviceLocationComparator orders instances by username.
 */
package com.solrodex.wcamobile.bll.firebase;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Comparator;

import org.apache.commons.lang3.builder.CompareToBuilder;

@IgnoreExtraProperties
public class DeviceLocation {

    private String photoUrl;
    private String username;
    private String lastUserRequested;
    private String lastUserRequestedDate;
    private String lastError;
    private String lastErrorDate;
    private User User;

    private String uid;
    private String date;
    /**
     * accuracy, bearing and speed are float while altitude, latitude and longitude are double. All
     * are primitives, so an unset fix reads as 0 rather than null.
     */
    private float accuracy;
    private double altitude;
    private float bearing;
    private long elapsedRealtimeNanos;
    private double latitude;
    private double longitude;
    private String provider;
    private float speed;
    private String service;
    private String lastFcmDate;

    /**
     * Firebase needs this no-argument constructor: it creates an empty instance and then fills it
     * through the setters.
     */
    public DeviceLocation() {

    }

    /**
     * Sets only the lower-case fields and leaves the capitalised twins null, so each paired getter
     * returns exactly the value passed in here.
     */
    public DeviceLocation(String uid, String date, float accuracy, double altitude, float bearing, long elapsedRealtimeNanos, double latitude, double longitude, String provider, float speed, String photoUrl, String username, String service, String lastUserRequested, String lastUserRequestedDate, User user, String lastError, String lastErrorDate, String lastFcmDate) {
        this.uid = uid;
        this.date = date;
        this.accuracy = accuracy;
        this.altitude = altitude;
        this.bearing = bearing;
        this.elapsedRealtimeNanos = elapsedRealtimeNanos;
        this.latitude = latitude;
        this.longitude = longitude;
        this.provider = provider;
        this.speed = speed;
        this.photoUrl = photoUrl;
        this.username = username;
        this.service = service;
        this.lastUserRequested = lastUserRequested;
        this.lastUserRequestedDate = lastUserRequestedDate;
        this.User = user;
        this.lastError = lastError;
        this.lastErrorDate = lastErrorDate;
        this.lastFcmDate = lastFcmDate;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public String getDate() {
        // Returns date, or the capitalised Date copy when date is null. setDate fills both fields,
        // while the constructor fills only date.
        return (date == null) ? Date : date;
    }

    private String Date;

    public void setDate(String date) {
        this.Date = date;
        this.date = date;
    }

    public long getElapsedRealtimeNanos() {
        return elapsedRealtimeNanos;
    }

    public void setElapsedRealtimeNanos(long elapsedRealtimeNanos) {
        this.elapsedRealtimeNanos = elapsedRealtimeNanos;
    }

    public String getLastError() {
        return lastError;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public String getLastErrorDate() {
        return lastErrorDate;
    }

    public void setLastErrorDate(String lastErrorDate) {
        this.lastErrorDate = lastErrorDate;
    }

    public String getLastFcmDate() {
        return lastFcmDate;
    }

    public void setLastFcmDate(String lastFcmDate) {
        this.lastFcmDate = lastFcmDate;
    }

    public String getLastUserRequested() {
        return (lastUserRequested == null) ? LastUserRequested : lastUserRequested;
    }

    /**
     * Private twin of lastUserRequested. It is written only by the setter and read only as the
     * getter's fallback.
     */
    private String LastUserRequested;

    public void setLastUserRequested(String lastUserRequested) {
        this.LastUserRequested = lastUserRequested;
        this.lastUserRequested = lastUserRequested;
    }

    public String getLastUserRequestedDate() {
        return (lastUserRequestedDate == null) ? LastUserRequestedDate : lastUserRequestedDate;
    }

    private String LastUserRequestedDate;

    public void setLastUserRequestedDate(String lastUserRequestedDate) {
        this.LastUserRequestedDate = lastUserRequestedDate;
        this.lastUserRequestedDate = lastUserRequestedDate;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPhotoUrl() {
        return (photoUrl == null) ? PhotoUrl : photoUrl;
    }

    private String PhotoUrl;

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        this.PhotoUrl = photoUrl;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public User getUser() {
        return User;
    }

    public void setUser(User user) {
        this.User = user;
    }

    public String getUsername() {
        // Uses the same fallback as the other paired getters. The comparator below calls this
        // getter, so a username stored in either field is used for ordering.
        return (username == null) ? Username : username;
    }

    private String Username;

    public void setUsername(String username) {
        this.Username = username;
        this.username = username;
    }

    /**
     * Sorts by username while ignoring case, by lower-casing both sides, and treats a null
     * username as the empty string so no null is dereferenced. For example, null, "bob" and
     * "Alice" sort as null, "Alice", "bob".
     */
    public static class DeviceLocationComparator implements Comparator<DeviceLocation> {
        public int compare(DeviceLocation m1, DeviceLocation m2) {
            return new CompareToBuilder().append(m1.getUsername() != null ? m1.getUsername().toLowerCase() : "", m2.getUsername() != null ? m2.getUsername().toLowerCase() : "").toComparison();
        }
    }

}
