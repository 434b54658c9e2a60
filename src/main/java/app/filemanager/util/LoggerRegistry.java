package app.filemanager.util;

import java.util.HashMap;

/**
 * The logger cache under the name the rate dialog reads it by: the same map and loggers as
 * AppExtensions' getLogger.
 */
public final class LoggerRegistry {
    public static final HashMap<String, AppLogger> loggers = AppExtensionsKt.LOGGERS;

    private LoggerRegistry() {
    }

    public static AppLogger getLogger(Object owner) {
        return AppExtensionsKt.getLogger(owner);
    }
}
