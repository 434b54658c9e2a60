/*
 * Click handler for the rename dialog's confirm button: it reads the text field from the dialog's
 * root view, trims surrounding whitespace, and hands the result to the dialog's callback as the
 * entered name.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.EditText;

import com.xxx.aecaysung.filemanager.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ConfirmRenameListener implements View.OnClickListener {
    public final RenameDialog owner;
    public final View rootView;

    @Override
    public final void onClick(View view) {
        DetailBottomSheetFragment dialog = this.owner;
        View root = this.rootView;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(root, "$view");
        // The field is read at tap time, so whatever text it holds then is what gets sent; nothing
        // is cached earlier.
        dialog.getCallback().onNameEntered(dialog, StringsKt.trim(((EditText) root.findViewById(R.id.edt_input)).getText().toString()).toString());
    }

    public ConfirmRenameListener(RenameDialog renameDialog, View view) {
        this.owner = renameDialog;
        this.rootView = view;
    }
}
