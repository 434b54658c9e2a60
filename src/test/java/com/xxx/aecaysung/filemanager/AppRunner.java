/*
 * Runs the app end to end the way a user starts it and records the screen it reaches. main hands
 * the class to JUnitCore so that RobolectricTestRunner supplies the Android environment, then
 * prints failure traces and exits 1 if anything failed. run() prepares empty storage with
 * all-files access denied, resolves the LAUNCHER activity and starts it. It then calls follow up
 * to ten times, idling 1.1 s before each step, until the app is left waiting on the user. Finally
 * it prints the view tree of the last activity and draws its decor view into a PNG, which needs
 * native graphics mode to produce real pixels.
 */
package com.xxx.aecaysung.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app as a user does, under Robolectric as the host: launches the manifest's LAUNCHER
 * activity, follows the activities and services the app starts, allows storage access when the
 * app sends the user to the all-files access screen, then prints the view tree of the screen it
 * reaches and writes a PNG of it. Not a test (its name does not end in Test).
 * Run: mvn -B -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppRunner {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppRunner.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppHost.storage();
        // Access starts denied so the run goes through the same permission dialog and settings
        // screen a fresh install does.
        AppHost.setStorageAccess(false);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(launch, 0);
        // The first match is taken; a manifest with no LAUNCHER activity for the package makes
        // get(0) throw.
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + name);
        // setClassName makes the launch intent explicit; visible() attaches the window so the
        // views are laid out and have the size the bitmap below is made from.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class),
                launch.setClassName(RuntimeEnvironment.getApplication(), name)).setup().visible().get();
        // Ten steps bound a run in which the app keeps starting activities; the loop also stops
        // early when follow returns null.
        for (int step = 0; step < 10; step++) {
            AppHost.idle(1100);
            Activity next = follow(activity);
            if (next == null) {
                break;
            }
            activity = next;
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        dump(root, 0);
        // A -Dscreenshot system property chooses the output file; without it the PNG goes under
        // target.
        String out = System.getProperty("screenshot", "target/screenshot.png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(out);
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + file.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /** One step of the host: services started, the permission screen, or the next activity; null when the app waits for the user. */
    private static Activity follow(Activity activity) throws Exception {
        Intent service;
        // Every pending service start is drained and run before the screen is looked at, so their
        // results are already in place when dialogs or started activities are checked.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("service: " + service);
            AppHost.runService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service);
        }
        if (activity instanceof FragmentActivity) {
            // An accepted dialog keeps the same activity, so the next step looks at it again after
            // the click has had 100 ms to act.
            View accept = findAcceptButton((FragmentActivity) activity);
            if (accept != null) {
                accept.performClick();
                AppHost.idle(100);
                return activity;
            }
        }
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        // The settings screen belongs to another app, so the runner plays the user there: it
        // grants the op and hands RESULT_OK back to the activity's result handler.
        if (forResult != null && Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(forResult.intent.getAction())) {
            System.out.println("all-files access screen: the user allows access");
            AppHost.setStorageAccess(true);
            shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, null);
            return activity;
        }
        // A start for result was already taken off the queue above, so it is reused here;
        // otherwise the plain started activity is read.
        Intent next = forResult != null ? forResult.intent : shadowOf(activity).getNextStartedActivity();
        // Implicit intents and activities of other packages end the run; only the app's own
        // activities are built.
        if (next == null || next.getComponent() == null
                || !next.getComponent().getPackageName().equals(activity.getPackageName())) {
            return null;
        }
        System.out.println("activity: " + next.getComponent().getClassName());
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().visible().get();
    }

    private static View findAcceptButton(FragmentActivity activity) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("RequestEnablePermissionDialog");
        if (dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing()) {
            return null;
        }
        System.out.println("permission dialog: the user accepts");
        // Null unless the tagged dialog fragment exists and its dialog is showing, so a dismissed
        // dialog is never clicked again.
        return dialog.getDialog().findViewById(R.id.bt_accept);
    }

    private static void dump(View v, int depth) {
        // GONE views are skipped with their whole subtree; INVISIBLE ones are still printed,
        // marked hidden.
        if (v.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids that are not resource entries make getResourceEntryName throw; such views are
            // printed without a name.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception ignored) { }
        }
        // For example, a TextView at depth 1 with id title at (0,10), 200 by 40, prints as two
        // spaces, then TextView #title [0,10 200x40] "Hello".
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) sb.append(" hidden");
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
