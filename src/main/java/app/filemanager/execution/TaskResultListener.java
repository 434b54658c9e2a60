package app.filemanager.execution;

import app.operation.TaskResult;

/**
 * Callback passed to AbsExecute.execute; the actions report their result through it.
 */
public interface TaskResultListener {
    void onResult(TaskResult result);
}
