/*
 * Serves a fixed list of prepared views to a ViewPager, one page per entry. Each page object is
 * the View itself. That is why isViewFromObject compares by identity and destroyItem can remove
 * the object directly from the pager.
 */
package net.valmeria.mobile.activities;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

public class BuyGiftVoucherPagerAdapter extends PagerAdapter
{
  final BuyGiftVoucherStep1Activity activity;
  /**
   * Held by reference; a null list gives a count of 0.
   */
  private ArrayList pages;

  public BuyGiftVoucherPagerAdapter(BuyGiftVoucherStep1Activity activity, ArrayList pages)
  {
    this.activity = activity;
    this.pages = pages;
  }

  @Override
  public int getCount()
  {
    return this.pages != null ? this.pages.size() : 0;
  }

  @Override
  public Object instantiateItem(View container, int position)
  {
    Object page = null;
    // A position out of range or a null entry returns null and adds no view.
    if ((position >= 0) && (position < this.pages.size()))
    {
      View pageView = (View)this.pages.get(position);
      page = null;
      if (pageView != null)
      {
        ((ViewPager)container).addView(pageView, 0);
        page = pageView;
      }
    }
    return page;
  }

  @Override
  public void destroyItem(View container, int position, Object page)
  {
    ((ViewPager)container).removeView((View)page);
  }

  @Override
  public boolean isViewFromObject(View view, Object page)
  {
    return view == page;
  }

  @Override
  public Parcelable saveState()
  {
    // Nothing is saved, so the pager restores no adapter state.
    return null;
  }
}
