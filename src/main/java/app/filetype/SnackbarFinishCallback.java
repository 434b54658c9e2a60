/*
 * Ends the activity when a snackbar goes away.
 */
package app.filetype;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarFinishCallback extends Snackbar.Callback
{
	public final PermissionHelper permissionHelper;
	
	public SnackbarFinishCallback(final PermissionHelper permissionHelper)
	{
		this.permissionHelper = permissionHelper;
	}


	@Override
	public void onDismissed(Snackbar snackbar, int event)
	{
		// Runs on every dismissal, whatever the event code, and also removes the activity's task
		// from the recent tasks list.
		permissionHelper.activity.finishAndRemoveTask();
	}
}
