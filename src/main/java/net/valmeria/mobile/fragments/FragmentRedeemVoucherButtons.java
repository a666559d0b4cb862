/*
 * Shows a label and two buttons for choosing how to use a redeemed gift voucher, and reports each
 * tap as the clicked view's id to the IntCallback given through setClickListener. onCreateView
 * stores the application host. onActivityCreated then calls bindViews, which sets fonts and
 * localized text and wires both buttons to this fragment.
 */
package net.valmeria.mobile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.callbacks.IntCallback;

public class FragmentRedeemVoucherButtons extends Fragment
		implements OnClickListener {

	private ApplicationHost app;

	private Button redeemMobileVoucherButton;
	private Button redeemGiftButton;

	// callback
	private IntCallback clickListener;

	/**
	 * Does nothing when getView() is null, which leaves both button fields null.
	 */
	private void bindViews()  {

		if (getView() != null) {

			// Unlike the two buttons below, the label is used without a null check, so
			// txtViewLabelUseFor must exist in the layout.
			TextView useForLabel = (TextView) getView().findViewById(R.id.txtViewLabelUseFor);
			useForLabel.setTypeface(app.getRequestManager().getStandardFont());
			useForLabel.setText(app.getDeviceService().
					getResourceString(R.string.GIFTVOUCHER_REDEEM_STEP2_USE_FOR));

			redeemMobileVoucherButton = (Button) getView().findViewById(R.id.btnRedeemMobileVoucher);
			if (redeemMobileVoucherButton != null) {
				redeemMobileVoucherButton.setTypeface(app.getRequestManager().getHvnFont());
				redeemMobileVoucherButton.setText(app.getDeviceService().
						getResourceString(R.string.GIFTVOUCHER_REDEEM_STEP2_MOBILEVOUCHER));
				redeemMobileVoucherButton.setOnClickListener(this);
			}

			redeemGiftButton = (Button) getView().findViewById(R.id.btnRedeemGiftVoucher);
			if (redeemGiftButton != null) {
				redeemGiftButton.setTypeface(app.getRequestManager().getHvnFont());
				redeemGiftButton.setText(app.getDeviceService().
						getResourceString(R.string.GIFTVOUCHER_REDEEM_STEP2_GIFTVOUCHER));
				redeemGiftButton.setOnClickListener(this);
			}
		}
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragmentredeemvoucherbuttons,
				container, false);

		// bindViews reads app, and it runs from onActivityCreated, so this assignment must come first.
		app = (ApplicationHost) getActivity().getApplication();

		return view;
	}

	public void setClickListener(IntCallback callback) {
		this.clickListener = callback;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.bindViews();
	}

	@Override
	public void onClick(View view) {
		// Both buttons land here; the receiver tells them apart by the btnRedeemMobileVoucher or
		// btnRedeemGiftVoucher id. Without a callback a tap is ignored.
		if (clickListener != null) {
			clickListener.onResult(view.getId());
		}
	}
}
