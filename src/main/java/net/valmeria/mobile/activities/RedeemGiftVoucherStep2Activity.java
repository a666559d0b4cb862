/*
 * Second step of redeeming a gift voucher: it shows the redeemed amount and currency passed in by
 * step 1, the balance fragment and further navigation. onCreate reads the extras, sets the step
 * fragment to 2, wires the buttons fragment to this activity as an IntCallback, and asks the
 * current user to open GiftVoucherSelectionActivity. It then starts a RedeemStep2LoadCallback as
 * the loader. onPause2 fills the labels and the redeem-next button, and onResume2 refreshes the
 * balance. The buttons fragment's ids lead to mobile or gift voucher selection, and the
 * redeem-next button reopens step 1.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.R;
import net.valmeria.mobile.ApplicationController;
import net.valmeria.mobile.callbacks.IntCallback;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.CommitRedeemGiftVoucher;
import net.valmeria.mobile.fragments.FragmentRedeemVoucherButtons;
import net.valmeria.mobile.fragments.MyBalanceFragment;
import net.valmeria.mobile.fragments.Step2Fragment;

public class RedeemGiftVoucherStep2Activity extends FragmentActivity implements View.OnClickListener, ActivityHost, IntCallback {

  private CallbackHost presenter;

  private Step2Fragment stepsFragment;

  private MyBalanceFragment balanceFragment;

  private FragmentRedeemVoucherButtons buttonsFragment;

  /**
   * Only stored and returned through the ActivityHost data methods.
   */
  private CommitRedeemGiftVoucher voucher;

  /**
   * Remains 0 when step 1 passes no amount extra.
   */
  private double amount;

  /**
   * Remains null when no currencyId extra is passed.
   */
  private String currencyId;

  private ApplicationController app;

  /**
   * Created in showLoading; onActivityResult reruns it after a login check.
   */
  private BaseController loader;

  ResourceCache localizer;

  private ConfigurationService fonts;

  UserService session;

  private void showLoading() {

    // This activity is passed in as both the context and the host of the load.
    loader = new RedeemStep2LoadCallback(this, app, this);
    loader.setLoadingMessage(localizer.getResourceString(R.string.LOADING_INDICATOR));
    loader.setLoadingTitle(null);
    loader.load();
  }
  @Override
  public CallbackHost getCallbackHost() {
    return presenter;
  }

  @Override
  public void onResult(int id) {
    // Receives the ids of the buttons in FragmentRedeemVoucherButtons, which gets this activity as
    // its click listener in onCreate. Both targets are opened from MyVouchersActivity.
    switch (id) {
    case R.id.btnRedeemMobileVoucher:
      final Intent mobileIntent = new Intent(AppHelper.getRootActivity(RedeemGiftVoucherStep2Activity.this),
          MobileVoucherSelectionActivity.class);
      app.getCurrentUser().openActivityFrom(MyVouchersActivity.class, mobileIntent, MobileVoucherSelectionActivity.class);
      break;

    case R.id.btnRedeemGiftVoucher:
      final Intent intent = new Intent(AppHelper.getRootActivity(RedeemGiftVoucherStep2Activity.this),
          GiftVoucherSelectionActivity.class);
      app.getCurrentUser().openActivityFrom(MyVouchersActivity.class, intent, GiftVoucherSelectionActivity.class);
      break;
    }
  }

  @Override
  public void onActivityResult2(int arg0, Intent arg1) {
  }

  /**
   * Separate overload from onResult(int): this one receives presenter events, while the int
   * version receives button ids.
   */
  @Override
  public void onResult(Object result) {
    handleResponse((Event) result);
  }

  public void handleResponse(Event e) {

  }

  @Override
  public void setCallbackHost(CallbackHost presenter) {
    this.presenter = presenter;
  }

  public void setVoucher(CommitRedeemGiftVoucher voucher) {
    this.voucher = voucher;
  }

  @Override
  public Object getData() {
    return getVoucher();
  }

  @Override
  public void setData(Object data) {
    setVoucher((CommitRedeemGiftVoucher) data);
  }

  @Override
  public void onPause2() {
    final TextView title = (TextView) findViewById(R.id.txtTitle);
    title.setText(localizer.getResourceString(R.string.GIFTVOUCHER_REDEEM_STEP2_TITLE));
    title.setTypeface(fonts.getNarrowBoldFont());

    final TextView lblRedeemedVoucherValue = (TextView) findViewById(R.id.txtLabelRedeemedVoucher);
    lblRedeemedVoucherValue.setText(localizer.getResourceString(R.string.GIFTVOUCHER_REDEEM_STEP2_REDEEMED_VOUCHER_VALUE));
    lblRedeemedVoucherValue.setTypeface(fonts.getHvnFont());

    final TextView redeemedVoucherValue = (TextView) findViewById(R.id.txtRedeemedVoucherValue);
    // The amount goes through AppHelper.formatNumber with arguments 2 and 2, then a space and the
    // currency id are added. String.concat throws NullPointerException on null, so a currencyId
    // extra is required here.
    redeemedVoucherValue.setText(AppHelper.formatNumber(amount, 2, 2).concat(" ").concat(currencyId));
    redeemedVoucherValue.setTypeface(fonts.getNarrowBoldFont());

    final Button btnRedeemVoucher = (Button) findViewById(R.id.btnRedeemNextVoucher);
    btnRedeemVoucher.setText(localizer.getResourceString(R.string.GIFTVOUCHER_REDEEM_STEP2_REDEEM_MORE_BUTTON));
    btnRedeemVoucher.setTypeface(fonts.getHvnFont());
    btnRedeemVoucher.setOnClickListener(this);

    // The balance button text is also set in onCreate, so it is in place before and after this
    // hook.
    balanceFragment.setButtonText(localizer.getResourceString(R.string.GIFTVOUCHER_REDEEM_STEP2_BALANCE));
  }

  @Override
  public Activity getActivity2() {
    return this;
  }

  @Override
  public void onResume2() {
    // Refreshes the balance each time this hook runs, so the newly redeemed value can appear.
    balanceFragment.updateBalance();
  }

  @Override
  public void showProgress() {
    onResume();
  }

  @Override
  public void hideProgress() {
    onPause();
  }

  public CommitRedeemGiftVoucher getVoucher() {
    return voucher;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 100 finishes the activity when the user is no longer logged in, and reruns the
    // loader otherwise.
    if (requestCode == 100) {
      if (!session.isLoggedIn()) {
        this.finish();
      } else {
        loader.load();
      }
    } else {
      this.finish(); // Any other request code closes the activity
    }
  }

  @Override
  public void onBackPressed() {
    // Make the back button unfunctional on pressing
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.btnRedeemNextVoucher:
      final Intent intent = new Intent(AppHelper.getRootActivity(this), RedeemGiftVoucherStep1Activity.class);
      // Step 1 is opened from GiftVoucherSelectionActivity so another code can be entered.
      app.getCurrentUser().openActivityFrom(GiftVoucherSelectionActivity.class, intent, RedeemGiftVoucherStep1Activity.class);
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    app = (ApplicationController) this.getApplication();
    fonts = app.getRequestManager();
    localizer = app.getDeviceService();
    session = app.getUserService();

    // The layout must be set before the fragments are looked up below.
    setContentView(R.layout.redeemgiftvoucherstep2);

    if (getIntent().hasExtra("amount")) {
      // The 0 default is never used, because the extra has already been checked.
      amount = getIntent().getDoubleExtra("amount", 0);
    }
    if (getIntent().hasExtra("currencyId")) {
      currencyId = getIntent().getStringExtra("currencyId");
    }

    stepsFragment = (Step2Fragment) getSupportFragmentManager().findFragmentById(R.id.fragmentSteps);
    stepsFragment.setStep(2);

    balanceFragment = (MyBalanceFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentBalance);
    balanceFragment.setButtonText(localizer.getResourceString(R.string.GIFTVOUCHER_REDEEM_STEP2_BALANCE));

    // Registering this activity makes the fragment's button clicks arrive in onResult(int).
    buttonsFragment = (FragmentRedeemVoucherButtons) getSupportFragmentManager().findFragmentById(R.id.fragmentRedeemVoucherButtons);
    buttonsFragment.setClickListener(this);

    app.getCurrentUser().openActivity(GiftVoucherSelectionActivity.class);
    showLoading();
  }
}
