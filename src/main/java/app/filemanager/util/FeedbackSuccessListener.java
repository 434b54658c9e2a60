package app.filemanager.util;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * Registered through addOnSuccessListener(...) in FeedbackSender; a result of any other type fails the cast with
 * ClassCastException.
 */
public final class FeedbackSuccessListener implements OnSuccessListener<Object> {
    public static final FeedbackSuccessListener INSTANCE = new FeedbackSuccessListener();

    @Override
    public final void onSuccess(Object obj) {
        DocumentReference reference = (DocumentReference) obj;
        AppExtensionsKt.getLogger(FeedbackSender.INSTANCE).debug(Intrinsics.stringPlus("Feedback sent with ID: ", reference.getId()));
    }
}
