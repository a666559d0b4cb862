/*
 * First step of buying a gift voucher. It collects an amount and a quantity, shows a pager of
 * voucher theme images, and sends a redeem request before moving to step two. onCreate looks up
 * the app services and views and starts loading through the progress controller. onPause2 fills
 * texts, fonts and amount limits from the customer status, and onResume2 rebuilds the theme pager
 * from voucherThemes. A continue click parses the inputs into fields and sends the request with
 * this activity as callback; onResult passes the reply to handleResponse, which on success opens
 * step two with those values and the chosen theme id as intent extras.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.CustomerStatus;
import net.valmeria.mobile.dataobjects.GiftVoucherTheme;
import net.valmeria.mobile.dataobjects2.CommitRedeemGiftVoucherRequest;
import net.valmeria.mobile.fragments.MyBalanceFragment;
import net.valmeria.mobile.listeners.NumberFormatTextWatcher;

public class BuyGiftVoucherStep1Activity extends android.support.v4.app.FragmentActivity implements View.OnClickListener,
        Animation.AnimationListener, ActivityHost {

    /**
     * Set in onClick from the clicked toggle view and read by onAnimationEnd to measure the scroll
     * target; it is null until the toggle has been clicked once.
     */
    Button toggleMoreInfoButton;
    /**
     * String resource ids chosen in onCreate and resolved through textProvider when onPause2 binds
     * the texts.
     */
    private int moreInfoButtonTextId;
    private int shoppingInfoTextId;
    private int loyaltyInfoTextId;
    private LinearLayout moreInfoLayout;
    private TextView moreInfoText;
    private TextView shoppingVoucherLabel;
    private TextView shoppingVoucherDescription;
    /**
     * Found in the layout in onCreate; onResume2 refreshes its balance and onPause2 sets its
     * button text.
     */
    private MyBalanceFragment balanceFragment;
    private CallbackHost requestCallback;
    /**
     * Created in startLoading; every loading indicator, alert and reload in this class goes
     * through it, so startLoading must have run before any reply or click is handled.
     */
    private BaseController progressDialog;
    ScrollView detailScroll;
    ResourceCache textProvider;
    UserService session;
    private ConfigurationService fonts;
    private ApplicationHost app;
    /**
     * Themes in their stored order; selectedThemeIndex and the values of themeIndexMap are indexes
     * into this vector, not pager positions.
     */
    Vector voucherThemes;
    /**
     * Keeps each ImageUrlDrawer next to the pager view it draws into; onResume2 replaces the whole
     * list on every call.
     */
    private ArrayList imageLoaders;
    /**
     * Pager position to voucherThemes index, rebuilt with Integer keys and values on every
     * onResume2.
     */
    HashMap themeIndexMap;
    LinearLayout pagerIndicatorLayout;
    /**
     * Last values parsed from the input fields in onClick; handleResponse forwards them to step
     * two once the reply arrives.
     */
    private double amount;
    private int quantity;
    private ViewPager viewPager;
    /**
     * Index into voucherThemes of the chosen theme; onResume2 sets it to the first theme that made
     * it into the pager.
     */
    int selectedThemeIndex;

    /**
     * Scales density-independent pixels by densityDpi / 160 and rounds to whole pixels. For
     * example, at densityDpi 480 the factor is 3.0, so dpToPx(8) gives 24 and dpToPx(9) gives 27.
     */
    private int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getActivity2().getResources().getDisplayMetrics();
        int px = Math.round(displayMetrics.densityDpi / 160.0F * dp);
        return px;
    }

    private void showMoreInfo(final View v, final LinearLayout infoMoreInfo) {
        // Built with 0.0 to 1.0 where hideMoreInfo uses 1.0 to 0.0, over 300 ms, with the final
        // flag false where hideMoreInfo passes true.
        Animation a = new BuyGiftVoucherToggleAnimation(this, 1.0f, 1.0f, 0.0f, 1.0f, 300, infoMoreInfo, false);

        // Only the expanding animation gets a listener, so onAnimationEnd scrolls to the toggle
        // button after showing the panel and never after hiding it.
        a.setAnimationListener(this);
        infoMoreInfo.startAnimation(a);
        // The panel is made visible right away so it is laid out and drawn while the animation
        // runs; onClick tests for GONE to pick the next toggle direction.
        infoMoreInfo.setVisibility(View.VISIBLE);
        infoMoreInfo.invalidate();

        // The toggle button's selected state follows the open panel; hideMoreInfo clears it again.
        v.setSelected(true);
    }

    /**
     * Installs a new adapter over the given image views and adds one indicator dot per view, the
     * first with the selected drawable and the rest with the plain one.
     */
    private void setupPager(final ArrayList views) {
        BuyGiftVoucherPagerAdapter adapter = new BuyGiftVoucherPagerAdapter(this, views);
        viewPager.setAdapter(adapter);
        boolean isFirst = true;
        // Cleared first because onResume2 calls this on every resume; without it each resume would
        // append another full row of dots.
        pagerIndicatorLayout.removeAllViews();
        for (int i = 0; i < views.size(); i++) {

            ImageView indicator = new ImageView(getActivity2());
            if (isFirst) {
                indicator.setImageResource(R.drawable.pager_indicator_selected);
                isFirst = false;
            } else {
                indicator.setImageResource(R.drawable.pager_indicator);
            }
            // Each dot is 8 dp square with a 9 dp left margin; at densityDpi 320 that is 16 px
            // dots with 18 px gaps.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    dpToPx(8), dpToPx(8));
            params.leftMargin = dpToPx(9);
            pagerIndicatorLayout.addView(indicator, params);

        }

        // Page changes go to BuyGiftVoucherPageListener, which receives this activity.
        viewPager.setOnPageChangeListener(new BuyGiftVoucherPageListener(this));
    }


    /**
     * A theme is shown only if it is active; when both visibility bounds are set, the current time
     * must also lie strictly after visibleFrom and strictly before visibleTo. If just one bound is
     * set, both are ignored and isActive alone decides. For example, an active theme whose
     * visibleTo passed yesterday is rejected, while the same theme with visibleFrom null is
     * accepted.
     */
    private boolean isVoucherValid(GiftVoucherTheme voucherTheme) {
        boolean isDateValid = false;
        final Date now = new Date();
        if (voucherTheme.getVisibleFrom() != null && voucherTheme.getVisibleTo() != null) {
            isDateValid = now.after(voucherTheme.getVisibleFrom()) && now.before(voucherTheme.getVisibleTo());
            isDateValid = isDateValid && voucherTheme.isActive();
        } else {
            isDateValid = voucherTheme.isActive();
        }

        return isDateValid;

    }

    /**
     * Runs the collapsing animation without a listener; this method does not change the panel's
     * visibility itself.
     */
    private void hideMoreInfo(final View v, final LinearLayout toHide) {

        Animation a = new BuyGiftVoucherToggleAnimation(this, 1.0f, 1.0f, 1.0f, 0.0f, 300, toHide, true);
        toHide.startAnimation(a);
        v.setSelected(false);
    }

    /**
     * Shows the given text under the generic error title with an OK button; handleResponse uses it
     * for the message returned with settings status 93.
     */
    private void showError(final String errorMessage) {
        progressDialog.showAlert(textProvider.getResourceString(R.string.ERROR_TITLE), errorMessage, textProvider
                .getResourceString(R.string.ERROR_OK));
    }

    /**
     * Creates the progress controller with this activity and the app, titles it with the loading
     * text and calls load; onCreate calls this last, after services and views are in place.
     */
    private void startLoading() {
        progressDialog = new BuyGiftVoucherLoadCallback(this, app, this);
        progressDialog.setLoadingTitle(textProvider.getResourceString(R.string.LOADING_INDICATOR));
        progressDialog.setLoadingMessage(null);
        progressDialog.load();
    }

    /**
     * Generic server-error alert for any settings status other than 200 or 93.
     */
    private void showServerError() {
        progressDialog.showAlert(textProvider.getResourceString(R.string.ERROR_TITLE), textProvider
                .getResourceString(R.string.ERROR_SERVER_GENERAL), textProvider.getResourceString(R.string.ERROR_OK));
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

    /**
     * Hides the loading indicator first, then acts only on events whose outer status code is 245;
     * any other event just ends with the indicator hidden. Within those, settings status 200 opens
     * step two, 93 shows the server's message and anything else the generic server error.
     */
    public void handleResponse(Event event) {

        progressDialog.hideLoading();
        if (((MethodFinishedActionEventArgs) event.getValue()).getStatusCode() == 245) {
            if (((MethodFinishedActionEventArgs) event.getValue()).getSettings().getStatusCode() == 200) {

                // The extra keys must match those BuyGiftVoucherStep2Activity reads in onCreate;
                // amount and quantity come from the fields onClick filled.
                final Intent intent = new Intent(AppHelper.getRootActivity((ActivityHost) this), BuyGiftVoucherStep2Activity.class);
                intent.putExtra("Amount", amount);
                intent.putExtra("Quantity", quantity);

                // Falls back to 0 when there are no themes or selectedThemeIndex is past the end;
                // for example 3 themes with index 3 send 0.
                int giftVoucherThemeId = 0;
                if (voucherThemes != null && voucherThemes.size() > selectedThemeIndex) {
                    giftVoucherThemeId = ((GiftVoucherTheme) voucherThemes.get(selectedThemeIndex)).getGiftVoucherThemeId();
                }
                intent.putExtra("GiftVoucherThemeID", giftVoucherThemeId);
                // The same type id constant that onClick sends with the redeem request.
                intent.putExtra("GiftVoucherTypeID", 103001);
                app.getCurrentUser().openActivity(
                        intent,
                        BuyGiftVoucherStep2Activity.class);

            } else if (((MethodFinishedActionEventArgs) event.getValue()).getSettings().getStatusCode() == 93) {
                showError(((MethodFinishedActionEventArgs) event.getValue()).getSettings().getMessage());
            } else {
                showServerError();
            }
        }
    }

    @Override
    public void setCallbackHost(CallbackHost host) {
        this.requestCallback = host;

    }

    public void setPendingResult(CommitRedeemGiftVoucherRequest result) {

    }

    @Override
    public Object getData() {
        return getPendingResult();
    }

    @Override
    public void setData(Object data) {
        setPendingResult((CommitRedeemGiftVoucherRequest) data);
    }

    @Override
    public void onPause2() {
        // Binds fonts, texts and click listeners to the step layout; it reads the services and
        // text ids set in onCreate, so it must run after onCreate.
        Button largeButton = (Button) findViewById(R.id.btnToggleMoreInfo);

        largeButton.setTypeface(fonts.getStandardFont());
        largeButton.setText(textProvider.getResourceString(moreInfoButtonTextId));
        largeButton.setOnClickListener(this);

        moreInfoText = (TextView) findViewById(R.id.txtViewMoreInfo);
        moreInfoText.setTypeface(fonts.getStandardFont());
        moreInfoLayout = (LinearLayout) findViewById(R.id.LLToggleInfo);
        // The panel starts collapsed, so the first toggle click takes the show path.
        moreInfoLayout.setVisibility(View.GONE);

        final TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP1_TITLE));
        txtTitle.setTypeface(fonts.getNarrowBoldFont());

        final TextView txtMotivDesignTitle = (TextView) findViewById(R.id.txtMotivDesignTitle);
        txtMotivDesignTitle.setTypeface(fonts.getBoldFont());
        txtMotivDesignTitle.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP1_VOUCHER_DESIGN_TEXT));

        final TextView txtQuantityText = (TextView) findViewById(R.id.txtQuantityText);
        txtQuantityText.setTypeface(fonts.getBoldFont());
        txtQuantityText.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP1_QUANTITY_TEXT));

        final EditText editQuantity = (EditText) findViewById(R.id.editQuantity);
        editQuantity.setTypeface(fonts.getStandardFont());

        final TextView txtQuantitySubText = (TextView) findViewById(R.id.txtQuantitySubText);
        txtQuantitySubText.setTypeface(fonts.getStandardFont());
        txtQuantitySubText.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP1_QUANTITY_SUBTEXT));

        final TextView txtAmountText = (TextView) findViewById(R.id.txtAmountText);
        txtAmountText.setTypeface(fonts.getBoldFont());
        txtAmountText.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP1_VOUCHER_AMOUNT_TEXT));

        final TextView txtUnit = (TextView) findViewById(R.id.txtUnit);
        txtUnit.setTypeface(fonts.getStandardFont());

        final EditText editAmount = (EditText) findViewById(R.id.editAmount);
        // The formatting watcher is added before the minimum amount is written below, so that text
        // also passes through the watcher.
        editAmount.addTextChangedListener(new NumberFormatTextWatcher(editAmount));
        editAmount.setTypeface(fonts.getStandardFont());

        final TextView txtAmountSubText = (TextView) findViewById(R.id.txtAmountSubText);
        txtAmountSubText.setTypeface(fonts.getStandardFont());

        final CustomerStatus status = app.getSettings().getCustomerStatus();

        // Without a customer status the currency unit, default amount and limit hint stay unset,
        // and the method returns early before the shopping voucher line.
        if (status != null) {
            txtUnit.setText(status.getPurchasingAccountCurrencyId());
            // The amount field is prefilled with the minimum gift voucher amount.
            editAmount.setText(String.valueOf(status.getGiftVoucherMinAmount()));
            // Format arguments are minimum amount, its currency, maximum amount, its currency, in
            // that order; the resource string needs four matching placeholders.
            txtAmountSubText.setText(
                    String.format(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP1_VOUCHER_AMOUNT_SUBTEXT_ANDROID),
                            status.getGiftVoucherMinAmount(),
                            status.getGiftVoucherMinAndMaxAmountCurrencyId(),
                            status.getGiftVoucherMaxAmount(),
                            status.getGiftVoucherMinAndMaxAmountCurrencyId()));
        }

        balanceFragment.setButtonText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP1_BALANCE));

        final Button continueButton = (Button) findViewById(R.id.btnBuyGiftVourcherContinue);
        continueButton.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP1_NEXT_BUTTON));
        continueButton.setTypeface(fonts.getBoldFont());
        continueButton.setOnClickListener(this);

        moreInfoText.setText(textProvider.getResourceString(shoppingInfoTextId));

        shoppingVoucherLabel = (TextView) findViewById(R.id.tvLabelShoppingVoucher);
        shoppingVoucherLabel.setTypeface(fonts.getBoldFont());
        shoppingVoucherLabel.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP1_LABEL_ALLOW_SHOPPING_VOUCHER));

        shoppingVoucherDescription = (TextView) findViewById(R.id.tvDescriptionShoppingVoucher);
        shoppingVoucherDescription.setTypeface(fonts.getStandardFont());
        if (status == null) {
            return;
        }
        // Appends a space, the shopping voucher balance formatted with 2 and 2 as the digit
        // arguments, another space and the shopping currency to the available-amount label.
        shoppingVoucherDescription.setText(textProvider.getResourceString(R.string.GIFTVOUCHER_BUY_STEP1_AVAILABLE_AMOUNT).concat(
                String.format(" %s %s", AppHelper.formatNumber(status.getShoppingVoucherAccountBalance(), 2, 2),
                        status.getShoppingCurrencyId())));

        boolean isShoppingVoucherPaymentSelectionAllowed = status.isGiftVoucherAllowShoppingVoucherPaymentSelection()
                && status.getGiftVoucherMinAmount() <= status.getShoppingVoucherAccountBalance();

        boolean isLoyaltyVoucherPaymentSelectionAllowed = status.isGiftVoucherAllowLoyaltyVoucherPaymentSelection()
                && status.getGiftVoucherMinAmount() <= status.getLoyaltyVoucherAccountBalance();

    }

    @Override
    public Activity getActivity2() {
        return this;
    }

    @Override
    public void onResume2() {
        // Refreshes the balance, then rebuilds the pager from voucherThemes, keeping only themes
        // with an image URL that pass isVoucherValid; each kept theme gets an ImageView that an
        // ImageUrlDrawer fills from that URL.
        balanceFragment.updateBalance();
        ArrayList views = new ArrayList();
        imageLoaders = new ArrayList();
        themeIndexMap = new HashMap();
        int i = 0;
        // With no themes the pager gets an empty list and selectedThemeIndex keeps whatever value
        // it had.
        if (voucherThemes != null) {
            int j = 0;
            // maps each pager position to the index of its theme in voucherThemes
            for (java.util.Iterator iterator = voucherThemes.iterator(); iterator.hasNext(); ) {
                GiftVoucherTheme voucher = (GiftVoucherTheme) iterator.next();
                if (voucher.getImageUrl() != null && isVoucherValid(voucher)) {
                    ImageView descriptionPageFragment = new ImageView(getActivity2());
                    ImageUrlDrawer drawer = new ImageUrlDrawer(app, voucher.getImageUrl(), descriptionPageFragment);
                    views.add(descriptionPageFragment);
                    imageLoaders.add(drawer);
                    // Example: themes [A without image, B valid, C inactive, D valid] give pages B
                    // and D, themeIndexMap {0=1, 1=3} and selectedThemeIndex 1.
                    if (i == 0) {
                        selectedThemeIndex = j;
                    }
                    themeIndexMap.put(i++, j);
                }
                // j counts every theme, kept or skipped, so it stays an index into voucherThemes
                // while i counts only pages.
                j++;
            }
        }

        setupPager(views);

    }

    @Override
    public void showProgress() {
        onResume();
    }

    @Override
    public void hideProgress() {
        onPause();
    }

    public CommitRedeemGiftVoucherRequest getPendingResult() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 reloads through the progress controller if the user is still logged in
        // and closes this screen otherwise; any other request code closes it.
        if (requestCode == 100) {
            if (!session.isLoggedIn()) {
                finish();
            } else {
                progressDialog.load();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // scroll to the more-info toggle button

        final ScrollView scroll = (ScrollView) findViewById(R.id.detailScroll);

        int[] location = {0, 0};
        int[] scrollLocation = {0, 0};
        toggleMoreInfoButton.getLocationOnScreen(location);
        scroll.getLocationOnScreen(scrollLocation);

        // The scroll target is the current scroll y plus the button's screen y minus the scroll
        // view's screen y. For example, a button at 900 px and a scroll view top at 200 px scroll
        // 700 further down.
        scroll.scrollTo(location[0], scroll.getScrollY() + location[1] - scrollLocation[1]);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {
        return;
    }

    @Override
    public void onBackPressed() {
        // Back presses are consumed here, so the default finish does not run.
        return;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btnToggleMoreInfo:
                // Stored for onAnimationEnd, which measures this button's position on screen.
                toggleMoreInfoButton = (Button) v;
                if (moreInfoLayout.getVisibility() == View.GONE) {
                    showMoreInfo(v, moreInfoLayout);
                } else {
                    hideMoreInfo(v, moreInfoLayout);
                }
                break;
            case R.id.btnBuyGiftVourcherContinue:
                CustomerStatus status = app.getSettings().getCustomerStatus();
                // Without a customer status the click does nothing, since the request currency
                // comes from it.
                if (status != null) {
                    // Loading is shown before the request and hidden in handleResponse when the
                    // reply arrives.
                    progressDialog.showLoading();
                    EditText editAmount = (EditText) findViewById(R.id.editAmount);
                    EditText editQuantity = (EditText) findViewById(R.id.editQuantity);
                    // Values go into fields because handleResponse, which runs later, forwards
                    // them; 0.0 and 0 are the fallbacks passed for text that does not parse.
                    amount = AppHelper.stringToDouble(editAmount.getText().toString(), 0.0);
                    quantity = AppHelper.stringToInt(editQuantity.getText().toString(), 0);
                    int index = 0;
                    // Same fallback to theme id 0 as in handleResponse.
                    if (voucherThemes != null && voucherThemes.size() > selectedThemeIndex) {
                        index = ((GiftVoucherTheme) voucherThemes.get(selectedThemeIndex)).getGiftVoucherThemeId();
                    }
                    // This activity is the callback, so the reply comes back through onResult into
                    // handleResponse.
                    app.getSessionService().redeemGiftVoucher(this, session.getValmeriaId(), amount,
                            status.getPurchasingAccountCurrencyId(), quantity,
                            index, 103001);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Text ids are set before any view work because onPause2 resolves them.
        moreInfoButtonTextId = R.string.MOBILEVOUCHER_MOREINFO_BUTTON;
        shoppingInfoTextId = R.string.GIFTVOUCHER_BUY_STEP1_SHOPPING_INFOTEXT;
        loyaltyInfoTextId = R.string.GIFTVOUCHER_BUY_STEP1_LOYALTY_INFOTEXT;

        this.app = (ApplicationHost) getApplication();
        this.fonts = app.getRequestManager();
        this.textProvider = app.getDeviceService();
        this.session = app.getUserService();

        // The layout must be set before the fragment and views below are looked up.
        setContentView(R.layout.buygiftvoucherstep1);
        balanceFragment = (MyBalanceFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentMyBalance);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerIndicatorLayout = (LinearLayout) findViewById(R.id.pager_indicator);

        detailScroll = (ScrollView) findViewById(R.id.detailScroll);

        startLoading();

    }

}
