package app.fileinfo;

import java.io.Serializable;

public final class PageRequest implements Serializable {
    /**
     * Unlike type and path, position is mutable, so it can be set after construction.
     */
    public int position;
    public final PageType mPageType;
    public final String mPath;

    public PageRequest(PageType mPageType, String mPath) {
        this.mPageType = mPageType;
        this.mPath = mPath;
    }

    public PageType getPageType() {
        return mPageType;
    }

    public String getPath() {
        return mPath;
    }
}
