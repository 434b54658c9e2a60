package app.filemanager.controllers;

import app.ui.dialog.DialogHost;

import dagger.hilt.internal.Preconditions;

import java.io.Closeable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Static helpers the project's Java code calls: the Kotlin library functions it uses, Hilt's state
 * check, and the default behaviour of DialogHost.DialogCallback's events (close the dialog), which
 * the interface's default methods call.
 */
public final class CoroutineUtils {

    private CoroutineUtils() {
    }

    /** Closes closeable; a failure while closing is added to cause as a suppressed error. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String drop(String text, int n) {
        return StringsKt.drop(text, n);
    }

    public static char last(CharSequence text) {
        return StringsKt.last(text);
    }

    /** Nulls sort first. */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /** Throws IllegalStateException with message when value is false. */
    public static void require(boolean value, String message) {
        Preconditions.checkState(value, message);
    }

    public static void defaultOnFileDeleted(DialogHost.DialogCallback callback, DialogHost dialogHost, String path) {
        dialogHost.dismiss();
    }

    public static void defaultOnFileRenamed(DialogHost.DialogCallback callback, DialogHost dialogHost, String oldName) {
        dialogHost.dismiss();
    }

    public static void defaultOnItemCreated(DialogHost.DialogCallback callback, DialogHost dialogHost, String name) {
        dialogHost.dismiss();
    }

    public static void defaultOnNameEntered(DialogHost.DialogCallback callback, DialogHost dialogHost, String name) {
        dialogHost.dismiss();
    }

    public static void defaultOnNegativeClick(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        dialogHost.dismiss();
    }

    public static void defaultOnRatingChanged(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        dialogHost.dismiss();
    }

    public static void defaultOnRatingSubmitted(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        dialogHost.dismiss();
    }
}
