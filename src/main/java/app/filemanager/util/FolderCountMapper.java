/*
 * Stream mapping function that passes each child File to FileStatsKt.countFolders. This lets
 * countFolders recurse through its children inside a parallel stream.
 */
package app.filemanager.util;

import java.io.File;
import java.util.function.Function;

import kotlin.jvm.internal.Intrinsics;

public final class FolderCountMapper implements Function {
    public static final FolderCountMapper INSTANCE = new FolderCountMapper();

    @Override
    public final Object apply(Object obj) {
        File file = (File) obj;
        Intrinsics.checkNotNullParameter(file, "child");
        return FileStatsKt.countFolders(file);
    }
}
