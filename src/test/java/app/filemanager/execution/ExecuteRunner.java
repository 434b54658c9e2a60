/*
 * Test helper that plays every role an action talks to: result listener, progress listener and
 * dialog host. params builds ActionParams for the internal page that report back to this object.
 * Actions post TaskResults into a blocking queue, and await idles the Robolectric main looper
 * while it polls that queue. The dialog and progress callbacks an action registers are kept in
 * fields, so tests can answer a name prompt or press cancel. Calls to dismiss and onFinished are
 * counted.
 */
package app.filemanager.execution;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.fileinfo.AbsFileInfo;
import app.fileinfo.DirectoryInfo;
import app.fileinfo.PageType;
import app.operation.TaskResult;
import app.ui.dialog.DialogHost;
import app.ui.dialog.ProgressListener;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/** Drives an action as OperationRouter does and waits for its result (test support). */
final class ExecuteRunner implements TaskResultListener, ProgressListener, DialogHost {
    /**
     * A result may be added from a worker thread, so this is a thread-safe queue that await polls
     * with a timeout.
     */
    final LinkedBlockingQueue<TaskResult> results = new LinkedBlockingQueue<>();
    DialogHost.DialogCallback progressCallback;
    DialogHost.DialogCallback dialogCallback;
    int dismissed;
    int finished;
    boolean cancelOnFirstUpdate;

    /**
     * Every file is loaded into a DirectoryInfo, whatever its kind; the tests use this for plain
     * files too.
     */
    static AbsFileInfo info(File file) {
        AbsFileInfo info = new DirectoryInfo();
        info.load(file, 0, false);
        return info;
    }

    /** The params a router gets for an action on a browsed folder, reporting to this runner. */
    ActionParams params(int id, File target, AbsFileInfo... items) {
        ActionParams params = new ActionParams();
        params.actionId = id;
        params.operationId = 1;
        params.context = RuntimeEnvironment.getApplication();
        params.sourcePageType = PageType.INTERNAL;
        params.targetPageType = PageType.INTERNAL;
        params.targetPath = target.getPath();
        params.items = Arrays.asList(items);
        // Results and dialog calls come back to this runner unless a test overwrites one of these
        // fields, as the details test does with dialog.
        params.primaryListener = this;
        params.dialog = this;
        return params;
    }

    TaskResult run(AbsExecute action, ActionParams params) throws InterruptedException {
        action.execute(params, this);
        return await();
    }

    TaskResult await() throws InterruptedException {
        // Up to 1000 rounds of a main-looper idle and a 10 ms poll, about ten seconds at most, run
        // before the "no result" failure; idling lets the main-thread work that leads to the
        // result run.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TaskResult result = results.poll(10, TimeUnit.MILLISECONDS);
            if (result != null) {
                // sendResult unregisters its cancel receiver on the main thread after the result.
                for (int j = 0; j < 100 && !shadowOf(RuntimeEnvironment.getApplication())
                        .getRegisteredReceivers().isEmpty(); j++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return result;
            }
        }
        throw new AssertionError("no result");
    }

    @Override
    public void onResult(TaskResult result) {
        results.add(result);
    }

    @Override
    public void onPrepare(DialogHost.DialogCallback callback) {
        progressCallback = callback;
    }

    @Override
    public void onUpdate(String filename, int currentCount, int totalCount) {
        // The progress dialog's cancel button.
        if (cancelOnFirstUpdate) progressCallback.onCancelClick(null);
    }

    @Override
    public void onProgress(int count) {}

    @Override
    public boolean isCancelled() {
        // This never reports cancellation itself; cancellation arrives only through the progress
        // callback.
        return false;
    }

    @Override
    public void onFinished(Integer result) {
        finished++;
    }

    @Override
    public void dismiss() {
        dismissed++;
    }

    @Override
    public androidx.fragment.app.FragmentActivity getHostActivity() {
        return null;
    }

    @Override
    public void setCallback(DialogHost.DialogCallback callback) {
        dialogCallback = callback;
    }
}
