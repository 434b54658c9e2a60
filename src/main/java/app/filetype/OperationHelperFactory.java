/*
 * Zero-argument Kotlin function that builds a new OperationRouter on each call; MenuManager wraps
 * INSTANCE in a Lazy, so each MenuManager builds one router, on first use.
 */
package app.filetype;

import app.operation.OperationRouter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OperationHelperFactory extends Lambda implements Function0 {
    public static final OperationHelperFactory INSTANCE = new OperationHelperFactory();

    @Override
    public Object invoke() {
        return new OperationRouter();
    }

    public OperationHelperFactory() {
        super(0);
    }
}
