package app.home.section;

import android.util.Log;

import app.filemanager.controllers.CoroutineUtils;
import app.filemanager.util.AppExtensionsKt;
import app.filemanager.util.RateHelper;
import app.ui.dialog.DialogHost;

/**
 * Callback for the dialog shown when the storage analyzer app is missing. Only the negative and
 * rate-later buttons have behaviour of their own.
 */
public final class DownloadDialogListener implements DialogHost.DialogCallback {
    public final OtherHomeSection owner;

    public DownloadDialogListener(OtherHomeSection otherHomeSection) {
        this.owner = otherHomeSection;
    }

    /**
     * Callbacks this dialog does not use fall through to the shared defaults.
     */
    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onFeedbackSent(DialogHost dialogHost, String str) {
        CoroutineUtils.onFileDeletedDefault(this, dialogHost, str);
    }

    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onExtractConfirmed(DialogHost dialogHost, String str, String str2) {
        CoroutineUtils.onFileRenamedDefault(this, dialogHost, str);
    }

    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onCompressConfirmed(DialogHost dialogHost, String str, int i, String str2) {
        CoroutineUtils.onItemCreatedDefault(this, dialogHost, str);
    }

    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onNameEntered(DialogHost dialogHost, String str) {
        CoroutineUtils.onNameEnteredDefault(this, dialogHost, str);
    }

    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onConflictResolved(DialogHost dialogHost, int i, boolean z) {
        CoroutineUtils.onRatingChangedDefault(this, dialogHost);
    }

    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onRatingSubmitted(DialogHost dialogHost, int i) {
        CoroutineUtils.onRatingSubmittedDefault(this, dialogHost);
    }

    /**
     * Opens the store listing for the missing app. A failure is logged, not rethrown, so dismissal
     * below still runs.
     */
    @Override // app.ui.dialog.DialogHost.DialogCallback
    public void onPositiveClick(DialogHost dialogHost) {
        try {
            RateHelper.openStoreListing(this.owner.activity, "com.xxxx.aecaysung.analyzestorage", false);
        } catch (Exception e2) {
            AppExtensionsKt.getLogger(this).error("showDialogDownloadAnalyzeApp exception " + Log.getStackTraceString(e2));
        }
        // dialogHost may be null, and then nothing is dismissed.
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
