/*
 * A collapsible text block in which a toggle button shows or hides a layout holding an info text,
 * with a MoreInfoAnimation each way. The text and button caption are set through setInfoText and
 * setToggleButtonText. bindViews, which runs from onActivityCreated, copies them into the views
 * once, so setters called later do not reach the views. After a show animation ends, the
 * activity's detailScroll is scrolled by the button's offset within it.
 */
package net.valmeria.mobile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import net.valmeria.common.ConfigurationService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;

public class MoreInfoFragment extends Fragment implements OnClickListener,
		AnimationListener {

	private ApplicationHost app;

	// controls
	private LinearLayout infoLayout;
	private TextView infoTextView;
	Button toggleButton;

	// local
	private String infoTextValue = "$INFO_TEXT";
	private String toggleButtonText = "$TOOGLE_BUTTON_TEXT";

	// resources
	private ConfigurationService theme;

	/**
	 * Only the show animation registers this fragment as listener, so only opening triggers the
	 * scroll in onAnimationEnd.
	 */
	private void showLayout(View view, LinearLayout layout) {

		MoreInfoAnimation anim = new MoreInfoAnimation(
				this, 1.0f, 1.0f, 0.0f, 1.0f, 300, layout, false);
		anim.setAnimationListener(this);
		layout.startAnimation(anim);
		// The layout is made visible right after the animation starts, and the button's selected
		// state marks the block as open.
		layout.setVisibility(View.VISIBLE);
		layout.invalidate();
		view.setSelected(true);
	}

	private void hideLayout(View view, LinearLayout layout) {
		// Show and hide differ only in the swapped 0.0f/1.0f pair and the last flag. The hide call
		// sets no listener and does not change visibility here.
		layout.startAnimation(new MoreInfoAnimation(
				this, 1.0f, 1.0f, 1.0f, 0.0f, 300, layout, true));
		view.setSelected(false);
	}

	private void bindViews() {

		if (getView() != null) {

			this.infoLayout =
					(LinearLayout) getView().findViewById(R.id.LLToggleText);

			if (infoLayout != null) {
				infoLayout.setVisibility(View.GONE);
			}

			this.infoTextView =
					(TextView) this.getView().findViewById(R.id.txtInfo);

			this.infoTextView.setTypeface(theme.getStandardFont());
			this.infoTextView.setText(infoTextValue);

			this.toggleButton =
					(Button) getView().findViewById(R.id.btnToggleText);
			this.toggleButton.setTypeface(theme.getBoldFont());
			this.toggleButton.setText(toggleButtonText);
			this.toggleButton.setOnClickListener(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View result =
				inflater.inflate(R.layout.fragmentmoreinfotext,
						container, false);

		// app and theme are set here because bindViews, run later from onActivityCreated, reads
		// theme for fonts.
		this.app = (ApplicationHost) getActivity().getApplication();
		this.theme = app.getRequestManager();

		return result;
	}

	public void setInfoText(String text) {
		this.infoTextValue = text;
	}

	public void setToggleButtonText(String text) {
		this.toggleButtonText = text;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

		// The scroll offset is the button's screen y minus the scroll view's screen y. Example:
		// button at 900 and scroll view at 200 scrolls 700 further down from the current position.
		ScrollView scrollView =
				(ScrollView) getActivity().findViewById(R.id.detailScroll);
		if (scrollView != null) {

			int xyLocation[] = new int[2];
			int xySvLocation[] = new int[2];

			this.toggleButton.getLocationOnScreen(xyLocation);
			scrollView.getLocationOnScreen(xySvLocation);

			scrollView.scrollTo(xyLocation[0], scrollView.getScrollY()
					+ (xyLocation[1] - xySvLocation[1]));
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btnToggleText:
			// GONE is the closed state; bindViews sets it, so the first tap opens the block.
			if (this.infoLayout.getVisibility() == View.GONE) {
				showLayout(view, infoLayout);
			} else {
				hideLayout(view, infoLayout);
			}
			break;
		}
	}
}
