/*
 * Launches MainActivity as the launcher would and checks the start path. With storage access it
 * shows HomeFragment at once. Without access the container stays empty and a permission dialog is
 * shown. The dialog's accept button starts the all-files-access settings screen for a result. Once
 * access is granted and the result comes back, Home is shown.
 */
package com.xxx.aecaysung.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import app.filemanager.ui.browse.HomeFragment;
import app.ui.dialog.RequestEnablePermissionDialog;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The launcher leads to MainActivity, which checks storage access and shows Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherLeadsToHome() {
        // Storage is set up before launch; this test expects Home without calling
        // setStorageAccess.
        AppHost.storage();
        MainActivity main = AppHost.launch(MainActivity.class).get();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(String.valueOf(shown), shown instanceof HomeFragment);
    }

    @Test
    public void withoutAccessThePermissionDialogLeadsToTheSettingsScreen() {
        AppHost.storage();
        AppHost.setStorageAccess(false);
        MainActivity main = AppHost.launch(MainActivity.class).get();
        // Home is not added while access is missing.
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.main_container));
        RequestEnablePermissionDialog dialog = (RequestEnablePermissionDialog)
                main.getSupportFragmentManager().findFragmentByTag("RequestEnablePermissionDialog");
        assertNotNull(dialog);

        dialog.requireDialog().findViewById(R.id.bt_accept).performClick();
        AppHost.idle(100);
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        // The request code is checked too, since the result comes back under it.
        assertEquals(300, settings.requestCode);

        // The user allows access there and comes back.
        AppHost.setStorageAccess(true);
        // Access is granted before the result arrives, so the activity finds access when it
        // handles the result and shows Home.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        AppHost.idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
    }
}
