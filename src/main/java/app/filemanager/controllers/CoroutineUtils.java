package app.filemanager.controllers;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.fileinfo.AbsFileInfo;
import app.ui.dialog.DialogHost;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import dagger.hilt.internal.Preconditions;

import java.io.Closeable;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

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
        checkState(value, message);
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

    public static void defaultOnRateLater(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        dialogHost.dismiss();
    }

    // The listeners' other names for the same defaults.

    public static void defaultOnConfirm(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnNegativeClick(callback, dialogHost);
    }

    public static void defaultOnCancel(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnRateLater(callback, dialogHost);
    }

    public static void defaultOnItemChecked(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnRatingChanged(callback, dialogHost);
    }

    public static void defaultOnItemSelected(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnRatingSubmitted(callback, dialogHost);
    }

    public static void defaultOnEntrySubmitted(DialogHost.DialogCallback callback, DialogHost dialogHost, String name) {
        defaultOnNameEntered(callback, dialogHost, name);
    }

    public static void defaultOnTextPairSubmitted(DialogHost.DialogCallback callback, DialogHost dialogHost, String oldName) {
        defaultOnFileRenamed(callback, dialogHost, oldName);
    }

    public static void defaultOnInputConfirmed(DialogHost.DialogCallback callback, DialogHost dialogHost, String text) {
        defaultOnFileDeleted(callback, dialogHost, text);
    }

    public static void defaultOnTextSubmitted(DialogHost.DialogCallback callback, DialogHost dialogHost, String name) {
        defaultOnItemCreated(callback, dialogHost, name);
    }

    public static void notifyFileDeleted(DialogHost.DialogCallback callback, DialogHost dialogHost, String path) {
        defaultOnFileDeleted(callback, dialogHost, path);
    }

    public static void notifyFileRenamed(DialogHost.DialogCallback callback, DialogHost dialogHost, String oldName) {
        defaultOnFileRenamed(callback, dialogHost, oldName);
    }

    public static void notifyItemCreated(DialogHost.DialogCallback callback, DialogHost dialogHost, String name) {
        defaultOnItemCreated(callback, dialogHost, name);
    }

    public static void notifyNameEntered(DialogHost.DialogCallback callback, DialogHost dialogHost, String name) {
        defaultOnNameEntered(callback, dialogHost, name);
    }

    public static void notifyNegativeClick(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnNegativeClick(callback, dialogHost);
    }

    public static void notifyRateLater(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnRateLater(callback, dialogHost);
    }

    public static void notifyRatingChanged(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnRatingChanged(callback, dialogHost);
    }

    public static void notifyRatingSubmitted(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnRatingSubmitted(callback, dialogHost);
    }

    public static void handleFileDeleted(DialogHost.DialogCallback callback, DialogHost dialogHost, String path) {
        defaultOnFileDeleted(callback, dialogHost, path);
    }

    public static void handleFileRenamed(DialogHost.DialogCallback callback, DialogHost dialogHost, String oldName) {
        defaultOnFileRenamed(callback, dialogHost, oldName);
    }

    public static void handleItemCreated(DialogHost.DialogCallback callback, DialogHost dialogHost, String name) {
        defaultOnItemCreated(callback, dialogHost, name);
    }

    public static void handleNameEntered(DialogHost.DialogCallback callback, DialogHost dialogHost, String name) {
        defaultOnNameEntered(callback, dialogHost, name);
    }

    public static void handleNegativeClick(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnNegativeClick(callback, dialogHost);
    }

    public static void handleRateLater(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnRateLater(callback, dialogHost);
    }

    public static void handleRatingChanged(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnRatingChanged(callback, dialogHost);
    }

    public static void handleRatingSubmitted(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnRatingSubmitted(callback, dialogHost);
    }

    public static void onFileDeletedDefault(DialogHost.DialogCallback callback, DialogHost dialogHost, String path) {
        defaultOnFileDeleted(callback, dialogHost, path);
    }

    public static void onFileRenamedDefault(DialogHost.DialogCallback callback, DialogHost dialogHost, String oldName) {
        defaultOnFileRenamed(callback, dialogHost, oldName);
    }

    public static void onItemCreatedDefault(DialogHost.DialogCallback callback, DialogHost dialogHost, String name) {
        defaultOnItemCreated(callback, dialogHost, name);
    }

    public static void onNameEnteredDefault(DialogHost.DialogCallback callback, DialogHost dialogHost, String name) {
        defaultOnNameEntered(callback, dialogHost, name);
    }

    public static void onRatingChangedDefault(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnRatingChanged(callback, dialogHost);
    }

    public static void onRatingSubmittedDefault(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        defaultOnRatingSubmitted(callback, dialogHost);
    }

    public static <T> Lazy<T> createLazy(Function0<? extends T> initializer) {
        return lazy(initializer);
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /**
     * Kotlin's launch with its defaults: a null context or start takes the default (the mask and
     * marker of the compiled default call are not needed).
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                             Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask, Object marker) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE,
                start != null ? start : CoroutineStart.DEFAULT, block);
    }

    public static Job launchCoroutine(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                                      Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask, Object marker) {
        return launch(scope, context, start, block, mask, marker);
    }

    /** Rethrows the failure a coroutine's result holds. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Context provideContext(ApplicationContextModule module) {
        return ApplicationContextModule_ProvideContextFactory.provideContext(module);
    }

    public static Application provideApplication(ApplicationContextModule module) {
        return ApplicationContextModule_ProvideApplicationFactory.provideApplication(module);
    }

    public static void checkState(boolean value, String message) {
        Preconditions.checkState(value, message);
    }

    public static ViewModelProvider.Factory wrapViewModelFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegate);
    }

    public static <T> T getEntryPoint(Object component, Class<T> entryPoint) {
        return EntryPoints.get(component, entryPoint);
    }

    /** The one file as a selection. */
    public static List<AbsFileInfo> toSelection(AbsFileInfo file) {
        return CollectionsKt.listOf(file);
    }
}
