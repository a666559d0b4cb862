/*
 * Shows MobileVoucher items from an ObservableList in listitemvoucher rows. getView reuses
 * convertView when given and makes sure the row carries a VoucherViewHolder in its tag, creating
 * one on first use; bindView then fills the holder's four text views. The holder reads this
 * adapter's fonts field, so the constructor must set fonts before any row is built.
 */
package net.valmeria.mobile.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.MobileVoucher;

public class VoucherListAdapter2 extends BaseAdapter {
	LayoutInflater inflater;
	ConfigurationService fonts;
	/**
	 * Replaced by the passed list in the constructor; the initial empty list is not kept.
	 */
	List items = new ArrayList();
	private CallbackHost host;
	private ResourceCache strings;

	public VoucherListAdapter2(Context context, CallbackHost host, ObservableList items) {
		this.host = host;
		this.items = items;
		inflater = LayoutInflater.from(context);
		
		fonts = ((ApplicationHost)this.host.getRequestContext()).getRequestManager();
		strings = ((ApplicationHost)this.host.getRequestContext()).getDeviceService();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		
		if (convertView == null)
			view = inflater.inflate(R.layout.listitemvoucher, parent, false);
		else
			view = convertView;

		// A recycled row is expected to carry either no tag or a VoucherViewHolder, as rows made
		// here do.
		VoucherViewHolder holder = (VoucherViewHolder)view.getTag();
		if (holder == null) {
			holder = new VoucherViewHolder(this, view);
			view.setTag(holder);
		}
		
		bindView(position, holder);
		
		return view;
	}
	
	private void bindView(int position, VoucherViewHolder holder) {
		MobileVoucher voucher = (MobileVoucher)items.get(position);
		
		// A redeemed voucher shows the GIFTVOUCHER_OVERVIEW_ISREDEEMED text in place of its code.
		if (voucher.isRedeemed() == false)
			holder.codeView.setText(voucher.getCode());
		else
			holder.codeView.setText(strings.getResourceString(R.string.GIFTVOUCHER_OVERVIEW_ISREDEEMED));
		
		java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(host.getRequestContext().getContext());        		
		dateFormat.setTimeZone(TimeZone.getTimeZone(voucher.getCreatedOnTimeZone()));		
		holder.dateView.setText(dateFormat.format(voucher.getCreatedOn()));		
		
		holder.numberView.setText(voucher.getVoucherNumber());
		// The text is formatNumber(amount, 2, 2) followed by a space and the currency id, so a
		// voucher with currency id EUR ends in " EUR".
		String amountText = AppHelper.formatNumber(voucher.getAmount(), 2, 2).concat(" ").concat(voucher.getCurrencyId());
		holder.amountView.setText(amountText);	
	}
}
