/*
 * Runs a stored file operation as a started foreground service and reports its outcome.
 * onStartCommand reads an operation id from the intent and fetches its ActionParams from the
 * PageStore. It then builds a progress notification typed by the action id, goes to the foreground
 * and hands the params to the OperationRouter. Router results arrive at onResult and leave as an
 * in-process local broadcast. When the notification handler signals completion through
 * finishListener, the stored params are removed and the service stops itself.
 */
package com.xxx.aecaysung.filemanager.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.filemanager.controllers.CoroutineUtils;
import app.operation.notification.NotificationProgressHandler;
import app.operation.notification.PageStore;
import app.operation.OperationRouter;
import app.operation.TaskResult;
import app.filemanager.execution.ActionParams;
import app.filemanager.util.AppExtensionsKt;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OperationService extends Service implements OperationRouter.ResultListener {
    /**
     * Each value is read through its Lazy's getValue(). The router and store come from the shared
     * factory objects, and the notifier comes from the inner factory below.
     */
    public final Lazy operationManager = CoroutineUtils.lazy(OperationManagerFactory.INSTANCE);
    public final Lazy operationDataStore = CoroutineUtils.lazy(OperationDataFactory.INSTANCE);

    public final Lazy notifier = CoroutineUtils.lazy(new NotifierFactory());

    /**
     * The notification handler calls this with the finished id. It removes that operation's
     * params, drops the notification (1 is STOP_FOREGROUND_REMOVE) and stops the service.
     */
    public final OperationFinishedListener finishListener = new OperationFinishedListener() {
        @Override
        public void onFinished(int id) {
            AppExtensionsKt.getLogger(this).debug("onFinised operationId = " + id);
            PageStore dataStore = (PageStore) operationDataStore.getValue();
            dataStore.removeOperationData(id);

            stopForeground(1);
            stopSelf();
        }
    };

    public final NotificationProgressHandler getNotifier() {
        return (NotificationProgressHandler) notifier.getValue();
    }

    @Override
    public void onResult(TaskResult result) {
        AppExtensionsKt.getLogger(this).debug("send result to MainActivity by broadcast");
        Intent intent = new Intent("com.xxx.aecaysung.filemanager.OPERATION_FINISHED");

        // The result is stored in a Bundle under "operation_result", and that Bundle is the
        // "operation_data" extra, so receivers must unwrap both levels. LocalBroadcastManager
        // delivers it only within this process.
        Bundle bundle = new Bundle();
        bundle.putSerializable("operation_result", result);
        intent.putExtra("operation_data", bundle);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service that clients cannot bind.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OperationRouter router = (OperationRouter) operationManager.getValue();
        // Registering in onCreate means the router reports to onResult before any dispatch from
        // onStartCommand.
        router.addOperationListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra yields -1. If no params are stored for the id, the service stops at
            // once.
            int operationId = intent.getIntExtra("_operation_id", -1);
            AppExtensionsKt.getLogger(this).debug("onStartCommand id = " + operationId);
            ActionParams operationData = ((PageStore) operationDataStore.getValue()).getOperationData(operationId);
            if (operationData == null) {
                stopForeground(1);
                stopSelf();
                AppExtensionsKt.getLogger(this).debug("params = null");
            } else {
                NotificationProgressHandler handler = getNotifier();
                Integer operationType = operationData.actionId;
                // actionId is used as the operation type for both the notification and dispatch,
                // so a null value throws here.
                Objects.requireNonNull(operationType);
                handler.setOperationType(operationType.intValue());
                handler = getNotifier();
                handler.createNotification();
                NotificationCompat.Builder builder = handler.getBuilder();
                Objects.requireNonNull(builder);
                // The notification must be created before this call, since startForeground needs
                // the built notification. Every operation uses the same fixed id.
                startForeground(6677028, builder.build());
                operationType = operationData.actionId;
                AppExtensionsKt.getLogger(this).debug("startOperation menuType = " + operationData.actionId);
                // The notifier is set as the params' secondaryListener and the application context
                // is attached before dispatch, so the operation receives both.
                operationData.secondaryListener = getNotifier();
                operationData.context = getApplicationContext();
                Objects.requireNonNull(operationType);
                ((OperationRouter) operationManager.getValue()).dispatch(operationType, operationData, null);
            }

        }

        // START_STICKY
        return 1;
    }

    // Creates the progress notification handler, which reports back through finishListener.
    private final class NotifierFactory extends Lambda implements Function0 {
        NotifierFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            Context applicationContext = getApplicationContext();
            return new NotificationProgressHandler(applicationContext, finishListener);
        }
    }

    public interface OperationFinishedListener {
        void onFinished(int operationId);
    }
}
