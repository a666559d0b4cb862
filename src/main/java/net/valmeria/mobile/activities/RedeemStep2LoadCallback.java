/*
 * Requests voucher data for the second redeem step and refreshes the activity when the reply
 * arrives. doWork sends a logged-out user to LoginActivity with request code 100; otherwise
 * loadData shows progress and passes this object as callback to the session service. Replies reach
 * onEvent through onResult. onEvent hides progress, and for unhandled
 * MethodFinishedActionEventArgs it checks the status and then calls the activity's onResume2.
 */
package net.valmeria.mobile.activities;

import android.content.Intent;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;

class RedeemStep2LoadCallback extends BaseController
{
  final RedeemGiftVoucherStep2Activity activity;

  RedeemStep2LoadCallback(RedeemGiftVoucherStep2Activity activity, RequestContext requestContext, ActivityHost host)
  {
    super(requestContext, host);
    this.activity = activity;
  }

  private void handleResponse(MethodFinishedActionEventArgs args)
  {
    // A status other than 200 shows the error dialog and falls into the empty 200 case; a 200
    // status does nothing here.
    switch (args.getSettings().getStatusCode())
    {
    default:
      showError(args);
    case 200:
    }
  }

  private void showError(MethodFinishedActionEventArgs args)
  {
    // args is not read, so every failure shows the same default texts.
    ResourceCache resources = ((ApplicationHost)this.model).getDeviceService();
    String title = resources.getResourceString(R.string.ERROR_TITLE);
    String message = resources.getResourceString(R.string.ERROR_DEFAULT);
    String button = resources.getResourceString(R.string.OK);
    showDialog(title, message, button);
  }

  public void loadData()
  {
    setMessage(this.activity.localizer.getResourceString(R.string.LOADING_INDICATOR));
    // The title is cleared, so only the loading text is shown.
    setTitle("");
    showProgress();
    ((ApplicationHost)this.model).getSessionService().requestVoucherData(this);
  }

  @Override
  public void onResult(Object result)
  {
    onEvent((Event)result);
  }

  @Override
  public void onEvent(Event event)
  {
    // Progress is hidden for every event, including ones that were already handled.
    hideProgress();
    if (!event.isHandled())
    {
      Object value = event.getValue();
      if ((value instanceof MethodFinishedActionEventArgs))
      {
        MethodFinishedActionEventArgs args = (MethodFinishedActionEventArgs)event.getValue();
        handleResponse(args);
        // Runs after an error dialog as well as after success.
        this.subject.onResume2();
      }
    }
  }

  @Override
  protected void doWork()
  {
    // A logged-out user gets the login screen for result 100 and nothing is loaded.
    if (!this.activity.session.isLoggedIn())
    {
      Intent loginIntent = new Intent(AppHelper.getRootActivity(this.subject), LoginActivity.class);
      ((RedeemGiftVoucherStep2Activity)this.subject).startActivityForResult(loginIntent, 100);
    }
    else
    {
      super.doWork();
      loadData();
    }
  }
}
