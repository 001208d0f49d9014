// Stand-in for Firebase's Realtime Database client: a node's JSON value, mapped with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final JsonElement json;

    DataSnapshot(JsonElement json) {
        this.json = json;
    }

    /** An array's children in index order; an object's in Firebase's key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement child : json.getAsJsonArray()) {
                // Firebase's REST form fills the gaps of a sparse array with null.
                if (!child.isJsonNull()) children.add(new DataSnapshot(child));
            }
        } else if (json.isJsonObject()) {
            Map<String, JsonElement> sorted = new TreeMap<>(DataSnapshot::compareKeys);
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                sorted.put(entry.getKey(), entry.getValue());
            }
            for (JsonElement child : sorted.values()) children.add(new DataSnapshot(child));
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return new Gson().fromJson(json, valueType);
    }

    /** Keys that are integers come first, by value; then the rest, as strings. */
    private static int compareKeys(String a, String b) {
        Long x = integer(a), y = integer(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    }

    private static Long integer(String key) {
        return key.matches("-?(0|[1-9]\\d{0,9})") ? Long.valueOf(key) : null;
    }
}
