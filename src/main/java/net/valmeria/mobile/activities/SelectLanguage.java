/*
 * Lists the available languages, loaded by a SelectLanguageController that onCreate starts. The
 * presenter stores the list through setData. onPause2 and onResume2 both lead to the same code,
 * which builds the header and list styling once per activity instance and then attaches a new
 * adapter. Nothing is shown until the list holds more than one language. Clicks below the header
 * go to the controller.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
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
import net.valmeria.mobile.controllers.SelectLanguageController;
import net.valmeria.mobile.view.LanguageListAdapter;

public class SelectLanguage extends ListActivity implements ActivityHost {

  private ObservableList languages;

  private CallbackHost presenter;

  /**
   * Guards against adding the header again, since each addHeaderView call appends another header.
   * It is reset in onCreate.
   */
  private boolean headerAdded;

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

  public void setLanguages(ObservableList value) {
    languages = value;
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
    return getLanguages();
  }

  @Override
  public void setData(Object data) {
    setLanguages((ObservableList) data);
  }

  @Override
  public void onPause2() {
    // Both hooks share one routine, and the headerAdded flag keeps repeat calls from adding
    // another header.
    onResume2();
  }

  @Override
  public Activity getActivity2() {
    return this;
  }

  @Override
  public void onResume2() {

    // With a null list, or zero or one language, neither the header nor an adapter is set.
    if (languages != null && languages.size() > 1) {

      if (!headerAdded) {
        // The inflater uses the presenter's context, so the presenter must be set before this
        // point.
        final LayoutInflater inflater = LayoutInflater.from(presenter.getContext());
        final View headerView = inflater.inflate(R.layout.emptyheader, getListView(), false);

        final TextView title = (TextView) headerView.findViewById(R.id.textView1);
        // The title always comes from the bundled Android strings, not from the app's resource
        // service.
        title.setText(getResources().getString(R.string.LANGUAGE_SELECTION_HEADER));
        title.setTextColor(getResources().getColor(R.color.BrandColor));

        // Applies 15.33333 dp of side padding, converted to pixels.
        getListView().setPadding((int) AppHelper.dpToPx(this, 15.33333f), 0, (int) AppHelper.dpToPx(this, 15.33333f), 0);
        // Added before setListAdapter below, and it takes position 0, which onListItemClick skips.
        getListView().addHeaderView(headerView);
        getListView().setDivider(null);
        getListView().setVerticalFadingEdgeEnabled(false);
        getListView().setVerticalScrollBarEnabled(false);
        getListView().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        getListView().setBackgroundColor(0xFFFFFFFF);

        headerAdded = true;
      }
      // A new adapter is built over the current list on every qualifying call.
      setListAdapter(new LanguageListAdapter(getCallbackHost(), R.layout.languagelistitem, languages));
    }
  }

  @Override
  public void showProgress() {
    onResume();
  }

  @Override
  public void hideProgress() {
    onPause();
  }

  public ObservableList getLanguages() {
    return languages;
  }

  @Override
  public void onBackPressed() {
    // Make the back button unfunctional on pressing
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    headerAdded = false;
    ApplicationController app = (ApplicationController) this.getApplication();
    new SelectLanguageController(app, this).execute();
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
    // Position 0 is the header, so only language rows reach SelectLanguageController.
    if (position > 0) {
      ((SelectLanguageController) presenter).onListItemClick(l, v, position, id);
    }
  }
}
