/*
 * Hosts an event's detail screen and, when the event has non-zero coordinates, a map screen as
 * embedded child activities, and switches between them with two tab-like buttons. onCreate parses
 * the event JSON from the launching intent and starts the detail child under the supplied activity
 * id. It then places that child's window in the content container. The map child is started only
 * on the first map-button click and is reused after that. Pause and resume are passed on to the
 * current child when it implements ActivityHost, and the back key is swallowed.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Event;

public class EventDetailActivityGroup extends ActivityGroup implements OnClickListener, ActivityHost {

	private ConfigurationService typefaces;
	private ViewGroup contentContainer;
	private String activityId;
	private Button detailButton, mapButton;
	private String mapActivityId;
	private Event eventData;
	private ResourceCache strings;

	/**
	 * Sets the selected state that drives a tab button's highlighted look; the id must belong to a
	 * Button in the eventdetail layout or the cast fails.
	 */
	private void setButtonSelected(int id) {
		Button control = (Button) findViewById(id);
		control.setSelected(true);
	}

	private void setButtonUnselected(int id) {
		Button control = (Button) findViewById(id);
		control.setSelected(false);
	}

	@Override
	public CallbackHost getCallbackHost() {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public void onActivityResult2(int requestCode, Intent intent) {

	}

	@Override
	public void onResult(Object result) {
		setPayload((net.taltaro.helper.Event) result);
	}

	public void setPayload(net.taltaro.helper.Event result) {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public void setCallbackHost(CallbackHost host) {
		throw new UnsupportedOperationException("Not Implemented");
	}

	public void setEventData(Event data) {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public Object getData() {
		return getEventData();
	}

	@Override
	public void setData(Object data) {
		setEventData((Event) data);
	}

	@Override
	public void onPause2() {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public Activity getActivity2() {
		return this;
	}

	@Override
	public void onResume2() {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	public void showProgress() {
		// Re-runs this group's onResume, which passes showProgress on to the current child.
		onResume();
	}

	@Override
	public void finishFromChild(Activity child) {
		super.finishFromChild(child);
	}

	@Override
	public void hideProgress() {
		onPause();
	}

	public Event getEventData() {
		throw new UnsupportedOperationException("Not Implemented");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eventdetail);

		contentContainer = (ViewGroup) findViewById(R.id.contentEvent);

		ApplicationHost app = (ApplicationHost) getApplication();
		// The request manager supplies the button fonts and the device service supplies the
		// localized button captions.
		typefaces = app.getRequestManager();
		strings = app.getDeviceService();

		eventData = new Event();

		// The detail child is started only when both extras are present; otherwise the container
		// stays empty and activityId stays null.
		if (getIntent().hasExtra("Event")
				&& getIntent().hasExtra("ActivityID")) {
			try {
				eventData.fromJson(new JSONObject(getIntent().getStringExtra(
						"Event")));
			} catch (JSONException e) {
				// A malformed JSON payload is logged and creation continues with the Event object
				// as it stands.
				DiagnosticLog.logException(2, e, "EventDetail");
			}
			activityId = getIntent().getStringExtra("ActivityID");

			// The child gets the raw event JSON and the id; the local activity manager keys the
			// child by activityId so onClick can find it again.
			Intent intent = new Intent(
					AppHelper.getRootActivity(this),
					EventDetailActivity.class);
			intent.putExtra("Event", getIntent().getStringExtra("Event"));
			intent.putExtra("ActivityID", activityId);
			Window w = getLocalActivityManager().startActivity(activityId,
					intent);
			// Adding the child's decor view is what makes the child visible inside this group.
			contentContainer.addView(w.getDecorView());
		}

		detailButton = (Button) findViewById(R.id.btnDetailView);
		detailButton.setText(strings.getResourceString(R.string.DEALER_DETAILS_VIEW));
		mapButton = (Button) findViewById(R.id.btnMapView);
		mapButton.setText(strings.getResourceString(R.string.DEALER_DETAILS_MAP));
		setButtonSelected(R.id.btnDetailView);
		setButtonUnselected(R.id.btnMapView);

		View bottom = findViewById(R.id.BottomBar);
		// The bottom bar is shown only when latitude and longitude are both non-zero. An event at
		// latitude 0 or longitude 0 therefore gets no map tab, and click listeners are attached
		// only in this branch.
		if (eventData.getLatitude() != 0 && eventData.getLongitude() != 0) {
			bottom.setVisibility(View.VISIBLE);

			Button btnDetailView = (Button) findViewById(R.id.btnDetailView);
			btnDetailView.setTypeface(typefaces.getHvnFont());
			btnDetailView.setOnClickListener(this);

			Button btnMapView = (Button) findViewById(R.id.btnMapView);
			btnMapView.setTypeface(typefaces.getHvnFont());
			btnMapView.setOnClickListener(this);

			setButtonSelected(R.id.btnDetailView);
		} else {
			bottom.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a current child that implements ActivityHost is sent hideProgress; onResume below
		// does the same with showProgress.
		if (this.getLocalActivityManager().getCurrentActivity() != null
				&& this.getLocalActivityManager().getCurrentActivity() instanceof ActivityHost) {
			((ActivityHost) this.getLocalActivityManager()
					.getCurrentActivity()).hideProgress();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.getLocalActivityManager().getCurrentActivity() != null
				&& this.getLocalActivityManager().getCurrentActivity() instanceof ActivityHost) {
			((ActivityHost) this.getLocalActivityManager()
					.getCurrentActivity()).showProgress();
		}
	}

	public void shareEvent() {

		// The sharing URL goes out twice, as the email body and as the share link, together with
		// the event title.
		Intent sharingIntent = new Intent(this, ShareActivity.class);
		
		sharingIntent.putExtra("title", eventData.getTitle());
		sharingIntent.putExtra("emailbody", eventData.getSharingUrl());
		sharingIntent.putExtra("sharelink", eventData.getSharingUrl());
		
		startActivity(sharingIntent);
		
	}

	/**
	 * Left empty without calling super, so the back key is consumed and does not finish this
	 * group.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnDetailView: {
			setButtonSelected(R.id.btnDetailView);
			setButtonUnselected(R.id.btnMapView);
			// The container holds one child view at a time, so the old view is removed before the
			// next one is added.
			contentContainer.removeAllViews();
			// Relies on the detail child having been started in onCreate under activityId.
			contentContainer.addView(getLocalActivityManager()
					.getActivity(activityId).getWindow().getDecorView());

			break;
		}
		case R.id.btnMapView: {
			setButtonUnselected(R.id.btnDetailView);
			setButtonSelected(R.id.btnMapView);
			contentContainer.removeAllViews();
			// The map child is created once under a timestamp id and kept in mapActivityId. Later
			// clicks reuse it and send it showProgress instead of restarting it.
			if (mapActivityId == null) {
				Intent intent = new Intent(AppHelper.getRootActivity(this), ValmeriaMapActivity.class);
				mapActivityId = "Map_" + System.currentTimeMillis();
				// It gets the same event JSON and detail id, plus a mode string asking for event
				// locations.
				intent.putExtra("Event", getIntent().getStringExtra("Event"));
				intent.putExtra("ActivityID", activityId);
				intent.putExtra("Mode", "EventLocations");
				getLocalActivityManager().startActivity(mapActivityId, intent);
			} else {
				if (getLocalActivityManager().getActivity(mapActivityId) != null && getLocalActivityManager().getActivity(mapActivityId) instanceof ActivityHost) {
					((ActivityHost) getLocalActivityManager().getActivity(mapActivityId)).showProgress();
				}
			}
			contentContainer.addView(getLocalActivityManager()
					.getActivity(mapActivityId).getWindow().getDecorView());
			break;
		}
		}

	}
}
