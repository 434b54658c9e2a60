package app.ui.dialog;

import android.view.View;

/**
 * Store button handler. It reports onPositiveClick on the owner's callback, passing the owner.
 */
public final class GoToStoreClickListener implements View.OnClickListener {
  
  public GoToStoreClickListener(final GoToStoreDialogFragment owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(final View it) {
    final DetailBottomSheetFragment owner = this.owner;
    
    owner.getCallback().onPositiveClick(owner);
    
  }
  
  public final GoToStoreDialogFragment owner;
}
