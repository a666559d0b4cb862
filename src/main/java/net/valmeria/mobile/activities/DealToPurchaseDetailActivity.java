/*
 * Shows the deal stored in app settings: the dealer name and logo, plus a
 * DealToPurchaseDetailFragment whose clicks come back through onResult(int). onCreate starts a
 * BaseController. onResume2 builds the layout only when a deal exists, and the purchase button id
 * opens DealToPurchaseBuyActivity.
 */
package net.valmeria.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.ImageUrlDrawer;
import net.valmeria.mobile.R;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.callbacks.IntCallback;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.DealToPurchaseDetail;
import net.valmeria.mobile.fragments.DealToPurchaseDetailFragment;

public class DealToPurchaseDetailActivity 
	extends BaseActivity
	implements IntCallback
{
	private DealToPurchaseDetail deal;
	
	DealToPurchaseDetailFragment detailFragment = null;
	
	// 			*****	Activity Override Methods	 *****			//

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationHost) getApplication();
		fonts = app.getRequestManager();
		strings = app.getDeviceService();
		presenter = new BaseController(app, this);
		presenter.execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Same rule as the buy screen: after login (request 100) the activity stays only if the
		// user is logged in; any other request code closes it.
		if (requestCode == 100) 
		{
			if (!app.getUserService().isLoggedIn())
				finish();
		} else
			finish();
	}
	
	private void initViews()
	{
		setContentView(R.layout.dealtopurchasedetail);
		titleView = (TextView) findViewById(R.id.txtDealerName);
		titleView.setTypeface(fonts.getBoldFont());
		iconView = (ImageView) findViewById(R.id.imgDealerDetailLogo);
		detailFragment = (DealToPurchaseDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentDealDetail);
		// Registering this activity lets the fragment's clicks reach onResult(int).
		detailFragment.setClickListener(this);
	}
	
	// 			*****	IntCallback Implementation	 *****			//

	@Override
	public void onResult(int id)
	{
		// Only the purchase button id is handled; other ids are ignored.
		switch(id)
		{
			case R.id.imgBtnPurchaseDeal: // buy deal
				Intent i = new Intent(AppHelper.getRootActivity((ActivityHost) this), DealToPurchaseBuyActivity.class);
				// Opens the buy screen recorded as coming from this activity.
				app.getCurrentUser().openActivityFrom(DealToPurchaseDetailActivity.class, i, DealToPurchaseBuyActivity.class);
				break;
		}
	}

	public void setDeal(DealToPurchaseDetail deal)
	{
		this.deal = deal;
	}

	@Override
	public Object getData()
	{
		return getDeal();
	}

	@Override
	public void setData(Object data)
	{
		setDeal((DealToPurchaseDetail) data);
	}

	@Override
	public void onResume2()
	{
		// Without a deal no layout is set. A non-empty logo URL makes the icon visible and loads
		// it; otherwise the icon is hidden but keeps its space.
		deal = app.getSettings().getDealToPurchaseDetail();
		if (deal != null)
		{
			initViews();
			if (deal.getDealerImageUrl() != null && !deal.getDealerImageUrl().equalsIgnoreCase(""))
			{
				iconView.setVisibility(View.VISIBLE);
				new ImageUrlDrawer(app, deal.getDealerImageUrl(), iconView);
			} else
				iconView.setVisibility(View.INVISIBLE);
			titleView.setText(deal.getDisplayedCompanyName());
		}
	}

	public DealToPurchaseDetail getDeal()
	{
		return deal;
	}

}
