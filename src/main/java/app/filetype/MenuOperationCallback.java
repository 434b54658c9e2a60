/*
 * Continues a menu action after its PrepareOperation has filled operation.state. Service-run ids
 * (delete, compress, extract, restore, operation_done, 999999 and empty_trash) get a new id from
 * PageStore and are stored under it. OperationService is then started with that same id, after
 * which the checked items and the main state are reset. Every other id is dispatched straight to
 * the MenuManager's OperationRouter. For a delete, or a move, it also shows a warning, without
 * stopping the work, when any item lies in a scoped storage path.
 */
package app.filetype;

import android.content.Context;
import android.content.Intent;

import app.fileinfo.AbsFileInfo;
import app.fileinfo.PageType;
import app.filemanager.controllers.CoroutineUtils;
import app.filemanager.execution.ActionParams;
import app.filemanager.util.AppExtensionsKt;
import app.filemanager.util.StoragePaths;
import app.operation.OperationRouter;
import app.operation.notification.PageStore;
import app.operation.rename.PrepareOperation;
import app.ui.dialog.ProgressListener;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.service.OperationService;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import java.util.List;
import java.util.Objects;

/**
 * Callback for when a menu action is prepared.
 */
public final class MenuOperationCallback implements PrepareOperation.PrepareCallback {
	public final int menuId;
	public final PrepareOperation operation;
	public final MenuManager menuManager;
	public final PageType pageType;
	
	public MenuOperationCallback(int menuId, PrepareOperation operation, MenuManager menuManager, PageType pageType) {
		this.menuId = menuId;
		this.operation = operation;
		this.menuManager = menuManager;
		this.pageType = pageType;
	}
	
	@Override
	public void onPrepared() {
		int menuId = this.menuId;
		if (menuId == R.id.menu_delete || menuId == R.id.compress || menuId == R.id.extract || menuId == R.id.menu_restore
				|| menuId == R.id.operation_done || menuId == 999999 || menuId == R.id.empty_trash) {
			// Items are counted only for a delete or when the prepared state's action id is
			// menu_move; the warning toast is launched on the main dispatcher and the operation
			// still goes ahead.
			if (menuId == R.id.menu_delete || Integer.valueOf(R.id.menu_move).equals(this.operation.state.getActionId())) {
				int count = 0;
				List<AbsFileInfo> items = this.operation.state.getItems();
				Intrinsics.checkNotNull(items);
				boolean isNotEmpty = !items.isEmpty();
				if (isNotEmpty) {
					for (AbsFileInfo item : items) {
						if (StoragePaths.isScopedStoragePath(item.path)) {
							count++;
							// A negative count means the int wrapped past its maximum, which
							// throws instead of leaving a wrong count.
							if (count < 0) {
								CollectionsKt.throwCountOverflow();
								throw null;
							}
						}
					}
				}
				
				int scopedCount = count;
				if (scopedCount > 0) {
					CoroutineUtils.launch(CoroutineUtils.createScope(Dispatchers.getMain()), null, null, new ShowReadOnlyToastJob(this.menuManager, null), 3, null);
				}
			}
			
			//Store operation
			PageStore store = PageStore.Holder.INSTANCE;
			Context context = this.menuManager.getActivity();
			ActionParams params = this.operation.state;
			Objects.requireNonNull(store);
			Intrinsics.checkNotNullParameter(context, "context");
			Intrinsics.checkNotNullParameter(params, "params");
			
			// Each operation gets a fresh id, for example 1, then 2. The same id becomes the
			// operationId value, the PageStore key and the service extra.
			int incrementAndGet = store.index.incrementAndGet();
			String addMessage = Intrinsics.stringPlus("addOperationData id = ", incrementAndGet);
			AppExtensionsKt.getLogger(store).log(addMessage);
			
			params.setOperationId(incrementAndGet);
			// The primary listener, if there is one, receives the operation id before the params
			// are stored and the service starts.
			ProgressListener listener = params.getPrimaryListener();
			if (listener != null) {
				listener.onProgress(incrementAndGet);
			}
			
			// The params are stored under the id before startService, so they are already in
			// PageStore when the intent carrying the same id is sent.
			store.pages.put(incrementAndGet, params);
			
			//start operation:Log
			String startMessage = Intrinsics.stringPlus("startOperation id = ", incrementAndGet);
			AppExtensionsKt.getLogger(store).log(startMessage);
			
			// Create an intent to start the OperationService
			Intent intent = new Intent(context, OperationService.class);
			
			// Put extra data (operation ID) into the intent
			intent.putExtra    ("_operation_id", incrementAndGet);
			
			// Start the service
			context.startService(intent);
			
			// Home pages skip the list controller; on other pages the checks are cleared only in
			// choice mode, and the main state is then reset for every service-run action.
			if (!this.pageType.isHome() && this.menuManager.getListController().isChoiceMode()) {
				this.menuManager.getListController().clearChecked();
			}
			this.menuManager.mMainController.resetState();
			
		} else {
			// A search from any page except home first drops the current selection.
			if (menuId == R.id.search && !this.pageType.isHome()) {
				if (this.menuManager.getListController().isChoiceMode()) {
					this.menuManager.getListController().clearChecked();
				}
				// A viewType of -1 leaves state as it is; null or any other value resets it.
				Integer viewType = this.menuManager.mMainController.bottomViewType.getValue();
				if (viewType == null || viewType.intValue() != -1) {
					this.menuManager.mMainController.resetState();
				}
			}
			// Every id outside the service set, including search, reaches the router together with
			// the prepared state.
			OperationRouter dispatcher = this.menuManager.getOperationHelper();
			dispatcher.dispatch(this.menuId, this.operation.state, null);
		}
	}
}
