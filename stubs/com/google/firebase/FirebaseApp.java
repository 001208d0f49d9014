// Stand-in for Firebase, which no registry serves: keeps the Realtime Database's URL, read, as
// Firebase's own configuration keeps it, from the string resource firebase_database_url.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static String databaseUrl;

    /**
     * Returns nothing in this stub; Firebase's initializeApp returns the FirebaseApp.
     */
    public static void initializeApp(Context context) {
        databaseUrl = context.getString(context.getResources()
                .getIdentifier("firebase_database_url", "string", context.getPackageName()));
    }

    public static String getDatabaseUrl() {
        return databaseUrl;
    }
}
