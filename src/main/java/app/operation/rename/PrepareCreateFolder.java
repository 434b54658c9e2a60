/*
 * Prepares folder creation synchronously: it shows a creation dialog pointed at the list
 * controller's current path and records that path and the page type as the target in state.
 */
package app.operation.rename;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.dialog.CreateFolderDialogFragment;

import com.xxx.aecaysung.filemanager.controllers.MainController;

public final class PrepareCreateFolder extends PrepareOperation {

    @Override
    public void prepare(int menuId, Activity activity, MainController mainController, PrepareCallback callback){
        super.prepare(menuId, activity, mainController, callback);
        CreateFolderDialogFragment dialog = new CreateFolderDialogFragment();
        // Appending menuId to the tag gives each menu id its own fragment tag; the cast requires
        // an AppCompatActivity.
        dialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), "CreateFolderDialogFragment" + menuId, menuId);
        dialog.setTargetDirectory(getListController().getPath());
        state.dialog = dialog;
        state.targetPageType = getListController().getPageType();
        state.targetPath = getListController().getPath();
        // Completes right after showing the dialog, without waiting for input; the dialog itself
        // is handed on as state.dialog.
        callback.onPrepared();
    }
}
