/*
 * Stand-in for FirebaseUI's FirebaseRecyclerOptions (FirebaseUI database is not served): what a
 * FirebaseRecyclerAdapter shows (the keys a query lists, each read from dataRef/<key> as a model
 * class) and the lifecycle that starts and stops it.
 */
package com.firebase.ui.database;

import androidx.lifecycle.LifecycleOwner;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

public final class FirebaseRecyclerOptions<T> {

    final Query keyQuery;
    final DatabaseReference dataRef;
    final Class<T> modelClass;
    final LifecycleOwner owner;

    private FirebaseRecyclerOptions(Query keyQuery, DatabaseReference dataRef, Class<T> modelClass, LifecycleOwner owner) {
        this.keyQuery = keyQuery;
        this.dataRef = dataRef;
        this.modelClass = modelClass;
        this.owner = owner;
    }

    public static final class Builder<T> {

        private Query keyQuery;
        private DatabaseReference dataRef;
        private Class<T> modelClass;
        private LifecycleOwner owner;

        public Builder<T> setIndexedQuery(Query keyQuery, DatabaseReference dataRef, Class<T> modelClass) {
            this.keyQuery = keyQuery;
            this.dataRef = dataRef;
            this.modelClass = modelClass;
            return this;
        }

        public Builder<T> setLifecycleOwner(LifecycleOwner owner) {
            this.owner = owner;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            return new FirebaseRecyclerOptions<>(keyQuery, dataRef, modelClass, owner);
        }
    }
}
