/*
 * Presents the gift voucher menu with three choices: buy, redeem, or view the user's vouchers.
 * onCreate hands the layout, title, more-info text and image as resource ids to
 * BaseDetailActivity, and initContent tags the buttons 1, 2 and 3 for onClick to dispatch on. Buy
 * and redeem open their first step directly. The vouchers choice shows a loader and asks the
 * session service to load gift vouchers. handleResult then opens the detail screen for a single
 * voucher or the overview list otherwise, or shows an error.
 */
package net.valmeria.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.taltaro.helper.AppHelper;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.LiveState;
import net.valmeria.mobile.view.CompoundSelectionButton;

public class GiftVoucherSelectionActivity extends BaseDetailActivity {

    /**
     * Created in onCreate by showLoader; showError, showServerError, handleResult and onClick all
     * use it, so none of them may run before onCreate.
     */
    private BaseController loader;

    private void showError(String errorMessage) {

        loader.showAlert(strings.getResourceString(R.string.ERROR_TITLE), errorMessage, strings.getResourceString(R.string.ERROR_OK));
    }

    private void showLoader() {

        loader = new BaseController(this.app, this);
        loader.setLoadingMessage(strings.getResourceString(R.string.LOADING_INDICATOR));
        loader.setLoadingTitle(null);
        loader.execute();
    }

    private void showServerError() {

        loader.showAlert(strings.getResourceString(R.string.ERROR_TITLE),
                strings.getResourceString(R.string.ERROR_SERVER_GENERAL),
                strings.getResourceString(R.string.ERROR_OK));
    }

    @Override
    public void onResult(Object callbackResult) {
        handleResult((Event) callbackResult);
    }

    @Override
    public void handleResult(Event callbackResult) {

        super.handleResult(callbackResult);

        // Only results whose own status code is 247 are handled; any other result is ignored and
        // leaves the loading indicator showing.
        if(((MethodFinishedActionEventArgs) callbackResult.getValue()).getStatusCode() == 247) {

            loader.hideLoading();

            // The nested settings status picks the outcome: 200 navigates, 93 shows the message
            // carried in the result, and any other code shows the generic server error.
            if(((MethodFinishedActionEventArgs) callbackResult.getValue()).getSettings().getStatusCode() == 200) {

                // Exactly one voucher opens its detail without an index extra, so the detail
                // screen falls back to index 0; zero or several vouchers open the list.
                if(app.getSettings().getGiftVouchers().size() == 1) {
                    Intent intent = new Intent(AppHelper.getRootActivity(this), GiftVoucherDetailActivity.class);
                    app.getCurrentUser().openActivity(intent, GiftVoucherDetailActivity.class);
                } else {
                    Intent intent = new Intent(AppHelper.getRootActivity(this), GiftVoucherOverviewListActivity.class);
                    app.getCurrentUser().openActivity(intent, GiftVoucherOverviewListActivity.class);
                }

            } else if (((MethodFinishedActionEventArgs) callbackResult.getValue()).getSettings().getStatusCode() == 93) {

                this.showError(((MethodFinishedActionEventArgs) callbackResult.getValue()).getSettings().getMessage());

            } else {

                this.showServerError();
            }
        }
    }

    @Override
    public void initContent() {

        CompoundSelectionButton btnBuyGiftVoucher = (CompoundSelectionButton) findViewById(R.id.btnBuyGiftVoucher);
        btnBuyGiftVoucher.label.setText(strings.getResourceString(R.string.GIFTVOUCHER_BUY_BUTTON));
        btnBuyGiftVoucher.label.setTypeface(fonts.getStandardFont());
        // Tags 1 to 3 are what onClick parses to choose the action, so a change here must match
        // its switch.
        btnBuyGiftVoucher.setTag(1);
        btnBuyGiftVoucher.setOnClickListener(this);


        CompoundSelectionButton btnRedeemGiftVoucher = (CompoundSelectionButton) findViewById(R.id.btnRedeemGiftVoucher);
        btnRedeemGiftVoucher.label.setText(strings.getResourceString(R.string.GIFTVOUCHER_REDEEM_BUTTON));
        btnRedeemGiftVoucher.label.setTypeface(fonts.getStandardFont());
        btnRedeemGiftVoucher.setTag(2);
        btnRedeemGiftVoucher.setOnClickListener(this);

        CompoundSelectionButton btnMyVouchers = (CompoundSelectionButton) findViewById(R.id.btnMyVouchers);
        btnMyVouchers.label.setText(strings.getResourceString(R.string.GIFTVOUCHER_MY_VOUCHERS));
        btnMyVouchers.label.setTypeface(fonts.getStandardFont());
        btnMyVouchers.setTag(3);
        btnMyVouchers.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The more-info toggle and untagged views are left to super.onClick alone.
        if(v.getId() != R.id.btnToggleMoreInfo && v.getTag() != null) {

            // The tags are Integers; toString and valueOf turn them back into ints for the switch.
            int selected = Integer.valueOf(v.getTag().toString());


            Intent intent;

            switch(selected) {
                case 1: //Buy Gift Voucher

                    intent = new Intent(AppHelper.getRootActivity(this), BuyGiftVoucherStep1Activity.class);
                    app.getCurrentUser().openActivity(intent, BuyGiftVoucherStep1Activity.class);
                    break;
                case 2: //Redeem Gift Voucher

                    intent = new Intent(AppHelper.getRootActivity(this), RedeemGiftVoucherStep1Activity.class);
                    app.getCurrentUser().openActivity(intent, RedeemGiftVoucherStep1Activity.class);
                    break;
                case 3: //My Vouchers

                    // The indicator shown here is hidden in handleResult, on a result with code
                    // 247.
                    loader.showLoading();
                    app.getSessionService().loadGiftVouchers(this, null);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Assigned before super.onCreate, so these values are already set while
        // BaseDetailActivity's onCreate runs.
        layoutResId = R.layout.giftvoucherselection;
        titleResId = R.string.GIFTVOUCHER_TITLE;
        buttonTextResId = R.string.MOBILEVOUCHER_MOREINFO_BUTTON;
        moreInfoTextResId = R.string.GIFTVOUCHER_MOREINFO_TEXT;
        imageResId = R.drawable.teasermobilevouchergift;

        super.onCreate(savedInstanceState);

        this.showLoader();
    }

    @Override
    protected void onResume() {
        super.onResume();

        CompoundSelectionButton btnBuyGiftVoucher = (CompoundSelectionButton) findViewById(R.id.btnBuyGiftVoucher);
        // Rechecked on every resume, so a status change made elsewhere shows when the user
        // returns; only buy and redeem depend on it, and My Vouchers stays enabled.
        btnBuyGiftVoucher.setEnabled(app.getUserService().getStatus() != LiveState.LIVE_NOT_ACCEPTED);

        CompoundSelectionButton btnRedeemGiftVoucher = (CompoundSelectionButton) findViewById(R.id.btnRedeemGiftVoucher);
        btnRedeemGiftVoucher.setEnabled(app.getUserService().getStatus() != LiveState.LIVE_NOT_ACCEPTED);
    }
}
