/*
 * Contract between a dialog and the code that reacts to it: the dialog exposes dismissal, its
 * hosting activity and a settable callback, and raises user events on that callback. Each default
 * event handler delegates to CoroutineUtils, passing the callback itself and the dialog.
 */
package app.ui.dialog;

import androidx.fragment.app.FragmentActivity;

import app.filemanager.controllers.CoroutineUtils;

import java.io.Serializable;

public interface DialogHost {
    void dismiss();

    FragmentActivity getHostActivity();

    void setCallback(DialogCallback dialogCallback);

    /**
     * Every event passes the dialog that raised it, so one callback can serve several dialogs.
     * Implementations are Serializable by type.
     * By default each event closes the dialog; users override the events they handle.
     */
    interface DialogCallback extends Serializable {
        default void onFeedbackSent(DialogHost dialogHost, String text) {
            CoroutineUtils.defaultOnFeedbackSent(this, dialogHost, text);
        }

        default void onExtractConfirmed(DialogHost dialogHost, String folderName, String password) {
            // The default forwards only the folder name; the password is not passed on.
            CoroutineUtils.defaultOnExtractConfirmed(this, dialogHost, folderName);
        }

        default void onCompressConfirmed(DialogHost dialogHost, String name, int formatIndex, String password) {
            // The default forwards only the name; formatIndex and password are not passed on.
            CoroutineUtils.defaultOnCompressConfirmed(this, dialogHost, name);
        }

        default void onNameEntered(DialogHost dialogHost, String name) {
            CoroutineUtils.defaultOnNameEntered(this, dialogHost, name);
        }

        default void onPositiveClick(DialogHost dialogHost) {
            CoroutineUtils.defaultOnPositiveClick(this, dialogHost);
        }

        default void onCancelClick(DialogHost dialogHost) {
            CoroutineUtils.defaultOnCancelClick(this, dialogHost);
        }

        default void onConflictResolved(DialogHost dialogHost, int action, boolean applyAll) {
            // The default passes neither action nor applyAll, so an implementation that needs them
            // must override this.
            CoroutineUtils.defaultOnConflictResolved(this, dialogHost);
        }

        default void onRatingSubmitted(DialogHost dialogHost, int stars) {
            // The star count is not forwarded by the default either.
            CoroutineUtils.defaultOnRatingSubmitted(this, dialogHost);
        }
    }
}
