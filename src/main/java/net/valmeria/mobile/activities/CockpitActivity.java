/*
 * Shows the customer's cockpit: a balance fragment, two collapsible sections with account and team
 * figures, and three buttons that open web pages. onCreate only caches the services and starts a
 * CockpitController. The layout is built later in onResume2, and only when the app settings hold a
 * customer status, so the screen has no content until that status exists. Toggle clicks animate a
 * section in or out and mark the clicked button selected. When a show animation ends,
 * onAnimationEnd scrolls that button to the top of the scroll view, and getData and setData expose
 * the account summary through the host interface.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.mobile.R;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.controllers.CockpitController;
import net.valmeria.mobile.dataobjects.CustomerStatus;
import net.valmeria.mobile.fragments.MyBalanceFragment;
import net.valmeria.mobile.view.TintableButton;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;

public class CockpitActivity 
	extends FragmentActivity 
	implements View.OnClickListener, ActivityHost, Animation.AnimationListener
{
 	/**
 	 * Null until setCallbackHost runs; getCallbackHost hands back whatever was last set.
 	 */
 	private CallbackHost presenter;
 	
	private MyBalanceFragment balanceFragment;
	
	private LinearLayout transactionsLayout;
	private LinearLayout teamLayout;
	/**
	 * Re-read from app settings on every onResume2, so a value given through setData lasts only
	 * until the next resume.
	 */
	private CustomerStatus accountSummary;
	private ResourceCache strings;
	/**
	 * These label and value views are assigned only in initViews, so they stay null until
	 * onResume2 has found a customer status.
	 */
	private TextView openShoppingLabel;
	private TextView openShoppingValue;
	private TextView openShoppingCurrency;
	private TextView shoppingBalanceLabel;
	private TextView shoppingBalanceValue;
	private TextView shoppingBalanceCurrency;
	private TextView teamDirectCustomersLabel;
	private TextView teamDirectCustomersValue;
	private TextView teamLifeLineLabel;
	private TextView teamLifeLineValue;
	
	private ApplicationHost app;
	private ConfigurationService fonts;
	private UserService settings;
	
	/**
	 * Set on each toggle click before the animation starts; onAnimationEnd reads it to decide
	 * where to scroll.
	 */
	Button lastToggleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The application object must be an ApplicationHost; the services are cached here for
		// initViews and onResume2.
		app = (ApplicationHost) getApplication();
		fonts = app.getRequestManager();
		strings = app.getDeviceService();
		settings = app.getUserService();
		(new CockpitController(app, this)).execute();
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			// Each toggle acts on the section's current visibility: GONE means expand and select
			// the button, any other value means collapse and clear the selection.
			case R.id.btnToggleTransactions:
				lastToggleButton = (TintableButton) view;
				if (transactionsLayout.getVisibility() == LinearLayout.GONE)
				{
					lastToggleButton.setSelected(true);
					showSection(transactionsLayout);
				}
				else
				{
					lastToggleButton.setSelected(false);
					hideSection(transactionsLayout);
				}
				break;
			case R.id.btnToggleTeam:
				lastToggleButton = (TintableButton) view;
				if (teamLayout.getVisibility() == LinearLayout.GONE)
				{
					lastToggleButton.setSelected(true);
					showSection(teamLayout);
				}
				else
				{
					lastToggleButton.setSelected(false);
					hideSection(teamLayout);
				}
				break;
			// Each link button reads a URL from the request manager's settings, passes it through
			// addSessionToUrl and opens the result outside the app.
			case R.id.btnWebCockpit:
				AppHelper.openExternalUrl(
						this, 
						app.getUserService().addSessionToUrl(app.getRequestManager().getSettings().getWebCustomerCockpitUrl()));
				break;
			case R.id.btnTellAFriend:
				AppHelper.openExternalUrl(
						this, 
						app.getUserService().addSessionToUrl(app.getRequestManager().getSettings().getTellAFriendUrl()));
				break;
			case R.id.btnValmeriaStore:
				AppHelper.openExternalUrl(
						this, 
						app.getUserService().addSessionToUrl(app.getRequestManager().getSettings().getStoreUrl()));
				break;
			default:
				break;
		}
	}

	private void showSection(LinearLayout section)
	{
		// Show and hide differ only in the swapped 0/1 pair and the last flag. Only the show
		// animation gets this activity as listener, so onAnimationEnd runs just after a section
		// expands.
		Animation show = new CockpitToggleAnimation(this, 1.0f, 1.0f, 0.0f, 1.0f, 300, section, false);
		show.setAnimationListener(this);
		section.startAnimation(show);
		// Set right after the animation starts, so the section is laid out while the animation
		// plays.
		section.setVisibility(LinearLayout.VISIBLE);
		section.invalidate();
	}

	private void hideSection(LinearLayout section)
	{
		Animation hide = new CockpitToggleAnimation(this, 1.0f, 1.0f, 1.0f, 0.0f, 300, section, true);
		// Visibility is not changed here; the next toggle click expands the section only if its
		// visibility reads GONE by then.
		section.startAnimation(hide);
	}
	
	/**
	 * Back presses do nothing here, so the back key does not close the cockpit.
	 */
	@Override
	public void onBackPressed()
	{
		// Do nothing!
	}
	
	private void initViews()
	{
		// setContentView runs again on every pass, so each onResume2 that finds a status rebuilds
		// all views, collapses both sections and fetches the fragment again.
		setContentView(R.layout.cockpit);
		// Balance
		balanceFragment = (MyBalanceFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragmentMyBalance);
		balanceFragment.setButtonText(strings
				.getResourceString(R.string.COCKPIT_BALANCE));
		transactionsLayout = (LinearLayout) findViewById(R.id.LLToggleTransactions);
		teamLayout = (LinearLayout) findViewById(R.id.LLToggleTeam);
		// Both sections start collapsed, which matches the GONE checks in onClick.
		transactionsLayout.setVisibility(View.GONE);
		teamLayout.setVisibility(View.GONE);
		// Transactions
		Button btnToggleTransactions = (Button) findViewById(R.id.btnToggleTransactions);
		btnToggleTransactions.setTypeface(fonts.getBoldFont());
		btnToggleTransactions.setText(strings.getResourceString(R.string.COCKPIT_TRANSACTIONS));
		btnToggleTransactions.setOnClickListener(this);
		// Team
		Button btnToggleTeam = (Button) findViewById(R.id.btnToggleTeam);
		btnToggleTeam.setTypeface(fonts.getBoldFont());
		btnToggleTeam.setText(strings.getResourceString(R.string.COCKPIT_TEAM));
		btnToggleTeam.setOnClickListener(this);
		// Title
		TextView cockpitTitleLabel = (TextView) findViewById(R.id.txtTitle);
		cockpitTitleLabel.setTypeface(fonts.getNarrowBoldFont());
		cockpitTitleLabel.setText(strings.getResourceString(R.string.COCKPIT_TITLE));
		// Transactions Open Balance
		openShoppingLabel = (TextView) findViewById(R.id.txtTransactionsOpenShoppingLabel);
		openShoppingLabel.setTypeface(fonts.getStandardFont());
		openShoppingLabel.setText(strings
				.getResourceString(R.string.COCKPIT_TRANSACTIONS_OPEN_SHOPPING_BALANCE));
		openShoppingValue = (TextView) findViewById(R.id.txtTransactionOpenShoppingValue);
		openShoppingValue.setTypeface(fonts.getBoldFont());
		openShoppingCurrency = (TextView) findViewById(R.id.txtTransactionsOpenShoppingCurrency);
		openShoppingCurrency.setTypeface(fonts.getStandardFont());
		// Transactions Shopping Balance
		shoppingBalanceLabel = (TextView) findViewById(R.id.txtTransactionsShoppingBalanceLabel);
		shoppingBalanceLabel.setTypeface(fonts.getStandardFont());
		shoppingBalanceLabel.setText(strings
				.getResourceString(R.string.COCKPIT_TRANSACTIONS_SHOPPING_BALANCE));
		shoppingBalanceValue = (TextView) findViewById(R.id.txtTransactionsShoppingBalanceValue);
		shoppingBalanceValue.setTypeface(fonts.getBoldFont());
		shoppingBalanceCurrency = (TextView) findViewById(R.id.txtTransactionsShoppingBalanceCurrency);
		shoppingBalanceCurrency.setTypeface(fonts.getStandardFont());
		// Team Direct/Indirect Customers
		teamDirectCustomersLabel = (TextView) findViewById(R.id.txtTeamDirectCustomersLabel);
		teamDirectCustomersLabel.setTypeface(fonts.getStandardFont());
		// The two strings are joined with a slash to match the value, which onResume2 writes as
		// direct/indirect. For example, 12 direct and 34 indirect customers give 12/34.
		teamDirectCustomersLabel.setText(strings
				.getResourceString(R.string.COCKPIT_TEAM_DIRECT_CUSTOMERS)
				.concat("/")
				.concat(strings
						.getResourceString(R.string.COCKPIT_TEAM_INDIRECT_CUSTOMERS)));
		teamDirectCustomersValue = (TextView) findViewById(R.id.txtTeamDirectCustomersValue);
		teamDirectCustomersValue.setTypeface(fonts.getBoldFont());
		// Team LifeLine
		teamLifeLineLabel = (TextView) findViewById(R.id.txtTeamLifeLineLabel);
		teamLifeLineLabel.setTypeface(fonts.getStandardFont());
		teamLifeLineLabel.setText(strings.getResourceString(R.string.COCKPIT_TEAM_LIFELINE));
		teamLifeLineValue = (TextView) findViewById(R.id.txtTeamLifeLineValue);
		teamLifeLineValue.setTypeface(fonts.getBoldFont());
		// Web-Cockpit
		Button btnWebCockpit = (Button) findViewById(R.id.btnWebCockpit);
		btnWebCockpit.setTypeface(fonts.getStandardFont());
		btnWebCockpit.setOnClickListener(this);
		btnWebCockpit.setText(strings.getResourceString(R.string.COCKPIT_WEBCOCKPIT));
		// Tell a Friend
		Button btnTellAFriend = (Button) findViewById(R.id.btnTellAFriend);
		btnTellAFriend.setTypeface(fonts.getStandardFont());
		btnTellAFriend.setOnClickListener(this);
		btnTellAFriend.setText(strings.getResourceString(R.string.COCKPIT_TELLAFRIEND));
		// Store
		Button btnStore = (Button) findViewById(R.id.btnValmeriaStore);
		btnStore.setTypeface(fonts.getStandardFont());
		btnStore.setOnClickListener(this);
		btnStore.setText(strings.getResourceString(R.string.COCKPIT_LYONESSSTORE));
	}
	
	@Override
	public CallbackHost getCallbackHost()
	{
		return presenter;
	}
	
	@Override
	public void onActivityResult2(int requestCode, Intent data)
	{
	
	}
	
	@Override
	public void onResult(Object result) 
	{
 		// The result must be an Event whose value is a MethodFinishedActionEventArgs; anything
 		// else throws ClassCastException in the casts.
 		handleResponse((Event) result);
	}
	
	public void handleResponse(Event e) 
	{
		if (((MethodFinishedActionEventArgs) e.getValue()).getStatusCode() == 209)
		{
		}
	}
	
	@Override
	public void setCallbackHost(CallbackHost presenter) 
	{
		this.presenter = presenter;
	}
	
	public void setAccountSummary(CustomerStatus value)
	{
		accountSummary = value;
	}

	@Override
	public Object getData() 
	{
		return getAccountSummary();
	}

	@Override
	public void setData(Object data) 
	{
		// Casts to CustomerStatus, so other types throw; null is stored as is.
		setAccountSummary((CustomerStatus) data);
	}

	@Override
	public void onPause2()
	{
	}

	@Override
	public Activity getActivity2()
	{
		return this;
	}

	@Override
	public void onResume2()
	{
		// Without a status no layout is set, so a first resume with none leaves the screen blank.
		accountSummary = app.getSettings().getCustomerStatus();
		if (accountSummary != null)
		{
			initViews();
			// Must follow initViews, because the fragment reference is only looked up there.
			balanceFragment.updateBalance();
	   		// Transactions Values
			TextView transactionsCurrentYearLabel = (TextView) findViewById(R.id.txtTransactionsCurrentYearValue);
			transactionsCurrentYearLabel.setTypeface(fonts.getStandardFont());
			transactionsCurrentYearLabel.setText(strings.getResourceString(R.string.COCKPIT_TRANSACTIONS_CURRENT_YEAR));
	   		// Both amounts go through AppHelper.formatNumber with 2 and 2, and the currency ids
	   		// are shown next to them unchanged.
	   		openShoppingValue.setText(AppHelper.formatNumber(accountSummary.getOpenShoppingBalance(), 2,2));
	   		openShoppingCurrency.setText(accountSummary.getOpenShoppingCurrencyId());
	   		shoppingBalanceValue.setText(AppHelper.formatNumber(accountSummary.getShoppingBalance(), 2, 2));
	   		shoppingBalanceCurrency.setText(accountSummary.getShoppingCurrencyId());
	   		teamDirectCustomersValue.setText(
	   				String.valueOf(accountSummary.getDirectCustomers())
	   				.concat("/")
	   				.concat(String.valueOf(accountSummary.getIndirectCustomers())));
	   		teamLifeLineValue.setText(String.valueOf(accountSummary.getLifeline()));
		}
	}

	@Override
	public void showProgress()
	{
		onResume();
	}

	@Override
	public void hideProgress()
	{
		onPause();
	}

	public CustomerStatus getAccountSummary()
	{
		return accountSummary;
	}
	
	//**************animationListener

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Scrolls so the toggled button lands at the top of the scroll view. A button at screen y
		// 900 in a view at y 200 scrolls 700 further down.
		ScrollView sw = (ScrollView) findViewById(R.id.detailScroll);
		int[] scroll = new int[2];
		int[] scrollPos = new int[2];
		// Only show animations register this listener, so this is the button whose click started
		// the expansion.
		lastToggleButton.getLocationOnScreen(scroll);
		sw.getLocationOnScreen(scrollPos);
		sw.scrollTo(scroll[0], sw.getScrollY() + scroll[1] - scrollPos[1]);
	}

	@Override
	public void onAnimationRepeat(Animation animation){}

	@Override
	public void onAnimationStart(Animation animation){}

}
