/*
 * Holds the four text views of a voucher row, looked up once by id with the adapter's standard
 * font applied in the constructor, so binding only sets text. It reads the adapter's
 * package-private fonts field, which must already be set.
 */
package net.valmeria.mobile.view;

import android.view.View;
import android.widget.TextView;

import net.valmeria.mobile.R;

class VoucherViewHolder {
	final VoucherListAdapter2 adapter;
	
	public VoucherViewHolder(VoucherListAdapter2 adapter, View view) {
		this.adapter = adapter;
		
		codeView = (TextView)view.findViewById(R.id.txtViewVoucherCode);
		codeView.setTypeface(this.adapter.fonts.getStandardFont());
		
		dateView = (TextView)view.findViewById(R.id.txtViewDate);
		dateView.setTypeface(this.adapter.fonts.getStandardFont());
		
		numberView = (TextView)view.findViewById(R.id.txtVoucherNumber);
		numberView.setTypeface(this.adapter.fonts.getStandardFont());
		
		amountView = (TextView)view.findViewById(R.id.txtViewAmount);
		amountView.setTypeface(this.adapter.fonts.getStandardFont());
	}
	
	
	TextView codeView;
	TextView dateView;
	TextView numberView;
	TextView amountView;
}
