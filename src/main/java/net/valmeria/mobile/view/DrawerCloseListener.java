/*
 * Callback that, when executed, calls fadeOutProgress on the ImageUrlDrawerLayout it was built
 * with.
 */
package net.valmeria.mobile.view;

import net.taltaro.helper.Callback;

class DrawerCloseListener implements Callback {
	final ImageUrlDrawerLayout drawer;
	
	DrawerCloseListener(ImageUrlDrawerLayout drawer) {
		this.drawer = drawer;				
	}
	
	@Override
	public void execute() {
		drawer.fadeOutProgress();				
	}			
}
