package app.filetype;

import android.widget.Toast;

import com.xxx.aecaysung.filemanager.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that shows the toast saying some folders are read-only, using the manager's
 * activity.
 */
public final class ShowReadOnlyToastJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
	public final MenuManager menuManager;
	
	public ShowReadOnlyToastJob(MenuManager menuManager, Continuation<? super ShowReadOnlyToastJob> completion) {
		this.menuManager = menuManager;
	}
	
	/**
	 * Shows the toast at once and completes; it never suspends.
	 */
	@Override
	public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
		// Requires the manager's activity to be set, because getActivity throws otherwise.
		Toast.makeText(this.menuManager.getActivity(), this.menuManager.getActivity().getString(R.string.from_11_some_folder_only_can_read), Toast.LENGTH_SHORT).show();
		return Unit.INSTANCE;
	}
}
