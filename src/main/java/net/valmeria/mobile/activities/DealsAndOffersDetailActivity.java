/*
 * Shows the dealer name and logo of the deal detail stored in the app settings, after onCreate
 * creates and executes a BaseController.
 */
package net.valmeria.mobile.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import net.taltaro.helper.ImageUrlDrawer;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.DealDetail;

/**
 * Shows one deal's dealer name and logo, using app, fonts and the view fields inherited from
 * BaseActivity.
 */
public class DealsAndOffersDetailActivity extends BaseActivity {
	/* Data  */
	private DealDetail deal;

	/**
	 * Sets the layout and binds titleView and iconView. onResume2 calls it only once a deal
	 * exists, so those views stay unset until then.
	 */
	private void initViews() {
		this.setContentView(R.layout.dealsandoffersdetail);
		this.titleView  = (TextView)this.findViewById(R.id.txtDealerName);
		this.titleView.setTypeface(fonts.getStandardFont());
		this.iconView       = (ImageView)this.findViewById(R.id.imgDealerDetailLogo);
	}

	public void setDeal(DealDetail value) {
		this.deal = value;
	}

	@Override
	public Object getData() { return this.getDeal();}
	@Override
	public void setData(Object d) { this.setDeal((DealDetail)d);}

	@Override
	public void onResume2() {

		// Each call reloads the deal from settings, replacing anything set through setData. When
		// no deal is stored, nothing is shown.
		this.deal = app.getSettings().getDealDetail();
		if ((this.deal != null)) {
			this.initViews();
			// Constructed with the logo URL and iconView; no reference to it is kept afterwards.
			new ImageUrlDrawer(app, this.deal.getDealerLogoUrl(), this.iconView);

			this.titleView.setText(this.deal.getDealerName());
		}
	}


	public DealDetail getDeal() {
		return this.deal;
	}

	/* Override methods */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.app = (ApplicationHost)this.getApplication();
		this.fonts = this.app.getRequestManager();
		this.strings = this.app.getDeviceService();
		  
		// Unlike the list activities, this one assigns presenter directly and then executes it.
		this.presenter = new BaseController(app, this);
		this.presenter.execute();
	}
}
