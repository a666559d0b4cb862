/*
 * Detail screen controller for one bonus discount. loadDetail shows progress and asks the session
 * service for the bonus discount list. The reply returns through onResult and onEvent, which flag
 * a non-200 settings status with a generic error dialog and hide progress. They then swap the
 * subject's discount for the entry with the same id in the pending redemptions list and resume the
 * subject. doWork just pauses and resumes the subject, and update resumes it on observed changes.
 */
package net.valmeria.mobile.controllers;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.Observable;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ViewController;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.activities.BonusDiscountDetailActivity;
import net.valmeria.mobile.dataobjects.BonusDiscount;

public class BonusDiscountDetailController extends ViewController {

  private ConfigurationService appSettings;
  private ResourceCache stringProvider;

  public BonusDiscountDetailController(RequestContext model, ActivityHost subject) {
    super(model, subject);
    appSettings = ((ApplicationHost)model).getRequestManager();
    this.stringProvider = ((ApplicationHost)model).getDeviceService();
  }

  private void checkStatus(MethodFinishedActionEventArgs args){
    // Only the settings status is checked: HTTP 200 passes silently, any other code, such as 404
    // or 500, opens the error dialog.
    switch(args.getSettings().getStatusCode()){
      case HttpURLConnection.HTTP_OK:
        break;
      default:
        showError(args);
        break;
    }
  }

  private void showError(MethodFinishedActionEventArgs args){
    ResourceCache strings = ((ApplicationHost)model).getDeviceService();        
    showDialog(strings.getResourceString(R.string.ERROR_TITLE),
        strings.getResourceString(R.string.ERROR_DEFAULT),
        strings.getResourceString(R.string.OK));
  }

  /**
   * Loading text and an empty title are set before progress is shown for the request.
   */
  public void loadDetail() {
	setMessage(stringProvider.getResourceString(R.string.LOADING_INDICATOR));
	setTitle("");
	showProgress();
	((ApplicationHost)model).getSessionService().getBonusDiscounts(this);
  }

  @Override
  public void onResult(Object value) {
    onEvent((Event) value);
  }

  @Override
  public void onEvent(Event value) {
    if (!value.isHandled() && value.getValue() instanceof MethodFinishedActionEventArgs) {
      checkStatus((MethodFinishedActionEventArgs)value.getValue());
      // Progress is hidden before the list scan. In the scan, the subject's data and each list
      // item are cast to BonusDiscount, and a matching id replaces the data. Since the loop does
      // not stop at a match, the last match wins; with no match the old data is kept.
      hideProgress();
      // The reloaded list holds this discount as the server now gives it (with the code after a login).
      for (Object item : ((ApplicationHost)model).getSettings().getPendingRedemptions())
        if (((BonusDiscount)item).getDiscountId().equals(((BonusDiscount)subject.getData()).getDiscountId()))
          subject.setData(item);
      // The subject resumes even after an error dialog.
      subject.onResume2();
    }
  }

  @Override
  public RequestContext getRequestContext() {
    return model;
  }

  @Override
  public Context getContext() {
    // Requires the subject to be a BonusDiscountDetailActivity, which serves as the context.
    return (BonusDiscountDetailActivity)subject;
  }

  @Override
  public void clear2() {
    // Removes this controller as observer of the expired vouchers list after the superclass
    // cleanup.
    super.clear2();
    ((ApplicationHost)model).getSettings().getExpiredVouchers().deleteObserver(this);
  }

  @Override
  public void update(Observable observable, Object data) {
    subject.onResume2();
  }

  @Override
  protected void doWork() {
    // Pausing then resuming redraws the subject with the data it already holds; no request is
    // made.
    subject.onPause2();
    subject.onResume2();
  }

}
