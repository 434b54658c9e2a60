/*
 * Skip button handler of the conflict dialog: it reports onConflictResolved with code 3 and the
 * apply-all checkbox state, read from the root view at click time rather than when the dialog was
 * built.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.CheckBox;

import com.xxx.aecaysung.filemanager.R;

public final class SkipClickListener implements View.OnClickListener {
  
  public SkipClickListener(final FileConflictDialogFragment owner, final View rootView) {
    this.owner = owner;
    this.rootView = rootView;
  }
  
  @Override
  public final void onClick(final View it) {
    final DetailBottomSheetFragment owner = this.owner;
    final View rootView = this.rootView;
    
    owner.getCallback().onConflictResolved(owner, 3, ((CheckBox) rootView.findViewById(
        R.id.cb_apply_all)).isChecked());
    
  }
  
  public final FileConflictDialogFragment owner;
  public final View rootView;
}
