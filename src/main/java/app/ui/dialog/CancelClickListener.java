package app.ui.dialog;

import android.view.View;

/**
 * Forwards a click to the owner's callback as onCancelClick, passing the owner.
 */
public final class CancelClickListener implements View.OnClickListener {
  
  public CancelClickListener(final FeedbackDialogFragment owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(final View it) {
    final DetailBottomSheetFragment owner = this.owner;
    
    owner.getCallback().onCancelClick(owner);
    
  }
  
  public final FeedbackDialogFragment owner;
}
