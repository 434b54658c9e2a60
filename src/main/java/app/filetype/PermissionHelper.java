/*
 * Wraps an activity to check permissions held by the app and to request the notification
 * permission where the platform needs it at runtime.
 */
package app.filetype;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelper
{
	public final Activity activity;
	
    public PermissionHelper(final Activity mActivity) {
		Intrinsics.checkNotNullParameter(mActivity, "mActivity");
		this.activity = mActivity;
	}
	
	public final boolean hasPermission(final String permission) {
			return activity.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
	
	public final void requestNotificationPermission() {
		// Below Android 13 this does nothing, because POST_NOTIFICATIONS is a runtime permission
		// only from that level on. The user's answer reaches the activity's permission result
		// callback with request code 234.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			if (! this.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
				this.activity.requestPermissions(
					new String[]{Manifest.permission.POST_NOTIFICATIONS},
					234);
			}
		}
	}
	
}
