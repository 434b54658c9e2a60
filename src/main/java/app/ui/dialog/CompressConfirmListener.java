/*
 * On click, gathers the compress form from the root view captured at creation: the name field with
 * its ends trimmed, the owner's formatIndex, and the password text. These go to the callback's
 * onCompressConfirmed together with the dialog.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.xxx.aecaysung.filemanager.R;

import kotlin.text.StringsKt;

public final class CompressConfirmListener implements View.OnClickListener {
    public final CompressDialogFragment owner;
    public final View view;

    public CompressConfirmListener(CompressDialogFragment compressDialogFragment, View view) {
        this.owner = compressDialogFragment;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View clickedView) {
        // An unticked password box passes null. A ticked box with an empty field passes whatever
        // text the field holds.
        this.owner.getCallback().onCompressConfirmed(this.owner,
                StringsKt.trim(((EditText) this.view.findViewById(R.id.edt_input)).getText().toString()).toString(),
                this.owner.formatIndex,
                ((CheckBox) this.view.findViewById(R.id.cb_password)).isChecked()
                        ? String.valueOf(((TextInputEditText) this.view.findViewById(R.id.edt_password)).getText()) : null);
    }
}
