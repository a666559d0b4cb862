/*
 * A three-step progress header. It labels three step rows with localized texts in the bold font
 * and marks the current step by background color. setStep only stores the step; the colors are
 * applied once, when onActivityCreated runs initViews. A step set after that is not shown until
 * the views are set up again.
 */
package net.valmeria.mobile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;

public class Step3Fragment extends Fragment {

	private ApplicationHost app;
	private TextView s1T;
	private TextView s2T;
	private TextView s3T;
	private RelativeLayout s1R;
	private RelativeLayout s2R;
	private RelativeLayout s3R;
	/**
	 * Kept between 1 and maxStep by setStep.
	 */
	private int currentStep = 1;
	private static int maxStep = 3;

	private void initViews() {
		if (getView() != null) {
			s1T = (TextView) getView().findViewById(R.id.txtViewStep1);
			// Each text view is optional in the layout and is skipped when missing.
			if (s1T != null) {
				s1T.setTypeface(app.getRequestManager().getBoldFont());
				s1T.setText(app.getDeviceService().getResourceString(R.string.STEP1_TEXT));

			}
			s2T = (TextView) getView().findViewById(R.id.txtViewStep2);
			if (s2T != null) {
				s2T.setTypeface(app.getRequestManager().getBoldFont());
				s2T.setText(app.getDeviceService().getResourceString(R.string.STEP2_TEXT));
			}
			s3T = (TextView) getView().findViewById(R.id.txtViewStep3);
			if (s3T != null) {
				s3T.setTypeface(app.getRequestManager().getBoldFont());
				s3T.setText(app.getDeviceService().getResourceString(R.string.STEP3_TEXT));
			}
			s1R = (RelativeLayout) getView().findViewById(R.id.RL_Step1);
			s2R = (RelativeLayout) getView().findViewById(R.id.RL_Step2);
			s3R = (RelativeLayout) getView().findViewById(R.id.RL_Step3);

			// highlightStep uses all three row layouts without null checks, so the layout must
			// contain every one of them.
			highlightStep();

		}
	}

	private void highlightStep() {
		// The current row gets LightBlue. For example, step 2 gives row 1 MidGrey, row 2 LightBlue
		// and row 3 MidGreyOpaque, while step 3 gives row 1 MidGreyOpaque and row 2 MidGrey.
		switch (currentStep) {
		case 1:
			s1R.setBackgroundResource(R.color.LightBlue);
			s2R.setBackgroundResource(R.color.MidGrey);
			s3R.setBackgroundResource(R.color.MidGreyOpaque);
			break;
		case 2:
			s1R.setBackgroundResource(R.color.MidGrey);
			s2R.setBackgroundResource(R.color.LightBlue);
			s3R.setBackgroundResource(R.color.MidGreyOpaque);
			break;
		case 3:
			s1R.setBackgroundResource(R.color.MidGreyOpaque);
			s2R.setBackgroundResource(R.color.MidGrey);
			s3R.setBackgroundResource(R.color.LightBlue);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup parentViewGroup, Bundle argumentsBundle) {
		View inflatedView = layoutInflater.inflate(R.layout.fragment3steps, parentViewGroup, false);
		app = (ApplicationHost) getActivity().getApplication();
		return inflatedView;
	}

	public void setStep(int currentStep) {
		// Values below 1 are ignored and values above maxStep are clamped: setStep(0) keeps the
		// old step, and setStep(5) stores 3.
		if (currentStep >= 1) {
			if (currentStep > maxStep) {
				this.currentStep = maxStep;
			} else {
				this.currentStep = currentStep;
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are set up here rather than in onCreateView because initViews reads getView(),
		// which is only set after onCreateView returns.
		initViews();
	}
}
