package net.valmeria.mobile.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Expands or collapses a panel with ExpandCollapseAnimation on each button click. The button's
 * selected state marks the panel as open.
 */
public class ExpandToggleListener implements View.OnClickListener, Animation.AnimationListener {
	Button button = null;
	protected LinearLayout panel;
	ScrollView scrollView;
	private Button clickedButton;

	public ExpandToggleListener(Button button, LinearLayout panel, ScrollView scrollView) {
		this.button = button;
		this.panel = panel;	
		this.button.setOnClickListener(this);
		this.scrollView = scrollView;
	}

	private void show() {
		// Scales Y from 0 to 1 over 300 ms. The panel is made VISIBLE right after starting so it
		// takes part in layout while its margin animates.
		Animation animation = new ExpandCollapseAnimation(this, 1.0f, 1.0f, 0.0f, 1.0f, 300, panel, false);

		animation.setAnimationListener(this);
		panel.startAnimation(animation);
		panel.setVisibility(View.VISIBLE);
		panel.invalidate();
		button.setSelected(true);
	}

	private void hide() {
		// The panel becomes GONE only in the final frame of this animation. No listener is set
		// here, so the scroll in onAnimationEnd happens only after expanding.
		Animation animation = new ExpandCollapseAnimation(this, 1.0f, 1.0f, 1.0f, 0.0f, 300, panel, true);

		panel.startAnimation(animation);
		button.setSelected(false);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// scroll so that the clicked button is at the top
		if (scrollView != null) {
				int location[] = new int[2];
				int location2[] = new int[2];
				clickedButton.getLocationOnScreen(location);
				scrollView.getLocationOnScreen(location2);
				// The y target is the current scroll y plus the button's screen y minus the scroll
				// view's screen y. For example, scrolled to 100, a button at 900 with the scroll
				// view at 200 scrolls to 800.
				scrollView.scrollTo(location[0], scrollView.getScrollY() + location[1]-location2[1]);
		}
	}

	@Override
	public void onClick(View v) {
		clickedButton = button;
		// Only GONE counts as closed. Any other visibility collapses the panel.
		if (panel.getVisibility() == View.GONE)
			show();
		else
			hide();
	}
}
