package net.valmeria.mobile.activities;

import android.view.animation.Animation;
import android.widget.Button;

class CffScrollAnimationRunnable
  implements Runnable
{
  final CffActivity activity;
  final Animation animation;

  CffScrollAnimationRunnable(CffActivity activity, Animation animation)
  {
    this.activity = activity;
    this.animation = animation;
  }

  @Override
  public void run()
  {
    // Animate the fade only when the fourth tab button fits into the scroll view
    int right = ((Button)this.activity.tabButtons.get(3)).getRight();
    // tabButtons needs at least four entries. A right edge exactly equal to the measured width
    // still counts as fitting.
    if (right <= this.activity.scrollView.getMeasuredWidth())
    {
      this.activity.rightFade.startAnimation(this.animation);
    }
  }
}
