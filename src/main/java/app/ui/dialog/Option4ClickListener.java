/*
 * Rating option handler: each click passes the fixed value 4 to the owning RateUsDialog's
 * updateStars.
 */
package app.ui.dialog;

import android.view.View;

public final class Option4ClickListener implements View.OnClickListener {
  
  public Option4ClickListener(final RateUsDialog owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(final View it) {
    final RateUsDialog owner = this.owner;
    
    owner.updateStars(4);
    
  }
  
  public final RateUsDialog owner;
}
