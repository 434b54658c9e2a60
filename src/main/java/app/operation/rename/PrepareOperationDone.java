/*
 * Prepares the step that completes a clipboard operation. prepare runs the base setup and launches
 * a job on the default dispatcher. The job fills state from the shared ClipboardState and the list
 * controller and opens a progress dialog. For copy and move it then completes at once; for extract
 * and compress it hands the same state to a step that completes through its own dialog. For any
 * other clipboard operation type the callback is not called.
 */
package app.operation.rename;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.filemanager.controllers.CoroutineUtils;
import app.filetype.ClipboardState;
import app.ui.dialog.ProgressDialogFragment;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.MainController;

import java.util.Objects;

import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PrepareOperationDone extends PrepareOperation {
    @Override
    public void prepare(final int menuId, final Activity activity, final MainController mainController, final PrepareCallback callback){
        super.prepare(menuId, activity, mainController, callback);
        @DebugMetadata(c = "com.xxx.aecaysung.filemanager.operations.prepare.PrepareOperationDone$prepareParams$1", f = "PrepareOperationDone.kt", l = {}, m = "invokeSuspend")
        final class PrepareParamsJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

            PrepareParamsJob(PrepareCallback callback, Activity activity, MainController mainController, Continuation<? super PrepareParamsJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                PrepareParamsJob job = new PrepareParamsJob(callback, activity, mainController, (Continuation) completion);
                job.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineUtils.throwOnFailure(result);
                // ClipboardState.instance is created on first use, so the reads below never see a
                // null instance.
                if (ClipboardState.instance == null) {
                    ClipboardState.instance = new ClipboardState();
                }
                ClipboardState clipboard = ClipboardState.instance;
                Objects.requireNonNull(clipboard);
                state.targetPageType = getListController().getPageType();
                // The clipboard's operation type replaces the menu id that the base prepare stored
                // in actionId, and the rest of the job branches on it.
                state.actionId = clipboard.operationType;
                state.sourcePath = clipboard.sourcePath;
                // The target is the page shown now, while the source path comes from the
                // clipboard. Both must be set before the sub-step runs, since PrepareCompress and
                // PrepareExtract require targetPath and PrepareExtract also requires items.
                state.targetPath = getListController().getPath();
                // toList copies clipboard.items, so later clipboard changes do not alter
                // state.items.
                state.items = CollectionsKt.toList(clipboard.items);
                ProgressDialogFragment progressDialog = new ProgressDialogFragment();
                progressDialog.show(((AppCompatActivity)activity).getSupportFragmentManager(),  "ProgressDialogFragment",clipboard.operationType);
                state.primaryListener = progressDialog;
                Integer action = state.actionId;
                // copy and move need no more input; compress and extract still ask for their options
                if((action != null && action == R.id.menu_copy) || (action != null && action == R.id.menu_move)){
                    callback.onPrepared();
                }else {
                    if ((action != null && action == R.id.compress) || (action != null && action == R.id.extract)) {
                        PrepareOperation operator;
                        Integer currentAction = state.actionId;
                        // Here the action is compress or extract, so anything but compress selects
                        // the extract step.
                        if(currentAction == null || currentAction != R.id.compress){
                            operator = new PrepareExtract();
                        }else {
                            operator = new PrepareCompress();
                        }
                        operator.listController = getListController();
                        // The sub-step shares this state object, so the name, formatIndex and password it
                        // writes reach the caller.
                        operator.state = state;
                        Integer id = state.actionId;
                        Objects.requireNonNull(id);
                        // The sub-step's prepare reruns the base setup on the shared state,
                        // writing the same actionId back.
                        operator.prepare(id, activity, mainController, new PrepareCallback() {
                            @Override
                            public void onPrepared() {
                                // The caller's callback fires only when the sub-step's dialog
                                // confirms.
                                callback.onPrepared();
                            }
                        });
                    }
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PrepareParamsJob(callback, activity, mainController, (Continuation) completion);
            }
        }
        CoroutineUtils.launch(CoroutineUtils.createScope(Dispatchers.getDefault()),
                null, null, new PrepareParamsJob(callback, activity, mainController, null), 3, null);
    }
}
