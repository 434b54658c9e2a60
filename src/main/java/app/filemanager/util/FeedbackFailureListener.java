package app.filemanager.util;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Registered through addOnFailureListener(...) in FeedbackSender; logs a warning under FeedbackSender's tag and does
 * not retry.
 */
public final class FeedbackFailureListener implements OnFailureListener {
    public static final FeedbackFailureListener INSTANCE = new FeedbackFailureListener();

    @Override
    public final void onFailure(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "exception");
        AppExtensionsKt.getLogger(FeedbackSender.INSTANCE).warn(Intrinsics.stringPlus("Error sent feedback by ", exc));
    }
}
