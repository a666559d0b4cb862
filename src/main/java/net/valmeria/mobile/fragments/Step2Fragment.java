/*
 * Shows a two-step progress header and highlights the current step. bindViews, called from
 * onActivityCreated, sets fonts and localized texts on both step labels, finds both step layouts
 * and calls updateStepColors. updateStepColors paints the current step LightBlue and the other
 * MidGrey.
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

public class Step2Fragment extends Fragment {

	private ApplicationHost app;

	/**
	 * Starts at 1, so step 1 is highlighted unless setStep changes it before onActivityCreated.
	 */
	private int currentStep = 1;
	private static int maxStep = 2;

	private RelativeLayout step1Layout;
	private RelativeLayout step2Layout;
	private TextView step1Label;
	private TextView step2Label;

	private void bindViews()
	{
		if (getView() != null)
		{
			this.step1Label = (TextView) getView().findViewById(R.id.txtViewStep1);
			if (step1Label != null)
			{
				step1Label.setTypeface(app.getRequestManager().getBoldFont());
				step1Label.setText(app.getDeviceService().getResourceString(
						R.string.STEP1_TEXT));
			}

			step2Label = (TextView) getView().findViewById(R.id.txtViewStep2);
			if (step2Label != null)
			{
				step2Label.setTypeface(app.getRequestManager().getBoldFont());
				step2Label.setText(app.getDeviceService().getResourceString(R.string.STEP2_TEXT));
			}

			this.step1Layout = (RelativeLayout) getView().findViewById(R.id.RL_Step1);
			this.step2Layout = (RelativeLayout) getView().findViewById(R.id.RL_Step2);
		}
		// Runs even when getView() is null.
		this.updateStepColors();
	}

	/**
	 * Uses step1Layout and step2Layout without a null check; a currentStep other than 1 or 2
	 * leaves the backgrounds unchanged.
	 */
	private void updateStepColors()
	{
		switch (this.currentStep)
		{
		case 1:
			this.step1Layout.setBackgroundResource(R.color.LightBlue);
			this.step2Layout.setBackgroundResource(R.color.MidGrey);
			break;
		case 2:
			this.step1Layout.setBackgroundResource(R.color.MidGrey);
			this.step2Layout.setBackgroundResource(R.color.LightBlue);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				R.layout.fragment2steps, container, false);

		app = (ApplicationHost) getActivity().getApplication();

		return view;
	}

	/**
	 * Only stores the step; the colors change the next time updateStepColors runs, which in this
	 * class happens from bindViews. A step below 1 returns with no change.
	 */
	public void setStep(int step) {

		if (step < 1)
			return;

		if (step > maxStep) {
			step = maxStep;
		} else {
			this.currentStep = step;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
	}
}
