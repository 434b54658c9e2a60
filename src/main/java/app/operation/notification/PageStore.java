package app.operation.notification;

import androidx.annotation.Nullable;

import app.filemanager.execution.ActionParams;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds a current page index and the params stored per index. Holder.INSTANCE is the shared
 * instance.
 */
public final class PageStore {

    /**
     * Index of the current page and the params stored per page index.
     */
    public final AtomicInteger index;
    public final HashMap<Integer, ActionParams> pages;

    /**
     * Gets the params stored under the current index.
     *
     * @return the current page.
     */
    @Nullable
    public final ActionParams currentPage() {
        // Returns null when nothing is stored under the current index, for example before any page
        // is added.
        return pages.get(index.get());
    }

    @Nullable
    public final ActionParams getOperationData(int id) {
        return pages.get(id);
    }

    public final void removeOperationData(int id) {
        pages.remove(id);
    }

    public PageStore() {
        index = new AtomicInteger(0);
        pages = new HashMap<>();
    }

    public static final class Holder {
        public static final PageStore INSTANCE = new PageStore();

        public static final Holder EMPTY = null;

        public static PageStore getInstance() {
            return INSTANCE;
        }
    }

}
