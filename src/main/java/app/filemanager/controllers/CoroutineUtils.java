/*
 * Thin static bridges from Java to functions of the Kotlin standard library, kotlinx.coroutines
 * and Hilt. Each forwards its arguments unchanged, except launch, which fills in defaults. The
 * dialog defaults ignore the callback and every value sent with the event and only dismiss the
 * host. A callback that adds nothing of its own therefore closes the dialog on each event. The
 * class holds no state.
 */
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

    /**
     * Private, so the class is never instantiated.
     */
    private CoroutineUtils() {
    }

    /** Closes closeable; a failure while closing is added to cause as a suppressed error. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        // A null or zero-length text gives true; a single space gives false, since nothing is
        // trimmed.
        return text == null || text.length() == 0;
    }

    public static String drop(String text, int n) {
        // Returns text without its first n characters: "notes.txt" with 6 gives "txt". An n past
        // the end gives an empty string, and a negative n throws IllegalArgumentException.
        return StringsKt.drop(text, n);
    }

    public static char last(CharSequence text) {
        // Throws NoSuchElementException for empty text instead of returning some marker char.
        return StringsKt.last(text);
    }

    /** Nulls sort first. */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        // Kotlin's default lazy is synchronized, so the initializer runs at most once, even when
        // several threads read the value.
        return LazyKt.lazy(initializer);
    }

    public static <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        // Gives the real size when iterable is a Collection, and defaultSize for any other
        // Iterable.
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static void defaultOnFeedbackSent(DialogHost.DialogCallback callback, DialogHost dialogHost, String text) {
        dialogHost.dismiss();
    }

    public static void defaultOnExtractConfirmed(DialogHost.DialogCallback callback, DialogHost dialogHost, String folderName) {
        dialogHost.dismiss();
    }

    public static void defaultOnCompressConfirmed(DialogHost.DialogCallback callback, DialogHost dialogHost, String name) {
        dialogHost.dismiss();
    }

    public static void defaultOnNameEntered(DialogHost.DialogCallback callback, DialogHost dialogHost, String name) {
        dialogHost.dismiss();
    }

    public static void defaultOnPositiveClick(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        dialogHost.dismiss();
    }

    public static void defaultOnCancelClick(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        dialogHost.dismiss();
    }

    public static void defaultOnConflictResolved(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        dialogHost.dismiss();
    }

    public static void defaultOnRatingSubmitted(DialogHost.DialogCallback callback, DialogHost dialogHost) {
        dialogHost.dismiss();
    }

    public static CoroutineScope createScope(CoroutineContext context) {
        // CoroutineScope adds a Job when context has none, so cancelling the scope cancels the
        // coroutines launched in it.
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /**
     * Kotlin's launch with its defaults: a null context or start takes the default (the mask and
     * marker of the compiled default call are not needed).
     */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                             Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask, Object marker) {
        // Example: launch(scope, null, null, block, 0, null) behaves as scope.launch(block) does
        // in Kotlin.
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE,
                start != null ? start : CoroutineStart.DEFAULT, block);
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
        // A false value throws IllegalStateException carrying message; the Hilt fragments use it
        // to reject a second attach to another activity.
        Preconditions.checkState(value, message);
    }

    public static ViewModelProvider.Factory wrapViewModelFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        // Hilt's fragment factory keeps delegate for the view models it does not create itself.
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegate);
    }

    public static <T> T getEntryPoint(Object component, Class<T> entryPoint) {
        // EntryPoints.get also accepts a GeneratedComponentManager, such as the Hilt fragments
        // here, and reads its generatedComponent.
        return EntryPoints.get(component, entryPoint);
    }

    /** The one file as a selection. */
    public static List<AbsFileInfo> toSelection(AbsFileInfo file) {
        // listOf with one element gives an immutable one-element list, so changing the selection
        // throws UnsupportedOperationException.
        return CollectionsKt.listOf(file);
    }
}
