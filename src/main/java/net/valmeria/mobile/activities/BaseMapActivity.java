/*
 * Abstract base for map screens. onCreate shows the mapview layout, keeps the MapView and a
 * LayoutInflater for subclasses, then runs the loadData and onDataLoaded hooks. The items Vector
 * doubles as the ActivityHost data, so getData and setData read and replace it, and onResume2
 * reruns loadData.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;

import java.util.Vector;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.CallbackHost;
import net.valmeria.mobile.R;

public abstract class BaseMapActivity extends MapActivity implements
        ActivityHost {
    /**
     * Set in onCreate, so it is null before that; onDestroy clears its overlays.
     */
    protected MapView mapView;
    protected LayoutInflater inflater;

    private CallbackHost helper;
    private Vector items;

    @Override
    public CallbackHost getCallbackHost() {
        return helper;
    }

    public void setItems(Vector items) {
        this.items = items;
    }

    @Override
    public void setCallbackHost(CallbackHost helper) {
        this.helper = helper;
    }

    @Override
    public Object getData() {
        return getItems();
    }

    @Override
    public void setData(Object data) {
        // Any value that is not a Vector throws ClassCastException here; null just clears the
        // items.
        setItems((Vector) data);

    }

    @Override
    public abstract void onPause2();

    @Override
    public Activity getActivity2() {
        return this;
    }

    @Override
    public void onResume2() {
        loadData();
    }

    @Override
    public void showProgress() {
         onResume();
    }

    @Override
    public void hideProgress() {
         onPause();
    }

    /**
     * Empty hook for subclasses, called from onCreate and again from onResume2.
     */
    public void loadData() {

    }

    /**
     * Hands mapView to the map controller, which uses it right after this call.
     */
    public abstract void setupMapView();

    public Vector getItems() {
        return items;
    }

    protected boolean isRouteDisplayed() {
        return false;
    }

    public void onDataLoaded() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapview);

        inflater = LayoutInflater.from(this);

        mapView = (MapView)findViewById(R.id.mapview);

        // loadData runs before onDataLoaded so that the hook sees whatever loadData stored.
        loadData();
        onDataLoaded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.getOverlays().clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onSearchRequested() {
        return true;
    }
}
