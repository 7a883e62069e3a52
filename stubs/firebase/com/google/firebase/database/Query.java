/*
 * Stand-in for Firebase Realtime Database's Query: a location of the in-process database (Repo)
 * with an optional ordering of its children (orderByChild, orderByValue; by key otherwise).
 * Value listeners are called on the main thread, as Firebase calls them: once at once with the
 * current value, and, for continuing listeners, again whenever the value at the location changes.
 */
package com.google.firebase.database;

import java.util.List;

public class Query {

    static final int ORDER_BY_KEY = 0;
    static final int ORDER_BY_CHILD = 1;
    static final int ORDER_BY_VALUE = 2;

    final List<String> path;
    final int orderBy;
    final String orderByChildKey;

    Query(List<String> path, int orderBy, String orderByChildKey) {
        this.path = path;
        this.orderBy = orderBy;
        this.orderByChildKey = orderByChildKey;
    }

    public Query orderByChild(String path) {
        return new Query(this.path, ORDER_BY_CHILD, path);
    }

    public Query orderByValue() {
        return new Query(this.path, ORDER_BY_VALUE, null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Repo.get().addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Repo.get().addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        Repo.get().removeListener(path, listener);
    }

    // the in-process database is always in sync
    public void keepSynced(boolean keepSynced) {
    }
}
