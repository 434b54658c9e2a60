package app.ui.dialog;

import android.view.View;

/**
 * Cancel button handler. It reports onCancelClick on the owner's callback, passing the owner.
 */
public final class UsageCancelClickListener implements View.OnClickListener {
  
  public UsageCancelClickListener(final GoToStoreDialogFragment owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(final View it) {
    final DetailBottomSheetFragment owner = this.owner;
    
    owner.getCallback().onCancelClick(owner);
    
  }
  
  public final GoToStoreDialogFragment owner;
}
