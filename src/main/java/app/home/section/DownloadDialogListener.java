/*
 * Reacts to the buttons of the dialog offered when the storage analyzer app cannot be launched.
 * The positive button opens the analyzer's store listing through RateHelper and then closes the
 * dialog, while cancel only closes it. The remaining DialogCallback methods pass their arguments
 * on to the matching default handlers in CoroutineUtils.
 */
package app.home.section;

import android.util.Log;

import app.filemanager.controllers.CoroutineUtils;
import app.filemanager.util.AppExtensionsKt;
import app.filemanager.util.RateHelper;
import app.ui.dialog.DialogHost;

/**
 * Callback for the dialog shown when the storage analyzer app is missing. Only the positive and
 * cancel buttons have behaviour of their own.
 */
public final class DownloadDialogListener implements DialogHost.DialogCallback {
    /**
     * Section whose activity is used to open the store listing.
     */
    public final OtherHomeSection owner;

    public DownloadDialogListener(OtherHomeSection otherHomeSection) {
        this.owner = otherHomeSection;
    }

    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onFeedbackSent(DialogHost dialogHost, String input) {
        CoroutineUtils.defaultOnFeedbackSent(this, dialogHost, input);
    }

    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onExtractConfirmed(DialogHost dialogHost, String first, String second) {
        // Only the first string is passed on; the second is not forwarded.
        CoroutineUtils.defaultOnExtractConfirmed(this, dialogHost, first);
    }

    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onCompressConfirmed(DialogHost dialogHost, String text, int option, String extra) {
        CoroutineUtils.defaultOnCompressConfirmed(this, dialogHost, text);
    }

    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onNameEntered(DialogHost dialogHost, String text) {
        CoroutineUtils.defaultOnNameEntered(this, dialogHost, text);
    }

    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onConflictResolved(DialogHost dialogHost, int position, boolean checked) {
        CoroutineUtils.defaultOnConflictResolved(this, dialogHost);
    }

    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onRatingSubmitted(DialogHost dialogHost, int position) {
        CoroutineUtils.defaultOnRatingSubmitted(this, dialogHost);
    }

    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onPositiveClick(DialogHost dialogHost) {
        // Any exception from opening the listing is caught and logged with its stack trace, so the
        // dialog is still dismissed below.
        try {
            RateHelper.openStoreListing(this.owner.activity, "com.xxxx.aecaysung.analyzestorage", false);
        } catch (Exception e2) {
            AppExtensionsKt.getLogger(this).error("showDialogDownloadAnalyzeApp exception " + Log.getStackTraceString(e2));
        }
        // A null host is tolerated in both button handlers: nothing is dismissed and no exception
        // is thrown.
        if (dialogHost != null) {
            dialogHost.dismiss();
        }
    }

    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onCancelClick(DialogHost dialogHost) {
        if (dialogHost != null) {
            dialogHost.dismiss();
        }
    }
}
