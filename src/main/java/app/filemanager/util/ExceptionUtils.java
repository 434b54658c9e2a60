package app.filemanager.util;

/**
 * The logger lookup under the name RecentFilesRepository calls it by: the same cached per-class
 * loggers as AppExtensions' getLogger.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static AppLogger getLogger(Object owner) {
        return AppExtensionsKt.getLogger(owner);
    }
}
