/*
 * Stand-in for Firebase Realtime Database's DatabaseError. The in-process database never fails a
 * read, so nothing hands one out yet; it is here for ValueEventListener.onCancelled.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
