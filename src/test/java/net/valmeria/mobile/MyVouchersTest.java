/*
 * Tests the "My vouchers" hub and provides two helpers that other tests reuse. openMyVouchers
 * walks from the menu tile through the login to the hub and returns only once the hub's voucher
 * summary has arrived. customer reads the server's customer records by reflection, so a test can
 * change them before the app asks or check them afterwards. The second test edits a customer's
 * balance before starting the app, so the login answer already carries the changed value.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;
import net.valmeria.mobile.activities.MobileVoucherSelectionActivity;
import net.valmeria.mobile.activities.MyVouchersActivity;

/**
 * The "My vouchers" hub behind the menu tile: the balance not yet assigned and the ways on, as the
 * customer's terms status allows them.
 */
public class MyVouchersTest extends AppTestBase {

	/**
	 * From the start through the menu tile and the login to the hub, once it has its balance.
	 */
	static MyVouchersActivity openMyVouchers(AppTestBase test, Main main, String user, String password) {
		MenuActivity menu = test.waitForScreen(main, MenuActivity.class);
		// The tile first asks for a login. LoginTest.logIn fills it in from the menu screen that
		// opened it.
		menu.findViewById(R.id.MenuItem002).performClick();
		LoginTest.logIn(test, menu, user, password);
		MyVouchersActivity hub = test.waitForScreen(main, MyVouchersActivity.class);
		// getVoucherSummary stays null until the balance answer is in. Returning earlier would
		// hand callers a hub without its data.
		test.waitUntil("the balance is loaded", () -> hub.getVoucherSummary() != null);
		return hub;
	}

	/**
	 * The data the stand-in keeps of a customer (index in its customers.json).
	 */
	static JSONObject customer(AppTestBase test, int index) throws JSONException {
		// Reads the private field customerData of test.server by reflection. The returned
		// JSONObject is the server's own object, so a put on it changes the server's later
		// answers.
		return ((JSONObject) ReflectionHelpers.getField(test.server, "customerData")).getJSONArray("Customers").getJSONObject(index);
	}

	@Test
	public void showsTheBalanceNotYetAssignedAndLeadsToTheMobileVouchers() {
		storeCountryAndLanguage("AT", "de-AT");
		Main main = startMain();
		MyVouchersActivity hub = openMyVouchers(this, main, "demo", "demo1234");

		// Comparing the whole list also fixes the order of the texts and that nothing else shows.
		assertEquals(List.of("My mobile vouchers", "My deals and offers", "My gift vouchers", "My shopping vouchers",
				"Not assigned balance", "Available balance 500.00EUR", "Order shopping vouchers"), textsOf(hub.getWindow().getDecorView()));
		hub.findViewById(R.id.imgBtnMobileVouchers).performClick();
		waitForScreen(main, MobileVoucherSelectionActivity.class);
	}

	@Test
	public void termsNotAcceptedHideDealsAndTheBalance() throws JSONException {
		// Changed before startMain so the login answer carries 50.0. Index 2 is the customer who
		// logs in as "new" below.
		customer(this, 2).getJSONObject("CustomerStatus").put("NotAssignedAmountAccountBalance", 50.0);
		storeCountryAndLanguage("AT", "de-AT");
		MyVouchersActivity hub = openMyVouchers(this, startMain(), "new", "new12345");

		// The summary still carries the balance; only its views are hidden, as the next two checks
		// show.
		assertEquals(50.0, hub.getVoucherSummary().getNotAssignedAmountAccountBalance(), 0);
		assertEquals(View.GONE, hub.findViewById(R.id.imgBtnDealsAndOffers).getVisibility());
		assertEquals(View.GONE, hub.findViewById(R.id.LL_NotAssignedAmount).getVisibility());
	}
}
