/*
 * Collects archive options for a compress action through a dialog and finishes asynchronously.
 * prepare shows the dialog, points it at state.targetPath and returns, and the callback fires
 * later from the dialog's compress-confirmed event. Every other dialog event only forwards the
 * anonymous callback and its host to the matching CoroutineUtils default handler, leaving state
 * untouched.
 */
package app.operation.rename;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.filemanager.controllers.CoroutineUtils;
import app.ui.dialog.CompressDialogFragment;
import app.ui.dialog.DialogHost;

import com.xxx.aecaysung.filemanager.controllers.MainController;

import java.util.Objects;

public final class PrepareCompress extends PrepareOperation {
    @Override
    public void prepare(final int menuId, Activity activity, MainController mainController, final PrepareCallback callback) {
        super.prepare(menuId, activity, mainController, callback);
        CompressDialogFragment dialog = new CompressDialogFragment();
        // The cast means activity must be an AppCompatActivity; otherwise a ClassCastException is
        // thrown before anything is shown.
        dialog.show(((AppCompatActivity)activity).getSupportFragmentManager(),"CompressDialogFragment", menuId);
        // state.targetPath must already hold the target directory; when null this throws after the
        // dialog is shown.
        dialog.setTargetDirectory(Objects.requireNonNull(state.targetPath));
        // menuType carries the same menu id that was passed to show.
        dialog.menuType = menuId;
        // Inside the overrides, this refers to the anonymous callback, not to PrepareCompress, and
        // it is what each default handler receives.
        dialog.setCallback(new DialogHost.DialogCallback() {
            @Override
            public void onExtractConfirmed(DialogHost dialogHost, String oldFileName, String newFileName) {
                CoroutineUtils.defaultOnExtractConfirmed(this, dialogHost, oldFileName);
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

            // The only event that fills name, formatIndex and password and completes preparation; the
            // others just forward to CoroutineUtils.
            @Override
            public void onCompressConfirmed(DialogHost dialogHost, String name, int formatIndex, String password) {
                // The default handler runs first. Then the chosen name, format index and password
                // are written into state before the callback signals completion, so the next step
                // sees them.
                CoroutineUtils.defaultOnCompressConfirmed(this, dialogHost, name);
                state.outputName = name;
                state.formatIndex = formatIndex;
                // password gets the dialog's fourth argument as passed.
                state.password = password;
                callback.onPrepared();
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
