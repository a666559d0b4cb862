/*
 * Hosts the dealer map on top of BaseMapActivity, with a DealerMapController doing the map work.
 * onCreate creates the controller and registers it as callback host before the base class creates
 * itself, then initializes it. The pause, resume and destroy callbacks first run through their own
 * listener lists (Cancelable, Updatable and Releasable) and then forward to the controller. Resume
 * and new intents also reload data.
 */
package net.valmeria.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import java.util.Enumeration;
import java.util.Vector;

import net.taltaro.helper.Cancelable;
import net.taltaro.helper.Event;
import net.taltaro.helper.Releasable;
import net.taltaro.helper.Updatable;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.DealerMapController;

public class ValmeriaMapActivity extends	net.valmeria.mobile.activities.BaseMapActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{		
	private DealerMapController mapPresenter = null;
	/**
	 * These raw Vectors are cast per element in the lifecycle methods, so an element of the wrong
	 * type throws ClassCastException there.
	 */
	private Vector destroyListeners = new Vector();
	private Vector pauseListeners = new Vector();
	private Vector resumeListeners = new Vector();
	private ResourceCache stringProvider;
	private ConfigurationService fonts;

	public void onCreate(Bundle savedInstanceState)
	{
		ApplicationHost app = (ApplicationHost)this.getApplication();
		this.fonts = app.getRequestManager();
		this.stringProvider = app.getDeviceService();
		this.mapPresenter = new DealerMapController(app, this);
		// The controller is registered before super.onCreate, so it is already in place while the
		// base class sets itself up.
		this.setCallbackHost(this.mapPresenter);
		super.onCreate(savedInstanceState);
		this.mapPresenter.initialize();
	}

	protected void onDestroy()
	{
		super.onDestroy();

		Enumeration enumeration = this.destroyListeners.elements();

		while (enumeration.hasMoreElements())
		{
			((Releasable)enumeration.nextElement()).release();
		}

		this.destroyListeners.clear();
		// The list is nulled after release, so it cannot be used after onDestroy.
		this.destroyListeners = null;
		// The controller is stopped only after every destroy listener has been released.
		this.mapPresenter.onStop();
	}

	protected void onPause()
	{
		DiagnosticLog.log(3, "OnPause()--->", this.getClass().getName());
		super.onPause();

		Enumeration enumeration = this.pauseListeners.elements();
		while (enumeration.hasMoreElements())
		{
			((Cancelable)enumeration.nextElement()).cancel();
		}

		this.mapPresenter.onPause();
	}

	protected void onResume()
	{
		DiagnosticLog.log(3, "OnResume()--->", this.getClass().getName());
		super.onResume();
		
		Enumeration enumeration = this.resumeListeners.elements();
		while (enumeration.hasMoreElements())
		{
			((Updatable)enumeration.nextElement()).update();
		}

		this.mapPresenter.onResume();
		// Data is reloaded on every resume, after the resume listeners and the controller have
		// run.
		loadData();
	}

	public void setupMapView()
	{
		this.mapPresenter.setMapView(mapView);
		Button btnNavigate = (Button)this.findViewById(R.id.btnNavigate);
		btnNavigate.setText(this.stringProvider.getResourceString(R.string.DEALER_MAP_ROUTING));
		btnNavigate.setTypeface(this.fonts.getBoldFont());
		// Routing clicks go to the controller, not to this activity's empty onClick.
		btnNavigate.setOnClickListener(this.mapPresenter);
	}

	public void setData(Object data)
	{
		// The argument must be a Vector, or the cast throws.
		setItems((Vector)data);
	}

	public void onNewIntent(Intent next)
	{
		super.onNewIntent(next);
		// A reused activity gets the same controller resume and reload as onResume, without
		// running the resume listeners.
		this.mapPresenter.onResume();
		loadData();
	}

	public void loadData()
	{
		super.loadData();
	}

	public void setItems(Vector items)
	{
	}

	public void onEvent(Event story)
	{
	}

	public void onResult(Object result)
	{
		onEvent((Event) result);
	}

	/**
	 * DealerMapController never calls it; it sets up the map through setupMapView.
	 */
	public void onPause2()
	{
	}

	public void onActivityResult2(int requestCode, Intent data){ }

	public void onClick(View v)
	{
	}

	/**
	 * Overriding without calling super means the back key does not finish this activity.
	 */
	public void onBackPressed()
	{
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Traffic is always turned off, and satellite mode follows the checkbox state.
		this.mapView.setTraffic(false);
		mapView.setSatellite(isChecked);
	}

	@Override
	public void hideProgress()
	{
		onPause();
	}

	@Override
	public void showProgress()
	{
		onResume();
	}

}
