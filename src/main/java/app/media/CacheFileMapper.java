package app.media;

import app.fileinfo.ApkInfo;
import app.fileinfo.AbsFileInfo;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.function.Function;

/**
 * Always builds an ApkInfo, whatever the file is, and passes storageIndex through to load
 * unchanged.
 */
public final class CacheFileMapper implements Function<File, AbsFileInfo> {
	public final int storageIndex;

	public CacheFileMapper(int storageIndex) {
		this.storageIndex = storageIndex;
	}


	@Override
	public final AbsFileInfo apply(File file) {
		AbsFileInfo entity = new ApkInfo();
		Intrinsics.checkNotNull(file);
		entity.load(file, storageIndex, false);
		return entity;
	}
}
