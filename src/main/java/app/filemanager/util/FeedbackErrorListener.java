/*
 * Failure callback for a Play services Task. It logs the exception as a warning under the logger
 * for the FeedbackSender singleton and does not retry.
 */
package app.filemanager.util;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackErrorListener implements OnFailureListener {
    public static final FeedbackErrorListener INSTANCE = new FeedbackErrorListener();

    @Override
    public final void onFailure(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "exception");
        AppExtensionsKt.getLogger(FeedbackSender.INSTANCE).warn(Intrinsics.stringPlus("Error sent feedback by ", exc));
    }
}
