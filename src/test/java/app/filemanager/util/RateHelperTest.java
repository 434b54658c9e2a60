/*
 * Drives the rate dialog that RateHelper shows inside a themed AppCompatActivity. setUp shows it
 * with a callback that counts dismissals, then idles the main looper so the fragment transaction
 * runs. The rate helper taps a star and then submit; lastDocument reads the newest document in a
 * Firestore collection, and isRated reads the preference flag. A high rating opens the store and
 * marks the app as rated. A low rating opens the feedback dialog, whose send button works only
 * with text. The last test traces the counter behind shouldPromptRate.
 */
package app.filemanager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.xxx.aecaysung.filemanager.R;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The rate dialog as RateHelper shows it; ratings and feedback go to the Firestore stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RateHelperTest {
    private AppCompatActivity activity;
    private int dismissed;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        // The callback is a Kotlin function type seen from Java, so the lambda must return
        // Unit.INSTANCE.
        RateHelper.showRateDialog(activity.getSupportFragmentManager(), false, true, () -> {
            dismissed++;
            return Unit.INSTANCE;
        });
        // Idling commits the show transaction, so the dialog's view exists before dialogView calls
        // requireView.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View dialogView(String tag) {
        // requireView throws if the fragment has no view, so the dialog has to be shown and the
        // looper idled first.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    private void rate(int starId) {
        View rate = dialogView("RateDialogFragment");
        rate.findViewById(starId).performClick();
        rate.findViewById(R.id.btn_submit).performClick();
        // Idling after submit runs the posted work, such as dismissing the dialog or showing the
        // next one, before the assertions.
        idle();
    }

    private static Map<String, Object> lastDocument(String collection) {
        List<DocumentReference> documents = FirebaseFirestore.getInstance().collection(collection).getDocuments();
        // The last entry in the list is read as the one the action just wrote.
        return documents.get(documents.size() - 1).getData();
    }

    private boolean isRated() {
        return FilePreferences.getPreferences(activity).getBoolean("is_rated", false);
    }

    @Test
    public void fiveStarsStoreTheRatingAndOpenTheStoreListing() {
        rate(R.id.star_5);
        // The star count is stored as the string "5", not as a number.
        assertEquals("5", lastDocument("user_rate").get("rate_star"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.xxx.aecaysung.filemanager", store.getDataString());
        assertTrue(isRated());
        // The rate dialog has removed itself from the fragment manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("RateDialogFragment"));
    }

    @Test
    public void twoStarsOpenFeedbackWhoseTextIsStoredAndEmptyFeedbackCannotBeSent() {
        rate(R.id.star_2);
        assertEquals("2", lastDocument("user_rate").get("rate_star"));
        // Two stars start no activity, and the rated flag stays false until feedback is sent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        View feedback = dialogView("FeedbackDialogFragment");
        View send = feedback.findViewById(R.id.btn_send_feedback);
        // Send stays disabled while the feedback text is empty; setting text enables it.
        assertFalse(send.isEnabled());
        assertFalse(isRated());

        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("Add a dark theme");
        assertTrue(send.isEnabled());
        send.performClick();
        idle();
        assertEquals("Add a dark theme", lastDocument("user_feedback").get("feedback"));
        assertTrue(isRated());
        // The dismiss callback has run exactly once, after the feedback was sent.
        assertEquals(1, dismissed);
    }
    @Test
    public void ratePromptWaitsFifteenChecksThenFiveMoreEachTimeAndStopsOnceRated() {
        // Calls 1 to 14 return false and call 15 returns true; after that the count restarts, so
        // the next prompt comes on call 20.
        for (int i = 1; i < 15; i++) {
            assertFalse(RateHelper.shouldPromptRate(activity));
        }
        assertTrue(RateHelper.shouldPromptRate(activity));
        // past the limit the count starts again and the limit grows by five
        for (int i = 1; i < 20; i++) {
            assertFalse(RateHelper.shouldPromptRate(activity));
        }
        assertTrue(RateHelper.shouldPromptRate(activity));
        // apply updates the in-memory preferences at once, so the very next check already sees the
        // flag.
        FilePreferences.getPreferences(activity).edit().putBoolean("is_rated", true).apply();
        for (int i = 0; i < 25; i++) {
            assertFalse(RateHelper.shouldPromptRate(activity));
        }
    }
}
