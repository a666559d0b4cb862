/*
 * Shows one gift voucher from the app's stored gift voucher list and lets the user forward its
 * code or order more. onCreate picks the voucher by the "index" intent extra and reads the
 * optional "ordermore" flag. It then calls onPause2, which fills every label and wires the
 * buttons. The voucher's redeemed state decides which date is shown and whether the forwarding
 * section is visible. onClick reuses the same amount text and voucher code to build an email, an
 * SMS or a jump into the buy flow, while onActivityResult2, handleResult and onResume2 do nothing.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.TimeZone;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.MobileVoucher;
import net.valmeria.mobile.view.TintableImageButton;

public class GiftVoucherDetailActivity extends FragmentActivity implements  View.OnClickListener, ActivityHost {

    /**
     * Callback host set from outside through setCallbackHost; this class only stores and returns
     * it.
     */
    private CallbackHost controller;

    private ApplicationHost app;
    /**
     * Text and font providers taken from the application in onCreate; onPause2 and onClick use
     * them, so both must be assigned before those run.
     */
    private ResourceCache strings;
    private ConfigurationService fonts;

    /**
     * Voucher being shown; onCreate assigns it before onPause2 reads it, and onPause2 and onClick
     * dereference it without a null check.
     */
    private MobileVoucher voucher;
    /**
     * Whether the order-more button is shown and clickable; stays false unless the intent carries
     * an "ordermore" extra.
     */
    private boolean orderMore;

    @Override
    public CallbackHost getCallbackHost() {
        return controller;
    }

    @Override
    public void onActivityResult2(int requestCode, Intent data) {
        // nothing to do
    }

    @Override
    public void onResult(Object callbackResult) {
        handleResult((Event) callbackResult);
    }

    public void handleResult(Event callbackResult) {
        // nothing to do
    }

    @Override
    public void setCallbackHost(CallbackHost controller) {
        this.controller = controller;
    }

    /**
     * Replaces the voucher without redrawing; views filled earlier keep the old voucher's values
     * until onPause2 runs again.
     */
    public void setVoucher(MobileVoucher mobileVoucher) {
        this.voucher = mobileVoucher;

    }

    @Override
    public Object getData() {

        return this.getVoucher();
    }

    @Override
    public void setData(Object data) {
        // Cast without a check: a non-null object that is not a MobileVoucher throws
        // ClassCastException.
        setVoucher((MobileVoucher) data);
    }

    /**
     * Builds the whole screen from voucher and orderMore; onCreate calls it after setContentView,
     * since every findViewById here needs the inflated layout.
     */
    @Override
    public void onPause2() {

        Button btnOrderMore = (Button) findViewById(R.id.btnOrderMore);

        // Without the flag the button is set to GONE rather than invisible, so it takes no space
        // in the layout.
        if (this.orderMore) {
            btnOrderMore.setText(strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_ORDER_MORE_BUTTON));
            btnOrderMore.setTypeface(fonts.getBoldFont());
            btnOrderMore.setOnClickListener(this);
        } else {
            btnOrderMore.setVisibility(View.GONE);
        }




        //header
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_TITLE));
        txtTitle.setTypeface(fonts.getNarrowBoldFont());

        TextView txtViewVoucherCode = (TextView) findViewById(R.id.txtViewVoucherCode);
        txtViewVoucherCode.setTypeface(fonts.getNarrowBoldFont());

        // A redeemed voucher shows a redeemed label in place of its code.
        if (!voucher.isRedeemed()) {
            txtViewVoucherCode.setText(voucher.getCode());
        } else {
            txtViewVoucherCode.setText(strings.getResourceString(R.string.GIFTVOUCHER_OVERVIEW_ISREDEEMED));
        }

        TextView txtViewAmount = (TextView) findViewById(R.id.txtViewAmount);
        // Amount text is the number formatted by AppHelper.formatNumber, a space, then the
        // currency id; onClick builds the same string for the messages.
        txtViewAmount.setText(AppHelper.formatNumber(voucher.getAmount(), 2, 2).concat(" ").concat(voucher.getCurrencyId()));
        txtViewAmount.setTypeface(fonts.getNarrowBoldFont());

        //center cell
        //created on
        TextView txtViewLblCreatedOn = (TextView) findViewById(R.id.txtViewLblCreatedOn);
        txtViewLblCreatedOn.setText(strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_CREATED_ON));
        txtViewLblCreatedOn.setTypeface(fonts.getHvnFont());

        // Uses the device's locale and user date format, with the time zone set to the voucher's
        // stored zone so the day shown is the day in that zone, not on the device; an ID that
        // TimeZone does not recognise falls back to GMT.
        DateFormat createdOnFormat = android.text.format.DateFormat.getDateFormat(this);
        createdOnFormat.setTimeZone(TimeZone.getTimeZone(voucher.getCreatedOnTimeZone()));
        TextView txtViewCreatedOn = (TextView) findViewById(R.id.txtViewCreatedOn);
        txtViewCreatedOn.setText(createdOnFormat.format(voucher.getCreatedOn()));
        txtViewCreatedOn.setTypeface(fonts.getHvnFont());

        //valid to/redeemed on
        TextView txtValidTo = (TextView) findViewById(R.id.txtViewLblValidTo);
        // The same label and value views serve two cases: the valid-to date for an open voucher,
        // the redeemed-on date with its own time zone for a redeemed one.
        if (!voucher.isRedeemed()) {
            txtValidTo.setText(strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_VALID_TO));
            txtValidTo.setTypeface(fonts.getHvnFont());

            DateFormat validOnFormat = android.text.format.DateFormat.getDateFormat(this);
            validOnFormat.setTimeZone(TimeZone.getTimeZone(voucher.getValidToTimeZone()));
            TextView txtViewValidTo = (TextView) findViewById(R.id.txtViewValidTo);
            txtViewValidTo.setText(validOnFormat.format(voucher.getValidTo()));
            txtViewValidTo.setTypeface(fonts.getHvnFont());

        } else {
            txtValidTo.setText(strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_REDEEMED_ON));
            txtValidTo.setTypeface(fonts.getHvnFont());

            DateFormat redeemedOnFormat = android.text.format.DateFormat.getDateFormat(this);
            redeemedOnFormat.setTimeZone(TimeZone.getTimeZone(voucher.getRedeemedOnTimeZone()));
            TextView txtViewValidTo = (TextView) findViewById(R.id.txtViewValidTo);
            txtViewValidTo.setText(redeemedOnFormat.format(voucher.getRedeemedOn()));
            txtViewValidTo.setTypeface(fonts.getHvnFont());
        }

        //drawer
        TextView txtViewLblDrawer = (TextView) findViewById(R.id.txtViewLblDrawer);
        txtViewLblDrawer.setText(strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_DRAWER));
        txtViewLblDrawer.setTypeface(fonts.getHvnFont());

        TextView txtViewDrawer = (TextView) findViewById(R.id.txtViewDrawer);
        txtViewDrawer.setText(voucher.getDrawer());
        txtViewDrawer.setTypeface(fonts.getHvnFont());

        //voucher number
        TextView txtViewLblVoucherNumber = (TextView) findViewById(R.id.txtViewLblVoucherNumber);
        txtViewLblVoucherNumber.setText(strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_VOUCHER_NUMBER));
        txtViewLblVoucherNumber.setTypeface(fonts.getHvnFont());

        TextView txtViewVoucherNumber = (TextView) findViewById(R.id.txtViewVoucherNumber);
        txtViewVoucherNumber.setText(voucher.getVoucherNumber());
        txtViewVoucherNumber.setTypeface(fonts.getHvnFont());

        //additional operations (hide for redeemed giftvouchers)
        if (!voucher.isRedeemed()) {
            TextView txtViewLblForwardTo = (TextView) findViewById(R.id.txtViewLblForwardTo);
            txtViewLblForwardTo.setText(strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_FORWARD_GIFTVOUCHER_TO));
            txtViewLblForwardTo.setTypeface(fonts.getHvnFont());

            TintableImageButton btnSms = (TintableImageButton) findViewById(R.id.btnSendSms);
            // Only open vouchers get click listeners on the SMS and email buttons, so onClick's
            // send cases are reachable only for them.
            btnSms.setOnClickListener(this);

            TextView txtViewLblBtnSms = (TextView) findViewById(R.id.txtViewLblBtnSms);
            txtViewLblBtnSms.setText(strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_SMS_BUTTON));
            txtViewLblBtnSms.setTypeface(fonts.getNarrowBoldFont());

            TintableImageButton btnEmail = (TintableImageButton) findViewById(R.id.btnSendEmail);
            btnEmail.setOnClickListener(this);

            TextView txtViewLblBtnEmail = (TextView) findViewById(R.id.txtViewLblBtnEmail);
            txtViewLblBtnEmail.setText(strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_EMAIL_BUTTON));
            txtViewLblBtnEmail.setTypeface(fonts.getNarrowBoldFont());
        } else {
            TextView txtViewLblForwardTo = (TextView) findViewById(R.id.txtViewLblForwardTo);
            txtViewLblForwardTo.setVisibility(View.GONE);

            TintableImageButton btnSms = (TintableImageButton) findViewById(R.id.btnSendSms);
            btnSms.setVisibility(View.GONE);

            TextView txtViewLblBtnSms = (TextView) findViewById(R.id.txtViewLblBtnSms);
            txtViewLblBtnSms.setVisibility(View.GONE);

            TintableImageButton btnEmail = (TintableImageButton) findViewById(R.id.btnSendEmail);
            btnEmail.setVisibility(View.GONE);

            TextView txtViewLblBtnEmail = (TextView) findViewById(R.id.txtViewLblBtnEmail);
            txtViewLblBtnEmail.setVisibility(View.GONE);
        }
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
        this.onResume();
    }

    @Override
    public void hideProgress() {
        this.onPause();
    }

    public MobileVoucher getVoucher () {
        return this.voucher;
    }

    /**
     * Empty override that does not call super: the back key does not close this activity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {

        // Built before the switch, so it is computed even for the order-more click, which does not
        // use it.
        String amountFormatted = AppHelper.formatNumber(voucher.getAmount(), 2, 2).concat(" ").concat(voucher.getCurrencyId());

        switch(v.getId()) {
            case R.id.btnSendEmail:

                // The template receives the amount text first and the voucher code second, so its
                // format specifiers must take two strings in that order.
                String bodyEmail = String.format(strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_EMAIL_BODY_ANDROID),
                        amountFormatted, voucher.getCode());
                String subjectEmail = strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_EMAIL_SUBJECT);
                AppHelper.sendEmail(this, null, subjectEmail, bodyEmail);

                break;
            case R.id.btnSendSms:

                String bodySms = String.format(strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_SMS_BODY_ANDROID),
                        amountFormatted, voucher.getCode());
                // An ACTION_VIEW intent with the "vnd.android-dir/mms-sms" type and an "sms_body"
                // extra asks the messaging app to open a new message prefilled with the text; no
                // recipient is set.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setType("vnd.android-dir/mms-sms");
                i.putExtra("sms_body",  bodySms);
                startActivity(i);

                break;
            case R.id.btnOrderMore:

                // Opens the buy flow's first step with GiftVoucherSelectionActivity passed as the
                // activity it comes from; the root activity is the intent's context.
                Intent intent = new Intent(AppHelper.getRootActivity(this), BuyGiftVoucherStep1Activity.class);
                app.getCurrentUser().openActivityFrom(GiftVoucherSelectionActivity.class, intent, BuyGiftVoucherStep1Activity.class);

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Application object must be an ApplicationHost, or this cast throws
        // ClassCastException.
        app = (ApplicationHost) this.getApplication();

        this.fonts = app.getRequestManager();
        this.strings = app.getDeviceService();

        setContentView(R.layout.giftvoucherdetail);

        // The "index" extra selects the voucher; without it index 0 is used, which is how the
        // selection screen opens the only voucher when the list holds exactly one.
        this.voucher = (MobileVoucher) app.getSettings().getGiftVouchers().get(this.getIntent().getIntExtra("index", 0));

        // The flag is read only when present, so orderMore otherwise keeps its default false.
        if(getIntent().hasExtra("ordermore")) {
            this.orderMore = getIntent().getBooleanExtra("ordermore", false);
        }

        // Fills the views now that both the layout and the voucher are in place.
        this.onPause2();
    }
}
