/*
 * Supplies ClipboardState.instance to a Kotlin lazy, creating it if it is still null. Every call
 * returns that same static instance.
 */
package app.ui.operation;

import app.filetype.ClipboardState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HelperFactory extends Lambda implements Function0 {
    public static final HelperFactory INSTANCE = new HelperFactory();

    @Override
    public Object invoke() {
        // Create the shared instance on first use
        if (ClipboardState.instance == null) {
            ClipboardState.instance = new ClipboardState();
        }
        ClipboardState state = ClipboardState.instance;
        return state;
    }

    public HelperFactory() {
        // 0 is the function's arity, matching Function0.
        super(0);
    }
}
