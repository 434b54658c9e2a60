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
     */
    interface DialogCallback extends Serializable {
        void onFileDeleted(DialogHost dialogHost, String path);

        void onFileRenamed(DialogHost dialogHost, String oldName, String newName);

        void onItemCreated(DialogHost dialogHost, String name, int type, String path);

        void onNameEntered(DialogHost dialogHost, String name);

        void onNegativeClick(DialogHost dialogHost);

        void onRateLater(DialogHost dialogHost);

        void onRatingChanged(DialogHost dialogHost, int stars, boolean flag);

        void onRatingSubmitted(DialogHost dialogHost, int stars);
    }
}
