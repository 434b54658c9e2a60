/*
 * Prepares archive extraction. prepare shows a password dialog for the first file in state.items,
 * aimed at state.targetPath, and returns. The extract-confirmed event then extends the target path
 * with the chosen folder name, derives the archive format index and completes. Other dialog events
 * only forward to CoroutineUtils default handlers.
 */
package app.operation.rename;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.filemanager.controllers.CoroutineUtils;
import app.fileinfo.AbsFileInfo;
import app.fileinfo.FileTypes;
import app.ui.dialog.DialogHost;
import app.ui.dialog.PasswordDialogFragment;

import com.xxx.aecaysung.filemanager.controllers.MainController;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class PrepareExtract extends PrepareOperation {
    @Override
    public void prepare(int menuId, Activity activity, MainController mainController, final PrepareCallback callback) {

        super.prepare(menuId, activity, mainController, callback);
        PasswordDialogFragment dialog = new PasswordDialogFragment();
        dialog.show(((AppCompatActivity)activity).getSupportFragmentManager(),"ExtractDialogFragment", menuId);
        // state.targetPath and state.items must be set beforehand; either being null throws after
        // the dialog is shown.
        dialog.setTargetDirectory(Objects.requireNonNull(state.targetPath));
        List files = state.items;
        Objects.requireNonNull(files);
        // Only the first item is used. An empty items list throws IndexOutOfBoundsException here,
        // and the list must hold AbsFileInfo objects.
        dialog.fileInfo = (AbsFileInfo) files.get(0);
        dialog.menuType = menuId;
        // Inside the overrides, this is the anonymous callback handed to each default handler.
        dialog.setCallback(new DialogHost.DialogCallback() {
            @Override
            public void onExtractConfirmed(DialogHost dialogHost, String folderName, String password) {
                CoroutineUtils.defaultOnExtractConfirmed(this, dialogHost, folderName);
                // The path is extended in place: with targetPath /storage/Download and folderName
                // docs it becomes /storage/Download/docs where the separator is a slash.
                state.targetPath += File.separator +folderName;

                List items = state.items;
                Objects.requireNonNull(items);
                // The first item is read again at confirm time, so it reflects state.items as it
                // is then.
                AbsFileInfo extractInfo = (AbsFileInfo) items.get(0);
                // archive format index derived from the type of the file being extracted
                int type = extractInfo.typeCode;
                // 410 gives 0, SEVEN_Z gives 1, RAR gives 2, any other type gives -1.
                state.formatIndex = type != 410 ? (type == FileTypes.SEVEN_Z ? 1 :
                        (type == FileTypes.RAR ? 2 : -1)) : 0;
                // The folder name doubles as the output name, and the dialog's second string
                // becomes the password before the callback completes preparation.
                state.outputName = folderName;
                state.password = password;
                callback.onPrepared();
            }

            @Override
            public void onFeedbackSent(DialogHost dialogHost, String fileName) {
                CoroutineUtils.defaultOnFeedbackSent(this, dialogHost, fileName);
            }

            @Override
            public void onConflictResolved(DialogHost dialogHost, int stars, boolean fromUser) {
                CoroutineUtils.defaultOnConflictResolved(this, dialogHost);
            }

            @Override
            public void onRatingSubmitted(DialogHost dialogHost, int rating) {
                CoroutineUtils.defaultOnRatingSubmitted(this, dialogHost);
            }

            @Override
            public void onCancelClick(DialogHost dialogHost) {
                CoroutineUtils.defaultOnCancelClick(this, dialogHost);
            }

            @Override
            public void onCompressConfirmed(DialogHost dialogHost, String name, int itemIndex, String iconUrl) {
                CoroutineUtils.defaultOnCompressConfirmed(this, dialogHost, name);
            }

            @Override
            public void onNameEntered(DialogHost dialogHost, String name) {
                CoroutineUtils.defaultOnNameEntered(this, dialogHost, name);
            }

            @Override
            public void onPositiveClick(DialogHost dialogHost) {
                CoroutineUtils.defaultOnPositiveClick(this, dialogHost);
            }
        });
    }
}
