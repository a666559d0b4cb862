/*
 * Scale animation that also expands or collapses a LinearLayout panel by moving its bottom margin
 * each frame and asking the parent to lay out again. The owning ExpandToggleListener supplies the
 * button and optional scroll view invalidated when a collapse finishes. The superclass scale still
 * applies on every frame alongside the margin change.
 */
package net.valmeria.mobile.view;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

class ExpandCollapseAnimation extends ScaleAnimation {
	final ExpandToggleListener owner; 
	
	private LinearLayout panel;
	private int startMargin;
	private int endMargin;
	private LinearLayout.LayoutParams layoutParams;
	private boolean reverse = false;
	private int finalMargin;
	
	public ExpandCollapseAnimation(ExpandToggleListener owner, float fromX, float toX, float fromY, float toY, int duration, LinearLayout panel, boolean reverse) {
		super(fromX, toX, fromY, toY);
		
		this.owner = owner;
		
		setDuration(duration);
		this.finalMargin = (int)(toY);
		
		this.panel = panel;
		this.reverse = reverse;
		this.layoutParams = (LinearLayout.LayoutParams)panel.getLayoutParams();
		
		int height = this.panel.getHeight();
		if (this.panel.getVisibility() == View.GONE)
			height = 0;
					
		// the panel is expanded or collapsed by animating its bottom margin
		this.startMargin = (int)(height * (fromY)) + this.layoutParams.bottomMargin - height;
		// Collapse example with fromY 1, toY 0, height 200 and bottom margin 0: start is
		// 200+0-200=0 and end is 0-0-200=-200, so the margin slides from 0 to -200. A GONE panel
		// counts as height 0.
		this.endMargin = (int)(0 - ((height * (toY)) + this.layoutParams.bottomMargin)) - height;
	}

	private void applyProgress(float progress) {
		setBottomMargin(this.startMargin + (int)((this.endMargin - this.startMargin) * progress));
	}
	
	private void setBottomMargin(int bottomMargin) {
		this.layoutParams.setMargins(this.layoutParams.leftMargin, this.layoutParams.topMargin,	this.layoutParams.rightMargin, bottomMargin);
	}
	
	@Override
	protected void applyTransformation(float progress, Transformation t) {
		super.applyTransformation(progress, t);
		
		if (progress < 1.0f) {
			applyProgress(progress);
			panel.getParent().requestLayout();
		} else if (this.reverse) {
			panel.setVisibility(View.GONE);
			setBottomMargin(this.finalMargin);
			this.owner.button.invalidate();
			
			if (owner.scrollView != null)				
				this.owner.scrollView.invalidate();
		}
	}
}
