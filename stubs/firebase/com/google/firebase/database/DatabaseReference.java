/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a location in the in-process
 * database (Repo). setValue stores Strings, numbers, booleans, maps, lists and objects (by their
 * public getters and fields, as Firebase does), updateChildren writes several children at once,
 * removeValue deletes, push makes a new child with a time-ordered unique key.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random random = new Random();
    private static long lastPushTime;
    private static final int[] lastRandChars = new int[12];

    DatabaseReference(List<String> path) {
        super(path, ORDER_BY_KEY, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (segment.length() > 0) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(childPath);
    }

    public DatabaseReference push() {
        return child(nextPushId());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public FirebaseDatabase getDatabase() {
        return FirebaseDatabase.getInstance();
    }

    public void setValue(Object value) {
        Repo.get().update(path, null, ClassMapper.toStore(value));
    }

    public void updateChildren(Map<String, Object> update) {
        Repo.get().update(path, update, null);
    }

    public void removeValue() {
        Repo.get().update(path, null, null);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String segment : path) {
            sb.append('/').append(segment);
        }
        return sb.length() == 0 ? "/" : sb.toString();
    }

    // Firebase's push ids: 8 characters of the time in ms, then 12 random ones (counted up when
    // two ids come in the same ms), so that they sort in the order they were made
    private static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean duplicateTime = now == lastPushTime;
        lastPushTime = now;
        char[] timeStampChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeStampChars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now = now / 64;
        }
        StringBuilder id = new StringBuilder(20).append(timeStampChars);
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++) {
                lastRandChars[i] = random.nextInt(64);
            }
        } else {
            int i;
            for (i = 11; i >= 0 && lastRandChars[i] == 63; i--) {
                lastRandChars[i] = 0;
            }
            lastRandChars[i]++;
        }
        for (int i = 0; i < 12; i++) {
            id.append(PUSH_CHARS.charAt(lastRandChars[i]));
        }
        return id.toString();
    }
}
