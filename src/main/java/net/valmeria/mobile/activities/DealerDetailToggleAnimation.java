/*
 * Scale animation that expands or collapses a layout on the dealer detail screen. When a collapse
 * finishes, it hides the layout and redraws the activity's clicked button and the detail scroll
 * view.
 */
package net.valmeria.mobile.activities;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import net.valmeria.mobile.R;

class DealerDetailToggleAnimation extends ScaleAnimation
{
  final DealerDetailActivity activity;
  private boolean collapsing = false;
  private int endOffset;
  private LinearLayout layout;
  private LinearLayout.LayoutParams layoutParams;
  private int startOffset;

  public DealerDetailToggleAnimation(DealerDetailActivity activity, float fromX, float toX, float fromY, float toY, int duration, LinearLayout layout, boolean collapsing)
  {
    super(fromX, toX, fromY, toY);
    this.activity = activity;
    setDuration(duration);
    this.layout = layout;
    this.collapsing = collapsing;
    this.layoutParams = (LinearLayout.LayoutParams)layout.getLayoutParams();
    // The height is read once, at construction; an unmeasured layout gives 0.
    int height = this.layout.getHeight();
    // With height 100 and margin 0, fromY 1 gives 100 + 0 - 100 = 0. With toY 0, the end offset is
    // (int)(0 - (0 + 0)) - 100 = -100.
    this.startOffset = (int)(height * fromY) + this.layoutParams.bottomMargin - height;
    this.endOffset = (int)(0.0F - (height * toY + this.layoutParams.bottomMargin)) - height;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    super.applyTransformation(interpolatedTime, transformation);
    // Hide the layout once the collapse has finished
    if (!(interpolatedTime < 1.0F) && this.collapsing)
    {
      this.layout.setVisibility(View.GONE);
      // The activity must have set clickedButton before a collapse ends.
      this.activity.clickedButton.invalidate();
      ((ScrollView)this.activity.findViewById(R.id.detailScroll)).invalidate();
    }
  }
}
