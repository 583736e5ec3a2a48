// Stand-in for Firebase's FirebaseApp (client library not served): gives the other Firebase stand-ins the
// application Context.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

public class FirebaseApp {

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp(context);
    }

    /** The real library sets up the default app at process start (FirebaseInitProvider): the running Application's. */
    public static FirebaseApp getInstance() {
        return new FirebaseApp(ActivityThread.currentApplication());
    }

    public Context getApplicationContext() {
        return context;
    }
}
