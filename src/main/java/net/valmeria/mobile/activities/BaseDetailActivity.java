/*
 * Base screen for detail pages that shows a title, a teaser image and a block of extra text that a
 * toggle button expands and collapses. onCreate takes the fonts and strings from the application
 * and then does one of two things. Without stored credentials it starts LoginActivity with request
 * code 100 and builds the screen later in onActivityResult. With credentials it sets the layout
 * and calls onPause2, which binds the shared views and then calls the subclass's initContent. Taps
 * on the toggle run ToggleInfoAnimation, and onAnimationEnd scrolls the button to the top after an
 * expand.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.view.AspectRatioImageView;

public abstract class BaseDetailActivity extends Activity
  implements View.OnClickListener, Animation.AnimationListener, ActivityHost
{
  protected int buttonTextResId;
  /**
   * Button that last started a toggle. onClick sets it, and onAnimationEnd and ToggleInfoAnimation
   * read it, so it is null until the first tap.
   */
  Button toggleButton;
  protected int moreInfoTextResId;
  private LinearLayout infoLayout;
  protected int imageResId;
  /**
   * The layout id and the other resource ids here start at 0, so a subclass must set them before
   * onCreate reaches setContentView.
   */
  protected int layoutResId;
  protected int titleResId;
  /**
   * Taken from the application's request manager in onCreate; onPause2 reads it for every font.
   */
  protected ConfigurationService fonts;
  /**
   * Taken from the application's device service in onCreate; onPause2 resolves every text id
   * through it.
   */
  protected ResourceCache strings;
  protected ApplicationHost app;

  private void expandInfo(View view, LinearLayout layout)
  {
    // Scales the height from 0 to 1 over 300 ms around the top-left corner. Only the expand
    // registers this activity as listener, so only an expand ends in the scroll in onAnimationEnd.
    ToggleInfoAnimation animation = new ToggleInfoAnimation(this, 1.0F, 1.0F, 0.0F, 1.0F, 300, layout, false);
    animation.setAnimationListener(this);
    layout.startAnimation(animation);
    // The layout is made visible right after the animation starts, since a GONE view is not drawn
    // while it scales up.
    layout.setVisibility(View.VISIBLE);
    layout.invalidate();
    view.setSelected(true);
  }

  private void collapseInfo(View view, LinearLayout layout)
  {
    // collapsing is true, so the animation itself sets the layout to GONE when it ends; until then
    // the layout stays visible.
    layout.startAnimation(new ToggleInfoAnimation(this, 1.0F, 1.0F, 1.0F, 0.0F, 300, layout, true));
    view.setSelected(false);
  }

  @Override
  public CallbackHost getCallbackHost()
  {
    return null;
  }

  @Override
  public Object getData()
  {
    // Null unless a subclass overrides getDetailModel.
    return getDetailModel();
  }

  @Override
  public void onActivityResult2(int resultCode, Intent data)
  {
  }

  @Override
  public void onResult(Object result)
  {
    // A result that is not an Event fails this cast with a ClassCastException.
    handleResult((Event)result);
  }

  public void handleResult(Event event)
  {
  }

  @Override
  public void setCallbackHost(CallbackHost callbackHost)
  {
  }

  @Override
  public void setData(Object data)
  {
  }

  @Override
  public void onPause2()
  {
    // Must run after setContentView, or findViewById returns null here. The info block always
    // starts hidden, whatever state it had before.
    this.infoLayout = ((LinearLayout)findViewById(R.id.LLToggleInfo));
    this.infoLayout.setVisibility(View.GONE);
    TextView titleView = (TextView)findViewById(R.id.txtTitle);
    String title = this.strings.getResourceString(this.titleResId);
    titleView.setText(title);
    titleView.setTypeface(this.fonts.getNarrowBoldFont());
    Button toggle = (Button)findViewById(R.id.btnToggleMoreInfo);
    toggle.setTypeface(this.fonts.getStandardFont());
    String buttonText = this.strings.getResourceString(this.buttonTextResId);
    toggle.setText(buttonText);
    toggle.setOnClickListener(this);
    TextView moreInfoView = (TextView)findViewById(R.id.txtViewMoreInfo);
    moreInfoView.setTypeface(this.fonts.getStandardFont());
    String moreInfoText = this.strings.getResourceString(this.moreInfoTextResId);
    moreInfoView.setText(moreInfoText);
    AspectRatioImageView teaserImage = (AspectRatioImageView)findViewById(R.id.imgTeaser);
    teaserImage.setImageResource(this.imageResId);
    // The subclass content is filled in last, after the shared views are ready.
    initContent();
  }

  @Override
  public Activity getActivity2()
  {
    return this;
  }

  @Override
  public void onResume2()
  {
  }

  @Override
  public void showProgress()
  {
    onResume();
  }

  @Override
  public void hideProgress()
  {
    onPause();
  }

  public abstract void initContent();

  public Dealer getDetailModel()
  {
    return null;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 100, the login started in onCreate, goes on past the switch; any other
    // code closes the screen.
    switch (requestCode)
    {
    default:
      finish();
      return;
    case 100:
    }
    // If the user is still not logged in after login returns, the screen closes. Otherwise it is
    // built the same way onCreate would build it.
    if (!this.app.getUserService().isLoggedIn())
    {
      finish();
    }
    else
    {
      setContentView(this.layoutResId);
      onPause2();
    }
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // Scroll so that the toggle button is at the top of the scroll view
    ScrollView scrollView = (ScrollView)findViewById(R.id.detailScroll);
    // toggleButton was stored by the click that started the expand. Example: button at screen y
    // 900 and scroll view at 200 scroll 700 further down, with the button's screen x as the
    // horizontal offset.
    int[] buttonLocation = new int[2];
    int[] scrollLocation = new int[2];
    // getLocationOnScreen fills index 0 with x and index 1 with y.
    this.toggleButton.getLocationOnScreen(buttonLocation);
    scrollView.getLocationOnScreen(scrollLocation);
    int x = buttonLocation[0];
    int buttonY = buttonLocation[1];
    int scrollY = scrollLocation[1];
    int y = scrollView.getScrollY() + buttonY - scrollY;
    scrollView.scrollTo(x, y);
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }

  // Back key is ignored
  @Override
  public void onBackPressed()
  {
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.btnToggleMoreInfo:
      // Stored before the animation starts, so onAnimationEnd and ToggleInfoAnimation both refer
      // to the button that was tapped.
      this.toggleButton = (Button)view;
      // 8 is View.GONE, so a hidden block expands and any other state collapses.
      if (this.infoLayout.getVisibility() == 8)
      {
        expandInfo(view, this.infoLayout);
        break;
      }
      collapseInfo(view, this.infoLayout);
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ApplicationHost application = (ApplicationHost)getApplication();
    this.app = application;
    // Both services must be set before onPause2 runs, because it reads both.
    this.fonts = this.app.getRequestManager();
    this.strings = this.app.getDeviceService();
    // Without stored credentials the layout waits for the login result in onActivityResult; with
    // them the screen is built at once.
    if (!this.app.getUserService().hasCredentials())
    {
      Intent loginIntent = new Intent(AppHelper.getRootActivity((ActivityHost)this), LoginActivity.class);
      startActivityForResult(loginIntent, 100);
    }
    else
    {
      setContentView(this.layoutResId);
      onPause2();
    }
  }
}
