package app.media;

import app.filemanager.util.StoragePaths;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.function.Predicate;

public final class PathExclusionFilter implements Predicate<File> {
	public final int storageIndex;

	public PathExclusionFilter(int storageIndex) {
		this.storageIndex = storageIndex;
	}

	@Override
	public final boolean test(final File file) {
		// The absolute path is used so that relative File objects are checked by their full
		// location against the root for storageIndex.
		String absolutePath = file.getAbsolutePath();
		String rootPath = StoragePaths.getRootPath(this.storageIndex);
		return !Intrinsics.areEqual(absolutePath, rootPath);
	}
}
