/*
 * Click listener that opens and closes the detail activity's voucher info WebView with an
 * ExpandCollapseAnimation and marks the clicked view selected while the panel is open. Opening
 * scales Y from 0 to 1 over 300 ms and makes the view visible at once. Closing scales Y from 1 to
 * 0 over 800 ms, and the animation's last frame sets the view to GONE.
 */
package net.valmeria.mobile.activities;

import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import net.valmeria.mobile.R;

class VoucherInfoToggleListener implements View.OnClickListener {
	private final MobileVoucherDetailActivity activity;

	VoucherInfoToggleListener(
			MobileVoucherDetailActivity mobileVoucherDetailActivity) {
		activity = mobileVoucherDetailActivity;
	}

	@Override
	public void onClick(View v) {
		final WebView webViewVoucherInfo = (WebView)activity.findViewById(R.id.webViewVoucherInfo);
		// Only GONE counts as closed; an INVISIBLE panel takes the collapse branch.
		if (webViewVoucherInfo.getVisibility() == WebView.GONE) {
			Animation anim = new ExpandCollapseAnimation(activity, 1.0f, 1.0f, 0, 1.0f, 300, webViewVoucherInfo, false);
	        // The activity receives the opening animation's callbacks; the closing animation has
	        // no listener.
	        anim.setAnimationListener(activity);
	        webViewVoucherInfo.startAnimation(anim);
	        webViewVoucherInfo.setVisibility(WebView.VISIBLE);	        
	        webViewVoucherInfo.invalidate();
	        v.setSelected(true);
		} else {
			webViewVoucherInfo.startAnimation(new ExpandCollapseAnimation(activity, 1.0f, 1.0f, 1.0f, 0, 800, webViewVoucherInfo, true));
			v.setSelected(false);
		}
		
	}
}
