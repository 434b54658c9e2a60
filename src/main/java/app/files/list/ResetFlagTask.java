/*
 * Runnable that sets the owning FileListAdapter's animateItems flag to false when run.
 */
package app.files.list;

public final class ResetFlagTask implements Runnable {
    public final FileListAdapter owner;

    @Override
    public final void run() {
        this.owner.animateItems = false;
    }

    public ResetFlagTask(FileListAdapter owner) {
        this.owner = owner;
    }
}
