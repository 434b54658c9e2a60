package app.log;

import app.filemanager.util.AppExtensionsKt;
import app.filemanager.util.AppLogger;

/**
 * The logger lookup under the name the image thumbnail loader calls it by: the same cached
 * per-class loggers as AppExtensions' getLogger.
 */
public final class Logging {
    private Logging() {
    }

    public static AppLogger getLogger(Object owner) {
        return AppExtensionsKt.getLogger(owner);
    }
}
