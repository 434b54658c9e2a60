/*
 * Lists the screens the file manager can show, with predicates that test for one screen or group
 * several together.
 */
package app.fileinfo;

import java.io.Serializable;

public enum PageType implements Serializable {
    HOME, INTERNAL, CATEGORY_IMAGE, CATEGORY_VIDEO, CATEGORY_AUDIO, CATEGORY_DOCUMENT, CATEGORY_DOWNLOAD, CATEGORY_APK, RECENT, TRASH, SD_CARD, SEARCH, SETTINGS;

    public final boolean isTrash() {
        return this == TRASH;
    }

    /**
     * True for exactly the six CATEGORY_ constants; HOME, RECENT, TRASH and the rest return false.
     */
    public final boolean isCategory() {
        return this == CATEGORY_APK || this == CATEGORY_AUDIO || this == CATEGORY_DOCUMENT || this == CATEGORY_DOWNLOAD || this == CATEGORY_IMAGE || this == CATEGORY_VIDEO;
    }

    public final boolean isHome() {
        return this == HOME;
    }

    public final boolean isInternal() {
        return this == INTERNAL;
    }

    public final boolean isRecent() {
        return this == RECENT;
    }

    public final boolean isSdCard() {
        return this == SD_CARD;
    }

    public final boolean isSearch() {
        return this == SEARCH;
    }

    public final boolean isSettings() {
        return this == SETTINGS;
    }

    /**
     * True for every page except SEARCH, TRASH and RECENT, so HOME and SETTINGS count as browsable
     * too.
     */
    public final boolean isBrowsable() {
        return this != SEARCH && this != TRASH && this != RECENT;
    }

    public final boolean isRecentOrTrash() {
        return this == RECENT || this == TRASH;
    }
}
