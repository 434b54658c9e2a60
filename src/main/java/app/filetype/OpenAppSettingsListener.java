/*
 * Click handler that opens the Android application details settings screen for the package of the
 * activity held by the PermissionHelper.
 */
package app.filetype;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenAppSettingsListener implements View.OnClickListener {
	public final PermissionHelper controller;

	public OpenAppSettingsListener(PermissionHelper permissionController) {
		this.controller = permissionController;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.parse("package:"+ controller.activity.getPackageName()));
		// NEW_TASK lets the settings screen start in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// When no activity can handle the intent, the exception is caught and the click has no
			// effect.
			controller.activity.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// nothing to do
		}
	}
}
