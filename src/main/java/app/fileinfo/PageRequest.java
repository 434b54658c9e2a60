/*
 * Serializable request to open a page of a given type at a path; only position can change, and it
 * starts at 0.
 */
package app.fileinfo;

import java.io.Serializable;

public final class PageRequest implements Serializable {
    public int position;
    public final PageType pageType;
    public final String path;

    public PageRequest(PageType pageType, String path) {
        this.pageType = pageType;
        this.path = path;
    }
}
