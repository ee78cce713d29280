// Stand-in for Firebase's FirebaseApp, because firebase-core is not served: one default app per process,
// so that FirebaseAuth.getInstance(FirebaseApp) has an app to key on.
package com.google.firebase;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    /**
     * The app is created on demand and needs no initializeApp call.
     */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) defaultApp = new FirebaseApp();
        return defaultApp;
    }
}
