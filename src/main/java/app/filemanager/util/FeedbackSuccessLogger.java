package app.filemanager.util;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logs at debug level under FeedbackSender's tag; a result not of type DocumentReference fails the cast.
 */
public final class FeedbackSuccessLogger implements OnSuccessListener<Object> {
    public static final FeedbackSuccessLogger INSTANCE = new FeedbackSuccessLogger();

    @Override
    public final void onSuccess(Object obj) {
        DocumentReference reference = (DocumentReference) obj;
        AppExtensionsKt.getLogger(FeedbackSender.INSTANCE).debug(Intrinsics.stringPlus("Feedback sent with ID: ", reference.getId()));
    }
}
