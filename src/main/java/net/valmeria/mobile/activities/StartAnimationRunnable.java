/*
 * Starts the fade animation on the highlights right-fade view only when the tab button at index 5
 * ends within the scroll view's measured width. tabButtons needs at least six entries.
 */
package net.valmeria.mobile.activities;

import android.view.animation.Animation;
import android.widget.Button;

class StartAnimationRunnable implements Runnable {
	final HighlightsActivity activity;
	final Animation animation;
	
	StartAnimationRunnable(HighlightsActivity activity, Animation animation) {
		this.activity = activity;
		this.animation = animation;
	}
	
	@Override
	public void run() {
		Button button = (Button) activity.tabButtons.get(5);

		if (button.getRight() <= activity.scrollView.getMeasuredWidth()) {
			// reached end
			activity.rightFadeView.startAnimation(animation);
		}
	}
}
