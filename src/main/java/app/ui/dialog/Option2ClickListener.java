/*
 * Rating option handler: each click passes the fixed value 2 to the owning RateUsDialog's
 * updateStars.
 */
package app.ui.dialog;

import android.view.View;

public final class Option2ClickListener implements View.OnClickListener {
  
  public Option2ClickListener(final RateUsDialog owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(final View it) {
    final RateUsDialog owner = this.owner;
    
    owner.updateStars(2);
    
  }
  
  public final RateUsDialog owner;
}
