/*
 * Routes each menu selection on the file manager screens. It first refuses actions while PageStore
 * holds an operation, or when a scoped storage folder cannot take a new folder or a paste. It then
 * either hands the id to a PrepareOperation from menuActions, whose MenuOperationCallback finishes
 * the work, or handles the id inline, and finally logs a Firebase Analytics event. setActivity
 * must be called before onMenuSelected, and pages other than home and settings also need
 * setListController, because both getters throw while their field is unset.
 */
package app.filetype;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import app.fileinfo.AbsFileInfo;
import app.fileinfo.PageType;
import app.filemanager.controllers.AbsListController;
import app.filemanager.controllers.ClearRecentFilesAction;
import app.filemanager.controllers.CoroutineUtils;
import app.filemanager.util.AppExtensionsKt;
import app.filemanager.util.StoragePaths;
import app.operation.OperationRouter;
import app.operation.notification.PageStore;
import app.operation.rename.PrepareCheckedFiles;
import app.operation.rename.PrepareCheckedItems;
import app.operation.rename.PrepareCreateFolder;
import app.operation.rename.PrepareDelete;
import app.operation.rename.PrepareDetail;
import app.operation.rename.PrepareNone;
import app.operation.rename.PrepareOperation;
import app.operation.rename.PrepareOperationDone;
import app.operation.rename.PrepareRestore;
import app.operation.rename.PrepareSkip;
import app.operation.rename.RenameFileAction;

import androidx.lifecycle.ViewModelKt;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.HomeController;
import com.xxx.aecaysung.filemanager.controllers.MainController;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import java.util.List;
import java.util.Objects;

public final class MenuManager {
	public final MainController mMainController;
	public AbsListController mListController;
	public Activity mActivity;
	public HomeController mHomeController;
	
	/**
	 * Built on the first getOperationHelper call through OperationHelperFactory; the Lazy keeps
	 * that one OperationRouter for all later calls.
	 */
	public final kotlin.Lazy operationHelperLazy;
	/**
	 * Maps each id that takes the prepare path to its PrepareOperation. The keys are exactly the
	 * thirteen ids of isActionNeedDefaultPolicy, so the lookup in onMenuSelected always finds an
	 * entry. menu_delete and empty_trash get separate PrepareDelete instances, and settings,
	 * search and trash each get their own PrepareNone.
	 */
	public final SparseArray<PrepareOperation> menuActions;
	
	public MenuManager(MainController mMainController) {
		this.mMainController = mMainController;
		menuActions = new SparseArray<>();
		menuActions.put(R.id.menu_delete, new PrepareDelete());
		menuActions.put(R.id.menu_detail, new PrepareDetail());
		menuActions.put(R.id.empty_trash, new PrepareDelete());
		menuActions.put(R.id.operation_done, new PrepareOperationDone());
		menuActions.put(R.id.menu_done, new PrepareCheckedFiles());
		menuActions.put(R.id.menu_restore, new PrepareRestore());
		menuActions.put(R.id.menu_share, new PrepareCheckedItems());
		menuActions.put(R.id.settings, new PrepareNone());
		menuActions.put(R.id.search, new PrepareNone());
		menuActions.put(R.id.trash, new PrepareNone());
		menuActions.put(R.id.view_type, new PrepareSkip());
		menuActions.put(R.id.rename, new RenameFileAction());
		menuActions.put(R.id.create_folder, new PrepareCreateFolder());
		
		operationHelperLazy = CoroutineUtils.lazy(OperationHelperFactory.INSTANCE);
	}
	
	public final OperationRouter getOperationHelper() {
		return (OperationRouter) operationHelperLazy.getValue();
	}
	
	/**
	 * Throws through Intrinsics while setActivity has not run; the throw null after it is never
	 * reached.
	 */
	public final Activity getActivity() {
		if (mActivity != null) {
			return mActivity;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("mActivity");
			throw null;
		}
	}
	
	public final void setActivity(Activity activity) {
		mActivity = activity;
	}

	public final void setListController(AbsListController listController) {
		mListController = listController;
	}

	public final HomeController getHomeController() {
		return mHomeController;
	}

	public final void setHomeController(HomeController homeController) {
		mHomeController = homeController;
	}

	/**
	 * Follows the same rule as getActivity. onMenuSelected checks for home and settings pages
	 * before calling it wherever those pages may reach that code.
	 */
	public final AbsListController getListController() {
		if (mListController != null) {
			return mListController;
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("mListController");
			throw null;
		}
	}
	
	/**
	 * list is either an explicit selection or null; when it is null, the clipboard branch uses the
	 * list controller's checked items instead. An id that is in neither the prepare set nor the
	 * inline switch, such as 999999, only passes the busy check and has its analytics event
	 * logged.
	 */
	public final void onMenuSelected(int menuId, List<? extends AbsFileInfo> list) {
		// Actions that run through OperationService are refused while PageStore reports a current
		// page, so a second one is not started while one is stored; the refusal also resets the
		// main state.
		if (menuId == R.id.operation_done ||
				menuId == 999999 || // move to trash
				menuId == R.id.menu_restore ||
				menuId == R.id.menu_delete ||
				menuId == R.id.extract ||
				menuId == R.id.compress ||
				menuId == R.id.empty_trash) {
			boolean hasRunningOperation = PageStore.Holder.INSTANCE.currentPage()!=null;
			if (hasRunningOperation) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.do_not_support_multi_operation), Toast.LENGTH_SHORT).show();
				mMainController.resetState();
				return;
			}
		}

		PageType pageType = (PageType) mMainController.currentPageType.getValue();
		
		// Creating a folder or pasting into a scoped storage path is refused with a toast, and
		// unlike the busy check this does not reset state; home and settings are tested first, so
		// getListController is never reached on those pages.
		if (!pageType.isHome() && !pageType.isSettings() && StoragePaths.isScopedStoragePath(getListController().getPath())
                && (menuId == R.id.create_folder || menuId == R.id.operation_done)
		) {
			Toast.makeText(getActivity(), getActivity().getString(R.string.from_11_only_can_read), Toast.LENGTH_SHORT).show();
			return;
		}
		
		boolean isActionNeedDefaultPolicy = menuId == R.id.menu_delete ||
				menuId == R.id.menu_detail ||
				menuId == R.id.empty_trash ||
				menuId == R.id.operation_done ||
				menuId == R.id.menu_done ||
				menuId == R.id.menu_restore ||
				menuId == R.id.menu_share ||
				menuId == R.id.settings ||
				menuId == R.id.search ||
				menuId == R.id.view_type ||
				menuId == R.id.create_folder ||
				menuId == R.id.rename ||
				menuId == R.id.trash;
				
		
		if (isActionNeedDefaultPolicy) {
			if (menuId == R.id.operation_done) {
				// Created on demand here and in the clipboard branch, so an operation_done with
				// nothing cut or copied sees a fresh state whose operationType is -1.
				if (ClipboardState.instance == null) {
					ClipboardState.instance = new ClipboardState();
				}
				
				ClipboardState clipboardState = ClipboardState.instance;
				
				// Moving items into the folder they came from is refused; a copy into the same
				// folder passes this check, because its operationType is menu_copy.
				if (clipboardState.operationType == R.id.menu_move && Intrinsics.areEqual(clipboardState.sourcePath, getListController().getPath())) {
					Toast.makeText(getActivity(), getActivity().getString(R.string.destination_same_with_source), Toast.LENGTH_SHORT).show();
					mMainController.resetState();
					return;
				}
			}
			PrepareOperation operation = menuActions.get(menuId);
			// Home and settings pages skip this step; every other page attaches the current list
			// controller to the operation before prepare runs.
			if (!pageType.isHome() && !pageType.isSettings()) {
				AbsListController listController = getListController();
				Objects.requireNonNull(operation);
				operation.setListController(listController);
			}

			// The callback carries the id, the operation and the page type captured above, and its
			// onPrepared decides whether the work goes to OperationService or to OperationRouter.
			operation.prepare(menuId, getActivity(), mMainController, new MenuOperationCallback(menuId, operation, this, pageType));
			
		} else {
			// Handles inline the ids outside the prepare set; any id not listed here does nothing
			// at this step.
			switch (menuId) {
                case R.id.edit -> getListController().enableChoiceMode();
                case R.id.operation_cancel -> mMainController.resetState();
                // Needs the home controller: ClearRecentFilesAction runs on the IO dispatcher
                // inside that controller's view model scope, so it ends when that view model is
                // cleared.
                case R.id.clear_recent -> {
                    HomeController controller = mHomeController;
                    if (controller == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mHomeController");
                        throw null;
                    }
                    CoroutineUtils.launch(ViewModelKt.getViewModelScope(controller), Dispatchers.getIO(), null, new ClearRecentFilesAction(controller, null), 2, null);
                }
                case R.id.extract, R.id.compress, R.id.menu_move, R.id.menu_copy -> {
                    // With no explicit list, the list controller's checked items are taken as a
                    // new list, so clearing the checks below cannot change the clipboard.
                    List items = list == null ? CollectionsKt.toList((Iterable) getListController().getCheckedFileInfos().getValue()) : list;

                    if (ClipboardState.instance == null) {
                        ClipboardState newState = new ClipboardState();
                        ClipboardState.instance = newState;
                    }

                    ClipboardState clipboardState = ClipboardState.instance;
                    // Only the first given item's parentPath is used as the source, so a given
                    // list must hold at least one item; without a list, the source is the folder
                    // the list controller shows.
                    String sourcePath = list != null? list.get(0).parentPath: getListController().getPath();

                    // Clearing first replaces any earlier clipboard contents instead of adding to
                    // them; operationType keeps the menu id, and operation_done later compares it
                    // with menu_move.
                    clipboardState.clear();
                    clipboardState.items.addAll(items);
                    clipboardState.operationType = menuId;
                    clipboardState.sourcePath = sourcePath;
                    AppExtensionsKt.postValueSafely(mMainController.bottomViewType, 2);
                    // Reads the current page type again instead of using pageType; on the home
                    // page the checks are left as they are.
                    if (!((PageType) mMainController.currentPageType.getValue()).isHome()) {
                        getListController().clearChecked();
                    }
                }
            	default -> {
				}
			}
		}
		
		// Every selection that got past the early returns is logged under a fixed event name with
		// an empty Bundle; an id with no name gets an empty string and is not logged.
		String eventName;
		
		Context context = getActivity();
		Intrinsics.checkNotNullParameter(context, "context");
		
		switch (menuId) {
			case R.id.edit:
				eventName = "fm_menu_edit";
				break;
			case R.id.operation_cancel:
				eventName = "fm_menu_operation_cancel";
				break;
			case 999999:
				eventName = "fm_menu_move_to_trash";
				break;
			case R.id.operation_done:
				eventName = "fm_menu_operation_done";
				break;
			case R.id.settings:
				eventName = "fm_menu_settings";
				break;
			case R.id.search:
				eventName = "fm_search";
				break;
			case R.id.menu_copy:
				eventName = "fm_menu_copy";
				break;
			case R.id.menu_delete:
				eventName = "fm_menu_delete";
				break;
			case R.id.menu_done:
				eventName = "fm_menu_done";
				break;
			case R.id.menu_move:
				eventName = "fm_menu_move";
				break;
			case R.id.menu_detail:
				eventName = "fm_menu_details";
				break;
			case R.id.menu_restore:
				eventName = "fm_menu_restore";
				break;
			case R.id.menu_share:
				eventName = "fm_menu_share";
				break;
			case R.id.view_type:
				eventName = "fm_menu_view_type";
				break;
			case R.id.create_folder:
				eventName = "fm_menu_create_folder";
				break;
			case R.id.rename:
				eventName = "fm_menu_rename";
				break;
			case R.id.trash:
				eventName = "fm_menu_trash";
				break;
			case R.id.extract:
				eventName = "fm_menu_extract";
				break;
			case R.id.compress:
				eventName = "fm_menu_compress";
				break;
			case R.id.empty_trash:
				eventName = "fm_menu_empty_trash";
				break;
			case R.id.clear_recent:
				eventName = "fm_menu_clear_recent_files";
				break;
		default:
			eventName = "";
			break;
		}
		
		if (!TextUtils.isEmpty(eventName)) {
			Intrinsics.checkNotNullParameter(context, "context");
			Intrinsics.checkNotNullParameter(eventName, "eventName");
			FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
			Bundle bundle = new Bundle();
			analytics.logEvent(eventName, bundle);
		}
    }
}
