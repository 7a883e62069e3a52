/*
 * Mutable holder of per-device settings: the APK version, URL and expiry, a GPS poll value, a
 * phone number, a token with its expiry, and a message. Each field has a plain getter and setter
 * with no checks.
 */
package com.solrodex.wcamobile.bll;

public class Device {
    String ApkVersion;

    public String getApkVersion() {
        return ApkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.ApkVersion = apkVersion;
    }

    String ApkUrl;

    public String getApkUrl() {
        return ApkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.ApkUrl = apkUrl;
    }

    /**
     * Both expiry dates are kept as Strings. Nothing in this class parses them, checks their
     * format or compares them with the current time.
     */
    String ApkDateExpires;

    public String getApkDateExpires() {
        return ApkDateExpires;
    }

    public void setApkDateExpires(String apkDateExpires) {
        this.ApkDateExpires = apkDateExpires;
    }

    /**
     * An int with no unit or range enforced here; it is 0 if never set.
     */
    int GpsLocationPoll;

    public int getGpsLocationPoll() {return GpsLocationPoll;}

    public void setGpsLocationPoll(int gpsLocationPoll) {
        this.GpsLocationPoll = gpsLocationPoll;
    }

    String PhoneNumber;

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    String Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    String TokenDateExpires;

    public String getTokenDateExpires() {
        return TokenDateExpires;
    }

    public void setTokenDateExpires(String tokenDateExpires) {
        TokenDateExpires = tokenDateExpires;
    }

    String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
