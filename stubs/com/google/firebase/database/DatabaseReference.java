// Stand-in for Firebase's Realtime Database client: a node, read once in Firebase's REST form,
// GET <url>/<path>.json, on a background thread; the listener is called on the main thread unless
// it has been removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    private static final Set<ValueEventListener> listening = new HashSet<>();
    private final String url, path;

    DatabaseReference(String url, String path) {
        this.url = url;
        this.path = path;
    }

    /**
     * The name is not checked here; Firebase throws on characters that paths forbid.
     */
    public DatabaseReference child(String name) {
        return new DatabaseReference(url, path.isEmpty() ? name : path + "/" + name);
    }

    /**
     * Reads once and returns void here; Firebase's version returns the listener and calls it again
     * on every later change.
     */
    public void addValueEventListener(ValueEventListener listener) {
        listening.add(listener);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (JsonReader reader = new JsonReader(new InputStreamReader(
                    new URL(url + "/" + path + ".json").openStream(), StandardCharsets.UTF_8))) {
                // Strict: a reply that isn't JSON fails here.
                DataSnapshot snapshot = new DataSnapshot(new Gson().getAdapter(JsonElement.class).read(reader));
                main.post(() -> {
                    if (listening.contains(listener)) listener.onDataChange(snapshot);
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (listening.contains(listener)) listener.onCancelled(new DatabaseError("could not read " + path + ": " + e));
                });
            }
        }).start();
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }
}
