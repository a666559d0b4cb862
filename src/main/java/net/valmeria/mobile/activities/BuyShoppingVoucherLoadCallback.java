/*
 * Requests voucher data for the first shopping-voucher step and refreshes the activity when the
 * reply arrives. doWork sends a logged-out user to LoginActivity with request code 100; otherwise
 * it calls loadData. loadData shows progress and passes this object as callback to the session
 * service. onResult forwards to onEvent, which acts only on unhandled
 * MethodFinishedActionEventArgs replies.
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

class BuyShoppingVoucherLoadCallback extends BaseController
{
  final BuyShoppingVoucherStep1Activity activity;

  BuyShoppingVoucherLoadCallback(BuyShoppingVoucherStep1Activity activity, RequestContext requestContext, ActivityHost host)
  {
    super(requestContext, host);
    this.activity = activity;
  }

  private void handleResponse(MethodFinishedActionEventArgs args)
  {
    // Any status other than 200 shows the error dialog and then falls into the empty 200 case; a
    // 200 status does nothing here.
    switch (args.getSettings().getStatusCode())
    {
    default:
      showError(args);
    case 200:
    }
  }

  private void showError(MethodFinishedActionEventArgs args)
  {
    // args is not read, so the message is always the default error text.
    ResourceCache resources = ((ApplicationHost)this.model).getDeviceService();
    String title = resources.getResourceString(R.string.ERROR_TITLE);
    String message = resources.getResourceString(R.string.ERROR_DEFAULT);
    String button = resources.getResourceString(R.string.OK);
    showDialog(title, message, button);
  }

  public void loadData()
  {
    String loadingText = this.activity.translations.getResourceString(R.string.LOADING_INDICATOR);
    setMessage(loadingText);
    // The title is cleared, so only the loading text shows while waiting.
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
    if (!event.isHandled())
    {
      Object value = event.getValue();
      if ((value instanceof MethodFinishedActionEventArgs))
      {
        MethodFinishedActionEventArgs args = (MethodFinishedActionEventArgs)event.getValue();
        // The error dialog is shown before progress is hidden and before onResume2, so the
        // activity refreshes after an error as well. Progress is hidden only on this path; a
        // handled event or any other value type leaves it showing.
        handleResponse(args);
        hideProgress();
        this.subject.onResume2();
      }
    }
  }

  @Override
  protected void doWork()
  {
    // A logged-out user gets the login screen for result 100 and no data request is made.
    if (!this.activity.session.isLoggedIn())
    {
      Intent loginIntent = new Intent(AppHelper.getRootActivity(this.subject), LoginActivity.class);
      ((BuyShoppingVoucherStep1Activity)this.subject).startActivityForResult(loginIntent, 100);
    }
    else
    {
      // The base work runs only when logged in, and before the request.
      super.doWork();
      loadData();
    }
  }
}
