package app.filemanager.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class AppExtensionsKt {
    public static final HashMap<String, AppLogger> LOGGERS = new HashMap<>();

    public static final <T> void postValueSafely(b.o.r<T> liveData, T value) {
        Intrinsics.checkNotNullParameter(liveData, "<this>");
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            liveData.j(value);
        } else {
            // Off the main thread: store the pending value and post the dispatch runnable only once
            boolean postTask;
            synchronized (liveData.b_4) {
                postTask = liveData.g == LiveData.a_4;
                liveData.g = value;
            }
            // Until the slot holds LiveData.a_4 again, later calls only replace the stored value
            // and post nothing further.
            if (postTask) {
                b.c.a.a.a executor = b.c.a.a.a.d();
                Runnable runnable = liveData.k;
                executor.c.c(runnable);
            }
        }
    }

    /**
     * The flags overload is used only from API 33 on; earlier releases register without flags.
     */
    public static final void registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(broadcastReceiver, "broadcastReceiver");
        Intrinsics.checkNotNullParameter(intentFilter, "intentFilter");
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(broadcastReceiver, intentFilter, 2);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Keeps one cached logger per simple class name, so classes that share a simple name also
     * share a logger. Any failure returns a fresh, uncached logger tagged AppExts.
     */
    public static final AppLogger getLogger(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "<this>");
        try {
            String simpleName = obj.getClass().getSimpleName();
            HashMap<String, AppLogger> hashMap = LOGGERS;
            AppLogger appLogger = hashMap.get(simpleName);
            if (appLogger == null) {
                Intrinsics.checkNotNullExpressionValue(simpleName, "simpleName");
                appLogger = new AppLogger(simpleName);
                hashMap.put(simpleName, appLogger);
            }
            return appLogger;
        } catch (Exception e) {
            return new AppLogger("AppExts");
        }
    }
}
