/*
 * Base for preparation steps. prepare fills the shared fields of an ActionParams from the activity
 * and main controller. Subclasses add their own fields and call PrepareCallback.onPrepared when
 * done; the base never calls it.
 */
package app.operation.rename;

import android.app.Activity;

import app.filemanager.controllers.AbsListController;
import app.fileinfo.PageType;
import app.filemanager.execution.ActionParams;

import com.xxx.aecaysung.filemanager.controllers.MainController;

import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

public abstract class PrepareOperation {
    /**
     * Public and replaceable, so one ActionParams can be shared between steps.
     */
    public ActionParams state = new ActionParams();
    public AbsListController listController;

    public void prepare(final int menuId, Activity activity, MainController mainController, PrepareCallback callback){
        state.repository = mainController.mRepository;
        state.activity = activity;
        state.context = activity.getApplicationContext();
        // currentPageType must hold a value or this throws; actionId starts as menuId, and
        // subclasses may overwrite it.
        state.sourcePageType = (PageType) Objects.requireNonNull(mainController.currentPageType.getValue());
        state.actionId = menuId;
    }

    public final AbsListController getListController(){
        // setListController must run before any subclass code that reads the list controller.
        if(listController == null){
            throw new UninitializedPropertyAccessException("lateinit property mListController has not been initialized");
        }
        return listController;
    }
    public final void setListController(AbsListController listController) {
        this.listController = listController;
    }

    public abstract interface PrepareCallback{
        void onPrepared();
    }
}
