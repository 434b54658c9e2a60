/*
 * Waits for a media scan to reach one particular file, then passes the stored result, params and
 * operation to a ScanListener exactly once.
 */
package app.operation;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import app.filemanager.execution.ActionParams;
import app.filemanager.execution.TaskResultListener;

public final class ScanCallback implements
		MediaScannerConnection.OnScanCompletedListener {
	public ScanListener listener;
	public final String lastFilePath;
	public final TaskResult result;
	public final TaskResultListener operation;
	public final ActionParams params;

	public ScanCallback(ScanListener listener, String mLastFilePath, TaskResult result,
			ActionParams params, TaskResultListener operation) {
		this.listener = listener;
		lastFilePath = mLastFilePath;
		this.result = result;
		this.params = params;
		this.operation = operation;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Other scanned paths are ignored, and an empty lastFilePath means the listener never
		// fires.
		if (!TextUtils.isEmpty(this.lastFilePath) &&
				path != null && path.equals(lastFilePath) &&
				listener != null) {
			listener.onComplete(result, params, operation);
			// Clearing the listener means that a later scan of the same path does nothing.
			listener = null;
		}
	}

	public interface ScanListener {
		void onComplete(TaskResult result, ActionParams params,
				TaskResultListener operation);
	}
}
