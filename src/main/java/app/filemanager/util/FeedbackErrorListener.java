package app.filemanager.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logs the exception as a warning under FeedbackSender's tag, so entries read as coming from the
 * sender.
 */
public final class FeedbackErrorListener implements c.c.a.c.j.e_2 {
    public static final FeedbackErrorListener INSTANCE = new FeedbackErrorListener();

    @Override
    public final void d(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "exception");
        AppExtensionsKt.getLogger(FeedbackSender.INSTANCE).warn(Intrinsics.stringPlus("Error sent feedback by ", exc));
    }
}
