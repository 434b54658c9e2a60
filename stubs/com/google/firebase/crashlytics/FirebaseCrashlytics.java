/*
 * Collection starts off here; real Crashlytics starts with it on.
 */
package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics, which needs Google's servers and is not served here.
 * It only keeps the collection switch.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
