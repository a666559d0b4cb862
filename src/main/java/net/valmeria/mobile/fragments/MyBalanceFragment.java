/*
 * Shows the customer's account balances in a collapsible panel: a toggle button animates the panel
 * open or closed, and each balance row has a label, an amount and a currency. onCreateView stores
 * the application host, fonts and string cache. onActivityCreated then runs bindViews, which finds
 * every row view, sets fonts and localized labels, hides the panel and calls updateBalance to fill
 * amounts from the CustomerStatus in app settings. The friendship-benefit row appears only when
 * the status asks for it. After the panel opens, the activity's detailScroll is scrolled toward
 * the toggle button.
 */
package net.valmeria.mobile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import net.taltaro.helper.AppHelper;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.CustomerStatus;
import net.valmeria.mobile.view.TintableButton;

public class MyBalanceFragment extends Fragment implements OnClickListener,
		AnimationListener {

	private ApplicationHost app;

	// controls

	private RelativeLayout friendshipBenefitLayout;
	/**
	 * Package-private and set only in onClick. onAnimationEnd reads it, and it is assigned in
	 * onClick before the show animation that leads there starts.
	 */
	Button toggleButton;
	private LinearLayout balanceLayout;

	private TextView friendshipDiscountCurrency;

	private TextView shoppingVoucherLabel;
	private TextView shoppingVoucherValue;
	private TextView shoppingVoucherCurrency;
	private TextView friendshipDiscountLabel;
	private TextView friendshipDiscountValue;
	private TextView friendshipBenefitLabel;
	private TextView friendshipBenefitValue;
	private TextView friendshipBenefitCurrency;
	private TextView cashbackLabel;
	private TextView cashbackValue;
	private TextView cashbackCurrency;
	private TextView shoppingPointsLabel;
	private TextView shoppingPointsValue;
	private TextView shoppingPointsCurrency;
	private TextView notAssignedLabel;
	private TextView notAssignedValue;
	private TextView notAssignedCurrency;
	private TextView reimbursementLabel;
	private TextView reimbursementValue;
	private TextView reimbursementCurrency;

	// local
	private CustomerStatus balance;
	/**
	 * Caption for the toggle button, applied in bindViews and again in every updateBalance call
	 * with a non-null balance.
	 */
	private String buttonText = "$TEXT_BUTTON";

	// resources
	private ConfigurationService typefaces;
	/**
	 * Supplies the localized label strings; set from app.getDeviceService() in onCreateView.
	 */
	private net.valmeria.common.ResourceCache resourceCache;


	/**
	 * Registers this fragment as listener so onAnimationEnd scrolls once the panel has opened;
	 * visibility becomes VISIBLE right after the animation starts.
	 */
	private void showLayout(LinearLayout layout) {

		MyBalanceAnimation anim =
				new MyBalanceAnimation(this, 1.0f, 1.0f, 0.0f,
						1.0f, 300, layout, false);

			anim.setAnimationListener(this);
		layout.startAnimation(anim);
		layout.setVisibility(View.VISIBLE);
		layout.invalidate();
	}

	/**
	 * Sets no listener and no visibility change here, so closing does not scroll. The true flag
	 * and the reversed 1.0f/0.0f pair are what set it apart from showLayout.
	 */
	private void hideLayout(LinearLayout layout) {
		layout.startAnimation(new MyBalanceAnimation(this,
				1.0f, 1.0f, 1.0f, 0.0f, 300, layout, true));
	}

	private void bindViews() {

		if (getView() != null) {

			this.balanceLayout =
					(LinearLayout) getView().findViewById(R.id.LLToggleBalance);
			// The panel starts collapsed, which onClick relies on to treat the first tap as
			// opening.
			if (balanceLayout != null) {
				balanceLayout.setVisibility(View.GONE);
			}

			// Each row view below is used right after its lookup without a null check, so each id
			// must exist in fragmentmybalance.
			this.shoppingVoucherLabel = (TextView)
					getView().findViewById(R.id.txtShoppingVoucherAccountBalanceLabel);
			// Labels get the standard font and localized text, values the bold font, currencies
			// the standard font; values and currencies get their text only in updateBalance.
			this.shoppingVoucherLabel.setTypeface(typefaces.getStandardFont());
			this.shoppingVoucherLabel.setText(resourceCache.getResourceString(R.string.COCKPIT_BALANCE_SHOPPING_VOUCHER_BALANCE));


					this.shoppingVoucherValue = (TextView)
							getView().findViewById(R.id.txtShoppingVoucherAccountBalanceValue);
					this.shoppingVoucherValue.setTypeface(typefaces.getBoldFont());

					this.shoppingVoucherCurrency = (TextView)
							getView().findViewById(R.id.txtShoppingVoucherAccountBalanceCurrency);
					this.shoppingVoucherCurrency.setTypeface(typefaces.getStandardFont());

					this.notAssignedLabel = (TextView)
							getView().findViewById(R.id.txtNotAssignedAmountAccountBalanceLabel);
					this.notAssignedLabel.setTypeface(typefaces.getStandardFont());
					this.notAssignedLabel.setText(resourceCache.getResourceString(R.string.COCKPIT_BALANCE_NOT_ASSIGNED_BALANCE));

					this.notAssignedValue = (TextView)
							getView().findViewById(R.id.txtNotAssignedAmountAccountBalanceValue);
					this.notAssignedValue.setTypeface(typefaces.getBoldFont());

					this.notAssignedCurrency = (TextView)
							getView().findViewById(R.id.txtNotAssignedAmountAccountBalanceCurrency);
					this.notAssignedCurrency.setTypeface(typefaces.getStandardFont());

					this.reimbursementLabel = (TextView) getView().findViewById(R.id.txtBalanceReimbursementLabel);
					this.reimbursementLabel.setTypeface(typefaces.getStandardFont());
					this.reimbursementLabel.setText(resourceCache.getResourceString(R.string.COCKPIT_BALANCE_REIMBURSEMENT_BALANCE));

					this.reimbursementValue = (TextView) getView().findViewById(R.id.txtBalanceReimbursementValue);
					this.reimbursementValue.setTypeface(typefaces.getBoldFont());

					this.reimbursementCurrency = (TextView) getView().findViewById(R.id.txtBalanceReimbursementCurrency);
					this.reimbursementCurrency.setTypeface(typefaces.getStandardFont());


					this.friendshipDiscountLabel = (TextView)
							getView().findViewById(R.id.txtFriendshipDiscountLabel);
					this.friendshipDiscountLabel.setTypeface(typefaces.getStandardFont());
					this.friendshipDiscountLabel.setText(resourceCache.getResourceString(R.string.COCKPIT_BALANCE_FRIENDSHIP_DISCOUNT));

					this.friendshipDiscountValue = (TextView)
							getView().findViewById(R.id.txtFriendshipDiscountValue);
					this.friendshipDiscountValue.setTypeface(typefaces.getBoldFont());

					this.friendshipDiscountCurrency = (TextView)
							getView().findViewById(R.id.txtFriendshipDiscountCurrency);
					this.friendshipDiscountCurrency.setTypeface(typefaces.getStandardFont());

					// This row container is shown or hidden by updateBalance according to
					// isShowFriendshipBenefitAccount.
					this.friendshipBenefitLayout =
							(RelativeLayout) getView().findViewById(R.id.rlFriendshipBenefitAccountBalance);

					this.friendshipBenefitLabel =
							(TextView) getView().findViewById(R.id.txtFriendshipBenefitAccountBalanceLabel);
					this.friendshipBenefitLabel.setTypeface(typefaces.getStandardFont());
					this.friendshipBenefitLabel.setText(resourceCache.getResourceString(R.string.COCKPIT_BALANCE_FRIENDSHIP_BENEFIT_ACCOUNT_BALANCE));


					this.friendshipBenefitValue =
							(TextView) getView().findViewById(R.id.txtFriendshipBenefitAccountBalanceValue);
					this.friendshipBenefitValue.setTypeface(typefaces.getBoldFont());

					this.friendshipBenefitCurrency =
							(TextView) getView().findViewById(R.id.txtFriendshipBenefitAccountBalanceCurrency);
					this.friendshipBenefitCurrency.setTypeface(typefaces.getStandardFont());

					this.cashbackLabel = (TextView) getView().findViewById(R.id.txtCashbackLabel);
					this.cashbackLabel.setTypeface(typefaces.getStandardFont());
					this.cashbackLabel.setText(resourceCache.getResourceString(R.string.COCKPIT_BALANCE_CASHBACK));

					this.cashbackValue = (TextView) getView().findViewById(R.id.txtCashbackValue);
					this.cashbackValue.setTypeface(typefaces.getBoldFont());

					this.cashbackCurrency = (TextView) getView().findViewById(R.id.txtCashbackCurrency);
					this.cashbackCurrency.setTypeface(typefaces.getStandardFont());

					this.shoppingPointsLabel = (TextView) getView().findViewById(R.id.txtShoppingPointsLabel);
					this.shoppingPointsLabel.setTypeface(typefaces.getStandardFont());
					this.shoppingPointsLabel.setText(resourceCache.getResourceString(R.string.COCKPIT_BALANCE_SHOPPINGPOINTS));

					this.shoppingPointsValue = (TextView) getView().findViewById(R.id.txtShoppingPointsValue);
					this.shoppingPointsValue.setTypeface(typefaces.getBoldFont());

					this.shoppingPointsCurrency = (TextView) getView().findViewById(R.id.txtShoppingPointsCurrency);
					this.shoppingPointsCurrency.setTypeface(typefaces.getStandardFont());

					// The button is a local here; toggleButton is assigned only later, on a click.
					Button button = (Button) getView().findViewById(R.id.btnToggleBalance);
					button.setTypeface(typefaces.getBoldFont());
					button.setText(this.buttonText);
					button.setOnClickListener(this);
		}
		// Called whether or not getView() was available.
		this.updateBalance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View result =
				inflater.inflate(R.layout.fragmentmybalance,
						container, false);

		// bindViews runs from onActivityCreated and needs app, typefaces and resourceCache, so they are
		// set here first.
		this.app = (ApplicationHost) getActivity().getApplication();
		typefaces = app.getRequestManager();
		resourceCache = app.getDeviceService();

		return result;
	}

	/**
	 * Stores the caption only; the button changes at the next bindViews or at an updateBalance
	 * call with a non-null balance.
	 */
	public void setButtonText(String text) {
		this.buttonText = text;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// bindViews runs after super.onActivityCreated, once getView() returns the layout inflated
		// in onCreateView.
		super.onActivityCreated(savedInstanceState);
		this.bindViews();
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

		// The new y is the current scroll y plus the gap between the button's and the scroll
		// view's screen y. Example: scrolled to 150, button at 640, scroll view at 240 gives 150 +
		// 400 = 550.
		ScrollView scrollView =
				(ScrollView) getActivity().findViewById(R.id.detailScroll);
		// Nothing scrolls when the activity has no detailScroll.
		if (scrollView != null) {
			int xyLocation[] = new int[2];
			int xySvLocation[] = new int[2];

			this.toggleButton.getLocationOnScreen(xyLocation);
			scrollView.getLocationOnScreen(xySvLocation);
			scrollView.scrollTo(xyLocation[0], scrollView.getScrollY()
					+ (xyLocation[1] - xySvLocation[1]));
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.btnToggleBalance:

			// The cast assumes btnToggleBalance is a TintableButton; storing it here gives
			// onAnimationEnd the view whose position it reads.
			this.toggleButton = (TintableButton) view;

			// Open or closed is read from the panel's visibility, and the button's selected state
			// follows it: set when opening, cleared when closing.
			if (this.balanceLayout.getVisibility() == View.GONE) {
				((TintableButton) view).setSelected(true);
				showLayout(balanceLayout);
			} else {
				((TintableButton) view).setSelected(false);
				hideLayout(balanceLayout);
			}
			break;
		}
	}

	/**
	 * Can be called again to refresh from settings. It needs bindViews to have run, since it uses
	 * getView() and the value fields. A null balance leaves the previous values on screen.
	 */
	public void updateBalance() {

		// Re-read from settings on each call rather than kept from an earlier one.
		this.balance = this.app.getSettings().getCustomerStatus();
		if (this.balance != null) {

			// The toggle button is looked up again and its font and caption are reapplied on each
			// refresh.
			Button button =
					(Button) getView().findViewById(R.id.btnToggleBalance);
			button.setTypeface(typefaces.getBoldFont());
			button.setText(this.buttonText);

			// Each amount goes through AppHelper.formatNumber with the same 2, 2 arguments, and
			// its currency id is written to the matching currency view.
			this.cashbackValue.setText(AppHelper.formatNumber(
					this.balance.getCashbackSinceLastPayout(), 2, 2));
			this.cashbackCurrency.setText(
					this.balance.getCashbackSinceLastPayoutCurrencyId());

			this.shoppingPointsValue.setText(AppHelper.formatNumber(
					this.balance.getShoppingPointBalance(), 2, 2));
			this.shoppingPointsCurrency.setText(
					this.balance.getShoppingPointCurrencyId());

			this.friendshipDiscountValue.setText(AppHelper.formatNumber(
					this.balance.getFriendshipDiscount(), 2, 2));
			this.friendshipDiscountCurrency.setText(
					this.balance.getFriendshipDiscountCurrencyId());

			this.shoppingVoucherValue.setText(AppHelper.formatNumber(
					this.balance.getShoppingVoucherAccountBalance(), 2, 2));
			this.shoppingVoucherCurrency.setText(
					this.balance.getShoppingVoucherAccountCurrencyId());

			this.notAssignedValue.setText(AppHelper.formatNumber(
					this.balance.getNotAssignedAmountAccountBalance(), 2, 2));
			this.notAssignedCurrency.setText(
					this.balance.getNotAssignedAmountAccountCurrencyId());

			this.reimbursementValue.setText(AppHelper.formatNumber(
					this.balance.getReimbursementAccountBalance(), 2, 2));
			this.reimbursementCurrency.setText(
					this.balance.getReimbursementAccountCurrencyId());

			// When the flag is false the row is hidden, and its value and currency views keep
			// whatever they held.
			if (this.balance.isShowFriendshipBenefitAccount()) {
				this.friendshipBenefitLayout.setVisibility(View.VISIBLE);
				this.friendshipBenefitValue.setText(AppHelper.formatNumber(
						this.balance.getFriendshipBenefitAccountBalance(), 2, 2));
				this.friendshipBenefitCurrency.setText(
						this.balance.getFriendshipBenefitAccountBalanceCurrencyId());
			} else {
				this.friendshipBenefitLayout.setVisibility(View.GONE);
			}
		}
	}
}
