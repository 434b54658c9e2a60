/*
 * Two process-wide mutable switches, both false until some code assigns them.
 */
package app.filemanager.util;

public final class ConfigFlags {
    public static boolean enabled;
    public static boolean trashEnabled;
}
