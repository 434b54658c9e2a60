/*
 * Kotlin function object that pairs each walked file with one fixed base path, so entry names can
 * later be made relative to it.
 */
package app.operation.archive;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.File;

final class FileBasePairMapper extends Lambda<Pair<File, String>> implements Function1<File, Pair<File, String>> {
    private final String basePath;

    FileBasePairMapper(String basePath) {
        super(1);
        this.basePath = basePath;
    }

    @Override
    public Pair<File, String> invoke(File f) {
        return new Pair<>(f, basePath);
    }
}
