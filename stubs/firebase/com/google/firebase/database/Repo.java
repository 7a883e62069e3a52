/*
 * Part of the stand-in for Firebase Realtime Database: the in-process database itself. One tree
 * of values (maps of children, with String, Long, Double and Boolean leaves) shared by every
 * reference, and the value listeners registered on it. Listeners are called on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class Repo {

    // Firebase's key order: keys that are 32-bit integers first, by number, then the others as strings
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static Repo instance;

    private final TreeMap<String, Object> root = newNode();
    private final List<Registration> registrations = new ArrayList<>();

    private Repo() {
        // the client is always connected to the in-process database
        TreeMap<String, Object> info = newNode();
        info.put("connected", Boolean.TRUE);
        root.put(".info", info);
    }

    static synchronized Repo get() {
        if (instance == null) {
            instance = new Repo();
        }
        return instance;
    }

    static TreeMap<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    // writes value (already in stored form; null deletes) at path, or each entry of update
    // (keys may be paths) below path, then tells the listeners whose value changed
    synchronized void update(List<String> path, Map<String, Object> update, Object value) {
        if (update == null) {
            write(path, value);
        } else {
            for (Map.Entry<String, Object> entry : update.entrySet()) {
                write(new DatabaseReference(path).child(entry.getKey()).path, ClassMapper.toStore(entry.getValue()));
            }
        }
        for (Registration registration : registrations) {
            if (registration.single) {
                continue;
            }
            Object now = copy(read(registration.query.path));
            if (!Objects.equals(now, registration.last)) {
                registration.last = now;
                post(registration, now);
            }
        }
    }

    synchronized void addListener(Query query, ValueEventListener listener, boolean single) {
        Registration registration = new Registration(query, listener, single);
        registration.last = copy(read(query.path));
        registrations.add(registration);
        post(registration, registration.last);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.query.path.equals(path)) {
                registration.active = false;
                registrations.remove(i);
            }
        }
    }

    private synchronized boolean take(Registration registration) {
        if (!registration.active) {
            return false;
        }
        if (registration.single) {
            registration.active = false;
            registrations.remove(registration);
        }
        return true;
    }

    private void post(final Registration registration, final Object value) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (take(registration)) {
                    registration.listener.onDataChange(new DataSnapshot(
                            new DatabaseReference(registration.query.path), value, registration.query));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Object read(List<String> path) {
        Object node = root;
        for (String segment : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(segment);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void write(List<String> path, Object value) {
        if (path.isEmpty()) {
            Object info = root.get(".info");
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            root.put(".info", info);
            return;
        }
        Map<String, Object> node = root;
        for (String segment : path.subList(0, path.size() - 1)) {
            Object child = node.get(segment);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = newNode();
                node.put(segment, child);
            }
            node = (Map<String, Object>) child;
        }
        String key = path.get(path.size() - 1);
        if (value == null) {
            node.remove(key);
            prune(root, path, 0);
        } else {
            node.put(key, value);
        }
    }

    // removes the maps along path that a delete left empty
    @SuppressWarnings("unchecked")
    private static void prune(Map<String, Object> node, List<String> path, int depth) {
        if (depth >= path.size()) {
            return;
        }
        Object child = node.get(path.get(depth));
        if (child instanceof Map) {
            prune((Map<String, Object>) child, path, depth + 1);
            if (((Map<String, Object>) child).isEmpty()) {
                node.remove(path.get(depth));
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (value instanceof Map) {
            TreeMap<String, Object> copy = newNode();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                copy.put(entry.getKey(), copy(entry.getValue()));
            }
            return copy;
        }
        return value;
    }

    // the children of a value in the order of the query: by key, by a child's value or by value
    static List<Map.Entry<String, Object>> ordered(Map<String, Object> children, final Query query) {
        List<Map.Entry<String, Object>> entries = new ArrayList<>(children.entrySet());
        if (query != null && query.orderBy != Query.ORDER_BY_KEY) {
            Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    int result = query.orderBy == Query.ORDER_BY_VALUE
                            ? compareValues(a.getValue(), b.getValue())
                            : compareValues(childValue(a.getValue(), query.orderByChildKey),
                                    childValue(b.getValue(), query.orderByChildKey));
                    return result != 0 ? result : KEY_ORDER.compare(a.getKey(), b.getKey());
                }
            });
        }
        return entries;
    }

    @SuppressWarnings("unchecked")
    private static Object childValue(Object value, String childPath) {
        for (String segment : childPath.split("/")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(segment);
        }
        return value;
    }

    // Firebase's value order: null, false, true, numbers, strings, objects
    private static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return rankA < rankB ? -1 : 1;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }

    static Integer asInt(String key) {
        try {
            Integer value = Integer.valueOf(key);
            return value.toString().equals(key) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean single;
        boolean active = true;
        Object last;

        Registration(Query query, ValueEventListener listener, boolean single) {
            this.query = query;
            this.listener = listener;
            this.single = single;
        }
    }
}
