/*
 * Coroutine body that shows the toast saying some folders under scoped storage are read only,
 * using the MenuManager's activity. MenuOperationCallback launches it on the main dispatcher when
 * a delete or move includes scoped storage items. create builds a new instance for each start;
 * invoke runs the body through invokeNow, and invokeSuspend shows the same toast.
 */
package app.filetype;

import android.widget.Toast;

import app.filemanager.controllers.CoroutineUtils;

import com.xxx.aecaysung.filemanager.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowReadOnlyToastJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
	public final MenuManager menuManager;
	
	public ShowReadOnlyToastJob(MenuManager menuManager, Continuation<? super ShowReadOnlyToastJob> completion) {
		super(2, (Continuation) completion);
		this.menuManager = menuManager;
	}
	
	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
		return (Continuation<Unit>) (Continuation) new ShowReadOnlyToastJob(this.menuManager, (Continuation) completion);
	}
	
	/**
	 * Runs the body directly, without the suspend state machine; the continuation is only asked
	 * for its context, and the toast is the same one invokeSuspend shows.
	 */
	public static Object invokeNow(ShowReadOnlyToastJob job, CoroutineScope scope, Continuation continuation) {
		Continuation completion = continuation;
		if (completion != null) {
			completion.getContext();
		}
		CoroutineUtils.throwOnFailure(Unit.INSTANCE);
		Toast.makeText(job.menuManager.getActivity(), job.menuManager.getActivity().getString(R.string.from_11_some_folder_only_can_read), Toast.LENGTH_SHORT).show();
		return Unit.INSTANCE;
	}
	
	@Override
	public Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
		return invokeNow(this, p1, p2);
	}
	
	@Override
	public final Object invokeSuspend(Object obj) {
		// The incoming result is passed to throwOnFailure before the toast, as invokeNow does with
		// Unit.
		CoroutineUtils.throwOnFailure(obj);
		Toast.makeText(this.menuManager.getActivity(), this.menuManager.getActivity().getString(R.string.from_11_some_folder_only_can_read), Toast.LENGTH_SHORT).show();
		return Unit.INSTANCE;
	}
}
