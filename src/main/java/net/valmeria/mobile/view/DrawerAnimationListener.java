/*
 * Animation listener bound to an ImageUrlDrawerLayout that sets the layout's progressBar to GONE
 * when an animation ends; the start and repeat callbacks do nothing.
 */
package net.valmeria.mobile.view;

import android.view.View;
import android.view.animation.Animation;

class DrawerAnimationListener implements Animation.AnimationListener {
	final ImageUrlDrawerLayout drawer;
	
	DrawerAnimationListener(ImageUrlDrawerLayout drawer) {
		this.drawer = drawer;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {

	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {

	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		drawer.progressBar.setVisibility(View.GONE);				
	}			
}
