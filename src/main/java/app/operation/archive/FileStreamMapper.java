/*
 * Expands one file item into a stream of (file, parentPath) pairs covering the item itself and,
 * for a folder, everything below it in top-down order. A null parentPath throws. INSTANCE is the
 * shared mapper used by prepare.
 */
package app.operation.archive;

import app.fileinfo.AbsFileInfo;

import kotlin.Pair;
import kotlin.io.FilesKt;
import kotlin.sequences.SequencesKt;
import kotlin.streams.jdk8.StreamsKt;

import java.io.File;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Stream;

final class FileStreamMapper implements Function<AbsFileInfo, Stream<Pair<File, String>>> {
    public static final FileStreamMapper INSTANCE = new FileStreamMapper();
    @Override
    public Stream<Pair<File, String>> apply(AbsFileInfo it) {
        String basePath = Objects.requireNonNull(it.parentPath);
        return StreamsKt.asStream(SequencesKt
                .map(FilesKt.walkTopDown(new File(it.path)), new FileBasePairMapper(basePath)));
    }
}
