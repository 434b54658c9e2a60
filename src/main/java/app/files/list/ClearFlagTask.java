/*
 * Runnable that sets the owning FileListAdapter's animateItems flag to false when run.
 */
package app.files.list;

public final class ClearFlagTask implements Runnable {
    public final FileListAdapter owner;

    @Override
    public final void run() {
        this.owner.animateItems = false;
    }

    public ClearFlagTask(FileListAdapter owner) {
        this.owner = owner;
    }
}
