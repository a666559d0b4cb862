/*
 * Base for deal detail screens. It finds the shared label and value fields of the detail layout,
 * styles them with the configured fonts and localized labels, and fills them from a deal's
 * validity data. A subclass calls initDependencies so that app, configuration and strings are set
 * before onViewCreated runs bindViews, which ends by calling the subclass hook onViewsBound. Each
 * setValid* method shows its label and value pair when data is present and hides both with GONE
 * when it is absent, so a subclass only passes the raw dates, times and weekday codes.
 */
package net.valmeria.mobile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.view.ExpandToggleListener;

public abstract class BaseDealDetailFragment extends Fragment {
	protected ApplicationHost app;
	protected ConfigurationService configuration;
	protected ResourceCache strings;
	protected TextView dealTitle = null;
	protected TextView validToLabel = null;
	protected TextView validToValue = null;
	protected TextView validOnDaysLabel = null;
	protected TextView validOnDaysValue = null;
	protected TextView validAtTimeLabel = null;
	protected TextView validAtTimeValue = null;
	protected TextView additionalInfoText = null;
	
	private LinearLayout additionalInfoToggle;
	private Button moreInfoButton = null;
	
	private ExpandToggleListener infoToggler;
	
	/**
	 * Maps a weekday code to its localized name through strings. Any code outside the seven cases
	 * yields an empty string, and a null argument throws NullPointerException when the switch
	 * unboxes it.
	 */
	protected String getWeekdayName(Integer weekday){
		String weekdayName = "";

		switch (weekday) {
		case 65001:
			weekdayName = strings.getResourceString(R.string.MONDAY);
			break;
		case 65002:
			weekdayName = strings.getResourceString(R.string.TUESDAY);
			break;
		case 65003:
			weekdayName = strings.getResourceString(R.string.WEDNESDAY);
			break;
		case 65004:
			weekdayName = strings.getResourceString(R.string.THIRSDAY);
			break;
		case 65005:
			weekdayName = strings.getResourceString(R.string.FRIDAY);
			break;
		case 65006:
			weekdayName = strings.getResourceString(R.string.SATURDAY);
			break;
		case 65007:
			weekdayName = strings.getResourceString(R.string.SUNDAY);
			break;
		}
		return weekdayName;
	}
	/**
	 * Builds the device's date format for the app context and sets it to the given zone ID;
	 * TimeZone.getTimeZone falls back to GMT for an ID it does not recognize.
	 */
	protected DateFormat createDateFormat(String timezone) {
		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(app.getContext());
		dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
		return dateFormat;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// Binding waits until this point because bindViews reads getView(), which is only set once
		// the view has been created.
		bindViews();
	}
	
	protected void setValidToDate(DateFormat dateFormat, Date validTo){
		if(validTo != null){
			validToLabel.setVisibility(View.VISIBLE);
			validToValue.setVisibility(View.VISIBLE);
			// The caller's DateFormat decides the zone, so a format from createDateFormat shows
			// the calendar day as seen in the deal's time zone.
			validToValue.setText(dateFormat.format(validTo));
		}else{
			// The text is cleared as well as hidden, so a value from an earlier deal does not
			// remain behind the hidden field.
			validToValue.setText(null);
			validToValue.setVisibility(View.GONE);
			validToLabel.setVisibility(View.GONE);
		}
	}
	
	protected void setValidAtTime(Date validFrom, Date validTo, String timeZone){
		if (validFrom == null && validTo == null) {
			validAtTimeValue.setText(null);
			validAtTimeValue.setVisibility(View.GONE);
			validAtTimeLabel.setVisibility(View.GONE);
		} else {
			// Uses the device's time format, which follows the user's 12 or 24 hour setting,
			// converted to the given zone.
			DateFormat dateFormat = android.text.format.DateFormat.getTimeFormat(app.getContext());
			dateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
			StringBuilder result = new StringBuilder();

			validAtTimeLabel.setVisibility(View.VISIBLE);
			validAtTimeValue.setVisibility(View.VISIBLE);

			// Either end may be missing: only validFrom gives "09:00", only validTo gives "18:00",
			// and both give "09:00 - 18:00". The exact form depends on the device time format.
			if (validFrom != null) {
				result.append(dateFormat.format(validFrom));
			}
			if (validTo != null) {
				if (validFrom != null) {
					result.append(" - ");
				}
				result.append(dateFormat.format(validTo));
			}
			validAtTimeValue.setText(result.toString());
		}
	}
	/**
	 * Takes a raw list and casts each element to Integer, so an element of another type throws
	 * ClassCastException. An empty list still shows the label, with an empty value.
	 */
	protected void setValidOnDays( List weekdays){
		if (weekdays != null) {
			StringBuilder result = new StringBuilder();
			validOnDaysLabel.setVisibility(View.VISIBLE);
			validOnDaysValue.setVisibility(View.VISIBLE);
			
			// The separator goes before every item except the first, so a two-item list gives "A,
			// B" with no trailing comma.
			for (int i = 0; i < weekdays.size(); i++) {
				if(i!= 0){
					result.append(", ");
				}
				result.append(getWeekdayName((Integer)weekdays.get(i)));
			}
			validOnDaysValue.setText(result.toString());
		}else{
			validOnDaysValue.setText(null);
			validOnDaysValue.setVisibility(View.GONE);
			validOnDaysLabel.setVisibility(View.GONE);
		}
	}
	/**
	 * Needs bindViews to have found the toggle button first, because moreInfoButton is used here
	 * without a null check.
	 */
	protected void setAdditionalInfo( String additionalInfo){
		moreInfoButton.setText(strings.getResourceString(R.string.DEAL_DETAIL_MOREINFO_BUTTON));
		additionalInfoText.setText(additionalInfo);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	/**
	 * Must run before bindViews, which reads configuration and strings. It also needs
	 * getActivity() to be non-null, so it can only run while the fragment is attached.
	 */
	protected void initDependencies(){
		app = (ApplicationHost) getActivity().getApplication();
		configuration = app.getRequestManager();
		strings = app.getDeviceService();
	}
	protected void bindViews(){
		// With no view, no field is bound, but onViewsBound still runs. Subclass code in that hook
		// must therefore cope with unbound views.
		if(getView() != null){
			// The layout must contain each of these IDs; a missing one makes the setTypeface call
			// that follows throw NullPointerException.
			dealTitle = (TextView) getView().findViewById(R.id.txtDealTitle);
			dealTitle.setTypeface(configuration.getBoldFont());

			validToLabel = (TextView) getView().findViewById(R.id.txtValidTo);
			validToLabel.setTypeface(configuration.getNormalFont());
			validToLabel.setText(strings.getResourceString(R.string.DEAL_DETAIL_VALID_TO_DATE));
			
			validToValue = (TextView) getView().findViewById(R.id.txtValidToValue);
			validToValue.setTypeface(configuration.getBoldFont());
			
			validOnDaysLabel = (TextView) getView().findViewById(R.id.txtValidOnDays);
			validOnDaysLabel.setTypeface(configuration.getNormalFont());
			validOnDaysLabel.setText(strings.getResourceString(R.string.DEAL_DETAIL_VALID_ON_DAYS));
			
			validOnDaysValue = (TextView) getView().findViewById(R.id.txtValidOnDaysValue);
			validOnDaysValue.setTypeface(configuration.getBoldFont());
			
			validAtTimeLabel = (TextView) getView().findViewById(R.id.txtValidAtTime);
			validAtTimeLabel.setTypeface(configuration.getNormalFont());
			validAtTimeLabel.setText(strings.getResourceString(R.string.DEAL_DETAIL_VALID_AT_TIME));
			
			validAtTimeValue = (TextView) getView().findViewById(R.id.txtValidAtTimeValue);
			validAtTimeValue.setTypeface(configuration.getBoldFont());
			
			additionalInfoText = (TextView) getView().findViewById(R.id.txtAdditionalInfo);
			additionalInfoText.setTypeface(configuration.getNormalFont());
			
			additionalInfoToggle = (LinearLayout) getView().findViewById(R.id.LLToggleAdditionalInfo);
			// The expandable block and its button are optional in the layout. The block starts
			// hidden, so the button expands it.
			if(additionalInfoToggle != null){
				// initialize the additional Info Element in the layout
				additionalInfoToggle.setVisibility(View.GONE);
			}
			moreInfoButton = (Button) getView().findViewById(R.id.btnToggleAdditionalInfo);
			if(moreInfoButton != null){
				moreInfoButton.setTypeface(configuration.getBoldFont());
				moreInfoButton.setText(strings.getResourceString(R.string.DEAL_DETAIL_MOREINFO_BUTTON));
			}
			// The scroll view is looked up in the hosting activity, not in the fragment's own
			// view. It, the button and the block may each be null when passed to
			// ExpandToggleListener.
			ScrollView scrollView = (ScrollView) getActivity().findViewById(R.id.detailScroll);
			infoToggler = new ExpandToggleListener(moreInfoButton, additionalInfoToggle, scrollView);
		}
		onViewsBound();
	}
	public abstract void onViewsBound();

}
