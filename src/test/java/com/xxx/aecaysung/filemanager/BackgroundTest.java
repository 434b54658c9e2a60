/*
 * Exercises a copy that is still running in OperationService. Each test copies a/x.txt into b,
 * which already holds an x.txt, so the copy stops at the name clash question and keeps its
 * foreground notification. The first test hides the progress dialog, reopens the app from the
 * notification's content intent, answers rename there and checks the result and that the service
 * stops and removes its notification. The second sends the notification's first action and checks
 * that the service stops, the question goes away and b keeps only its own x.txt.
 */
package com.xxx.aecaysung.filemanager;

import static com.xxx.aecaysung.filemanager.BrowseTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.ui.dialog.ProgressDialogFragment;

import com.xxx.aecaysung.filemanager.service.OperationService;
import com.xxx.aecaysung.filemanager.ui.activity.MainActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A copy runs in OperationService in the foreground with its progress notification; here it
 * waits on a name clash, so it is still running while the user hides it, cancels it or taps the
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    private MainActivity main;
    private OperationService service;

    @Before
    public void newProcess() {
        // Robolectric reuses the process between tests, so static state from the test before is
        // cleared before each one.
        AppHost.newProcess();
    }

    /** Copies a/x.txt into b, which has one already, and waits for the clash question. */
    private Notification copyWaitingOnAClash() throws Exception {
        File root = AppHost.storage();
        CopyMoveTest.file(root, "a/x.txt", "new");
        CopyMoveTest.file(root, "b/x.txt", "old");
        main = BrowseTest.openFolder("a");
        CopyMoveTest.select(main, R.id.menu_copy, "x.txt");
        service = CopyMoveTest.pasteInto(main, "b");
        // The clash dialog showing is the sign the copy is blocked and the service is still
        // running.
        AppHost.until(() -> main.getSupportFragmentManager().findFragmentByTag("NameInUseDialogFragment") != null);

        // The service's foreground notification id and the posted notification read below are the
        // same, so the notification checked is the one the foreground service shows.
        assertEquals(6677028, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(6677028);
        assertEquals(main.getString(R.string.process_was_stoped_click_for_detail), shadowOf(notification).getContentText());
        return notification;
    }

    @Test
    public void hiddenItKeepsRunningAndTheNotificationReopensIt() throws Exception {
        Notification notification = copyWaitingOnAClash();
        ProgressDialogFragment progress = (ProgressDialogFragment) main.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment");
        progress.requireDialog().findViewById(R.id.file_progress_hide_background).performClick();
        AppHost.idle(100);
        // Both must be false: hiding removes the progress dialog but must not stop the service.
        assertFalse(progress.isAdded() || shadowOf(service).isStoppedBySelf());

        // The intent saved inside the PendingIntent is what a tap on the notification starts;
        // follow fails if it does not name MainActivity.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity reopened = AppHost.follow(tapped, MainActivity.class).get();
        assertTrue(reopened.getSupportFragmentManager().findFragmentByTag("ProgressDialogFragment") instanceof ProgressDialogFragment);
        // It opens at the destination; the user answers once the page has loaded.
        shows(reopened, "x.txt");
        // The rename answer keeps both files, so the destination gains a renamed copy beside the
        // original.
        CopyMoveTest.answerClash(reopened, R.id.file_conflict_rename);
        // The result reloads the destination the reopened app shows.
        shows(reopened, "x (1).txt", "x.txt");
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A null here means the notification was cancelled once the copy finished.
        assertNull(shadowOf(reopened.getSystemService(NotificationManager.class)).getNotification(6677028));
    }

    @Test
    public void theNotificationsCancelStopsIt() throws Exception {
        Notification notification = copyWaitingOnAClash();
        // The first action is the one this test treats as cancel; sending it fires its
        // PendingIntent as a tap on the action would.
        notification.actions[0].actionIntent.send();
        AppHost.until(() -> shadowOf(service).isStoppedBySelf());
        AppHost.until(() -> main.getSupportFragmentManager().findFragmentByTag("NameInUseDialogFragment") == null);
        // Only the old file remains, so cancelling while the clash is unanswered copied nothing
        // into b.
        shows(main, "x.txt");
    }
}
