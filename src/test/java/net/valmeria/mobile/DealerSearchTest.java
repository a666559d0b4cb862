/*
 * Runs each way into the dealer result list against the test server's Austrian dealers. The paths
 * are a keyword search, a search with every kind but online shopping unticked, a radius search
 * around a simulated position, a search with no hits, the mobile voucher search reached after a
 * login, and the nearby bar on Main. Most tests assert on the texts of the result screen, both the
 * count line and the dealer names. They also check that dealers that must not match are absent.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import net.valmeria.mobile.activities.DealerSearchActivity;
import net.valmeria.mobile.activities.DealerSearchResultActivityGroup;
import net.valmeria.mobile.activities.LoginActivity;
import net.valmeria.mobile.activities.MobileVoucherBuyActivity;
import net.valmeria.mobile.activities.MobileVoucherSelectionActivity;
import net.valmeria.mobile.activities.MyVouchersActivity;

/**
 * The dealer search (by keyword, by radius around the device, one that finds nothing, the one for
 * buying a mobile voucher) and the dealers-nearby bar of Main, each ending on the result list.
 */
public class DealerSearchTest extends DealerScreens {

	@Test
	public void keywordSearchListsTheDealersFoundWithTheirDiscounts() {
		startOnMenu();
		DealerSearchActivity search = openSearch();
		List<String> form = textsOf(search.getWindow().getDecorView());
		// Before any search, the form shows the stored country and language and the default
		// filters.
		assertTrue(form.toString(), form.containsAll(List.of("Österreich", "Deutsch", "All categories", "Accepts mobile vouchers", "Sells vouchers")));

		List<String> shown = textsOf(search("Wien").getWindow().getDecorView());

		assertTrue(shown.toString(), shown.containsAll(List.of("Search result", "2 dealers found", "Café Sonnenschein",
				"Cashback: 2% instant reimbursement, 3% remaining discount in SP", "Modehaus Berger")));
		assertFalse(shown.toString(), shown.contains("Alpen Sport"));
	}

	@Test
	public void formStartsWithEveryKindTickedAndOnlineShoppingAloneFindsOnlyOnlineShops() {
		startOnMenu();
		DealerSearchActivity search = openSearch();
		// Each of these boxes is checked as ticked and then tapped to untick it, which leaves
		// online shopping as the only kind.
		int[] others = { R.id.ckMobileVoucher, R.id.ckCashBack, R.id.ckVoucher, R.id.ckVoucherShop };
		for (int box : others) {
			assertTrue("every kind starts ticked", ((CheckBox) search.findViewById(box)).isChecked());
			search.findViewById(box).performClick();
		}
		// Unticking the other boxes must not change the online shopping box.
		assertTrue(((CheckBox) search.findViewById(R.id.ckOnlineShop)).isChecked());
		search.findViewById(R.id.btnSearch).performClick();

		List<String> shown = textsOf(waitForScreen(main, DealerSearchResultActivityGroup.class).getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("3 dealers found", "Hotel Mirabell Garten", "Modehaus Berger")));
		assertFalse("Alpen Sport sells no online", shown.contains("Alpen Sport"));
	}

	@Test
	public void radiusSearchFindsTheDealersAroundTheDeviceWithTheirDistance() {
		startOnMenu();
		moveDeviceTo(48.2082, 16.3738);
		DealerSearchActivity search = openSearch();
		// Switches the form to its radius mode through the segment tagged Radius.
		byId(search, R.id.slSearchToggle).findViewWithTag("Radius").performClick();
		Spinner radius = (Spinner) byId(search, R.id.spRadius);
		// The third spinner entry is the value 10; the wait below confirms the selection reached
		// the search model before the search is started.
		assertEquals("10", radius.getItemAtPosition(2));
		radius.setSelection(2);
		waitUntil("the radius is taken", () -> search.getSearchModel().getRadius() == 10);
		search.findViewById(R.id.btnSearch).performClick();

		DealerSearchResultActivityGroup results = waitForScreen(main, DealerSearchResultActivityGroup.class);

		List<String> shown = textsOf(results.getWindow().getDecorView());
		// Distances are measured from the simulated position and appear both in metres and in
		// kilometres with one decimal.
		assertTrue(shown.toString(), shown.containsAll(List.of("2 dealers found", "Café Sonnenschein", "102 m", "Modehaus Berger", "2.3 km")));
	}

	@Test
	public void searchThatFindsNothingShowsAnEmptyList() {
		startOnMenu();

		DealerSearchResultActivityGroup results = search("Nirgendwo");

		assertTrue(textsOf(results.getWindow().getDecorView()).contains("0 dealers found"));
		ListView list = byClass(results, ListView.class);
		// With no hits, the list holds only its header row.
		assertEquals("only the header", 1, list.getCount());
	}

	@Test
	public void mobileVoucherModeFindsOnlyMobileVoucherDealersAndGoesOnToBuying() {
		startOnMenu();
		// The tile starts a login screen for a result; logIn finishes that screen and hands its
		// result back to the menu.
		menu.findViewById(R.id.MenuItem002).performClick();
		logIn("demo", "demo1234");
		byId(waitForScreen(main, MyVouchersActivity.class), R.id.imgBtnMobileVouchers).performClick();
		byId(waitForScreen(main, MobileVoucherSelectionActivity.class), R.id.btnMobileVoucher).performClick();
		DealerSearchActivity search = waitForScreen(main, DealerSearchActivity.class);
		waitUntil("the categories are loaded", () -> search.getSearchModel().getOptionTwo().size() > 0);
		List<String> form = textsOf(search.getWindow().getDecorView());
		// In this mode the form shows the mobile shopping label and hides the filter for accepting
		// mobile vouchers.
		assertTrue(form.toString(), form.contains("Mobile shopping") && !form.contains("Accepts mobile vouchers"));

		search.findViewById(R.id.btnSearch).performClick();

		DealerSearchResultActivityGroup results = waitForScreen(main, DealerSearchResultActivityGroup.class);
		assertTrue("3 of the 6 Austrian dealers take mobile vouchers", textsOf(results.getWindow().getDecorView()).contains("3 dealers found"));
		// In this mode, tapping a dealer row leads to the voucher purchase, not to the dealer
		// detail.
		tapRow(results, 1);
		List<String> buy = textsOf(waitForScreen(main, MobileVoucherBuyActivity.class).getWindow().getDecorView());
		assertTrue(buy.toString(), buy.containsAll(List.of("Alpen Sport", "Choose the amount of your mobile voucher.")));
	}

	/** Logs in on the login screen the menu has just started for a result, and hands the result back. */
	private void logIn(String user, String password) {
		// Robolectric only records the started intent, so the login activity is built and set up
		// from that intent here.
		Intent request = ((ShadowActivity) Shadow.extract(main)).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request).setup().get();
		((EditText) login.findViewById(R.id.txtUser)).setText(user);
		((EditText) login.findViewById(R.id.txtPassword)).setText(password);
		((ShadowActivity) Shadow.extract(login)).setCurrentFocus(login.findViewById(R.id.txtPassword));
		login.findViewById(R.id.btnLogin).performClick();
		// The login activity is awaited until it finishes; only then are its result code and
		// result intent read.
		waitUntil("the login finishes", login::isFinishing);
		// The result is delivered to the menu by hand and matched to the original request intent,
		// as the framework would do for a result.
		ShadowActivity done = Shadow.extract(login);
		((ShadowActivity) Shadow.extract(menu)).receiveResult(request, done.getResultCode(), done.getResultIntent());
	}

	@Test
	public void nearbyBarCountsTheDealersAroundTheDeviceAndOpensThem() {
		startOnMenu();

		moveDeviceTo(48.2082, 16.3738);

		// The bar's count appears only after the position arrives, so the wait polls Main's texts.
		waitUntil("the bar shows the dealers nearby", () -> textsOf(main.getWindow().getDecorView()).contains("2 dealers nearby"));
		// Tapping the bar opens a result list with the same dealers and distances as the radius
		// search.
		byId(main, R.id.rvDealerBottomBarPopUp).performClick();
		DealerSearchResultActivityGroup results = waitForScreen(main, DealerSearchResultActivityGroup.class);
		List<String> shown = textsOf(results.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("2 dealers found", "Café Sonnenschein", "102 m", "Modehaus Berger", "2.3 km")));
	}
}
