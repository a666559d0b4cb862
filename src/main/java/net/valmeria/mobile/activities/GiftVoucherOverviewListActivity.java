/*
 * Lists the app's stored gift vouchers and opens the detail screen for a tapped one. onCreate
 * takes the voucher list and the optional "ordermore" flag, then starts a BaseController loader.
 * onPause2 sets the layout and, when a list is present, adds a title header, an optional
 * order-more footer and the adapter. onItemClick turns a list position into a voucher index,
 * skipping header and footer rows, and hands it with the flag to GiftVoucherDetailActivity.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.view.VoucherListAdapter2;

public class GiftVoucherOverviewListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, ActivityHost {

    private ListView listView;

    private CallbackHost controller;
    /**
     * Loader built in showLoader with the application and this activity.
     */
    private BaseController loader;

    ApplicationHost app;
    private ResourceCache strings;
    private ConfigurationService fonts;

    /**
     * Vouchers shown by the adapter; onPause2 fills the list only when this is non-null.
     */
    private ObservableList orderList;
    private boolean orderMore;

    private void showLoader() {

        loader = new BaseController(this.app, this);
        loader.setLoadingMessage(strings.getResourceString(R.string.LOADING_INDICATOR));
        loader.setLoadingTitle(null);
        loader.execute();
    }

    @Override
    public CallbackHost getCallbackHost() {
        return controller;
    }

    @Override
    public void onActivityResult2(int requestCode, Intent data) {}

    @Override
    public void onResult(Object callbackResult) {
        handleResult((Event) callbackResult);
    }

    public void setOrderList(ObservableList orderList) {
        this.orderList = orderList;
    }

    public void handleResult(Event callbackResult) {}

    @Override
    public void setCallbackHost(CallbackHost controller) {
        this.controller = controller;
    }

    @Override
    public Object getData() {
        return this.getOrderList();
    }

    @Override
    public void setData(Object data) {
        setOrderList((ObservableList) data);
    }

    @Override
    public void onPause2() {

        // Sets the content view on each call, so the list view, header and footer are built on a
        // fresh hierarchy rather than added again to an existing list.
        setContentView(R.layout.dealersearchresultlist);

        listView = ((ListView) findViewById(R.id.lvDealerSearchResultList));
        listView.setOnItemClickListener(this);

        if(orderList != null) {

            // Inflated with the list as parent but not attached, so it gets the list's layout
            // params; addHeaderView attaches it.
            View header = LayoutInflater.from(this.controller.getContext()).inflate(R.layout.listitemheader, this.getListView(), false);
            TextView title = (TextView) header.findViewById(R.id.txtViewTitle);
            title.setText(strings.getResourceString(R.string.GIFTVOUCHER_OVERVIEW_TITLE));
            title.setTypeface(fonts.getNarrowBoldFont());
            // 10.33333 dp is converted to pixels and truncated to int; it pads the header top and
            // bottom here and the list left and right below.
            header.setPadding(0, (int) AppHelper.dpToPx(this, 10.33333f), 0,  (int) AppHelper.dpToPx(this, 10.33333f));
            // Header and footer are added before setAdapter, which older ListView versions
            // require.
            this.getListView().addHeaderView(header);

            if(this.orderMore) {

                View footer = LayoutInflater.from(this.controller.getContext()).inflate(R.layout.listitemfooterbutton, this.getListView(), false);
                this.getListView().addFooterView(footer);

                Button btnOrderMore = (Button) footer.findViewById(R.id.btnOrderMore);
                btnOrderMore.setText(strings.getResourceString(R.string.GIFTVOUCHER_DETAIL_ORDER_MORE_BUTTON));
                btnOrderMore.setTypeface(fonts.getBoldFont());
                btnOrderMore.setOnClickListener(this);
            }

            this.getListView().setPadding((int) AppHelper.dpToPx(this, 10.33333f), 0,  (int) AppHelper.dpToPx(this, 10.33333f), 0);
            this.getListView().setDivider(null);
            this.getListView().setVerticalFadingEdgeEnabled(false);
            this.getListView().setFastScrollEnabled(true);
            this.getListView().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            // The adapter gets orderList itself; onItemClick passes a position-derived index that
            // the detail screen uses on the same stored list.
            VoucherListAdapter2 adapter = new VoucherListAdapter2(this, this.getCallbackHost(), orderList);
            this.getListView().setAdapter(adapter);
        }
    }

    @Override
    public Activity getActivity2() {
        return this;
    }

    @Override
    public void onResume2() {

    }

    @Override
    public void showProgress() {
        this.onResume();
    }

    @Override
    public void hideProgress() {
        this.onPause();
    }

    public ObservableList getOrderList() {
        return this.orderList;
    }

    /**
     * Returns the field assigned in onPause2, so it is null until onPause2 has run.
     */
    public ListView getListView() {
        return listView;
    }

    @Override
    public void onBackPressed() {}

    @Override
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.btnOrderMore:

                Intent intent = new Intent(AppHelper.getRootActivity(this), BuyGiftVoucherStep1Activity.class);
                app.getCurrentUser().openActivityFrom(GiftVoucherSelectionActivity.class, intent, BuyGiftVoucherStep1Activity.class);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (ApplicationHost) this.getApplication();

        this.fonts = app.getRequestManager();
        this.strings = app.getDeviceService();

        this.orderList = app.getSettings().getGiftVouchers();
        if(getIntent().hasExtra("ordermore")) {
            this.orderMore = getIntent().getBooleanExtra("ordermore", false);
        }

        this.showLoader();

        this.getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.cell_divider_color)));
        this.getListView().setDividerHeight(1);
    }

    @Override
    protected void onDestroy() {
        // Clears the callback host only if one was set through setCallbackHost.
        if(controller != null)
            controller.clear2();

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        Intent intent = new Intent(AppHelper.getRootActivity(this), GiftVoucherDetailActivity.class);

        // The flag is forwarded only if this screen received it, so the detail screen sees the
        // same present-or-absent state.
        if(getIntent().hasExtra("ordermore")) {
            intent.putExtra("ordermore", this.orderMore);
        }

        // Example: one header, three vouchers and one footer give a count of 5. Position 0 gives
        // index -1 and is ignored as the header, and positions 1 to 3 give indexes 0 to 2.
        // Position 4 is not below 5 - 1, so it is ignored as the footer.
        int index = position - this.getListView().getHeaderViewsCount();
        if(index < 0 || position >= parent.getCount() - this.getListView().getFooterViewsCount()) {
            return;
        }
        intent.putExtra("index", index);
        app.getCurrentUser().openActivity(intent, GiftVoucherDetailActivity.class);
    }
}
