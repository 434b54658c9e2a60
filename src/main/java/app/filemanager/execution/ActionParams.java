package app.filemanager.execution;

import android.app.Activity;
import android.content.Context;

import app.files.sort.FileOrder;
import app.fileinfo.AbsFileInfo;
import app.fileinfo.PageType;
import app.ui.dialog.DialogHost;
import app.ui.dialog.ProgressDialogFragment;
import app.ui.dialog.ProgressListener;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared state for one action. ZipTask reads path as the archive password.
 */
public final class ActionParams {
    public Integer progress;
    public Integer fileCount;

    public Context context;
    public Activity activity;
    public DialogHost dataHolder;

    public List<? extends AbsFileInfo> items;

    public PageType type;
    public PageType fallbackType;
    public FileOrder loader;

    public String title;
    public String subtitle;
    public String mimeType;
    public String path;

    public CountDownLatch latch;

    public String tag;

    public ProgressListener primaryListener;
    public ProgressListener secondaryListener;

    /**
     * Holds -1 until a position is set. resultCode also starts at -1.
     */
    public int position = -1;

    /**
     * Atomic because cancel and done flags are read by workers while other threads set them.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public final AtomicBoolean done = new AtomicBoolean(false);

    public final AtomicInteger resultCode = new AtomicInteger(-1);

    public final Integer getFileCount() {
        return fileCount;
    }

    @SuppressWarnings("unchecked")
    public final List<AbsFileInfo> getItems() {
        return (List<AbsFileInfo>) items;
    }

    public final void setProgress(Integer progress) {
        this.progress = progress;
    }

    public final ProgressListener getPrimaryListener() {
        return primaryListener;
    }

    /**
     * MainActivity's names for the fields above, when it takes over a running operation:
     * mActivity is activity, progressDialog the primary listener (the ProgressDialogFragment that
     * every prepare step puts there), actionId fileCount, targetPath and targetPageType subtitle and
     * fallbackType, sourcePath and sourcePageType title and type, applyToAll done, conflictName tag
     * and conflictAction resultCode.
     */
    public final Activity getMActivity() {
        return activity;
    }

    public final void setMActivity(Activity activity) {
        this.activity = activity;
    }

    public final ProgressDialogFragment getProgressDialog() {
        return (ProgressDialogFragment) primaryListener;
    }

    public final void setProgressDialog(ProgressDialogFragment progressDialog) {
        this.primaryListener = progressDialog;
    }

    public final Integer getActionId() {
        return fileCount;
    }

    public final String getTargetPath() {
        return subtitle;
    }

    public final PageType getTargetPageType() {
        return fallbackType;
    }

    public final String getSourcePath() {
        return title;
    }

    public final PageType getSourcePageType() {
        return type;
    }

    public final AtomicBoolean getApplyToAll() {
        return done;
    }

    public final String getConflictName() {
        return tag;
    }

    public final AtomicInteger getConflictAction() {
        return resultCode;
    }

    /**
     * Both listeners get onFinished, primary first. A null listener is skipped.
     */
    public final void notifyProgress(Integer progress) {
        ProgressListener progressListener = primaryListener;
        if (progressListener != null)
            progressListener.onFinished(progress);

        ProgressListener secondaryListener = this.secondaryListener;
        if (secondaryListener != null)
            secondaryListener.onFinished(progress);
    }

    public final void notifyFileProgress(String fileName, int position, int total) {
        ProgressListener progressListener = primaryListener;
        if (progressListener != null) {
            progressListener.onUpdate(fileName, position, total);
        }

        ProgressListener secondaryListener = this.secondaryListener;
        if (secondaryListener != null) {
            secondaryListener.onUpdate(fileName, position, total);
        }
    }
}
