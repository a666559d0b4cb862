/*
 * Keeps the pager's dot indicators and the activity's selected theme in step with the visible
 * voucher page. While the pager is being dragged, it also stops the outer scroll view from taking
 * over the touch.
 */
package net.valmeria.mobile.activities;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import net.valmeria.mobile.R;

class BuyGiftVoucherPageListener implements ViewPager.OnPageChangeListener {
	final BuyGiftVoucherStep1Activity activity;

	BuyGiftVoucherPageListener(BuyGiftVoucherStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The child at the selected position gets the selected drawable and every other child the
		// plain one. If there are fewer children than pages, no dot is marked.
		for (int index = 0; index < activity.pagerIndicatorLayout.getChildCount(); index++) {
			ImageView indicator = (ImageView) activity.pagerIndicatorLayout.getChildAt(index);
			if (index == position)
				indicator.setImageResource(R.drawable.pager_indicator_selected);
			else
				indicator.setImageResource(R.drawable.pager_indicator);
		}
		// The page position is mapped through themeIndexMap, so the page order need not match the
		// theme order.
		this.activity.selectedThemeIndex = ((Integer) this.activity.themeIndexMap.get(position));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Keep the surrounding scroll view from taking over while the pager is dragged
		if (state == 1)
			this.activity.detailScroll.requestDisallowInterceptTouchEvent(true);
	}
}
