/*
 * Action whose execute does nothing and always returns true.
 */
package app.filemanager.execution;

public final class NoopAction extends AbsExecute {
    @Override
    public boolean execute(ActionParams params, TaskResultListener listener) {
        return true;
    }
}
