package app.filemanager.execution;

import app.operation.TaskResult;

/**
 * Callback passed to AbsExecute.execute. None of the actions shown call it.
 */
public interface TaskResultListener {
    void onResult(TaskResult result);
}
