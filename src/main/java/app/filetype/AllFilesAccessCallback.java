/*
 * Handles the events of a dialog that asks for all-files access. A positive click first runs the
 * shared default handling, then opens the system screen where the user can grant this app access
 * to all files. If that per-app screen cannot be started, it opens the general all-files settings
 * list instead. Both screens are started for a result with request code 300, so the outcome
 * returns to the dialog's host activity. Every other event goes straight to the matching
 * CoroutineUtils default, sometimes with fewer arguments than it received.
 */
package app.filetype;

import static android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION;
import static android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.filemanager.controllers.CoroutineUtils;
import app.ui.dialog.DialogHost;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Dialog callback whose positive button opens the system all-files-access settings; every other
 * event goes to the CoroutineUtils defaults.
 */
public final class AllFilesAccessCallback implements DialogHost.DialogCallback {

    public final PermissionHelper permissionHelper;

    public AllFilesAccessCallback(PermissionHelper permissionHelper) {

        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onPositiveClick(DialogHost dialog) {
        // The default positive handling runs first; only then is the settings screen started from
        // the dialog's host activity.
        CoroutineUtils.defaultOnPositiveClick(this, dialog);
        PermissionHelper permissionHelper = this.permissionHelper;
        // A null dialog fails here with a NullPointerException, before the host activity is read.
        Intrinsics.checkNotNull(dialog);
        Activity activity = dialog.getHostActivity();


        // A null helper throws here, before any settings screen is started.
        Objects.requireNonNull(permissionHelper);
        try {
            final Intent intent =
                    new Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            // The data URI has the form package:<package name>, which tells the settings screen
            // which app to show.
            intent.setData(Uri.parse(Intrinsics.stringPlus("package:", activity.getPackageName())));
            activity.startActivityForResult(intent, 300);
        } catch (Exception ex) {
            // fall back to the general all-files access settings screen
            activity.startActivityForResult(new Intent(ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION),
                    300);
        }

    }

    @Override
    public void onConflictResolved(DialogHost dialog, int position, boolean checked) {
        // Only the dialog is forwarded; position and checked are not passed on.
        CoroutineUtils.defaultOnConflictResolved(this, dialog);
    }

    @Override
    public void onRatingSubmitted(DialogHost dialog, int position) {
        CoroutineUtils.defaultOnRatingSubmitted(this, dialog);
    }

    @Override
    public void onCompressConfirmed(DialogHost dialog, String path, int option, String extra) {
        // The option and extra values are dropped; only the path reaches the default handler.
        CoroutineUtils.defaultOnCompressConfirmed(this, dialog, path);
    }

    @Override
    public void onCancelClick(DialogHost dialog) {
        CoroutineUtils.defaultOnCancelClick(this, dialog);
    }

    @Override
    public void onExtractConfirmed(DialogHost dialog, String oldPath, String newPath) {
        // Only oldPath is forwarded; newPath does not reach the default handler.
        CoroutineUtils.defaultOnExtractConfirmed(this, dialog, oldPath);
    }

    @Override
    public void onFeedbackSent(DialogHost dialog, String path) {
        CoroutineUtils.defaultOnFeedbackSent(this, dialog, path);
    }

    @Override
    public void onNameEntered(DialogHost dialog, String name) {
        CoroutineUtils.defaultOnNameEntered(this, dialog, name);
    }
}
