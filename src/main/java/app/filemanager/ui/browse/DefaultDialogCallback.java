/*
 * A stateless DialogHost.DialogCallback that passes each event to the matching CoroutineUtils
 * default, which dismisses the host. Having no state, one instance can serve any number of
 * dialogs.
 */
package app.filemanager.ui.browse;

import app.filemanager.controllers.CoroutineUtils;
import app.ui.dialog.DialogHost;

/**
 * Every callback only runs the CoroutineUtils default, for dialogs that need no handling of their
 * own.
 */
public final class DefaultDialogCallback implements DialogHost.DialogCallback {
    @Override
    public void onConflictResolved(DialogHost dialog, int position, boolean checked) {
        // position and checked are ignored; the dialog just closes.
        CoroutineUtils.defaultOnConflictResolved(this, dialog);
    }

    @Override
    public void onRatingSubmitted(DialogHost dialog, int position) {
        // The chosen position is not used.
        CoroutineUtils.defaultOnRatingSubmitted(this, dialog);
    }

    @Override
    public void onCompressConfirmed(DialogHost dialog, String text, int option, String extra) {
        // Only text is forwarded; option and extra are dropped.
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
        // Only the first string of the pair is passed on.
        CoroutineUtils.defaultOnExtractConfirmed(this, dialog, first);
    }

    @Override
    public void onFeedbackSent(DialogHost dialog, String input) {
        // input reaches the default but is sent nowhere; FeedbackDialogCallback is the variant
        // that sends it.
        CoroutineUtils.defaultOnFeedbackSent(this, dialog, input);
    }

    @Override
    public void onNameEntered(DialogHost dialog, String text) {
        // text is passed on, though the default only dismisses.
        CoroutineUtils.defaultOnNameEntered(this, dialog, text);
    }
}
