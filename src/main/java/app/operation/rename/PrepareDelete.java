/*
 * Prepares delete-type actions: prepare shows a confirmation dialog and returns, and the dialog's
 * positive click fills state and completes. The page type is read once at prepare time and reused
 * at click time. The file list is read only when the user confirms, so selection changes made in
 * between are included. All other dialog events just forward to CoroutineUtils default handlers.
 */
package app.operation.rename;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.filemanager.controllers.AbsListController;
import app.filemanager.controllers.CoroutineUtils;
import app.fileinfo.PageType;
import app.ui.dialog.ConfirmDialogFragment;
import app.ui.dialog.DialogHost;
import app.ui.dialog.ProgressDialogFragment;
import app.filemanager.util.ConfigFlags;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.MainController;

import java.util.HashSet;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class PrepareDelete extends PrepareOperation {
    @Override
    public void prepare(final int menuId, final Activity activity, MainController mainController, final PrepareCallback callback) {
        super.prepare(menuId, activity, mainController, callback);
        // currentPageType must already hold a value; a null value throws here before any dialog
        // appears.
        final PageType pageType = (PageType) Objects.requireNonNull(mainController.currentPageType.getValue());
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.show(((AppCompatActivity)activity).getSupportFragmentManager(),"ConfirmDialogFragment", menuId);
        dialog.mCurrentPageType = pageType;
        // The checked collection must be a HashSet or this cast throws; its size is handed to the
        // dialog as fileCount.
        dialog.fileCount = ((HashSet) Objects.requireNonNull(getListController().getCheckedFileInfos().getValue())).size();
        dialog.menuType = menuId;
        dialog.setCallback(new DialogHost.DialogCallback() {
            @Override
            public void onExtractConfirmed(DialogHost dialogHost, String oldFileName, String newFileName) {
                CoroutineUtils.defaultOnExtractConfirmed(this, dialogHost,oldFileName);
            }

            @Override
            public void onFeedbackSent(DialogHost dialogHost, String fileName) {
                CoroutineUtils.defaultOnFeedbackSent(this, dialogHost,fileName);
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

            // Here the positive click is the event that completes preparation; no other dialog
            // event calls the callback.
            @Override
            public void onPositiveClick(DialogHost dialogHost) {
                // The default handler runs before any state is written.
                CoroutineUtils.defaultOnPositiveClick(this, dialogHost);
                // outside the trash page and with the flag set, a special action id replaces menu_delete
                int id = (ConfigFlags.trashEnabled && !pageType.isTrash()) ? 999999 : R.id.menu_delete;
                // This overwrites the actionId that the base prepare set from menuId, so the later
                // step sees the chosen id; the progress dialog is opened with the same id.
                state.actionId = id;
                ProgressDialogFragment progressDialog = new ProgressDialogFragment();
                progressDialog.show(((AppCompatActivity)activity).getSupportFragmentManager(),"ProgressDialogFragment", id);
                state.primaryListener = progressDialog;
                state.targetPageType = pageType;
                AbsListController controller = getListController();
                // emptying the trash takes every listed file, otherwise only the checked ones
                Object files = (menuId == R.id.empty_trash) ? controller.getFileInfoList().getValue() : controller.getCheckedFileInfos().getValue();
                Objects.requireNonNull(files);
                // Copying into a new list snapshots the files at click time; a null source throws
                // on the line above.
                state.items = CollectionsKt.toList((Iterable) files);
                // sourcePath is the list's current path, read at click time rather than when the
                // dialog was shown.
                state.sourcePath = getListController().getPath();
                callback.onPrepared();
            }
        });
    }
}
