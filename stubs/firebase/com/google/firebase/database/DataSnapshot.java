/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: a copy of the value at a location when
 * an event fired. getValue() gives it as Firebase does (Map, List, String, Long, Double, Boolean),
 * getValue(Class) maps it onto a class by its setters and fields, getChildren() follows the
 * query's ordering.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object value;
    private final Query query;

    DataSnapshot(DatabaseReference ref, Object value, Query query) {
        this.ref = ref;
        this.value = value;
        this.query = query;
    }

    public String getKey() {
        return ref.getKey();
    }

    public Object getValue() {
        return ClassMapper.toRaw(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return ClassMapper.convert(value, valueType);
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> child : Repo.ordered((Map<String, Object>) value, query)) {
                children.add(new DataSnapshot(ref.child(child.getKey()), child.getValue(), ref.child(child.getKey())));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
