/*
 * Robolectric test that sets the rate-prompt counter one short of its limit, presses back on Home,
 * and expects RateDialogFragment to be added.
 */
package com.xxx.aecaysung.filemanager;

import static org.junit.Assert.assertNotNull;

import app.filemanager.util.FilePreferences;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back on Home asks for a rating when RateHelper says it is time. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    @Test
    public void backOnHomeAsksForARating() {
        AppHost.storage();
        MainActivity main = AppHost.launch(MainActivity.class).get();
        // Fourteen checks already counted against the limit of fifteen.
        FilePreferences.setLimitCheckPushRate(main, 15);
        // Both values are set after launch and before back, so the back press is the next check
        // after fourteen.
        FilePreferences.setCountCheckPushRate(main, 14);

        main.onBackPressed();
        AppHost.idle(100);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("RateDialogFragment"));
    }
}
