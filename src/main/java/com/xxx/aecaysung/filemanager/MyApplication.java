package com.xxx.aecaysung.filemanager;

import android.content.Context;
import android.content.SharedPreferences;

import c.c.a.c.f.d.o1;
import c.c.a.c.f.d.p2;
import c.c.a.c.j.j_2;
import c.c.c.i_2;
import c.c.c.r.j.j.a0;
import c.c.c.r.j.j.g0;
import app.actions.BaseApplication;
import app.filetype.StorageVolumes;
import app.filemanager.util.ConfigFlags;
import app.filemanager.util.FilePreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

public final class MyApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Turn on Crashlytics data collection and persist the setting
        i_2 firebaseApp = i_2.b();
        firebaseApp.a();
        // requireNonNull below throws before any collection setting is touched if the component is
        // missing.
        c.c.c.r.i_2 crashlytics = firebaseApp.g.a(c.c.c.r.i_2.class);
        Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
        a0 crashlyticsCore = crashlytics.a;
        // Fixed to TRUE, so every "enabled != null" branch below takes its first arm and the else
        // arms never run.
        Boolean enabled = Boolean.TRUE;
        g0 collectionSettings = crashlyticsCore.b_4;
        // Locks are taken in this order: collectionSettings first, then c_4. Keep that order
        // anywhere else both are held.
        synchronized (collectionSettings) {
            if (enabled != null) {
                collectionSettings.f = false;
            }
            Boolean resolvedEnabled;
            if (enabled != null) {
                resolvedEnabled = enabled;
            } else {
                i_2 app = collectionSettings.b;
                app.a();
                resolvedEnabled = collectionSettings.a(app.d);
            }
            collectionSettings.g = resolvedEnabled;
            SharedPreferences.Editor editor = collectionSettings.a.edit();
            if (enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            editor.apply();
            synchronized (collectionSettings.c_4) {
                if (collectionSettings.b()) {
                    if (!collectionSettings.e) {
                        collectionSettings.d.b(null);
                        collectionSettings.e = true;
                    }
                } else if (collectionSettings.e) {
                    collectionSettings.d = new j_2<>();
                    collectionSettings.e = false;
                }
            }
        }
        // Hand the collection flag to the analytics SDK on its executor
        p2 analyticsSdk = FirebaseAnalytics.getInstance(this).b_4;
        // The same TRUE value is passed to analytics. The task runs later on the SDK's executor,
        // not before onCreate returns.
        o1 enableTask = new o1(analyticsSdk, enabled);
        analyticsSdk.d.execute(enableTask);
        Context context = getApplicationContext();
        // When the keys are absent, "premium_key" defaults to false and "trash_on_key" to true.
        ConfigFlags.enabled = FilePreferences.getPreferences(context).getBoolean("premium_key", false);
        ConfigFlags.pending = FilePreferences.getPreferences(context).getBoolean("trash_on_key", true);
        StorageVolumes.Companion storageVolumes = StorageVolumes.Companion;
        Context applicationContext = getApplicationContext();
        storageVolumes.updateMountState(applicationContext);
    }
}
