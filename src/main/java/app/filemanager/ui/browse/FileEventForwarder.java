/*
 * Each dialog callback here hands off to the CoroutineUtils default handler of the same name,
 * passing this forwarder and the dialog. The class holds no state of its own, so any instance
 * behaves the same.
 */
package app.filemanager.ui.browse;

import app.filemanager.controllers.CoroutineUtils;
import app.ui.dialog.DialogHost;

/**
 * Forwards every dialog callback to the shared default handlers.
 */
public final class FileEventForwarder implements DialogHost.DialogCallback {

    @Override
    public void onConflictResolved(DialogHost dialog, int rating, boolean fromUser) {
        // Only the dialog reaches the handler; rating and fromUser are not passed on.
        CoroutineUtils.defaultOnConflictResolved(this, dialog);
    }

    @Override
    public void onRatingSubmitted(DialogHost dialog, int rating) {
        CoroutineUtils.defaultOnRatingSubmitted(this, dialog);
    }

    @Override
    public void onCompressConfirmed(DialogHost dialog, String name, int type, String parent) {
        // Of the three inputs only name is forwarded; type and parent stop here.
        CoroutineUtils.defaultOnCompressConfirmed(this, dialog, name);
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
    public void onExtractConfirmed(DialogHost dialog, String oldName, String newName) {
        // oldName is forwarded and newName is not.
        CoroutineUtils.defaultOnExtractConfirmed(this, dialog, oldName);
    }

    @Override
    public void onFeedbackSent(DialogHost dialog, String name) {
        CoroutineUtils.defaultOnFeedbackSent(this, dialog, name);
    }

    @Override
    public void onNameEntered(DialogHost dialog, String name) {
        CoroutineUtils.defaultOnNameEntered(this, dialog, name);
    }
}
