package net.valmeria.mobile.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.MobileVoucherCode;

/**
 * View which displays a Voucher
 */
public class VoucherCodeView {

	// layout to show the security code
	private LinearLayout securityCodeLayout;
	// security code title
	private TextView securityCodeTitle;
	// security code text
	private TextView securityCodeText;
	// code image layout (for barcodes)
	private ImageUrlDrawerLayout codeImage;
	// status view (redeemed, archived, etc.) 
	private TextView stateView;
	// code title
	private TextView codeTitleView;
	// code text
	private TextView codeTextView;
	// optional progress bar view
	private ProgressBar progressBar;
	// internal voucher
	private MobileVoucherCode voucher;
	// resource cache interface for retrieving localized strings
	private ResourceCache strings;
	// app host to access services
	private ApplicationHost app;
	// context
	private Context context;

	/**
	 * All controls are looked up only for a non-null view. showVoucher uses them unchecked, so it
	 * needs a real view; only showProgress and hideProgress tolerate a missing progress bar.
	 */
	public VoucherCodeView(View view, ResourceCache strings, ConfigurationService fonts, ApplicationHost app, Context context){
		this.strings = strings;
		this.app = app;
		this.context = context;

		if (view != null) {
			// setup controls of all views

			securityCodeLayout = (LinearLayout) view.findViewById(R.id.llSecurityCode);

			securityCodeTitle = (TextView) view.findViewById(R.id.tvSecurityCodeTitle);
			securityCodeTitle.setTypeface(fonts.getStandardFont());

			securityCodeText = (TextView) view.findViewById(R.id.tvSecurityCodeText);
			securityCodeText.setTypeface(fonts.getBoldFont());

			codeImage = (ImageUrlDrawerLayout) view.findViewById(R.id.iudCodeImage);
			stateView = (TextView) view.findViewById(R.id.tvState);
			stateView.setTypeface(fonts.getStandardFont());

			codeTitleView = (TextView) view.findViewById(R.id.tvCodeTitle);
			codeTitleView.setTypeface(fonts.getStandardFont());

			codeTextView = (TextView) view.findViewById(R.id.tvCodeText);
			codeTextView.setTypeface(fonts.getBoldFont());

			progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		}
	}

	/**
	 * Shows the specified voucher code information depending on the passed states
	 * @param voucher voucher to display
	 * @param canceled flag indicating whether the voucher has been canceled or not
	 * @param redeemed flag indicating whether the voucher has been redeemed or not
	 * @param archived flag indicating whether the voucher has been archived or not
	 */
	public void showVoucher(MobileVoucherCode voucher, boolean canceled, boolean redeemed, boolean archived)
	{
		// hide all controls by default
		securityCodeLayout.setVisibility(View.GONE);
		codeImage.setVisibility(View.GONE);
		stateView.setVisibility(View.GONE);
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}

		// Because every call first hides all state controls, a reused view never keeps the state
		// or code of an earlier voucher.
		this.voucher = voucher;

		if (voucher != null) {
			// if the voucher is a TAN voucher with pending state, show the Tan if available
			// otherwise show a message that the Tan has been canceled or redeemed
			switch (voucher.getType()) {
			// Type 0 is the same value isTanPending tests. Canceled takes precedence over
			// redeemed, and archived is ignored for this type.
			case 0: // pending TAN voucher
				if (canceled) {
					stateView.setTextColor(context.getResources().getColor(R.color.Red));
					stateView.setText(strings.getResourceString(R.string.MOBILEVOUCHER_FLEX_STATEINFO_TANCANCELED));
					stateView.setVisibility(View.VISIBLE);
				} else if (redeemed) {
					stateView.setTextColor(context.getResources().getColor(R.color.Green));
					stateView.setText(strings.getResourceString(R.string.MOBILEVOUCHER_FLEX_STATEINFO_TANREDEEMED));
					stateView.setVisibility(View.VISIBLE);
				} else { 
					// An empty code and the literal text "null" (any case) both count as missing,
					// so the no-TAN message shows instead.
					if (!TextUtils.isEmpty(voucher.getSecurityCode()) && !voucher.getSecurityCode().equalsIgnoreCase("null")) {
						securityCodeTitle.setText(voucher.getSecurityCodeTitle());
						securityCodeText.setText(voucher.getSecurityCode());
						securityCodeLayout.setVisibility(View.VISIBLE);
					} else {
						stateView.setTextColor(context.getResources().getColor(R.color.Red));
						stateView.setText(strings.getResourceString(R.string.MOBILEVOUCHER_FLEX_STATEINFO_NOTAN));
						stateView.setVisibility(View.VISIBLE);
					}
				}
				break;
			// The precedence is canceled, then redeemed, then archived. The code image is loaded
			// only when none of these flags is set.
			default:
				// for all other states just show the voucher if available
				if (canceled) {
					stateView.setTextColor(context.getResources().getColor(R.color.Red));
					stateView.setText(strings.getResourceString(R.string.MOBILEVOUCHER_STATE_CANCELED));
					stateView.setVisibility(View.VISIBLE);
				} else if (redeemed) {
					stateView.setTextColor(context.getResources().getColor(R.color.Green));
					stateView.setText(strings.getResourceString(R.string.MOBILEVOUCHER_STATE_REDEEMED));
					stateView.setVisibility(View.VISIBLE);
				} else if (archived) {
					stateView.setTextColor(context.getResources().getColor(R.color.TextColor));
					stateView.setText(strings.getResourceString(R.string.MOBILEVOUCHER_STATE_ARCHIVED));
					stateView.setVisibility(View.VISIBLE);
				} else {
					// show voucher url image depending on normal & barcode 
					codeImage.loadImage(app, voucher.getImageUrl());
					codeImage.setVisibility(View.VISIBLE);
				}
				break;
			}
		}

		// Title and text are set for every non-null voucher whatever its state. A null voucher
		// leaves the previous texts in place.
		if (voucher != null) {
			codeTitleView.setText(voucher.getTitle());
			codeTextView.setText(voucher.getText());
		}
	}

	/**
	 * Returns whether the currently visible voucher is a pending Tan or not
	 * @return true if the current voucher is a pending Tan
	 */
	public boolean isTanPending()
	{
		// The flags passed to showVoucher are not stored, so this is true for any type 0 voucher,
		// even one shown as canceled or redeemed.
		return voucher != null && voucher.getType() == 0; 
	}

	/**
	 * Shows an optional progress bar
	 */
	public void showProgress()
	{
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides an optional progress bar
	 */
	public void hideProgress()
	{
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
