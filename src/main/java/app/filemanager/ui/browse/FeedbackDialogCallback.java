/*
 * A dialog callback tied to one SettingsFragment. Every event dismisses the dialog through the
 * CoroutineUtils defaults. onFeedbackSent then sends non-empty input through FeedbackSender, using
 * the fragment's context. The fragment reference is the only state.
 */
package app.filemanager.ui.browse;

import android.content.Context;

import app.filemanager.controllers.CoroutineUtils;
import app.ui.dialog.DialogHost;
import app.filemanager.util.FeedbackSender;

/**
 * Settings dialog callback whose only custom step runs when input is confirmed.
 */
public final class FeedbackDialogCallback implements DialogHost.DialogCallback {
    /**
     * Read only in onFeedbackSent, at send time, so the fragment has to be attached then.
     */
    public final SettingsFragment fragment;

    public FeedbackDialogCallback(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onConflictResolved(DialogHost dialog, int position, boolean checked) {
        CoroutineUtils.defaultOnConflictResolved(this, dialog);
    }

    @Override
    public void onRatingSubmitted(DialogHost dialog, int position) {
        CoroutineUtils.defaultOnRatingSubmitted(this, dialog);
    }

    @Override
    public void onCompressConfirmed(DialogHost dialog, String text, int option, String extra) {
        // option and extra are not passed to the default handler.
        CoroutineUtils.defaultOnCompressConfirmed(this, dialog, text);
    }

    @Override
    public void onPositiveClick(DialogHost dialog) {
        CoroutineUtils.defaultOnPositiveClick(this, dialog);
    }

    @Override
    public void onCancelClick(DialogHost dialog) {
        CoroutineUtils.defaultOnCancelClick(this, dialog);
    }

    @Override
    public void onExtractConfirmed(DialogHost dialog, String first, String second) {
        // Only the first string is forwarded; the second is dropped.
        CoroutineUtils.defaultOnExtractConfirmed(this, dialog, first);
    }

    @Override
    public void onFeedbackSent(DialogHost dialog, String input) {
        // Dismissal comes first, so the dialog is already closed when the send runs, and stays
        // closed if the send throws.
        CoroutineUtils.defaultOnFeedbackSent(this, dialog, input);
        // Empty input ends after the default handling. Any other text is then passed to
        // FeedbackSender with the fragment's context.
        if (input.length() > 0) {
            // requireContext throws IllegalStateException when the fragment is detached, for
            // example if the dialog outlives it.
            Context context = this.fragment.requireContext();
            // FeedbackSender is a Kotlin object, reached from Java through INSTANCE.
            FeedbackSender.INSTANCE.sendFeedback(context, input);
        }
    }

    @Override
    public void onNameEntered(DialogHost dialog, String text) {
        CoroutineUtils.defaultOnNameEntered(this, dialog, text);
    }
}
