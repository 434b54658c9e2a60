package app.filemanager.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Registered through c(...) in FeedbackSender; logs a warning under FeedbackSender's tag and does
 * not retry.
 */
public final class FeedbackFailureListener implements c.c.a.c.j.e_2 {
    public static final FeedbackFailureListener INSTANCE = new FeedbackFailureListener();

    @Override
    public final void d(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "exception");
        AppExtensionsKt.getLogger(FeedbackSender.INSTANCE).warn(Intrinsics.stringPlus("Error sent feedback by ", exc));
    }
}
