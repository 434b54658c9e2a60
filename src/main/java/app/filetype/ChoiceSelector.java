/*
 * Maps a FileType.FileTypeInfo to a boxed icon resource id: hiddenIconResId when preferDefault is
 * true, otherwise iconResId.
 */
package app.filetype;

import java.util.function.Function;

public final class ChoiceSelector implements Function {
	public final boolean preferDefault;

	public ChoiceSelector(boolean preferDefault) {
		this.preferDefault = preferDefault;
	}

	@Override
	public final Object apply(Object obj) {
		FileType.FileTypeInfo entry= (FileType.FileTypeInfo)obj;
		int iconId = preferDefault ? entry.hiddenIconResId: entry.iconResId;
		return iconId;
	}
}
