/*
 * Declares an empty interface; RecentFilesRepository implements it.
 */
package app.files.sort;

public interface FileOrder {
}
