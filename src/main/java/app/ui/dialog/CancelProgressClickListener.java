package app.ui.dialog;

import android.view.View;

/**
 * Cancel button of the progress dialog. It reports onCancelClick and, unlike the background button,
 * leaves the cancelled flag unchanged.
 */
public final class CancelProgressClickListener implements View.OnClickListener {
  
  public CancelProgressClickListener(final ProgressDialogFragment owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(final View it) {
    final DetailBottomSheetFragment owner = this.owner;
    
    owner.getCallback().onCancelClick(owner);
    
  }
  
  public final ProgressDialogFragment owner;
}
