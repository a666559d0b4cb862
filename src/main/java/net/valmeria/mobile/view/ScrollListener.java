/*
 * Callback receiving a scroll view with its new and previous x and y offsets.
 */
package net.valmeria.mobile.view;

public interface ScrollListener {
	void onScrollChanged(ObservableHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
}
