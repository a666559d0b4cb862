/*
 * Buys a mobile voucher again from a dealer in the customer's valid vouchers. The amount is first
 * checked against the allowed range. An accepted amount is then covered by a combination of the
 * dealer's voucher values on the split screen and paid on the checkout with a PIN. The successful
 * case shows the new voucher and checks that the app's list, the server's customer record and the
 * voucher account balance all changed. The wrong-PIN case checks that none of them did. openBuy
 * sets main for the later waits, so it must run first in each test.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MobileVoucherBuyActivity;
import net.valmeria.mobile.activities.MobileVoucherBuySplittingActivity;
import net.valmeria.mobile.activities.MobileVoucherBuyTransactionActivity;
import net.valmeria.mobile.activities.MobileVoucherDetailActivity;
import net.valmeria.mobile.activities.MobileVoucherGroupedByDealerListActivity;
import net.valmeria.mobile.activities.MobileVoucherPerDealerListActivity;

/**
 * Buying a mobile voucher again at a dealer of one's vouchers: the amount, the offer, the split
 * over the dealer's voucher values, the PIN; paid from the shopping voucher account.
 */
public class MobileVoucherBuyTest extends AppTestBase {

	/**
	 * Set by openBuy and null until then.
	 */
	private Main main;

	/**
	 * From the start through "My vouchers", "My mobile vouchers" and the valid vouchers to the
	 * dealer in the given row, and its "Buy another mobile voucher".
	 */
	private MobileVoucherBuyActivity openBuy(int dealerRow) {
		storeCountryAndLanguage("AT", "de-AT");
		main = startMain();
		MobileVoucherGroupedByDealerListActivity groups = MobileVoucherTest.validVouchers(this, main);
		// A null view is enough because the click is handled by the dealer's row position.
		groups.getListView().performItemClick(null, dealerRow, 0);
		waitForScreen(main, MobileVoucherPerDealerListActivity.class).findViewById(R.id.button1).performClick();
		return waitForScreen(main, MobileVoucherBuyActivity.class);
	}

	private void enterAmount(MobileVoucherBuyActivity buy, String amount) {
		((EditText) buy.findViewById(R.id.editAmount)).setText(amount);
		buy.findViewById(R.id.btnBuyVoucher).performClick();
	}

	private void enterPin(MobileVoucherBuyTransactionActivity checkout, String pin) {
		((EditText) checkout.findViewById(R.id.editTAN)).setText(pin);
		checkout.findViewById(R.id.btnBuyVoucher).performClick();
	}

	/**
	 * Waits for a dialog with the message and taps its button.
	 */
	private void confirm(String message) {
		// Matching the message tells consecutive dialogs apart, since the latest one may still be
		// an earlier dialog or a loading indicator.
		waitUntil("the dialog \"" + message + "\" shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing() && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// These dialogs are closed with their neutral button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
	}

	private String text(int id) {
		return app().getDeviceService().getResourceString(id);
	}

	@Test
	public void theAmountIsSplitOverTheOfferedVouchersAndBought() throws JSONException {
		MobileVoucherBuyActivity buy = openBuy(2);
		enterAmount(buy, "600");
		// 600 is above the allowed 500.00, so the amount is refused and the buy screen stays open
		// for the next try.
		confirm("Please choose an amount between 10.00 EUR and 500.00 EUR."); // the server's message (93)
		enterAmount(buy, "75");

		MobileVoucherBuySplittingActivity split = waitForScreen(main, MobileVoucherBuySplittingActivity.class);
		List<String> texts = textsOf(split.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("75.00 EUR", "80.00 EUR")));
		// Worked example: 75 is covered by 0 × 100, 1 × 50, 1 × 20 and 1 × 10, which adds up to
		// the 80.00 EUR shown next to the 75.00 entered.
		assertEquals(List.of("100.00 EUR", "0 pcs.", "50.00 EUR", "1 pcs.", "20.00 EUR", "1 pcs.", "10.00 EUR", "1 pcs."), textsOf(split.findViewById(R.id.LLSplit)));
		split.findViewById(R.id.btnBuyVoucher).performClick();

		MobileVoucherBuyTransactionActivity checkout = waitForScreen(main, MobileVoucherBuyTransactionActivity.class);
		// 80.00 EUR is the price of the split, and 300.00 EUR is the account balance before
		// buying, the same figure the wrong-PIN test finds unchanged.
		assertTrue(textsOf(checkout.getWindow().getDecorView()).containsAll(List.of("80.00 EUR", "300.00 EUR")));
		enterPin(checkout, "1234");
		confirm(text(R.string.MOBILEVOUCHER_CHECKOUT_SUCCESS));

		MobileVoucherDetailActivity detail = waitForScreen(main, MobileVoucherDetailActivity.class);
		assertTrue(textsOf(detail.getWindow().getDecorView()).containsAll(List.of("Modehaus Berger", "10.00 EUR", "Voucher 1/1")));
		// The customer had 4 vouchers before, as the wrong-PIN test shows, and the three pieces
		// bought make 7. The balance drops from 300 by 80 to 220.
		assertEquals(7, app().getSettings().getMobileVouchers().size());
		assertEquals(7, MyVouchersTest.customer(this, 0).getJSONArray("MobileVouchers").length());
		assertEquals(220.0, MyVouchersTest.customer(this, 0).getJSONObject("CustomerStatus").getDouble("ShoppingVoucherAccountBalance"), 0);
	}

	@Test
	public void aWrongPinShowsItsDialogAndBuysNothing() throws JSONException {
		enterAmount(openBuy(1), "30");
		// a flex voucher's offer has one item: no split
		MobileVoucherBuyTransactionActivity checkout = waitForScreen(main, MobileVoucherBuyTransactionActivity.class);
		assertTrue(textsOf(checkout.getWindow().getDecorView()).containsAll(List.of("Café Sonnenschein", "30.00 EUR")));
		enterPin(checkout, "9999");
		confirm(text(R.string.MOBILEVOUCHER_CHECKOUT_WRONG_PIN));

		// The checkout stays open, so the user can enter the PIN again.
		assertFalse(checkout.isFinishing());
		// 4 vouchers and a balance of 300.00 are the customer's record before any purchase, so
		// nothing was bought.
		assertEquals(4, MyVouchersTest.customer(this, 0).getJSONArray("MobileVouchers").length());
		assertEquals(300.0, MyVouchersTest.customer(this, 0).getJSONObject("CustomerStatus").getDouble("ShoppingVoucherAccountBalance"), 0);
	}
}
