// Stand-in for Firebase's Realtime Database client: a node, read once in Firebase's REST form,
// GET <url>/<path>.json, on a background thread; the listener is called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DatabaseReference {
    private final String url, path;

    DatabaseReference(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(url, path.isEmpty() ? name : path + "/" + name);
    }

    public void addValueEventListener(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (JsonReader reader = new JsonReader(new InputStreamReader(
                    new URL(url + "/" + path + ".json").openStream(), StandardCharsets.UTF_8))) {
                // Strict: a reply that isn't JSON fails here.
                DataSnapshot snapshot = new DataSnapshot(new Gson().getAdapter(JsonElement.class).read(reader));
                main.post(() -> listener.onDataChange(snapshot));
            } catch (Exception e) {
                main.post(() -> listener.onCancelled(new DatabaseError("could not read " + path + ": " + e)));
            }
        }).start();
    }
}
