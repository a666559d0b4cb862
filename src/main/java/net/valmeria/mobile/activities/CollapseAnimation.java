package net.valmeria.mobile.activities;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/**
 * Scale animation that asks the parent for a relayout on every frame before the last one, and can
 * remove the view when the animation ends.
 */
class CollapseAnimation extends ScaleAnimation {
	final DealerDetailActivity activity;

	private View view;
	private int endHeight;
	private int startHeight;
	private ViewGroup.LayoutParams layoutParams;
	private boolean hideOnEnd = false;

	/**
	 * Initialize the animation
	 * 
	 * @param view
	 *            The layout we want to change
	 * @param duration
	 *            The duration of the animation, in ms
	 */
	public CollapseAnimation(DealerDetailActivity activity, float fromX, float toX,
			float fromY, float toY, int duration, View view, boolean hideOnEnd) {
		super(fromX, toX, fromY, toY);
		this.activity = activity;
		this.setDuration(duration);
		this.view = view;
		this.hideOnEnd = hideOnEnd;
		layoutParams = view.getLayoutParams();
		view.getHeight();
	}

	/**
	 * Requests a relayout on every step and hides the view at the end if
	 * requested
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			int newHeight = startHeight
					+ (int) ((endHeight - startHeight) * interpolatedTime);
			view.getParent().requestLayout();
		}

		else if (hideOnEnd) {
			// GONE rather than INVISIBLE, so the view also stops taking space in the layout.
			view.setVisibility(View.GONE);
		}
	}
}
