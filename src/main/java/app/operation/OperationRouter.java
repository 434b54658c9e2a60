/*
 * Maps action ids to execution objects, runs them, and fans their results out to listeners.
 * dispatch looks up the action for an id, falling back to a NoopAction for ids with no mapping,
 * and passes the router itself as the result listener, so every action's result comes back through
 * onResult. onResult notifies the one-shot pendingListener first, then each registered listener,
 * and then clears pendingListener. Registered listeners stay until removeOperationListener is
 * called.
 */
package app.operation;

import android.util.SparseArray;

import app.filemanager.execution.AbsExecute;
import app.filemanager.execution.ActionParams;
import app.filemanager.execution.ExecuteAddDetails;
import app.filemanager.execution.ExecuteCompress;
import app.filemanager.execution.ExecuteCopy;
import app.filemanager.execution.ExecuteCreateFolder;
import app.filemanager.execution.ExecuteDelete;
import app.filemanager.execution.ExecuteExtract;
import app.filemanager.execution.ExecuteMove;
import app.filemanager.execution.ExecuteRename;
import app.filemanager.execution.TaskResultListener;
import app.filemanager.execution.NoopAction;
import app.filemanager.execution.PickResultAction;
import app.filemanager.execution.SearchAction;
import app.filemanager.execution.SettingsAction;
import app.filemanager.execution.ShareAction;
import app.filemanager.execution.ToggleViewTypeAction;
import app.filemanager.execution.TrashAction;

import com.xxx.aecaysung.filemanager.R;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Optional;

/**
 * Routes menu and view ids to their actions and acts as the single TaskResultListener that every
 * action reports its result to.
 */
public final class OperationRouter implements TaskResultListener, Serializable {
	/**
	 * A HashSet, so registering the same listener twice still notifies it once per result; a null
	 * entry is skipped in onResult.
	 */
	public final HashSet<ResultListener> listeners = new HashSet<>();
	/**
	 * Keyed by resource ids; a second put with the same id replaces the earlier action.
	 */
	public final SparseArray<AbsExecute> actions = new SparseArray<>();
	/**
	 * One-shot listener: it is cleared before each dispatch and after each delivered result.
	 */
	public ResultListener pendingListener;

	@Override
	public void onResult(TaskResult result) {
		if (pendingListener != null) {
			pendingListener.onResult(result);
		}
		for (ResultListener listener : listeners) {
			if (listener == null) continue;
			listener.onResult(result);
		}
		// Cleared after delivery, so a pendingListener receives at most one result.
		pendingListener = null;
	}

	/**
	 * Returns whatever the action's execute returns; an unmapped id runs a fresh NoopAction and
	 * returns its result.
	 */
	public boolean dispatch(int actionId, ActionParams params, ResultListener listener) {
		boolean result = true;
		AbsExecute action = Optional.ofNullable(actions.get(actionId)).orElse(new NoopAction());
		if (action != null) {
			// Drops any one-shot listener left over from an earlier dispatch whose result never
			// arrived.
			pendingListener = null;
			result = action.execute(params, this);
		}
		return result;
	}

	public final void addOperationListener(ResultListener listener) {
		listeners.add(listener);
	}

	public final void removeOperationListener(ResultListener listener) {
		listeners.remove(listener);
	}

	public interface ResultListener {
		void onResult(TaskResult result);
	}

	/**
	 * Three ids share ExecuteMove and differ only in MoveType: normal move, move to trash and
	 * restore.
	 */
	public OperationRouter() {
		actions.put(R.id.menu_copy, new ExecuteCopy());
		actions.put(R.id.menu_move, new ExecuteMove(ExecuteMove.MoveType.NORMAL));
		// fixed id for the move-to-trash action, not a menu resource
		actions.put(999999, new ExecuteMove(ExecuteMove.MoveType.MOVE_TO_TRASH));
		actions.put(R.id.menu_restore, new ExecuteMove(ExecuteMove.MoveType.RESTORE));
		actions.put(R.id.menu_share, new ShareAction());
		actions.put(R.id.menu_delete, new ExecuteDelete());
		actions.put(R.id.menu_detail, new ExecuteAddDetails());
		actions.put(R.id.rename, new ExecuteRename());
		actions.put(R.id.create_folder, new ExecuteCreateFolder());
		actions.put(R.id.view_type, new ToggleViewTypeAction());
		actions.put(R.id.search, new SearchAction());
		actions.put(R.id.settings, new SettingsAction());
		actions.put(R.id.trash, new TrashAction());
		actions.put(R.id.compress, new ExecuteCompress());
		actions.put(R.id.extract, new ExecuteExtract());
		actions.put(R.id.menu_done, new PickResultAction());
	}
}
