/*
 * A scale animation for MyBalanceFragment that also slides a LinearLayout by changing its bottom
 * margin on each frame. On the final frame it can hide the layout and redraw the fragment's toggle
 * button and the activity's detail scroll view.
 */
package net.valmeria.mobile.fragments;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import net.valmeria.mobile.R;

class MyBalanceAnimation extends ScaleAnimation {
	final MyBalanceFragment fragment;
	private LinearLayout layout;
	private RelativeLayout.LayoutParams params;
	private int fromMargin;
	private int toMargin;
	private boolean hideWhenDone = false;

	public MyBalanceAnimation(MyBalanceFragment parent, float fromX, float toX, float fromY, float toY, int duration, LinearLayout target, boolean hideLinearLayoutWhenDone) {
		super(fromX, toX, fromY, toY);
		this.fragment = parent;
		this.setDuration(duration);
		layout = target;
		hideWhenDone = hideLinearLayoutWhenDone;

		// Slide the layout by animating its bottom margin
		params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		int measuredHeight = layout.getHeight();
		// Both margins come from the height at construction. For example, height 200, bottomMargin
		// 0, fromY 1 and toY 0 give fromMargin 0 and toMargin -200. A view that has not been laid
		// out yet has height 0, and the layout params must be RelativeLayout.LayoutParams.
		fromMargin = (int) (measuredHeight * fromY) + params.bottomMargin - measuredHeight;
		toMargin = (int) (0.0f - (measuredHeight * toY + params.bottomMargin)) - measuredHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		if (interpolatedTime < 1.0f) {
			// Linear interpolation: halfway through the example above the margin is -100.
			// Requesting layout on the parent applies the new margin.
			int parcelMargin = this.fromMargin + ((int) ((this.toMargin - this.fromMargin) * interpolatedTime));
			this.params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, parcelMargin);

			layout.getParent().requestLayout();
		} else {
			// hide the linear layout after the animation finished
			if(hideWhenDone){
				layout.setVisibility(View.GONE);
				fragment.toggleButton.invalidate();
				ScrollView scrollView = (ScrollView) fragment.getActivity().findViewById(R.id.detailScroll);
				if(scrollView != null){
					scrollView.invalidate();
				}
			}
		}
	}
}
