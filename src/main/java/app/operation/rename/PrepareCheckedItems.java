package app.operation.rename;

import android.app.Activity;

import com.xxx.aecaysung.filemanager.controllers.MainController;

import java.util.Objects;

/**
 * Takes the checked files as items and completes at once; throws when the checked value is null.
 */
public final class PrepareCheckedItems extends PrepareOperation {

    @Override
    public void prepare(int menuId, Activity activity, MainController mainController, PrepareCallback callback){
        super.prepare(menuId, activity, mainController, callback);
        state.items = g.k.c_2.n((Iterable) Objects.requireNonNull(getListController().checkedFileInfos.d()));
        callback.onPrepared();
    }
}
