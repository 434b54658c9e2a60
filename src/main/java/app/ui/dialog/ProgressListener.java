/*
 * Progress contract: a callback handoff, per-file updates, a cancellation query and a finish.
 */
package app.ui.dialog;

import app.ui.dialog.DialogHost.DialogCallback;

public interface ProgressListener{
	
	void onPrepare(DialogCallback callback);
	
	void onUpdate(String filename, int currentCount, int totalCount);
	
	void onProgress(int count);
	
	boolean isCancelled();
	
	void onFinished(Integer result);
}
