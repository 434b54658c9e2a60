package app.media;

import app.fileinfo.ApkInfo;
import app.fileinfo.AbsFileInfo;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.function.Function;

/**
 * Always builds an ApkInfo, whatever the file is, and passes mode through to setFromFile
 * unchanged.
 */
public final class CacheFileMapper implements Function<File, AbsFileInfo> {
	public final int mode;

	public CacheFileMapper(int mode) {
		this.mode = mode;
	}


	@Override
	public final AbsFileInfo apply(File file) {
		AbsFileInfo entity = new ApkInfo();
		Intrinsics.checkNotNull(file);
		entity.setFromFile(file, mode, false);
		return entity;
	}
}
