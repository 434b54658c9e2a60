/*
 * Collects the user's feedback text, a timestamp and device and build details into a flat map,
 * then adds that map as a new document in the user_feedback Firestore collection. The write is
 * asynchronous, so sendFeedback returns before it finishes. The result only reaches the shared
 * success and failure listener singletons, which log it.
 */
package app.filemanager.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class FeedbackSender {
    public static final FeedbackSender INSTANCE = new FeedbackSender();

    public final void sendFeedback(Context context, String feedback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(feedback, "feedback");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        HashMap hashMap = new HashMap();
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<String, AppLogger> loggers = AppExtensionsKt.LOGGERS;
        // The pattern gives day/month/year hour:minute in the device's default time zone, with no
        // seconds or zone marker.
        String format = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(currentTimeMillis));
        Intrinsics.checkNotNullExpressionValue(format, "simpleDateFormat.format(Date(this))");
        hashMap.put("time_stamp", format);
        hashMap.put("feedback", feedback);
        hashMap.put("version_os", String.valueOf(Build.VERSION.SDK_INT));
        // Version code and name are fixed literals here; they are not read from the installed
        // package at runtime.
        hashMap.put("version_code", "11");
        hashMap.put("version_name", "1.11");
        hashMap.put("model", Build.MODEL);
        hashMap.put("manufacturer", Build.MANUFACTURER);
        // Size is in raw pixels, for example "1080 x 2340", and reflects the orientation at the
        // moment of sending.
        hashMap.put("display_size (W x H)", displayMetrics.widthPixels + " x " + displayMetrics.heightPixels);
        FirebaseFirestore.getInstance().collection("user_feedback").add(hashMap).addOnSuccessListener(FeedbackSuccessListener.INSTANCE).addOnFailureListener(FeedbackFailureListener.INSTANCE);
    }
}
