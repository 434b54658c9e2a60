/*
 * Completes immediately after the common setup, with no dialog and no extra state.
 */
package app.operation.rename;

import android.app.Activity;

import com.xxx.aecaysung.filemanager.controllers.MainController;

public final class PrepareSkip extends PrepareOperation {

    @Override
    public void prepare(int menuId, Activity activity, MainController mainController, PrepareCallback callback) {
        super.prepare(menuId, activity, mainController, callback);
        callback.onPrepared();
    }
}
