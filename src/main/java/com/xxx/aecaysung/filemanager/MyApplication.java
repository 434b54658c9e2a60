/*
 * Sets up the application when its process starts. After the base class setup it enables
 * Crashlytics and Analytics collection and copies two stored preference flags into ConfigFlags
 * static fields. Finally it refreshes the storage volumes' mount state.
 */
package com.xxx.aecaysung.filemanager;

import android.content.Context;
import android.content.SharedPreferences;

import app.actions.BaseApplication;
import app.filetype.StorageVolumes;
import app.filemanager.util.ConfigFlags;
import app.filemanager.util.FilePreferences;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Objects;

public final class MyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // The base class setup runs before any of the work below.
        super.onCreate();
        // Turn on Crashlytics data collection and persist the setting
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
        Boolean enabled = Boolean.TRUE;
        crashlytics.setCrashlyticsCollectionEnabled(enabled);
        // Hand the collection flag to the analytics SDK
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(enabled);
        Context context = getApplicationContext();
        // A missing key leaves premium off and trash on, since those are the defaults passed to
        // getBoolean.
        ConfigFlags.enabled = FilePreferences.getPreferences(context).getBoolean("premium_key", false);
        ConfigFlags.trashEnabled = FilePreferences.getPreferences(context).getBoolean("trash_on_key", true);
        StorageVolumes.Companion storageVolumes = StorageVolumes.Companion;
        Context applicationContext = getApplicationContext();
        // Uses the application context, so the refresh does not hold on to a shorter-lived
        // context.
        storageVolumes.updateMountState(applicationContext);
    }
}
