/*
 * A zero-argument Kotlin function object whose invoke returns PageStore.Holder.getInstance().
 * OperationService passes INSTANCE to CoroutineUtils.lazy to get its operation data store.
 */
package com.xxx.aecaysung.filemanager.service;

import app.operation.notification.PageStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OperationDataFactory extends Lambda implements Function0 {
    public static final OperationDataFactory INSTANCE = new OperationDataFactory();

    @Override
    public Object invoke() {
        return PageStore.Holder.getInstance();
    }

    public OperationDataFactory() {
        super(0);
    }
}
