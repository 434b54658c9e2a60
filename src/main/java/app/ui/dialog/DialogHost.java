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
        default void onFileDeleted(DialogHost dialogHost, String path) {
            CoroutineUtils.defaultOnFileDeleted(this, dialogHost, path);
        }

        default void onFileRenamed(DialogHost dialogHost, String oldName, String newName) {
            CoroutineUtils.defaultOnFileRenamed(this, dialogHost, oldName);
        }

        default void onItemCreated(DialogHost dialogHost, String name, int type, String path) {
            CoroutineUtils.defaultOnItemCreated(this, dialogHost, name);
        }

        default void onNameEntered(DialogHost dialogHost, String name) {
            CoroutineUtils.defaultOnNameEntered(this, dialogHost, name);
        }

        default void onNegativeClick(DialogHost dialogHost) {
            CoroutineUtils.defaultOnNegativeClick(this, dialogHost);
        }

        default void onRateLater(DialogHost dialogHost) {
            CoroutineUtils.defaultOnRateLater(this, dialogHost);
        }

        default void onRatingChanged(DialogHost dialogHost, int stars, boolean flag) {
            CoroutineUtils.defaultOnRatingChanged(this, dialogHost);
        }

        default void onRatingSubmitted(DialogHost dialogHost, int stars) {
            CoroutineUtils.defaultOnRatingSubmitted(this, dialogHost);
        }

        /**
         * The names the dialogs' buttons raise these events by: close is onNegativeClick, confirm
         * onRateLater, compress onItemCreated, create folder onNameEntered, send feedback
         * onFileDeleted and the archive password onFileRenamed.
         */
        default void onDialogClose(DialogHost dialogHost) {
            onNegativeClick(dialogHost);
        }

        default void onDialogConfirm(DialogHost dialogHost) {
            onRateLater(dialogHost);
        }

        default void onCompressConfirmed(DialogHost dialogHost, String name, int type, String path) {
            onItemCreated(dialogHost, name, type, path);
        }

        default void onCreateFolderConfirmed(DialogHost dialogHost, String name) {
            onNameEntered(dialogHost, name);
        }

        default void onFeedbackSent(DialogHost dialogHost, String text) {
            onFileDeleted(dialogHost, text);
        }

        default void onPasswordConfirmed(DialogHost dialogHost, String oldName, String newName) {
            onFileRenamed(dialogHost, oldName, newName);
        }
    }
}
