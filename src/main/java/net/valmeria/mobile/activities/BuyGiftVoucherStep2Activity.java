/*
 * Second step of buying a gift voucher: it shows the quantity, unit amount and total passed from
 * step one, asks for a PIN and terms acceptance, and commits the order. onCreate reads the intent
 * extras, adds the terms fragment and creates the progress controller, and onPause2 fills the
 * summary and wires the commit button and lost-PIN link. handleResponse handles two replies in
 * turn: the commit reply, outer status 246, yields an order number that triggers loadGiftVouchers,
 * and that load reply, status 247, opens either the voucher list or the detail of the first
 * voucher.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.CommitRedeemGiftVoucher;
import net.valmeria.mobile.dataobjects.CustomerStatus;
import net.valmeria.mobile.fragments.CheckAgbWebFragment;
import net.valmeria.mobile.fragments.MoreInfoFragment;
import net.valmeria.mobile.fragments.Step2Fragment;
import net.valmeria.mobile.listeners.DataService;

public class BuyGiftVoucherStep2Activity extends android.support.v4.app.FragmentActivity implements
        View.OnClickListener, ActivityHost {

    private ConfigurationService fonts;
    private Step2Fragment stepsFragment;
    private MoreInfoFragment moreInfoFragment;
    private ApplicationHost app;
    /**
     * Stored and returned only through setData and getData.
     */
    private CommitRedeemGiftVoucher order;
    /**
     * Created in startLoading and used for every loading indicator and alert in this class.
     */
    private BaseController progressDialog;
    private ResourceCache textProvider;
    private UserService session;
    /**
     * Copied from step one's intent extras in onCreate; each stays 0 when its extra is missing.
     */
    private double amount = 0;
    private int quantity;
    private int themeId;
    private int typeId;
    private CallbackHost requestCallback;

    /**
     * Shows a server-supplied message under the standard error title with an OK button.
     */
    private void showError(String errorMessage) {
        progressDialog.showAlert(
                textProvider.getResourceString(R.string.ERROR_TITLE),
                errorMessage,
                textProvider.getResourceString(R.string.ERROR_OK));
    }

    private void startLoading() {
        progressDialog = new BaseController(app, this);
        progressDialog.setLoadingTitle(textProvider.getResourceString(R.string.LOADING_INDICATOR));
        progressDialog.setLoadingMessage(null);
        progressDialog.load();
    }

    private void showServerError() {
        progressDialog.showAlert(textProvider
                .getResourceString(R.string.ERROR_TITLE),
                textProvider.getResourceString(R.string.ERROR_SERVER_GENERAL),
                textProvider.getResourceString(R.string.ERROR_OK));
    }

    /**
     * Shown when the commit reply carries settings status 97.
     */
    private void showWrongPinError() {
        progressDialog.showAlert(
                textProvider.getResourceString(R.string.ERROR_TITLE),
                textProvider.getResourceString(R.string.MOBILEVOUCHER_CHECKOUT_WRONG_PIN),
                textProvider.getResourceString(R.string.ERROR_OK));
    }

    @Override
    public CallbackHost getCallbackHost() {
        return requestCallback;
    }

    @Override
    public void onActivityResult2(int arg0, Intent arg1) {

    }

    @Override
    public void onResult(Object arg0) {
        handleResponse((Event) arg0);
    }

    public void handleResponse(Event event) {
        // Hides the loading indicator first, then checks the outer status code: 246 is the commit
        // reply and 247 the gift voucher load reply; any other code leaves things as they are.
        progressDialog.hideLoading();
        if (((MethodFinishedActionEventArgs) event.getValue()).getStatusCode() == 246) {
            if (((MethodFinishedActionEventArgs) event.getValue()).getSettings().getStatusCode() == 200) {
                // The reply body is parsed from raw bytes and the order number read from the "d"
                // object; a missing key or bad JSON is logged and leaves orderNumber null.
                org.json.JSONObject jsonObject = DataService.getJSONObjectFromBytes(((MethodFinishedActionEventArgs) event.getValue())
                        .getData());
                String orderNumber = null;
                if (jsonObject != null) {
                    try {
                        orderNumber = jsonObject.getJSONObject("d")
                                .getString("OrderNumber");
                    } catch (org.json.JSONException e) {
                        DiagnosticLog.logException(1, e, "BuyGiftVoucherStep2");
                    }
                }

                // Without an order number no follow-up request is made and the user stays here
                // with the loader already hidden.
                if (orderNumber != null) {
                    // The load reply comes back into this same method with outer status 247.
                    app.getSessionService().loadGiftVouchers(
                            this,
                            orderNumber);
                }
            } else if (((MethodFinishedActionEventArgs) event.getValue()).getSettings().getStatusCode() == 97) {
                showWrongPinError();
            } else if (((MethodFinishedActionEventArgs) event.getValue()).getSettings().getStatusCode() == 93) {
                showError(((MethodFinishedActionEventArgs) event.getValue()).getSettings().getMessage());
            } else {
                showServerError();
            }
        }

        if (((MethodFinishedActionEventArgs) event.getValue()).getStatusCode() == 247) {
            if (((MethodFinishedActionEventArgs) event.getValue()).getSettings().getStatusCode() == 200) {

                // More than one stored voucher opens the overview list; one or none opens the
                // detail screen for index 0. Both pass ordermore true and open from
                // GiftVoucherSelectionActivity.
                if (app.getSettings().getGiftVouchers().size() > 1) {
                    final Intent intent = new Intent(AppHelper.getRootActivity((ActivityHost) this),
                            GiftVoucherOverviewListActivity.class);
                    intent.putExtra("ordermore", true);
                    app.getCurrentUser().openActivityFrom(GiftVoucherSelectionActivity.class,
                            intent,
                            GiftVoucherOverviewListActivity.class);
                } else {
                    final Intent intent = new Intent(AppHelper.getRootActivity((ActivityHost) this),
                            GiftVoucherDetailActivity.class);
                    intent.putExtra("index", 0);
                    intent.putExtra("ordermore", true);
                    app.getCurrentUser().openActivityFrom(GiftVoucherSelectionActivity.class,
                            intent,
                            GiftVoucherDetailActivity.class);
                }

            } else if (((MethodFinishedActionEventArgs) event.getValue()).getSettings().getStatusCode() == 93) {
                showError(((MethodFinishedActionEventArgs) event.getValue())
                        .getSettings().getMessage());
            } else {
                showServerError();
            }
        }
    }

    @Override
    public void setCallbackHost(CallbackHost host) {
        this.requestCallback = host;
    }

    public void setOrder(CommitRedeemGiftVoucher order) {
        this.order = order;
    }

    @Override
    public Object getData() {
        return getOrder();
    }

    @Override
    public void setData(Object data) {
        setOrder((CommitRedeemGiftVoucher) data);
    }

    @Override
    public void onPause2() {

        // Fills the summary from fields set in onCreate, so it must run after onCreate.
        final TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTypeface(fonts.getNarrowBoldFont());
        txtTitle.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP2_TITLE));

        final TextView txtBuyGiftVoucherQuantityLabel = (TextView) findViewById(R.id.txtBuyGiftVoucherQuantityLabel);
        txtBuyGiftVoucherQuantityLabel.setTypeface(fonts.getStandardFont());
        txtBuyGiftVoucherQuantityLabel.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP2_QUANTITY_TEXT));

        final TextView txtBuyGiftVoucherQuantityValue = (TextView) findViewById(R.id.txtBuyGiftVoucherQuantityValue);
        txtBuyGiftVoucherQuantityValue.setTypeface(fonts.getBoldFont());
        txtBuyGiftVoucherQuantityValue.setText(String.valueOf(quantity));

        final TextView txtBuyGiftVoucherQuantityUnit = (TextView) findViewById(R.id.txtBuyGiftVoucherQuantityUnit);
        txtBuyGiftVoucherQuantityUnit.setTypeface(fonts.getBoldFont());
        txtBuyGiftVoucherQuantityUnit.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP2_QUANTITY_SUFFIX));

        final TextView txtBuyGiftVoucherAmountLabel = (TextView) findViewById(R.id.txtBuyGiftVoucherAmountLabel);
        txtBuyGiftVoucherAmountLabel.setTypeface(fonts.getStandardFont());
        txtBuyGiftVoucherAmountLabel.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP2_AMOUNT_TEXT));

        final TextView txtBuyGiftVoucherAmountValue = (TextView) findViewById(R.id.txtBuyGiftVoucherAmountValue);
        txtBuyGiftVoucherAmountValue.setTypeface(fonts.getBoldFont());
        txtBuyGiftVoucherAmountValue.setText(AppHelper.formatNumber(amount, 2, 2));

        final TextView txtBuyGiftVoucherAmountUnit = (TextView) findViewById(R.id.txtBuyGiftVoucherAmountUnit);
        txtBuyGiftVoucherAmountUnit.setTypeface(fonts.getBoldFont());

        final CustomerStatus status = app.getSettings().getCustomerStatus();
        // The currency units stay unset when there is no customer status.
        if (status != null) {
            txtBuyGiftVoucherAmountUnit.setText(status.getPurchasingAccountCurrencyId());
        }

        final TextView txtBuyGiftVoucherTotalAmountLabel = (TextView) findViewById(R.id.txtBuyGiftVoucherTotalAmountLabel);
        txtBuyGiftVoucherTotalAmountLabel.setTypeface(fonts.getStandardFont());
        txtBuyGiftVoucherTotalAmountLabel.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP2_TOAL_AMOUNT_TEXT));

        final TextView txtBuyGiftVoucherTotalAmountValue = (TextView) findViewById(R.id.txtBuyGiftVoucherTotalAmountValue);
        txtBuyGiftVoucherTotalAmountValue.setTypeface(fonts.getBoldFont());
        // Total is quantity times unit amount, formatted with 2 and 2 as digit arguments; for
        // example 3 × 25.0 gives 75.0 before formatting.
        txtBuyGiftVoucherTotalAmountValue.setText(String.valueOf(AppHelper.formatNumber(quantity * amount, 2, 2)));

        final TextView txtBuyGiftVoucherTotalAmountUnit = (TextView) findViewById(R.id.txtBuyGiftVoucherTotalAmountUnit);
        txtBuyGiftVoucherTotalAmountUnit.setTypeface(fonts.getBoldFont());

        if (status != null) {
            txtBuyGiftVoucherTotalAmountUnit.setText(status.getPurchasingAccountCurrencyId());
        }

        EditText editPIN = (EditText) findViewById(R.id.editPIN);
        editPIN.setTypeface(fonts.getBoldFont());
        // Masks the PIN as it is typed.
        editPIN.setTransformationMethod(PasswordTransformationMethod.getInstance());

        TextView lnkPinLost = (TextView) findViewById(R.id.lnkPinLost);
        lnkPinLost.setTypeface(fonts.getStandardFont());
        lnkPinLost.setText(textProvider.getResourceString(R.string.PIN_LOST));
        // The lost-PIN link shares onClick with the commit button and is told apart by view id.
        lnkPinLost.setOnClickListener(this);

        Button commitButton = (Button) findViewById(R.id.btnBuyGiftVourcherCommitOrder);
        commitButton.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP2_COMMIT_ORDER_BUTTON));
        commitButton.setTypeface(fonts.getBoldFont());
        commitButton.setOnClickListener(this);
    }

    @Override
    public Activity getActivity2() {
        return this;
    }

    @Override
    public void onResume2() {
        return;
    }

    @Override
    public void showProgress() {
        onResume();
    }

    @Override
    public void hideProgress() {
        onPause();
    }


    public CommitRedeemGiftVoucher getOrder() {
        return order;
    }

    @Override
    public void onBackPressed() {
        return;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.btnBuyGiftVourcherCommitOrder:
            final CustomerStatus status = app.getSettings().getCustomerStatus();
                // Commit does nothing without a customer status, since the order currency comes
                // from it.
                if (status != null) {
                    // Loading is shown before validation and hidden again in the else branch when
                    // the checks below fail.
                    progressDialog.showLoading();
                    EditText editPIN = (EditText) findViewById(R.id.editPIN);
                    // The PIN is parsed as an int with 0 as fallback, so empty or non-numeric
                    // input counts as 0 and is rejected below.
                    int pin = AppHelper.stringToInt(editPIN.getText().toString(), 0);
                    android.support.v4.app.Fragment agbFragment = getSupportFragmentManager().findFragmentById(R.id.flFragmentAGB);
                    // Requires a nonzero PIN and the terms fragment in place; the checkbox state
                    // itself is sent with the order rather than tested here.
                    if (pin != 0 && agbFragment != null && agbFragment instanceof CheckAgbWebFragment) {
                        // This activity is the callback, so the commit reply arrives in
                        // handleResponse with outer status 246.
                        app.getSessionService().commitRedeemGiftVoucherOrder(this, session.getValmeriaId(), amount,
                                status.getPurchasingAccountCurrencyId(), pin, quantity, themeId, typeId,
                                ((CheckAgbWebFragment) agbFragment).isAgbChecked());
                    } else {
                        progressDialog.hideLoading();
                        progressDialog.showAlert( textProvider.getResourceString(R.string.ERROR_TITLE),textProvider.getResourceString(R.string.MOBILEVOUCHER_EMPTY_PIN),
                                textProvider.getResourceString(R.string.ERROR_OK));
                    }

            }
            break;
            case R.id.lnkPinLost:
                // The lost-PIN URL comes from the request manager's settings and opens outside the
                // app.
                AppHelper.openExternalUrl(this, this.app.getRequestManager().getSettings().getPinLostUrl());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.app = (ApplicationHost) getApplication();
        this.fonts = app.getRequestManager();
        this.textProvider = app.getDeviceService();
        this.session = app.getUserService();

        setContentView(R.layout.buygiftvoucherstep2);


        // The step indicator and payment info fragments come from the layout, so they are
        // configured right after setContentView.
        stepsFragment = (Step2Fragment) getSupportFragmentManager().findFragmentById(R.id.fragmentSteps);
        stepsFragment.setStep(2);
        moreInfoFragment = (MoreInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentMoreInfo);
        moreInfoFragment.setToggleButtonText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP2_PAYMENT_INFORMATION_BUTTON));
        moreInfoFragment.setInfoText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP2_PAYMENT_INFORMATION_TEXT));
        // Added only on a fresh start; on recreation the fragment manager restores the terms
        // fragment, and adding it again would give a second one.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flFragmentAGB, CheckAgbWebFragment.newInstance(R.string.GIFTVOUCHER_BUY_STEP2_TERMS_OF_USE_TEXT_ANDROID)).commit();
        }

        // Keys match those put by BuyGiftVoucherStep1Activity.handleResponse; hasExtra guards keep
        // the field defaults when a key is absent.
        if (getIntent() != null) {

            if (getIntent().hasExtra("Quantity"))
                quantity = getIntent().getIntExtra("Quantity", 0);

            if (getIntent().hasExtra("Amount"))
                amount = getIntent().getDoubleExtra("Amount", 0.0);

            if (getIntent().hasExtra("GiftVoucherThemeID"))
                themeId = getIntent().getIntExtra("GiftVoucherThemeID", 0);

            if (getIntent().hasExtra("GiftVoucherTypeID"))
                typeId = getIntent().getIntExtra("GiftVoucherTypeID", 0);


        }

        // Created last, after services and extras are set; every alert and the loading indicator
        // depend on it.
        startLoading();

    }
}
