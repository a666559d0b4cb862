/*
 * Shows a deal the user already holds. bindViews looks up the voucher, QR-code and redeemed-status
 * views and sets their fonts. onViewsBound then reads the current DealDetail from app settings and
 * fills in the title, voucher number, validity and extra info. A redeemed deal hides the QR code
 * and shows the status label; an unredeemed one loads the QR image from its URL and hides the
 * label. onViewsBound dereferences the fields that bindViews sets, so bindViews must have found
 * them first.
 */
package net.valmeria.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;

import net.taltaro.helper.ImageUrlDrawer;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.DealDetail;

public class DealDetailFragment extends BaseDealDetailFragment {

	private ImageView qrCodeImage = null;
	private TextView redeemeeStatusLabel = null;
	private TextView voucherNumberLabel = null;
	private TextView voucherNumberValue = null;
	private TextView dealDetailExtraLabel = null;

	/**
	 * Re-read from app.getSettings() on every onViewsBound call rather than passed in.
	 */
	private DealDetail deal;

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.initDependencies();
		View result = inflater.inflate(
				R.layout.fragment_deal_detail,
				container, false);

		return result;
	}

	@Override
	protected
	void bindViews() {

		// Lookups happen only when getView() is non-null; otherwise these fields stay null.
		// super.bindViews() runs in either case.
		if (getView() != null) {

			redeemeeStatusLabel = (TextView)
					getView().findViewById(R.id.txtRedemeeStatus);

			redeemeeStatusLabel.setTypeface(configuration.getBoldFont());

			voucherNumberLabel = (TextView) getView().findViewById(
					R.id.txtDealDetailVoucher);
			voucherNumberLabel.setTypeface(configuration.getStandardFont());
			voucherNumberLabel.setText(strings.getResourceString(R.string.DEAL_DETAIL_VOUCHER_NUMBER));
			voucherNumberValue = (TextView) getView().findViewById(
					R.id.txtDealDetailVoucherValue);
			voucherNumberValue.setTypeface(configuration.getBoldFont());
			qrCodeImage = (ImageView)
					getView().findViewById(R.id.imgQrRedemeeCode);
		}

		super.bindViews();
	}

	@Override
	public void onViewsBound() {

		// A null deal leaves every view as the layout and bindViews left it.
		this.deal = app.getSettings().getDealDetail();
		if (deal != null) {

			// The formatter comes from createDateFormat with the deal's valid-to time zone and is
			// used only for the valid-to date.
			DateFormat dateTimeFormat =
					this.createDateFormat(deal.getValidToTimeZone());

			this.voucherNumberValue.setText(deal.getVoucherNumber());
			this.dealTitle.setText(deal.getDealTitle());
			this.setValidToDate(dateTimeFormat, deal.getValidToDate());
			this.setValidOnDays(deal.getDays());
			this.setValidAtTime(
					deal.getValidFromTime(), deal.getValidToTime(),
					deal.getValidToTimeZone());

			if (deal.getDealRedeemedStatus()) {
				// Clearing the image first drops any QR code that an earlier bind loaded into this
				// view.
				this.qrCodeImage.setImageURI(null);
				this.qrCodeImage.setVisibility(View.GONE);
				this.redeemeeStatusLabel.setVisibility(View.VISIBLE);
			} else {
				// The drawer is constructed for its effect on qrCodeImage and is not kept.
				new ImageUrlDrawer(
						app, deal.getQrCodeImageUrl(), qrCodeImage);
				this.qrCodeImage.setVisibility(View.VISIBLE);
				this.redeemeeStatusLabel.setVisibility(View.GONE);
			}

			this.setAdditionalInfo(deal.getAdditionalInfoText());
		}
	}
}
