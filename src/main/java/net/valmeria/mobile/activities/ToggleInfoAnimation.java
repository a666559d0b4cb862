package net.valmeria.mobile.activities;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import net.valmeria.mobile.R;

/**
 * Scale animation that BaseDetailActivity uses to expand or collapse its info block. When a
 * collapse reaches its end, it hides the block and redraws the activity's toggle button and scroll
 * view. An expand only scales.
 */
class ToggleInfoAnimation extends ScaleAnimation
{
  final BaseDetailActivity activity;
  private boolean collapsing = false;
  private LinearLayout layout;
  private LinearLayout.LayoutParams layoutParams;

  public ToggleInfoAnimation(BaseDetailActivity activity, float fromX, float toX, float fromY, float toY, int duration, LinearLayout layout, boolean collapsing)
  {
    super(fromX, toX, fromY, toY);
    this.activity = activity;
    setDuration(duration);
    this.layout = layout;
    this.collapsing = collapsing;
    this.layoutParams = (LinearLayout.LayoutParams)layout.getLayoutParams();
    this.layout.getHeight();
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation transformation)
  {
    // The superclass applies the scale; the work below happens only at the end of a collapse.
    super.applyTransformation(interpolatedTime, transformation);
    // Hide the layout once the collapse has finished
    if (!(interpolatedTime < 1.0F) && this.collapsing)
    {
      this.layout.setVisibility(View.GONE);
      // BaseDetailActivity.onClick sets toggleButton before it starts any collapse, so the button
      // is available here.
      this.activity.toggleButton.invalidate();
      ((ScrollView)this.activity.findViewById(R.id.detailScroll)).invalidate();
    }
  }
}
