/*
 * Kotlin helpers shared across the app: setting LiveData from any thread, registering broadcast
 * receivers on every API level, and a logger cache keyed by class. Plain-function forms of the
 * same helpers serve callers that pass the receiver as an argument.
 */
@file:JvmName("AppExtensionsKt")

package app.filemanager.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import java.util.HashMap

/**
 * Filled lazily by getLogger, with one entry per simple class name.
 */
@JvmField
val LOGGERS = HashMap<String, AppLogger>()

fun <T> MutableLiveData<T>.postValueSafely(value: T) {
    // On the main thread the value is set directly, so observers see it before this call returns.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        // Off the main thread: LiveData keeps the pending value and posts its dispatch only once
        postValue(value)
    }
}

/**
 * The flags overload is used only from API 33 on; earlier releases register without flags.
 */
fun Context.registerReceiverCompat(broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter) {
    if (Build.VERSION.SDK_INT >= 33) {
        registerReceiver(broadcastReceiver, intentFilter, 2)
    } else {
        registerReceiver(broadcastReceiver, intentFilter)
    }
}

/**
 * Keeps one cached logger per simple class name, so classes that share a simple name also
 * share a logger. Any failure returns a fresh, uncached logger tagged AppExts.
 */
fun Any.getLogger(): AppLogger {
    return try {
        val simpleName = javaClass.simpleName
        LOGGERS.getOrPut(simpleName) { AppLogger(simpleName) }
    } catch (e: Exception) {
        AppLogger("AppExts")
    }
}

/**
 * Property form of getLogger; each read goes through LOGGERS, so repeated reads return the same
 * logger for a class name.
 */
val Any.logger: AppLogger
    @JvmName("logger")
    get() = getLogger()

/**
 * The same logger as [getLogger], for callers that pass the owner as an argument.
 */
@JvmName("getLoggerOf")
fun getLogger(owner: Any): AppLogger = owner.getLogger()

/**
 * The same as [postValueSafely] on [livedata], for callers that pass the LiveData as an argument.
 */
@JvmName("postValueSafelyTo")
fun <T> postValueSafely(livedata: MutableLiveData<T>, value: T) = livedata.postValueSafely(value)
