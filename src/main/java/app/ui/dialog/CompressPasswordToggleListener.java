/*
 * Handles the password checkbox. When ConfigFlags.enabled is true, ticking shows the password
 * field and unticking hides it, and the field is cleared either way. When the flag is false, the
 * box is forced back to unticked. That second setChecked(false) call changes nothing, so the
 * listener does not keep re-running.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.xxx.aecaysung.filemanager.R;

import app.filemanager.util.ConfigFlags;

public final class CompressPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final View view;

    public CompressPasswordToggleListener(View view) {
        this.view = view;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean enabled = ConfigFlags.enabled;
        int visibility = View.VISIBLE;
        if (enabled) {
            TextInputLayout textInputLayout = (TextInputLayout) this.view.findViewById(R.id.edt_password_container);
            if (!isChecked) {
                visibility = View.GONE;
            }
            // The field is emptied on both show and hide, so a password typed before unticking is
            // not kept.
            textInputLayout.setVisibility(visibility);
            ((TextInputEditText) this.view.findViewById(R.id.edt_password)).setText("");
            return;
        }
        ((CheckBox) this.view.findViewById(R.id.cb_password)).setChecked(false);
    }
}
