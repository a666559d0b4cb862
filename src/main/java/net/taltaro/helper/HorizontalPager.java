/*
 * Lays out its children as full-width pages in one row and moves between them by changing its own
 * horizontal scroll. onLayout puts child i at i times the width. Touch handling drags the scroll
 * and snaps on release through setCurrentScreen, whose animation the Scroller drives via
 * computeScroll. currentScreen is the index that every path updates, and onLayout reapplies it
 * after a size change unless an animation is still running.
 */
package net.taltaro.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A ViewGroup that shows one child screen at a time. The children sit side by side, each as wide
 * as the pager. A horizontal swipe or setCurrentScreen switches to another screen, and the screen
 * switch listener hears the new screen index through onProgress.
 */
public class HorizontalPager extends ViewGroup {

	private final Scroller scroller;
	/**
	 * Distance in px that a sideways move must exceed before the pager takes the gesture from its
	 * children.
	 */
	private final int touchSlop;
	/**
	 * Speed in px per second above which a release counts as a fling.
	 */
	private final int minFlingVelocity;
	/**
	 * Lives from the first onTouchEvent until up or cancel, then it is recycled and cleared.
	 */
	private VelocityTracker velocityTracker;
	private ProgressListener screenSwitchListener;
	private int currentScreen = 0;
	private float lastX;
	private float lastY;
	/**
	 * Set once interception starts; onInterceptTouchEvent returns it.
	 */
	private boolean dragging;

	public HorizontalPager(Context context) {
		this(context, null);
	}

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * Shows the given screen (kept within the children) and tells the listener. With animate the
	 * pager scrolls there, otherwise it jumps.
	 */
	public void setCurrentScreen(int screen, boolean animate) {
		// Clamps the index: with 3 children, 5 gives 2 and -1 gives 0. With no children the inner
		// value is -1, and max lifts it to 0.
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		// Before the first layout the width is 0, so targetX is 0; onLayout later scrolls to the
		// right page.
		int targetX = currentScreen * getWidth();
		scroller.forceFinished(true);
		if (animate) {
			scroller.startScroll(getScrollX(), 0, targetX - getScrollX(), 0);
			invalidate();
		} else {
			scrollTo(targetX, 0);
		}
		if (screenSwitchListener != null) {
			screenSwitchListener.onProgress(currentScreen);
		}
	}

	/**
	 * Only one listener is kept. Passing null stops notifications.
	 */
	public void setOnScreenSwitchListener(ProgressListener listener) {
		screenSwitchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Skipped while an animation runs, so a relayout does not cut the scroll short.
		if (scroller.isFinished()) {
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		// True while the Scroller runs. postInvalidate causes another draw, and so another
		// computeScroll, until it ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	/**
	 * Takes the touch stream from the children once the finger has moved further sideways than
	 * the touch slop, and more sideways than up or down.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();
			// A touch that lands while pages are still animating is intercepted at once, so the
			// user catches the pages.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - lastX);
			if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - lastY)) {
				dragging = true;
				lastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	/**
	 * Drags the screens with the finger. On release the pager snaps to the nearest screen, or to
	 * the next one in the direction of a fling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
			// A finger moving left raises scrollX. The result is clamped between the first and
			// last page.
			int x = getScrollX() + (int) (lastX - ev.getX());
			scrollTo(Math.max(0, Math.min(x, maxX)), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 give px per second, the same unit as minFlingVelocity.
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			if (getWidth() == 0) {
				break;
			}
			// Nearest page by its middle: width 400 and scrollX 650 give (650 + 200) / 400 = 2.
			int screen = (getScrollX() + getWidth() / 2) / getWidth();
			// A rightward fling goes one page back unless the drag already passed that way; a
			// leftward fling goes one page forward. setCurrentScreen clamps -1 or a value past the
			// end.
			if (velocity > minFlingVelocity && screen >= currentScreen) {
				screen = currentScreen - 1;
			} else if (velocity < -minFlingVelocity && screen <= currentScreen) {
				screen = currentScreen + 1;
			}
			setCurrentScreen(screen, true);
			break;
		}
		return true;
	}
}
