// Stand-in for Firebase's Realtime Database client, which no registry serves: the database at the
// URL that FirebaseApp.initializeApp read.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {

    /**
     * Builds a new object on each call here; Firebase returns one shared instance.
     */
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(FirebaseApp.getDatabaseUrl(), "");
    }
}
