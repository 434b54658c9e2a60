/*
 * Handles the result of the feedback dialog that RateHelper opens after a low rating. Non-empty
 * feedback is sent through FeedbackSender with the host activity, and "is_rated" is set to true in
 * FilePreferences. Both sending and cancelling then dismiss the dialog and run the optional
 * callback. Every other dialog event goes to a CoroutineUtils default handler.
 */
package app.filemanager.util;

import android.text.TextUtils;

import app.filemanager.controllers.CoroutineUtils;
import app.ui.dialog.DialogHost;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callback for the feedback dialog, where onFeedbackSent carries the submitted feedback text.
 */
public final class FeedbackListener implements DialogHost.DialogCallback {

    /**
     * May be null. RateHelper passes its onDismiss here, so it runs once the feedback dialog is
     * sent or cancelled.
     */
    public final Function0<Unit> callback;

    public FeedbackListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onFeedbackSent(DialogHost dialogHost, String str) {
        // The text must be non-null or this check throws before the dialog is dismissed; the
        // dialog host itself may be null.
        Intrinsics.checkNotNullParameter(str, "input");
        // Empty text skips sending and the rated flag, but the dialog is still dismissed and the
        // callback still runs. Once "is_rated" is true, RateHelper.shouldPromptRate resets its
        // counters and returns false.
        if (dialogHost != null && !TextUtils.isEmpty(str)) {
            FeedbackSender.INSTANCE.sendFeedback(dialogHost.getHostActivity(), str);
            FilePreferences.getPreferences(dialogHost.getHostActivity()).edit().putBoolean("is_rated", true).apply();
        }
        if (dialogHost != null) {
            dialogHost.dismiss();
        }
        Function0<Unit> logger = this.callback;
        if (logger != null) {
            logger.invoke();
        }
    }

    @Override
    public void onPositiveClick(DialogHost output) {
        CoroutineUtils.defaultOnPositiveClick(this, output);
    }

    @Override
    public void onCancelClick(DialogHost output2) {
        if (output2 != null) {
            output2.dismiss();
        }
        Function0<Unit> logger = this.callback;
        if (logger != null) {
            logger.invoke();
        }
    }

    @Override
    public void onConflictResolved(DialogHost dialogHost, int i, boolean z) {
        CoroutineUtils.defaultOnConflictResolved(this, dialogHost);
    }

    @Override
    public void onRatingSubmitted(DialogHost dialogHost, int i) {
        CoroutineUtils.defaultOnRatingSubmitted(this, dialogHost);
    }

    @Override
    public void onExtractConfirmed(DialogHost dialogHost, String oldName, String newName) {
        CoroutineUtils.defaultOnExtractConfirmed(this, dialogHost, oldName);
    }

    @Override
    public void onCompressConfirmed(DialogHost dialogHost, String name, int id, String data) {
        CoroutineUtils.defaultOnCompressConfirmed(this, dialogHost, name);
    }

    @Override
    public void onNameEntered(DialogHost dialogHost, String name) {
        CoroutineUtils.defaultOnNameEntered(this, dialogHost, name);
    }
}
