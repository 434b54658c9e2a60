/*
 * Shares selected files from the bottom menu and reads the intents that reach the activity shadow.
 * The first share selects a.txt and expects a chooser wrapping ACTION_SEND with a.txt's content
 * URI. The second adds b.png to the selection and expects ACTION_SEND_MULTIPLE with two URIs.
 * Expected URIs come from FileUris.getUriForPath, so content URIs are compared, not paths.
 */
package com.xxx.aecaysung.filemanager;

import static com.xxx.aecaysung.filemanager.BrowseTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import app.filetype.FileManager;
import app.filetype.FileUris;

import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Share from the bottom menu: one file is sent, two are sent as several, through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Before
    public void newProcess() {
        AppHost.newProcess();
        // The share helper keeps the first context it is given; a new process has none.
        FileManager.Companion.instance = null;
    }

    @Test
    public void oneFileThenTwo() throws Exception {
        File root = AppHost.storage();
        File a = CopyMoveTest.file(root, "a.txt", "a");
        File b = CopyMoveTest.file(root, "b.png", "b");
        MainActivity main = RenameTest.openStorage();
        shows(main, "a.txt", "b.png");
        // Drops activities started while launching, so the next one read is the chooser from the
        // share.
        shadowOf(main).clearNextStartedActivities();

        CopyMoveTest.select(main, R.id.menu_share, "a.txt");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(FileUris.getUriForPath(main, a.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // a.txt is still selected after the first share, so tapping b.png makes a selection of
        // two.
        BrowseTest.row(main, "b.png").performClick();
        // A second tap on share within half a second is dropped.
        AppHost.idle(500);
        main.findViewById(R.id.menu_share).performClick();
        AppHost.idle(100);
        send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Two URIs, one of them b.png's; the other belongs to a.txt, which stayed selected.
        assertTrue(uris.toString(), uris.size() == 2 && uris.contains(FileUris.getUriForPath(main, b.getPath())));
    }
}
