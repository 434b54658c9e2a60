/*
 * Handles the extract dialog's confirm button. It reads the password from the dialog's field, and
 * when requiresPassword is set it asks the archive operation whether that password is wrong for
 * the dialog file's path. A wrong password only shows tv_wrong_password; otherwise the trimmed
 * edt_input text and the password go to onExtractConfirmed. The password field is looked up
 * through the dialog, while the name field and the label come from the captured rootView.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.xxx.aecaysung.filemanager.R;

import app.operation.archive.ArchiveOperation;

import java.util.Map;

import kotlin.text.StringsKt;

public final class PasswordConfirmClickListener implements View.OnClickListener {
    public final ArchiveOperation operation;
    public final PasswordDialogFragment owner;
    public final boolean requiresPassword;
    public final View rootView;

    public PasswordConfirmClickListener(PasswordDialogFragment dialog, boolean requiresPassword, ArchiveOperation archiverOperation, View view) {
        this.owner = dialog;
        this.requiresPassword = requiresPassword;
        this.operation = archiverOperation;
        this.rootView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PasswordDialogFragment dialog = this.owner;
        // The dialog's viewCache is keyed by view id. The first lookup stores the field found in
        // the fragment view, so later clicks skip findViewById.
        Map<Integer, View> map = dialog.viewCache;
        View passwordView = map.get(R.id.edt_password);
        if (passwordView == null) {
            View fragmentView = dialog.getView();
            if (fragmentView != null) {
                passwordView = fragmentView.findViewById(R.id.edt_password);
                if (passwordView != null) {
                    map.put(R.id.edt_password, passwordView);
                } else {
                    passwordView = null;
                }
            } else {
                passwordView = null;
            }
        }
        String password = String.valueOf(((TextInputEditText) passwordView).getText());
        // When requiresPassword is false the check is skipped, so any text, including an empty
        // one, is passed on.
        if (this.requiresPassword && this.operation.isWrongPassword(dialog.fileInfo.path, password)) {
            ((TextView) this.rootView.findViewById(R.id.tv_wrong_password)).setVisibility(View.VISIBLE);
        } else {
            dialog.getCallback().onExtractConfirmed(dialog,
                    StringsKt.trim(((EditText) this.rootView.findViewById(R.id.edt_input)).getText().toString()).toString(), password);
        }
    }
}
