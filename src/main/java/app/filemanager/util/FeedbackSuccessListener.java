package app.filemanager.util;

import kotlin.jvm.internal.Intrinsics;

/**
 * Registered through e(...) in FeedbackSender; a result of any other type fails the cast with
 * ClassCastException.
 */
public final class FeedbackSuccessListener implements c.c.a.c.j.f_2 {
    public static final FeedbackSuccessListener INSTANCE = new FeedbackSuccessListener();

    @Override
    public final void c(Object obj) {
        c.c.c.x.f_2 reference = (c.c.c.x.f_2) obj;
        AppExtensionsKt.getLogger(FeedbackSender.INSTANCE).debug(Intrinsics.stringPlus("Feedback sent with ID: ", reference.a.o.m()));
    }
}
