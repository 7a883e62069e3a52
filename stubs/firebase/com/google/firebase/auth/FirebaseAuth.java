/*
 * Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served). The app never signs in
 * through it; it only asks for the signed-in user. That user is the one the app keeps in its
 * activation preferences (FirebaseUid, FirebaseUsername, FirebasePhotoUrl, FirebaseEmail, as
 * WcaMobile stores them), read afresh on every call; while the app holds none, a fixed local user.
 * A user without an e-mail gets the local user's.
 */
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

public class FirebaseAuth {

    static final String LOCAL_UID = "wca-local-user";
    static final String LOCAL_NAME = "WCA Mobile";
    static final String LOCAL_EMAIL = "wca-local-user@wca.example";

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        SharedPreferences pref = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("WcaMobileActivation", Context.MODE_PRIVATE);
        String uid = pref.getString("FirebaseUid", "");
        if (uid.isEmpty()) {
            return new FirebaseUser(LOCAL_UID, LOCAL_NAME, null, LOCAL_EMAIL);
        }
        String email = pref.getString("FirebaseEmail", "");
        return new FirebaseUser(uid, pref.getString("FirebaseUsername", ""),
                pref.getString("FirebasePhotoUrl", ""), email.isEmpty() ? LOCAL_EMAIL : email);
    }
}
