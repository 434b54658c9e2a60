package app.ui.dialog;

/**
 * Progress hooks that ProgressDialogFragment implements. isCancelled() reflects its cancel flag.
 */
public interface ProgressListener{
	
	void onPrepare(DialogHost.DialogCallback callback);
	
	void onUpdate(String filename, int currentCount, int totalCount);
	
	void onProgress(int count);
	
	boolean isCancelled();
	
	void onFinished(Integer result);
}
