/*
 * Shows a deal that can still be bought with shopping points. bindViews finds the name, logo,
 * purchase button and collapsible contact section and writes localized labels. onViewsBound fills
 * them from the DealToPurchaseDetail held in app settings. A tap on the purchase button is passed
 * to the IntCallback set through setClickListener. The contact block starts hidden and is opened
 * through an ExpandToggleListener that also gets the activity's scroll view. onViewsBound uses the
 * fields that bindViews set, so it needs bindViews to have run with a non-null view.
 */
package net.valmeria.mobile.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormat;

import net.taltaro.helper.AppHelper;
import net.taltaro.helper.ImageUrlDrawer;
import net.valmeria.mobile.R;
import net.valmeria.mobile.callbacks.IntCallback;
import net.valmeria.mobile.dataobjects.DealToPurchaseDetail;
import net.valmeria.mobile.listeners.NumberFormatter;
import net.valmeria.mobile.view.CompoundImageTextButton;
import net.valmeria.mobile.view.ExpandToggleListener;

public class DealToPurchaseDetailFragment extends BaseDealDetailFragment
		implements OnClickListener {

	private DealToPurchaseDetail deal;

	// controls
	private IntCallback clickListener;
	private LinearLayout contactLayout;
	private ExpandToggleListener contactToggle;
	private Button toggleContactButton;
	/**
	 * Package-private, unlike the other controls; onViewsBound writes the point price into its
	 * left text.
	 */
	CompoundImageTextButton purchaseButton;
	private TextView dealNameLabel;
	private ImageView logoImage = null;
	private TextView contactText;

	/**
	 * Looks the view up under parent and sets localized text with no null check, so the id must
	 * exist in the inflated layout.
	 */
	private void setTextById(View parent, int id, int stringId) {
		TextView item = (TextView) parent.findViewById(id);
		item.setText(strings.getResourceString(stringId));
	}


	/**
	 * Builds the contact text in the order company name, address, phone, each name and address
	 * ending in a newline. A value that is null, or the literal text "null" in any letter case, is
	 * left out. Example: name "N", address "null", phone "5" gives "N\n<phone label>: 5".
	 */
	private void showContactInfo(DealToPurchaseDetail deal) {
		String companyName = deal.getDisplayedCompanyName();
		String address = deal.getDealerAddress();
		String phoneLabel = String.format("%s:",
				strings.getResourceString(R.string.DEAL_DETAIL_MORECONTACT_PHONE));
		String phoneNumber = deal.getDealerTelephoneNumber();

		StringBuilder result = new StringBuilder();
		if (companyName != null
				&& companyName.compareToIgnoreCase("null") != 0) {
			result.append(String.format("%s\n", companyName));
		}
		if (address != null && address.compareToIgnoreCase("null") != 0) {
			result.append(String.format("%s\n", address));
		}
		// The phone goes through AppHelper.convertNewlinesToHtml and then through Html.fromHtml;
		// the %s format below keeps only the plain characters of the result.
		phoneNumber = AppHelper.convertNewlinesToHtml(phoneNumber);
		// TextUtils.isEmpty also covers a null phone, where name and address need an explicit null
		// check.
		if (!TextUtils.isEmpty(phoneNumber)
				&& phoneNumber.compareToIgnoreCase("null") != 0) {
			result.append(String.format("%s %s", phoneLabel,
					Html.fromHtml(phoneNumber)));
		}

		contactText.setText(result.toString());
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.initDependencies();

		// Inflate the layout for this fragment
		View result = inflater.inflate(
				R.layout.fragment_deal_to_purchase_detail, container, false);
		return result;
	}

	public void setClickListener(IntCallback listener) {
		this.clickListener = listener;
	}

	@Override
	public void onClick(View view) {

		// Only the purchase button is handled: its id is passed to the callback, and a click with
		// no callback set does nothing.
		switch (view.getId()) {

		case R.id.imgBtnPurchaseDeal:
			if (this.clickListener != null) {
				this.clickListener.onResult(view.getId());
			}
			break;

		}
	}

	@Override
	protected void bindViews() {

		View view = this.getView();
		if (view != null) {

			dealNameLabel = (TextView)
					this.getView().findViewById(R.id.txtDealName);

			dealNameLabel.setTypeface(configuration.getBoldFont());



			logoImage =
					(ImageView) view.findViewById(
							R.id.imgDealDetailLogo);

			purchaseButton = (CompoundImageTextButton)
					view.findViewById(R.id.imgBtnPurchaseDeal);

			purchaseButton.setButtonTextRight(
					strings.getResourceString(
							R.string.DEAL_DETAIL_REDEEM_BUTTON));

			purchaseButton.setOnClickListener(this);

			// contact information
			contactLayout =
					(LinearLayout) view.findViewById(R.id.LLToggleContact);
			// Hidden at bind time so the contact block starts collapsed.
			if (contactLayout != null) {
				contactLayout.setVisibility(View.GONE);
			}
			toggleContactButton =
					(Button) view.findViewById(R.id.btnToggleContact);
			if (toggleContactButton != null) {
				toggleContactButton.setTypeface(configuration.getBoldFont());
			}

			// The scroll view is looked up through getActivity(), not through view.
			ScrollView detailScroll = (ScrollView)
					this.getActivity().findViewById(R.id.detailScroll);

			// The toggle is kept in a field. It receives the button, the contact layout and the
			// activity-level scroll view, and any of these may be null here.
			contactToggle = new ExpandToggleListener(
					toggleContactButton, contactLayout, detailScroll);

			this.contactText =
					(TextView) view.findViewById(R.id.txtContact);


			setTextById(view, R.id.txtValidTo,
					R.string.DEAL_DETAIL_VALID_TO_DATE);
			setTextById(view, R.id.txtValidOnDays,
					R.string.DEAL_DETAIL_VALID_ON_DAYS);
			setTextById(view, R.id.txtValidAtTime,
					R.string.DEAL_DETAIL_VALID_AT_TIME);
			setTextById(view, R.id.btnToggleAdditionalInfo,
					R.string.DEAL_DETAIL_MOREINFO_BUTTON);
			setTextById(view, R.id.btnToggleContact,
					R.string.DEAL_DETAIL_MORECONTACT_BUTTON);
		}
		super.bindViews();
	}

	@Override
	public void onViewsBound() {

		this.deal = app.getSettings().getDealToPurchaseDetail();

		if (deal != null) {

			DateFormat dateTimeFormat =
					createDateFormat(deal.getValidToDateText());

			this.dealTitle.setText(deal.getTitle());

			this.dealNameLabel.setText(deal.getName());

			this.setValidToDate(dateTimeFormat, deal.getValidToDate());

			this.setValidOnDays(deal.getValidOnDays());


			String imageUrl = deal.getImageUrl();
			// A null or empty URL hides the logo instead of leaving an empty image slot.
			if (imageUrl != null && imageUrl.length() > 0) {
				new ImageUrlDrawer(app, imageUrl, this.logoImage);
				this.logoImage.setVisibility(View.VISIBLE);
			} else {
				this.logoImage.setVisibility(View.GONE);
			}

			this.purchaseButton.setButtonTextLeft(
					NumberFormatter.formatNumber(deal.getShoppingPointAmount()));

			this.setAdditionalInfo(deal.getAdditionalInfoText());

			this.showContactInfo(deal);
		}
	}
}
