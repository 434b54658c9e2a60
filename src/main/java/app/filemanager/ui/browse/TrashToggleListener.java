/*
 * Handles the dialog shown when trash is switched off in settings. A positive click removes every
 * trash record from the database. It then deletes the trash folder at path index 0 and, only while
 * storage is mounted, the one at index 1. Cancelling turns the switch back on. Every other
 * callback only forwards to the CoroutineUtils defaults.
 */
package app.filemanager.ui.browse;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.filemanager.controllers.CoroutineUtils;
import app.filetype.StorageVolumes;
import app.recent.data.ItemDao;
import app.files.sort.RecentFilesRepository;
import app.ui.dialog.DialogHost;
import app.filemanager.util.StoragePaths;

import com.xxx.aecaysung.filemanager.R;

import java.io.File;

import kotlin.io.FilesKt;

public final class TrashToggleListener implements DialogHost.DialogCallback {
    public final SettingsFragment owner;
    public final View rootView;

    @Override
    public void onPositiveClick(DialogHost dialog) {
        // The default positive handling runs before any data is removed.
        CoroutineUtils.defaultOnPositiveClick(this, dialog);
        RecentFilesRepository repository = this.owner.fileRepository;
        ItemDao itemDao = repository.database.trashDao();
        // Database rows are cleared before the folders, so if a folder delete then fails, its
        // files remain with no trash records.
        itemDao.deleteAll();
        File trashDir = new File(StoragePaths.getTrashPath(0));
        if (trashDir.exists()) {
            // The Boolean result of deleteRecursively is ignored, so a partial delete goes
            // unreported.
            FilesKt.deleteRecursively(trashDir);
        }
        // Without mounted storage the second trash folder is neither checked nor deleted.
        if (StorageVolumes.Companion.getStorageMounted()) {
            File sdCardTrashDir = new File(StoragePaths.getTrashPath(1));
            if (sdCardTrashDir.exists()) {
                FilesKt.deleteRecursively(sdCardTrashDir);
            }
        }
    }

    public TrashToggleListener(SettingsFragment settingsFragment, View view) {
        this.owner = settingsFragment;
        this.rootView = view;
    }

    @Override
    public void onConflictResolved(DialogHost dialog, int position, boolean checked) {
        // Position and checked are not passed on.
        CoroutineUtils.defaultOnConflictResolved(this, dialog);
    }

    @Override
    public void onRatingSubmitted(DialogHost dialog, int position) {
        CoroutineUtils.defaultOnRatingSubmitted(this, dialog);
    }

    @Override
    public void onCompressConfirmed(DialogHost dialog, String text, int option, String extra) {
        // Only text is forwarded; option and extra are dropped.
        CoroutineUtils.defaultOnCompressConfirmed(this, dialog, text);
    }

    @Override
    public void onCancelClick(DialogHost dialog) {
        CoroutineUtils.defaultOnCancelClick(this, dialog);
        // Cancelling leaves the trash switched on.
        ((SwitchCompat) this.rootView.findViewById(R.id.sw_turn_on_trash)).setChecked(true);
    }

    @Override
    public void onExtractConfirmed(DialogHost dialog, String first, String second) {
        // Only first is forwarded; second is dropped.
        CoroutineUtils.defaultOnExtractConfirmed(this, dialog, first);
    }

    @Override
    public void onFeedbackSent(DialogHost dialog, String input) {
        CoroutineUtils.defaultOnFeedbackSent(this, dialog, input);
    }

    @Override
    public void onNameEntered(DialogHost dialog, String text) {
        CoroutineUtils.defaultOnNameEntered(this, dialog, text);
    }
}
