package app.filemanager.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logs at debug level under FeedbackSender's tag; a result not of type c.c.c.x.f_2 fails the cast.
 */
public final class FeedbackSuccessLogger implements c.c.a.c.j.f_2 {
    public static final FeedbackSuccessLogger INSTANCE = new FeedbackSuccessLogger();

    @Override
    public final void c(Object obj) {
        c.c.c.x.f_2 reference = (c.c.c.x.f_2) obj;
        AppExtensionsKt.getLogger(FeedbackSender.INSTANCE).debug(Intrinsics.stringPlus("Feedback sent with ID: ", reference.a.o.m()));
    }
}
