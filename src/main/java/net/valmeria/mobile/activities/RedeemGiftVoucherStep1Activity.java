/*
 * First step of redeeming a gift voucher: the user enters a code in three fields and presses
 * redeem. The three parts are joined and sent through the session service's redeemGiftVoucher,
 * with this activity receiving the reply in onResult. handleResponse parses the reply. On success
 * it stores the customer status and opens step 2 with the amount and currency id. Status 93 shows
 * the server's own message, and any other outcome shows a general server error. onCreate starts a
 * RedeemGiftVoucherLoader that serves as the loader for progress and alerts, and onPause2 fills
 * the form and attaches the field listeners.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.R;
import net.valmeria.mobile.ApplicationController;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.CommitRedeemGiftVoucher;
import net.valmeria.mobile.dataobjects2.Result;
import net.valmeria.mobile.fragments.Step2Fragment;
import net.valmeria.mobile.listeners.DataService;

public class RedeemGiftVoucherStep1Activity extends FragmentActivity implements View.OnClickListener, ActivityHost {

  private CallbackHost presenter;

  /**
   * Step indicator fragment from the layout, set to step 1.
   */
  private Step2Fragment stepsFragment;

  /**
   * Only stored and returned through the ActivityHost data methods; the redeem flow does not read
   * it.
   */
  private CommitRedeemGiftVoucher voucher;

  /**
   * The three code fields stay null until onPause2 looks them up, so splitCode and onClick rely on
   * that hook having run.
   */
  EditText codePart1;

  EditText codePart2;

  EditText codePart3;

  private ApplicationController app;

  /**
   * Created in showLoading; showError, showServerError, the progress calls and the login retry all
   * go through it.
   */
  private BaseController loader;

  ResourceCache localizer;

  private ConfigurationService fonts;

  UserService session;
  
  /**
   * Reads the reply bytes as JSON and takes the object under "d". It parses that object twice:
   * once into a Result, whose mapped settings replace the settings on params, and once into the
   * returned voucher. It returns null when the bytes give no JSON object, or when reading "d" or
   * parsing the Result throws.
   */
  private CommitRedeemGiftVoucher parseVoucher(MethodFinishedActionEventArgs params) {
    // Parse the data and update the connection settings from the result
    JSONObject jobj = DataService.getJSONObjectFromBytes(params.getData());
    CommitRedeemGiftVoucher result = null;

    if (jobj != null) {
      try {
        JSONObject resultObj = jobj.getJSONObject("d");
        Result r = new Result();
        r.parse(resultObj);
        // Runs before the caller reads getSettings, so the status code and message checked in
        // handleResponse are the mapped ones.
        params.setSettings(AppHelper.mapServiceResult(params.getSettings(), r));
        result = new CommitRedeemGiftVoucher();
        result.fromJson(resultObj);
      } catch (JSONException e) {
        // The exception is logged at level 2 under the DataService tag rather than rethrown.
        DiagnosticLog.logException(2, e, "DataService");
      }
    }

    return result;
  }

  // Accepts the code with or without dashes and spreads it over the three fields
  protected boolean splitCode(CharSequence s) {
    // Upper-cases the input so pasted lowercase codes fill the fields the same way.
    String code = s.toString();
    if (!code.equals(code.toUpperCase())) {
      code = code.toUpperCase();
    }

    // A 14-character code is taken as three groups split at dashes, for example "abcd-efgh-ijkl"
    // gives ABCD, EFGH, IJKL. Group lengths are not checked, so "ab-cdefgh-ijkl" also passes as
    // AB, CDEFGH, IJKL.
    if (code.length() == 14) {
      String[] parts = code.split("-");
      if (parts.length == 3) {
        codePart1.setText(parts[0]);
        codePart2.setText(parts[1]);
        codePart3.setText(parts[2]);
        return true;
      }
    } else {
      // A 12-character code without dashes is cut into fixed groups of four, so "ABCDEFGHIJKL"
      // gives ABCD, EFGH, IJKL.
      if (code.length() == 12) {
        codePart1.setText(code.substring(0, 4));
        codePart2.setText(code.substring(4, 8));
        codePart3.setText(code.substring(8, 12));
        return true;
      }
    }
    // Any other length, or 14 characters that do not split into exactly three parts, leaves the
    // fields untouched.
    return false;
  }

  /**
   * Depends on loader having been created in showLoading.
   */
  private void showError(String message) {
    loader.showAlert(localizer.getResourceString(R.string.ERROR_TITLE),
             message, localizer.getResourceString(R.string.ERROR_OK));
  }

  private void showLoading() {
    // Replaces any earlier loader, and this activity is also passed in as the host.
    loader = new RedeemGiftVoucherLoader(this, app, this);
    loader.setLoadingMessage(localizer.getResourceString(R.string.LOADING_INDICATOR));
    loader.setLoadingTitle(null);
    loader.load();
  }

  private void showServerError() {
    loader.showAlert(localizer.getResourceString(R.string.ERROR_TITLE),
             localizer.getResourceString(R.string.ERROR_SERVER_GENERAL), localizer.getResourceString(R.string.ERROR_OK));
  }
  
  @Override
  public CallbackHost getCallbackHost() {
    return presenter;
  }
  
  @Override
  public void onActivityResult2(int arg0, Intent arg1) {
  }

  @Override
  public void onResult(Object result) {
    handleResponse((Event) result);
  }

  public void handleResponse(Event e) {
    MethodFinishedActionEventArgs args = (MethodFinishedActionEventArgs) e.getValue();
    // Only replies with status code 244 are processed. Any other event is ignored, and the
    // progress indicator stays as it was.
    if (args.getStatusCode() == 244) {
      loader.hideProgress();

      // Must run before the settings are checked below, because parsing replaces the settings with
      // the mapped service result.
      CommitRedeemGiftVoucher result = parseVoucher((MethodFinishedActionEventArgs) e.getValue());

      // Success needs both an HTTP 200 status in the mapped settings and a parsed voucher. A 200
      // reply with a null voucher falls through to the checks below.
      if ((((MethodFinishedActionEventArgs) e.getValue()).getSettings().getStatusCode() == HttpURLConnection.HTTP_OK) && (result != null)) {
        // The customer status is saved in the app settings before step 2 opens.
        app.getSettings().setCustomerStatus(result.getCustomerStatus());
        final Intent intent = new Intent(AppHelper.getRootActivity(this), RedeemGiftVoucherStep2Activity.class);
        // Step 2 reads these two extras in its onCreate to show the redeemed value.
        intent.putExtra("amount", result.getAmount());
        intent.putExtra("currencyId", result.getCurrencyId());
        app.getCurrentUser().openActivity(intent, RedeemGiftVoucherStep2Activity.class);
      } else if (((MethodFinishedActionEventArgs) e.getValue()).getSettings().getStatusCode() == 93) {
        showError(((MethodFinishedActionEventArgs) e.getValue()).getSettings().getMessage());
      } else {
        showServerError();
      }
    }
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
    // Fills every label and the button from the localized strings and fonts. It also looks up the
    // code fields, so the form is only usable once this hook has run.
    final TextView title = (TextView) findViewById(R.id.txtTitle);
    title.setText(localizer.getResourceString(R.string.GIFTVOUCHER_REDEEM_STEP1_TITLE));
    title.setTypeface(fonts.getNarrowBoldFont());

    final TextView description = (TextView) findViewById(R.id.txtDescription);
    description.setText(localizer.getResourceString(R.string.GIFTVOUCHER_REDEEM_STEP1_DESCRIPTION));
    description.setTypeface(fonts.getHvnFont());

    final TextView giftCode = (TextView) findViewById(R.id.txtLblGiftcode);
    giftCode.setText(localizer.getResourceString(R.string.GIFTVOUCHER_REDEEM_STEP1_GIFTCODE));
    giftCode.setTypeface(fonts.getHvnFont());

    final Button btnRedeemVoucher = (Button) findViewById(R.id.btnRedeemVoucher);
    btnRedeemVoucher.setText(localizer.getResourceString(R.string.GIFTVOUCHER_REDEEM_STEP1_REDEEM_BUTTON));
    btnRedeemVoucher.setTypeface(fonts.getHvnFont());
    btnRedeemVoucher.setOnClickListener(this);

    codePart1 = (EditText) findViewById(R.id.txtField1);
    codePart2 = (EditText) findViewById(R.id.txtField2);
    codePart3 = (EditText) findViewById(R.id.txtField3);

    registerForContextMenu(codePart1);
    registerForContextMenu(codePart2);
    registerForContextMenu(codePart3);

    codePart1.setTypeface(fonts.getStandardFont());
    // Fields 1 and 2 each get a text watcher and a key listener; field 3 gets only a watcher.
    codePart1.addTextChangedListener(new RedeemCodeField1Watcher(this));
    codePart1.setOnKeyListener(new RedeemCodeField1KeyListener(this));

    codePart2.setTypeface(fonts.getStandardFont());
    codePart2.addTextChangedListener(new RedeemCodeField2Watcher(this));
    codePart2.setOnKeyListener(new RedeemCodeField2KeyListener(this));

    codePart3.setTypeface(fonts.getStandardFont());
    codePart3.addTextChangedListener(new RedeemCodeField3Watcher(this));
  }

  @Override
  public Activity getActivity2() {
    return this;
  }

  @Override
  public void onResume2() {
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
    case R.id.btnRedeemVoucher:

      String val1 = codePart1.getText().toString();
      String val2 = codePart2.getText().toString();
      String val3 = codePart3.getText().toString();

      // The progress indicator is shown before the request. The reply comes back through onResult
      // into handleResponse, which hides it again for status 244.
      loader.showProgress();
      // The parts are joined without dashes, so ABCD, EFGH and IJKL are sent as ABCDEFGHIJKL.
      app.getSessionService().redeemGiftVoucher(this, val1 + val2 + val3);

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

    // The layout must be set before the step fragment is looked up, or findFragmentById returns
    // null.
    setContentView(R.layout.redeemgiftvoucherstep1);

    stepsFragment = (Step2Fragment) getSupportFragmentManager().findFragmentById(R.id.fragmentSteps);
    stepsFragment.setStep(1);

    // Creates the loader that the later alert and progress calls depend on.
    showLoading();
  }
}
