/*
 * Stateless function that maps a FileType.FileTypeInfo to its code; any other argument type fails
 * the cast.
 */
package app.filetype;

import java.util.function.Function;

public final class EntryValueFunction implements Function {
	public static final EntryValueFunction INSTANCE = new EntryValueFunction();
	
	@Override
	public final Object apply(Object obj) {
		return ((FileType.FileTypeInfo)obj).code;
	}
}
