/*
 * Prepares restoring files from the trash. prepare runs the base setup and launches a job on the
 * default dispatcher. The job opens a progress dialog and records it as the primary listener. It
 * then snapshots the checked files into state.items, marks the trash page as the target type and
 * fires the callback, so completion happens from inside the job.
 */
package app.operation.rename;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.filemanager.controllers.CoroutineUtils;
import app.fileinfo.PageType;
import app.ui.dialog.ProgressDialogFragment;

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

public final class PrepareRestore extends PrepareOperation {
    @Override
    public void prepare(final int menuId, final Activity activity, MainController mainController, final PrepareCallback callback) {
        super.prepare(menuId, activity, mainController, callback);
        @DebugMetadata(c = "com.xxx.aecaysung.filemanager.operations.prepare.PrepareRestore$prepareParams$1", f = "PrepareRestore.kt", l = {}, m = "invokeSuspend")
        final class RestoreJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            // The constructor only passes the completion on; the callback, activity and menuId
            // used in the body are the captured variables of prepare.
            RestoreJob(PrepareCallback callback,Activity activity, int menuId,Continuation<? super RestoreJob> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
                new RestoreJob(callback, activity, menuId, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invokeSuspend(Object obj) {
                CoroutineUtils.throwOnFailure(obj);
                ProgressDialogFragment progressDialog = new ProgressDialogFragment();
                // The progress dialog gets the original menu id as its operation id, the same
                // value the base prepare stored in actionId.
                progressDialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), "ProgressDialogFragment",menuId);
                state.primaryListener = progressDialog;
                state.items = CollectionsKt.toList((Iterable) Objects.requireNonNull(getListController().getCheckedFileInfos().getValue()));
                // targetPageType is fixed to TRASH regardless of the current page, and sourcePath
                // is left as it was.
                state.targetPageType = PageType.TRASH;
                callback.onPrepared();
                return Unit.INSTANCE;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new RestoreJob(callback,activity, menuId,(Continuation) completion);
            }
        }
        CoroutineUtils.launch(CoroutineUtils.createScope(Dispatchers.getDefault()),
                null, null, new RestoreJob(callback,activity, menuId,null), 3, null);
    }
}
