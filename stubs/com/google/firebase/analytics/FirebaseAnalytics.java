/*
 * Records every logEvent call in memory, even with collection switched off, where real Analytics
 * stops collecting.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics, which needs Google's servers and is not served here.
 * It keeps the events logged and the collection switch in memory, with only the members the app calls.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The events logged so far, as [name, params] pairs in order. */
    public final List<Object[]> events = new ArrayList<>();
    public boolean collectionEnabled = true;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Object[]{name, params});
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
