/*
 * Stand-in for Firebase Auth's FirebaseUser: the signed-in user's id, name, photo and e-mail.
 */
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final String photoUrl;
    private final String email;

    FirebaseUser(String uid, String displayName, String photoUrl, String email) {
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null || photoUrl.isEmpty() ? null : Uri.parse(photoUrl);
    }

    public String getEmail() {
        return email;
    }
}
