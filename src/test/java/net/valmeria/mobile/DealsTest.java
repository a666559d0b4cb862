/*
 * Reaches the deals hub through the My vouchers tile and a login, then tests the list of owned
 * deals and buying a deal with shopping points. openCheckout searches by post code or keyword so
 * that exactly one deal is found, then follows it through the list and the detail to the checkout.
 * Purchases are checked on both sides: in the screens shown and in the customer records the test
 * server holds, which are read by reflection. The balance and the deal list must change on success
 * and stay unchanged when the points fall short.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import net.valmeria.mobile.activities.DealToPurchaseBuyActivity;
import net.valmeria.mobile.activities.DealToPurchaseDetailActivity;
import net.valmeria.mobile.activities.DealsAndOffersDetailActivity;
import net.valmeria.mobile.activities.DealsAndOffersListActivity;
import net.valmeria.mobile.activities.DealsAndOffersSelectionActivity;
import net.valmeria.mobile.activities.DealsToPurchaseListActivity;
import net.valmeria.mobile.activities.DealsToPurchaseSearchActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;
import net.valmeria.mobile.activities.MyVouchersActivity;

/**
 * Deals and offers for a customer who accepted the terms: the hub, my deals with a deal's detail,
 * and buying a deal with shopping points.
 */
public class DealsTest extends AppTestBase {

	/**
	 * Set by openDealsAndOffers; every later screen is looked up through it.
	 */
	private Main main;

	/**
	 * From the start through the menu tile "My vouchers", the login and "My deals and offers".
	 */
	private DealsAndOffersSelectionActivity openDealsAndOffers(String user, String password) {
		storeCountryAndLanguage("AT", "de-AT");
		main = startMain();
		MenuActivity menu = waitForScreen(main, MenuActivity.class);
		menu.findViewById(R.id.MenuItem002).performClick();
		LoginTest.logIn(this, menu, user, password);
		waitForScreen(main, MyVouchersActivity.class).findViewById(R.id.imgBtnDealsAndOffers).performClick();
		return waitForScreen(main, DealsAndOffersSelectionActivity.class);
	}

	/**
	 * From the hub through the search (place or text) and the result list to the detail of the
	 * only deal found, and on to its checkout.
	 */
	private DealToPurchaseBuyActivity openCheckout(DealsAndOffersSelectionActivity hub, int field, String text) {
		// field picks which search input receives the text, so the same path serves both the post
		// code search and the keyword search.
		hub.findViewById(R.id.btnBuyDeals).performClick();
		DealsToPurchaseSearchActivity search = waitForScreen(main, DealsToPurchaseSearchActivity.class);
		// The search is started only once the category spinner has entries.
		waitUntil("the categories show", () -> ((Spinner) search.findViewById(R.id.spProductCat)).getCount() > 0);
		((EditText) search.findViewById(field)).setText(text);
		search.findViewById(R.id.btnSearch).performClick();

		DealsToPurchaseListActivity list = waitForScreen(main, DealsToPurchaseListActivity.class);
		// The appearance of the deal's price in the list is taken as the sign that the results
		// have loaded.
		waitUntil("the deals show", () -> textsOf(list.getListView()).contains("800"));
		assertEquals(2, list.getListView().getCount()); // the header and the one deal found
		assertTrue(textsOf(list.getListView()).containsAll(Arrays.asList("New collection", "20 % auf die neue Kollektion")));
		// Position 1 is the only deal, below the header; the clicked view is passed as null.
		list.getListView().performItemClick(null, 1, 0);

		DealToPurchaseDetailActivity detail = waitForScreen(main, DealToPurchaseDetailActivity.class);
		detail.findViewById(R.id.btnToggleContact).performClick();
		// Once expanded, the contact section shows the dealer name, the address and the labelled
		// phone number as one text joined by newlines.
		assertTrue(textsOf(detail.getWindow().getDecorView())
				.contains("Modehaus Berger\nMariahilfer Straße 77, 1060 Wien\n" + text(R.string.DEAL_DETAIL_MORECONTACT_PHONE) + ": +43 1 5550102"));
		detail.findViewById(R.id.imgBtnPurchaseDeal).performClick();
		return waitForScreen(main, DealToPurchaseBuyActivity.class);
	}

	private String text(int id) {
		// Expected texts come from the app's resources through its device service rather than from
		// hard-coded strings.
		return app().getDeviceService().getResourceString(id);
	}

	private JSONObject customer(int index) throws JSONException {
		// Reads the server's private customerData field by reflection. Customers are indexed by
		// their order in its Customers array: 0 for the first login used here and 1 for the
		// second.
		return ((JSONObject) ReflectionHelpers.getField(server, "customerData")).getJSONArray("Customers").getJSONObject(index);
	}

	@Test
	public void myDealsListsTheDealsAndShowsARedeemedOne() {
		DealsAndOffersSelectionActivity hub = openDealsAndOffers("demo", "demo1234");
		// The hub shows exactly its title and its two buttons, in this order.
		assertEquals(Arrays.asList(text(R.string.DEAL_SELECTION_TITLE), text(R.string.DEAL_SELECTION_BUY_DEALS_BUTTON), text(R.string.DEAL_SELECTION_MY_DEALS_BUTTON)),
				textsOf(hub.getWindow().getDecorView()));
		hub.findViewById(R.id.btnMyDeals).performClick();

		DealsAndOffersListActivity list = waitForScreen(main, DealsAndOffersListActivity.class);
		// The list is taken as loaded once it holds three entries.
		waitUntil("the deals show", () -> list.getListView().getCount() == 3);
		List<String> rows = textsOf(list.getListView());
		assertTrue(rows.containsAll(Arrays.asList("Café Sonnenschein", "Frühstück für zwei", "Brauhaus am Markt", "Gratis Bierverkostung")));
		// Counts the rows that start with the validity label followed by a space; two deals carry
		// such a line.
		assertEquals(2, rows.stream().filter(row -> row.startsWith(text(R.string.DEALLIST_VALIDE_UNTIL) + " ")).count());
		list.getListView().performItemClick(null, 2, 0);

		DealsAndOffersDetailActivity detail = waitForScreen(main, DealsAndOffersDetailActivity.class);
		assertTrue(textsOf(detail.getWindow().getDecorView()).containsAll(Arrays.asList("Brauhaus am Markt", "Gratis Bierverkostung",
				text(R.string.THIRSDAY) + ", " + text(R.string.FRIDAY) + ", " + text(R.string.SATURDAY), "5:00 PM - 10:00 PM", "8800000002",
				text(R.string.DEAL_DETAIL_IS_REDEEMED))));
		// A redeemed deal shows no QR code.
		assertEquals(View.GONE, detail.findViewById(R.id.imgQrRedemeeCode).getVisibility());
	}

	@Test
	public void buyingADealSpendsThePointsAndOpensTheBoughtDeal() throws JSONException {
		// of the two deals in AT, only Modehaus Berger's is at a place with the post code 1060
		DealToPurchaseBuyActivity checkout = openCheckout(openDealsAndOffers("demo", "demo1234"), R.id.txtAreaCode, "1060");
		TextView balance = checkout.findViewById(R.id.tvShoppingPointsBalance);
		// The balance loads separately, and its text stays empty until it arrives.
		waitUntil("the balance shows", () -> balance.length() > 0);
		String points = " " + text(R.string.DEAL_SHOPPING_POINT_ABBREVIATION);
		assertEquals("2,500.00" + points, balance.getText().toString());
		assertTrue(textsOf(checkout.getWindow().getDecorView()).contains("800" + points));
		checkout.findViewById(R.id.btnBuyDeal).performClick();

		DealsAndOffersDetailActivity bought = waitForScreen(main, DealsAndOffersDetailActivity.class);
		JSONObject demo = customer(0);
		// The customer starts with 2,500.00 points and the deal costs 800, so after the purchase
		// the server must hold 2500 - 800 = 1700.
		assertEquals(1700, demo.getJSONObject("CustomerStatus").getDouble("ShoppingPointBalance"), 0);
		// The bought deal is the third entry of the customer's Deals array on the server, and its
		// voucher number must be shown.
		String voucherNumber = demo.getJSONArray("Deals").getJSONObject(2).getString("VoucherNumber");
		assertTrue(textsOf(bought.getWindow().getDecorView()).containsAll(Arrays.asList("Modehaus Berger", "20 % auf die neue Kollektion", voucherNumber)));
		// Unlike the redeemed deal, a newly bought deal shows its QR code.
		assertEquals(View.VISIBLE, bought.findViewById(R.id.imgQrRedemeeCode).getVisibility());
	}

	@Test
	public void tooFewPointsShowsTheServersMessage() throws JSONException {
		DealToPurchaseBuyActivity checkout = openCheckout(openDealsAndOffers("anna", "anna1234"), R.id.txtKeyWords, "Kollektion");
		waitUntil("the balance shows", () -> ((TextView) checkout.findViewById(R.id.tvShoppingPointsBalance)).length() > 0);
		checkout.findViewById(R.id.btnBuyDeal).performClick();

		// The dialog's message must be the server's text; it is read only once a dialog exists.
		waitUntil("the server's message shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "You do not have enough shopping points for this deal.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// After the refusal, the app stays on the checkout.
		assertEquals(checkout, currentScreen(main));
		// Nothing was spent or added: the balance stays at 150 and the deal list stays empty.
		assertEquals(150, customer(1).getJSONObject("CustomerStatus").getDouble("ShoppingPointBalance"), 0);
		assertEquals(0, customer(1).getJSONArray("Deals").length());
	}
}
