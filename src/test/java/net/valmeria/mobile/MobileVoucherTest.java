/*
 * Drives the mobile voucher screens from the app's start through login to the valid vouchers
 * grouped by dealer, then into one voucher's detail and its single action button.
 * openValidVouchers stores country and language, starts Main and keeps it in the field main.
 * openVoucher and both tests use that field to wait for each next screen, so openValidVouchers
 * must run first in every test. After each action the tests check the screen and the server's
 * customer data. The archive test also checks the app's stored offline copy of the vouchers.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import net.taltaro.helper.PersistenceProvider;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MobileVoucherDetailActivity;
import net.valmeria.mobile.activities.MobileVoucherGroupedByDealerListActivity;
import net.valmeria.mobile.activities.MobileVoucherPerDealerListActivity;
import net.valmeria.mobile.activities.MobileVoucherSelectionActivity;

/**
 * My mobile vouchers: the valid ones grouped by dealer, a voucher's detail with its codes, a new
 * security code for a flex voucher, and archiving.
 */
public class MobileVoucherTest extends AppTestBase {

	/**
	 * Set by openValidVouchers and null until then, so openVoucher and the waits on main must come
	 * after it.
	 */
	private Main main;

	/**
	 * From the start through "My vouchers" and "My mobile vouchers" to the valid vouchers grouped
	 * by dealer.
	 */
	private MobileVoucherGroupedByDealerListActivity openValidVouchers() {
		storeCountryAndLanguage("AT", "de-AT");
		main = startMain();
		return validVouchers(this, main);
	}

	/** From the started app through "My vouchers" and "My mobile vouchers" to the valid vouchers. */
	static MobileVoucherGroupedByDealerListActivity validVouchers(AppTestBase test, Main main) {
		// Logs in as the demo customer through the shared hub helper, then taps the mobile
		// vouchers tile on the hub it returns.
		MyVouchersTest.openMyVouchers(test, main, "demo", "demo1234").findViewById(R.id.imgBtnMobileVouchers).performClick();
		test.waitForScreen(main, MobileVoucherSelectionActivity.class).findViewById(R.id.btnValidVoucher).performClick();
		MobileVoucherGroupedByDealerListActivity groups = test.waitForScreen(main, MobileVoucherGroupedByDealerListActivity.class);
		// Waits for exactly three list entries. The list fills after the screen shows, so reading
		// it earlier could see an empty or partial adapter.
		test.waitUntil("the vouchers are loaded", () -> groups.getListView().getCount() == 3);
		return groups;
	}

	/**
	 * Picks the dealer in the given row, then that dealer's first voucher.
	 */
	private MobileVoucherDetailActivity openVoucher(MobileVoucherGroupedByDealerListActivity groups, int dealerRow) {
		// performItemClick with a null view hands the listener only the position and id, so
		// dealerRow is an adapter position and not a child index.
		groups.getListView().performItemClick(null, dealerRow, 0);
		// Opens adapter position 1 of the dealer's voucher list, which this helper takes as the
		// dealer's first voucher.
		waitForScreen(main, MobileVoucherPerDealerListActivity.class).getVoucherListView().performItemClick(null, 1, 0);
		return waitForScreen(main, MobileVoucherDetailActivity.class);
	}

	@Test
	public void validVouchersByDealerAndANewSecurityCodeForAFlexVoucher() throws JSONException {
		MobileVoucherGroupedByDealerListActivity groups = openValidVouchers();
		List<String> rows = textsOf(groups.getListView());
		// The assertion message prints every row text, so a failure shows what the list really
		// held.
		assertTrue(rows.toString(), rows.containsAll(List.of("Café Sonnenschein", "1 vouchers, total 25.00 EUR", "Modehaus Berger")));
		assertFalse(rows.contains("Alpen Sport")); // archived and redeemed only

		MobileVoucherDetailActivity detail = openVoucher(groups, 1);
		// The current security code is read here so that the wait below can tell when the screen
		// shows a different one.
		assertTrue(textsOf(detail.getWindow().getDecorView()).containsAll(List.of("25.00 EUR", "Flex voucher", "4711000011112222", "482913")));
		// For this flex voucher the action button asks the server for a new security code.
		detail.findViewById(R.id.btnMobileVoucherAction).performClick();
		// the screen builds its rows anew with the code
		waitUntil("the new security code shows", () -> !"482913".equals(((TextView) detail.findViewById(R.id.tvSecurityCodeText)).getText().toString()));
		// The wait above only proves the text changed. This check compares it with the code the
		// server now stores for the first code of the customer's first voucher.
		assertEquals(MyVouchersTest.customer(this, 0).getJSONArray("MobileVouchers").getJSONObject(0).getJSONArray("MobileVoucherCodes").getJSONObject(0)
				.getString("FlexVoucherSecurityCode"), ((TextView) detail.findViewById(R.id.tvSecurityCodeText)).getText().toString());
	}

	@Test
	public void archivingTakesTheVoucherOffTheValidOnesAndIntoTheOfflineCopy() throws JSONException {
		MobileVoucherDetailActivity detail = openVoucher(openValidVouchers(), 2);
		// The position label and the Archive caption show that, for this voucher, the action
		// button archives instead of renewing a code.
		assertTrue(textsOf(detail.getWindow().getDecorView()).containsAll(List.of("Modehaus Berger", "Voucher 3/3", "4711000022220003", "Archive")));
		detail.findViewById(R.id.btnMobileVoucherAction).performClick();
		// Archiving finishes the detail. Waiting for that first means the text read from main's
		// window belongs to the screen beneath it.
		waitUntil("the detail closes", detail::isFinishing);
		waitUntil("the dealer has no valid voucher left", () -> textsOf(main.getWindow().getDecorView()).contains("No mobile vouchers found."));

		// On the server side, the customer's second voucher record is now marked archived;
		// getString reads the value as text.
		assertEquals("true", MyVouchersTest.customer(this, 0).getJSONArray("MobileVouchers").getJSONObject(1).getString("IsArchived"));
		// Reads the app's persisted voucher list through PersistenceProvider. The bytes from
		// startTask are turned into a String with the platform charset and parsed as a JSON array.
		JSONArray copy = new JSONArray(new String(new PersistenceProvider(app(), null, null, app().getRequestManager().getBaseUrl(), 101).startTask().getData()));
		// The offline copy still holds four entries after archiving, and index 3 is the last of
		// them.
		assertEquals(4, copy.length());
		JSONObject updated = copy.getJSONObject(3); // the app puts an updated voucher last
		assertEquals("Modehaus Berger", updated.getString("DealerName"));
		assertTrue(updated.getBoolean("IsArchived"));
	}
}
