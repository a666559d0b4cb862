/*
 * Lists the selectable countries, loaded by a SelectCountryController that onCreate starts. The
 * presenter stores the list through setData. onResume2 attaches an adapter once a list exists, and
 * onPause2 adds a header with padding and plain styling. The header text depends on whether a
 * country or language has already been saved in the settings preferences. Clicks below the header
 * go to the controller, and the presenter is cleared on destroy.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.ObservableList;
import net.valmeria.mobile.R;
import net.valmeria.mobile.ApplicationController;
import net.valmeria.mobile.controllers.SelectCountryController;
import net.valmeria.mobile.view.CountryListAdapter;

public class SelectCountry extends ListActivity implements ActivityHost {

  private ObservableList countries;

  private ApplicationController app;

  /**
   * Preferences file named by the request manager's settings key, opened in private mode.
   */
  private SharedPreferences preferences;

  private CallbackHost presenter;

  /**
   * Reset in onCreate and replaced by a new inflated header each time onPause2 runs.
   */
  private View headerView;

  @Override
  public CallbackHost getCallbackHost() {
    return presenter;
  }

  @Override
  public void onActivityResult2(int arg0, Intent arg1) {
  }

  @Override
  public void onResult(Object result) {
    handleResponse((Event) result);
  }

  public void setCountries(ObservableList value) {
    countries = value;
  }

  public void handleResponse(Event e) {
    throw new UnsupportedOperationException("Not Implemented");
  }

  @Override
  public void setCallbackHost(CallbackHost presenter) {
    this.presenter = presenter;
  }

  @Override
  public Object getData() {
    return getCountries();
  }

  @Override
  public void setData(Object data) {
    setCountries((ObservableList) data);
  }

  @Override
  public void onPause2() {
    // Needs the presenter set first, because the inflater uses its context.
    final LayoutInflater inflater = LayoutInflater.from(presenter.getContext());
    headerView = inflater.inflate(R.layout.emptyheader, getListView(), false);
    TextView title = (TextView) headerView.findViewById(R.id.textView1);

    // The bundled Android string is used only when the preferences exist and hold neither
    // countryID nor languageID. If either key is stored, or preferences is null, the device
    // service supplies the text.
    if (preferences != null && !preferences.contains("countryID") && !preferences.contains("languageID")) {
      title.setText(getResources().getString(R.string.COUNTRY_SELECTION_HEADER)); // No country or language stored yet, so use the local resources
    } else {
      title.setText(app.getDeviceService().getResourceString(R.string.COUNTRY_SELECTION_HEADER));
    }

    title.setTextColor(getResources().getColor(R.color.BrandColor));
    // The header takes position 0, which onListItemClick skips.
    getListView().addHeaderView(headerView);
    // Applies 15.33333 dp of side padding, converted to pixels.
    getListView().setPadding((int) AppHelper.dpToPx(this, 15.33333f), 0, (int) AppHelper.dpToPx(this, 15.33333f), 0);
    getListView().setDivider(null);
    getListView().setVerticalFadingEdgeEnabled(false);
    getListView().setVerticalScrollBarEnabled(false);
    getListView().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
  }

  @Override
  public Activity getActivity2() {
    return this;
  }

  @Override
  public void onResume2() {
    // Without a list no adapter is attached, so an earlier adapter, if any, stays in place.
    if(countries != null)
      setListAdapter(new CountryListAdapter(getCallbackHost(), R.layout.coutrylistitem, countries));
  }

  @Override
  public void showProgress() {
    onResume();
  }

  @Override
  public void hideProgress() {
    onPause();
  }

  public ObservableList getCountries() {
    return countries;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // Make the back button unfunctional on pressing
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    headerView = null;
    this.app = (ApplicationController) this.getApplication();
    // Read here so onPause2 can tell whether a country or language was stored earlier.
    preferences = app.getContext().getSharedPreferences(app.getRequestManager().getSettingsPreferenceKey(), Activity.MODE_PRIVATE);
    new SelectCountryController(app, this).execute();
    // The divider set here is removed again when onPause2 calls setDivider(null).
    getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.cell_divider_color)));
    getListView().setDividerHeight(1);
  }

  @Override
  protected void onDestroy() {

    if (presenter != null) {
      presenter.clear2();
    }

    super.onDestroy();
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    // Position 0 is the header, so only country rows reach SelectCountryController.
    if (position > 0) {
      ((SelectCountryController) presenter).onListItemClick(l, v, position, id);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

}
