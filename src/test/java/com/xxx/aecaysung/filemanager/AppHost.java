/*
 * Makes Robolectric play the device around the app, so tests run it as a user would. storage()
 * wipes the directory the app already uses as external storage and recreates it. It then points
 * Environment, MediaProvider and StatFs at that directory and registers the provider under the
 * "media" authority. launch, follow and runService build the activities and services the app
 * started, and each then idles the main looper so work they post runs. until polls a condition
 * while real and looper time pass, and newProcess clears static state that would otherwise carry
 * from one test into the next in the shared process.
 */
package com.xxx.aecaysung.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import app.actions.AppComponent;
import app.actions.BaseApplication;
import app.filemanager.util.StoragePaths;

import com.android.providers.media.MediaProvider;
import com.xxx.aecaysung.filemanager.ui.activity.SplashActivity;

import java.io.File;

import kotlin.io.FilesKt;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The host's part in a run of the app, as a device plays it: external storage, the MediaStore
 * stand-in, the user's grant of all-files access, and the activities and services the app starts.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * External storage as a device has it, empty, at the path the app took at its start, with the
     * MediaStore stand-in over it.
     */
    public static File storage() {
        // The root comes from StoragePaths.internalStoragePath, so the directory prepared here is
        // the one the app already reads and writes.
        File root = new File(StoragePaths.internalStoragePath);
        // The directory on disk outlives a test, so clearing it first makes every test start from
        // empty storage whatever the test before left.
        FilesKt.deleteRecursively(root);
        root.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.addExternalDir("emulated");
        // Setting this static field makes the media provider work on the same directory the app
        // browses.
        MediaProvider.root = root.getPath();
        // 2.4 GB of it available (4 KiB blocks).
        ShadowStatFs.registerStats(root, 1_000_000, 600_000, 600_000);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        return root;
    }

    /** What the user chose on the all-files access screen (the host's default is allowed). */
    public static void setStorageAccess(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        // The mode is set for this app's uid and package, the key an all-files access check reads;
        // denial is MODE_ERRORED, not MODE_IGNORED.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** The app's own component (the DI copy the application builds). */
    public static AppComponent component() {
        // The casts hold only when the running application is a BaseApplication whose generated
        // component is an AppComponent, and throw ClassCastException otherwise.
        return (AppComponent) ((BaseApplication) RuntimeEnvironment.getApplication()).generatedComponent();
    }

    /** Runs the main looper over the given time, as it passes on a device. */
    public static void idle(long millis) {
        // First advances the clock by millis and runs what falls due meanwhile; the plain idle
        // then runs tasks those posted for now.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity and follows the activity it starts after the splash. */
    public static <T extends Activity> ActivityController<T> launch(Class<T> expected) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Gives the splash 1100 ms of clock time to start its next activity; with less, no
        // activity is started yet and follow fails on the missing intent.
        idle(1100);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return follow(next, expected);
    }

    /** Builds the activity an intent names, as the host would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> follow(Intent intent, Class<T> expected) {
        ComponentName component = intent.getComponent();
        // An implicit intent (no component) fails here as well as one naming another class; the
        // message shows the whole intent.
        if (component == null || !component.getClassName().equals(expected.getName())) {
            throw new AssertionError("started " + intent + ", expected " + expected.getName());
        }
        // Built with the app's own intent, so the activity reads the extras and action the app put
        // in it.
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        idle(100);
        return controller;
    }

    /** Runs a service the app started (startService/startForegroundService) with its intent. */
    public static <S extends Service> S runService(Class<S> type, Intent intent) {
        // startCommand(0, 1) is a first start: no flags and start id 1; the service is returned so
        // tests can ask its shadow whether it stopped itself.
        S service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        idle(100);
        return service;
    }

    /**
     * Runs the main looper, as time passes for a user waiting on the screen, until the condition
     * holds (at most 10 s); the app's background loads finish meanwhile.
     */
    public static void until(java.util.function.BooleanSupplier condition) {
        // The condition is checked before each round, so a state already reached returns at once.
        // Each round sleeps 10 ms of real time so background threads make progress, then advances
        // the looper 10 ms so results they posted are delivered. 1000 rounds give the 10 s limit.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(10);
        }
        // Checked once more after the last round, so a state reached on that round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the screen never reached the state waited for");
        }
    }

    /**
     * Installs an app that views content of the MIME type (ACTION_VIEW, content scheme), as a device
     * has one; the app's ACTION_VIEW intents for that type then resolve to it.
     */
    public static ComponentName installViewer(String mimeType) throws Exception {
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        // Implicit activity starts carry CATEGORY_DEFAULT, and a filter without it would never
        // match the app's ACTION_VIEW intents.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType(mimeType);
        pm.addIntentFilterForActivity(viewer, filter);
        return viewer;
    }

    /**
     * The system's broadcast of a storage event (MEDIA_MOUNTED, MEDIA_EJECT...) for the volume at
     * the path, with its file: URI, as a device sends it. Robolectric registers the manifest's
     * receivers with their actions only, dropping the filters' data (scheme "file"), so a file: URI
     * would miss them: their filters are first made the manifest's, as parsed into the package.
     */
    public static void storageEvent(String action, File volume) {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Only receivers the manifest declares with exactly one filter are changed; receivers
        // registered in code, or declared with several filters, keep the filter they had.
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            java.util.List<android.content.IntentFilter> declared =
                    pm.getIntentFiltersForReceiver(new ComponentName(app, receiver.broadcastReceiver.getClass()));
            if (declared.size() == 1) {
                receiver.intentFilter = declared.get(0);
            }
        }
        // Uri.fromFile gives the file: URI whose scheme the restored filters now accept.
        app.sendBroadcast(new Intent(action, android.net.Uri.fromFile(volume)));
        idle(100);
    }

    /**
     * A device starts the app in a new process; Robolectric runs every test in one process, where
     * the clock starts again but the app's static fields keep their values from the test before.
     * The double-tap guard (FormatUtils) would then take a test's first taps for repeats of the
     * last tap of the test before: this gives its memory a new process's values.
     */
    public static void newProcess() {
        // Zero is the value these static fields have in a fresh process.
        app.filemanager.util.FormatUtils.lastClickId = 0;
        app.filemanager.util.FormatUtils.lastClickTime = 0;
        // LocalBroadcastManager keeps one instance a process, with every receiver registered on it:
        // here the pages of the tests before, which would take a test's operation results.
        try {
            // Nulls the private static singleton field by reflection, so the next getInstance
            // builds a manager with no receivers; a missing field fails the test rather than
            // leaving stale receivers.
            java.lang.reflect.Field instance =
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

}
