/*
 * Declares an empty final class with no members or behavior.
 */
package app.media;

public final class MediaScanUtils {}
