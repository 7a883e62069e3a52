/*
 * Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database is not served):
 * one in-process database, shared by every reference, kept in memory for the life of the process.
 */
package com.google.firebase.database;

import java.util.ArrayList;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
