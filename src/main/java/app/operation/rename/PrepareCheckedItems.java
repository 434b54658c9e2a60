/*
 * Completes synchronously. After the common setup, the checked file set is copied into a new list
 * in state.items, so later selection changes do not alter it, and then the callback fires.
 */
package app.operation.rename;

import android.app.Activity;

import com.xxx.aecaysung.filemanager.controllers.MainController;

import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class PrepareCheckedItems extends PrepareOperation {

    @Override
    public void prepare(int menuId, Activity activity, MainController mainController, PrepareCallback callback){
        super.prepare(menuId, activity, mainController, callback);
        state.items = CollectionsKt.toList((Iterable) Objects.requireNonNull(getListController().getCheckedFileInfos().getValue()));
        callback.onPrepared();
    }
}
