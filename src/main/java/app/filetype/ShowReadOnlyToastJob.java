package app.filetype;

import android.widget.Toast;

import app.filemanager.controllers.CoroutineUtils;

import com.xxx.aecaysung.filemanager.R;

import g.j_2;
import g.m.d_2;
import g.m.k.a.h_2;
import g.p.a.p;

import h.a.b0;

/**
 * Coroutine body that shows the toast saying some folders are read-only, using the manager's
 * activity.
 */
public final class ShowReadOnlyToastJob extends h_2 implements p {
	public final MenuManager menuManager;
	
	public ShowReadOnlyToastJob(MenuManager menuManager, d_2<? super ShowReadOnlyToastJob> completion) {
		super(2, (d_2) completion);
		this.menuManager = menuManager;
	}
	
	@Override
	public final d_2<j_2> a(Object obj, d_2<?> completion) {
		// Each start gets a new job bound to the same MenuManager.
		return (d_2<j_2>) (d_2) new ShowReadOnlyToastJob(this.menuManager, (d_2) completion);
	}
	
	/**
	 * Shows the same toast immediately and returns the same result as the resumed path.
	 */
	public static Object invokeNow(ShowReadOnlyToastJob job, b0 scope, d_2 continuation) {
		d_2 completion = continuation;
		if (completion != null) {
			completion.c();
		}
		CoroutineUtils.throwOnFailure(j_2.a);
		// Requires the manager's activity to be set, because getActivity throws otherwise.
		Toast.makeText(job.menuManager.getActivity(), job.menuManager.getActivity().getString(R.string.from_11_some_folder_only_can_read), Toast.LENGTH_SHORT).show();
		return j_2.a;
	}
	
	@Override
	public Object p(Object receiver, Object obj) {
		b0 p1 = (b0) receiver;
		d_2 p2 = (d_2) obj;
		return invokeNow(this, p1, p2);
	}
	
	@Override
	public final Object z(Object obj) {
		CoroutineUtils.throwOnFailure(obj);
		Toast.makeText(this.menuManager.getActivity(), this.menuManager.getActivity().getString(R.string.from_11_some_folder_only_can_read), Toast.LENGTH_SHORT).show();
		return j_2.a;
	}
}
