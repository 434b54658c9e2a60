/*
 * Handler callback that turns every message, whatever its what value, into a notifyContentChanged
 * call on the owning watcher.
 */
package app.observer;

import android.os.Handler;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateMessageCallback implements Handler.Callback
{
	public final ChangeWatcher owner;
	
	public UpdateMessageCallback(final ChangeWatcher owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(final Message message)
	{
		final ChangeWatcher watcher = owner;
		Intrinsics.checkNotNullParameter(watcher, "this$0");
		watcher.notifyContentChanged();
		// Returning true marks the message as handled, so the Handler's own handleMessage is not
		// called.
		return true;
	}
}
