/*
 * Background button handler: it reports onPositiveClick first and then sets the owner's cancelled
 * flag, so isCancelled still reads false during that callback.
 */
package app.ui.dialog;

import android.view.View;

public final class BackgroundClickListener implements View.OnClickListener {
  
  public BackgroundClickListener(final ProgressDialogFragment owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(final View it) {
    final ProgressDialogFragment owner = this.owner;
    
    owner.getCallback().onPositiveClick(owner);
    
    owner.cancelled = true;
  }
  
  public final ProgressDialogFragment owner;
}
