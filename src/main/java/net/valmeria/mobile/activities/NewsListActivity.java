/*
 * Shows a scrolling list of news items, loaded by a NewsListController that onCreate starts with
 * this activity and the IsCff flag. Through the ActivityHost methods a presenter stores itself and
 * the item list here. onPause2 builds the "no results" view and, once items exist, the header,
 * list styling and adapter. onResume2 attaches a new adapter over the current items. Row clicks
 * below the header go to the presenter, which is cleared when the activity is destroyed.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.R;
import net.valmeria.mobile.ApplicationController;
import net.valmeria.mobile.controllers.NewsListController;
import net.valmeria.mobile.view.NewsListAdapter;

public class NewsListActivity extends ListActivity implements ActivityHost {
  /**
   * Supplies the fonts for the title, text and header views.
   */
  private ConfigurationService localizer;
  
  /**
   * Supplies the localized strings for the empty view and the header.
   */
  private ResourceCache localizer2;

  /**
   * Set through setCallbackHost; onPause2 needs it for its inflater context, and list clicks cast
   * it to NewsListController.
   */
  private CallbackHost presenter;

  /**
   * True when the launching intent carries an IsCff extra of any value.
   */
  private boolean isCff;

  /**
   * Stays null until setData or setItems supplies a list; the header and adapter in onPause2
   * depend on it.
   */
  private ObservableList items;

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

  public void setItems(ObservableList value) {
    items = value;
  }

  public void handleResponse(Event e) {
  }

  @Override
  public void setCallbackHost(CallbackHost presenter) {
    this.presenter = presenter;
  }

  @Override
  public Object getData() {
    return getItems();
  }

  @Override
  public void setData(Object data) {
    setItems((ObservableList) data);
  }

  @Override
  public void onPause2() {
    // The inflater comes from the presenter's context, so setCallbackHost must have run before
    // this hook.
    final LayoutInflater inflater = LayoutInflater.from(presenter.getContext());
    final View footerView = inflater.inflate(R.layout.emptylist, null);
    final TextView title = (TextView) footerView.findViewById(R.id.emptyTitle);

    title.setText(localizer2.getResourceString(R.string.NEWS_TITLE));
    title.setTypeface(localizer.getNarrowBoldFont());

    final TextView text = (TextView) footerView.findViewById(R.id.emptyText);

    text.setText(localizer2.getResourceString(R.string.NEWS_NO_RESULTS_FOUND));
    text.setTypeface(localizer.getStandardFont());

    // The empty view starts hidden and is added to the list's parent so setEmptyView can show it
    // whenever the adapter is empty.
    footerView.setVisibility(View.GONE);

    ((ViewGroup) getListView().getParent()).addView(footerView);
    getListView().setEmptyView(footerView);

    if (items != null) {
      // Passing the list as parent with attachToRoot false gives the header the list's layout
      // params without attaching it twice.
      View headerView = inflater.inflate(R.layout.newslistheader, getListView(), false);
      final TextView header = (TextView) headerView.findViewById(R.id.textView1);

      header.setText(localizer2.getResourceString(R.string.NEWS_TITLE));
      header.setTypeface(localizer.getNarrowBoldFont());
      // The header becomes position 0, which is why onListItemClick skips that position.
      getListView().addHeaderView(headerView);
      // Applies 10.33333 dp of left and right padding, converted to pixels for the screen density.
      getListView().setPadding((int) AppHelper.dpToPx(this, 10.33333f), 0, (int) AppHelper.dpToPx(this, 10.33333f), 0);
      getListView().setVerticalFadingEdgeEnabled(false);
      getListView().setVerticalScrollBarEnabled(false);
      getListView().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
      // The header is added before the adapter is set, which older Android versions require for
      // header views.
      setListAdapter(new NewsListAdapter(getCallbackHost(), R.layout.newslistitem, items));
    }
  }

  @Override
  public Activity getActivity2() {
    return this;
  }

  @Override
  public void onResume2() {
    setListAdapter(new NewsListAdapter(getCallbackHost(), R.layout.newslistitem, items));
  }

  @Override
  public void showProgress() {
    onResume();
  }

  @Override
  public void hideProgress() {
    onPause();
  }

  public ObservableList getItems() {
    return items;
  }

  @Override
  public void onBackPressed() {
    // Make the back button unfunctional on pressing
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Only the presence of the extra counts; its value is never read.
    if (getIntent().hasExtra("IsCff")) {
      isCff = true;
    } else {
      isCff = false;
    }

    final ApplicationController app = (ApplicationController) this.getApplication();
    localizer2 = app.getDeviceService();
    localizer = app.getRequestManager();
    // The controller receives the activity and the flag; the list and the presenter reach this
    // activity later through the ActivityHost setters.
    new NewsListController(app, this, isCff).execute();
    getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.cell_divider_color)));
    getListView().setDividerHeight(1);
  }

  @Override
  protected void onDestroy() {

    // The presenter may never have been set, so it is cleared only when present.
    if (presenter != null) {
      presenter.clear2();
    }

    super.onDestroy();
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {

    // Position 0 is the header row, so only real items are forwarded.
    if (position > 0) {
      // The presenter has to be a NewsListController, or this cast throws ClassCastException.
      final NewsListController handler = (NewsListController) presenter;
      handler.onListItemClick(l, v, position, id);
    }
  }
}
