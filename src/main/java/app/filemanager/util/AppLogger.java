/*
 * Wraps android.util.Log so that every message from one logger goes out under a single tag, built
 * once in the constructor. Each method writes at one level, and log writes at verbose level, not
 * debug.
 */
package app.filemanager.util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class AppLogger {
    public final String prefix;
    public final String tag;

    public AppLogger(String className) {
        Intrinsics.checkNotNullParameter(className, "className");
        this.prefix = "BestFileManager ";
        // The tag is the fixed prefix text, then two spaces, the class name, a colon and a space,
        // so a class Foo gives a tag ending in "Foo: ".
        this.tag = "BestFileManager  " + className + ": ";
    }

    public final void warn(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.w(this.tag, message);
    }

    public final void debug(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.d(this.tag, message);
    }

    public final void log(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.v(this.tag, message);
    }

    public final void info(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.i(this.tag, message);
    }

    public final void error(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.e(this.tag, message);
    }
}
