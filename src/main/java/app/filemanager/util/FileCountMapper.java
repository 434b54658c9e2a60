/*
 * Stream mapping function that passes each child File to FileStatsKt.countFiles. This lets
 * countFiles recurse over a directory's children inside a parallel stream.
 */
package app.filemanager.util;

import java.io.File;
import java.util.function.Function;

import kotlin.jvm.internal.Intrinsics;

public final class FileCountMapper implements Function {
    public static final FileCountMapper INSTANCE = new FileCountMapper();

    @Override
    public final Object apply(Object obj) {
        File file = (File) obj;
        Intrinsics.checkNotNullParameter(file, "child");
        return FileStatsKt.countFiles(file);
    }
}
