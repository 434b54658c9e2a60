package app.ui.dialog;

import androidx.fragment.app.FragmentActivity;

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
            dialogHost.dismiss();
        }

        default void onFileRenamed(DialogHost dialogHost, String oldName, String newName) {
            dialogHost.dismiss();
        }

        default void onItemCreated(DialogHost dialogHost, String name, int type, String path) {
            dialogHost.dismiss();
        }

        default void onNameEntered(DialogHost dialogHost, String name) {
            dialogHost.dismiss();
        }

        default void onNegativeClick(DialogHost dialogHost) {
            dialogHost.dismiss();
        }

        default void onRateLater(DialogHost dialogHost) {
            dialogHost.dismiss();
        }

        default void onRatingChanged(DialogHost dialogHost, int stars, boolean flag) {
            dialogHost.dismiss();
        }

        default void onRatingSubmitted(DialogHost dialogHost, int stars) {
            dialogHost.dismiss();
        }
    }
}
