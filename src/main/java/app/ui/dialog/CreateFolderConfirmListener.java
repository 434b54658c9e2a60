package app.ui.dialog;

import android.view.View;
import android.widget.EditText;

import com.xxx.aecaysung.filemanager.R;

import kotlin.text.StringsKt;

public final class CreateFolderConfirmListener implements View.OnClickListener {
    public final CreateFolderDialogFragment owner;
    public final View view;

    public CreateFolderConfirmListener(CreateFolderDialogFragment dialog, View view) {
        this.owner = dialog;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View clickedView) {
        // The name is trimmed at both ends before the callback gets it, so " a " is passed as
        // "a".
        this.owner.getCallback().onNameEntered(this.owner,
                StringsKt.trim(((EditText) this.view.findViewById(R.id.edt_input)).getText().toString()).toString());
    }
}
