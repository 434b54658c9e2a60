/*
 * Mutable holder shared by one action's steps: callers fill the public fields, and workers read
 * them and report through notifyFileProgress and notifyFinished. Each notification goes to
 * primaryListener, then secondaryListener, and skips whichever is null. The atomic fields let a
 * worker thread see cancel and conflict choices that another thread sets while the action runs.
 */
package app.filemanager.execution;

import android.app.Activity;
import android.content.Context;

import app.files.sort.FileOrder;
import app.fileinfo.AbsFileInfo;
import app.fileinfo.PageType;
import app.ui.dialog.DialogHost;
import app.ui.dialog.ProgressListener;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared state for one action.
 */
public final class ActionParams {
    /**
     * Boxed Integers, so both stay null until assigned.
     */
    public Integer operationId;
    public Integer actionId;

    public Context context;
    public Activity activity;
    public DialogHost dialog;

    public List<? extends AbsFileInfo> items;

    public PageType sourcePageType;
    public PageType targetPageType;
    public FileOrder repository;

    public String sourcePath;
    public String targetPath;
    public String outputName;
    public String password;

    public CountDownLatch latch;

    public String conflictName;

    public ProgressListener primaryListener;
    public ProgressListener secondaryListener;

    /**
     * Holds -1 until a formatIndex is set. conflictAction also starts at -1.
     */
    public int formatIndex = -1;

    /**
     * Atomic because cancel and applyToAll flags are read by workers while other threads set them.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final AtomicBoolean applyToAll = new AtomicBoolean(false);

    public final AtomicInteger conflictAction = new AtomicInteger(-1);

    public final Integer getActionId() {
        return actionId;
    }

    /**
     * The unchecked cast returns the same list object, not a copy, typed as List<AbsFileInfo>.
     * Because of erasure, elements added through it are not checked against the list's real
     * element type.
     */
    @SuppressWarnings("unchecked")
    public final List<AbsFileInfo> getItems() {
        return (List<AbsFileInfo>) items;
    }

    public final void setOperationId(Integer operationId) {
        this.operationId = operationId;
    }

    public final ProgressListener getPrimaryListener() {
        return primaryListener;
    }

    public final void notifyFinished(Integer operationId) {
        // Each listener field is read into a local once. If another thread clears the field
        // between the null check and the call, this cannot cause a NullPointerException.
        ProgressListener progressListener = primaryListener;
        if (progressListener != null)
            progressListener.onFinished(operationId);

        ProgressListener secondaryListener = this.secondaryListener;
        if (secondaryListener != null)
            secondaryListener.onFinished(operationId);
    }

    public final void notifyFileProgress(String fileName, int currentCount, int totalCount) {
        // Uses the same local-copy pattern as notifyFinished, and both listeners receive identical
        // arguments.
        ProgressListener progressListener = primaryListener;
        if (progressListener != null) {
            progressListener.onUpdate(fileName, currentCount, totalCount);
        }

        ProgressListener secondaryListener = this.secondaryListener;
        if (secondaryListener != null) {
            secondaryListener.onUpdate(fileName, currentCount, totalCount);
        }
    }
}
