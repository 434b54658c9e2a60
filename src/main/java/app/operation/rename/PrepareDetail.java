/*
 * Completes synchronously with no user input. The detail fragment is created and shown, and the
 * callback fires before prepare returns, so the next step receives both the sheet and the snapshot
 * of checked files.
 */
package app.operation.rename;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.dialog.DetailBottomSheetFragment;
import app.ui.dialog.DetailDialogFragment;

import com.xxx.aecaysung.filemanager.controllers.MainController;

import java.util.Objects;

import kotlin.collections.CollectionsKt;

/**
 * Shows the detail sheet, passes it on as state.dialog and takes the checked files as items.
 */
public final class PrepareDetail extends PrepareOperation {
    @Override
    public void prepare(int menuId, Activity activity, MainController mainController, PrepareCallback callback) {
        super.prepare(menuId, activity, mainController, callback);
        DetailBottomSheetFragment sheet = new DetailDialogFragment();
        sheet.show(((AppCompatActivity)activity).getSupportFragmentManager(),"detailBottomFragment", menuId);
        state.dialog = sheet;
        // toList copies the checked set, so later selection changes do not alter state.items; a
        // null set throws.
        state.items = CollectionsKt.toList((Iterable) Objects.requireNonNull(getListController().getCheckedFileInfos().getValue()));
        callback.onPrepared();
    }
}
