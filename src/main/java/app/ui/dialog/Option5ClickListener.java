/*
 * Rating option handler: each click passes the fixed value 5 to the owning RateUsDialog's
 * updateStars.
 */
package app.ui.dialog;

import android.view.View;

public final class Option5ClickListener implements View.OnClickListener {
  
  public Option5ClickListener(final RateUsDialog owner) {
    this.owner = owner;
  }
  
  @Override
  public final void onClick(final View it) {
    final RateUsDialog owner = this.owner;
    
    owner.updateStars(5);
    
  }
  
  public final RateUsDialog owner;
}
