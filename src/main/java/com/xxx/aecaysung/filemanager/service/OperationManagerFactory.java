/*
 * A zero-argument Kotlin function object whose invoke builds a new OperationRouter on each call.
 * OperationService passes INSTANCE to CoroutineUtils.lazy to get its router.
 */
package com.xxx.aecaysung.filemanager.service;

import app.operation.OperationRouter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OperationManagerFactory extends Lambda implements Function0 {
    public static final OperationManagerFactory INSTANCE = new OperationManagerFactory();

    @Override
    public Object invoke() {
        return new OperationRouter();
    }

    public OperationManagerFactory() {
        super(0);
    }
}
