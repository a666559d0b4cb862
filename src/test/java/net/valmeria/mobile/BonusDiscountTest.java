/*
 * Drives the bonus discount screens against StubServer data: the list, the detail of an online and
 * of an offline discount, and the login started from the detail's voucher button. The online case
 * ends by opening the shop link from a confirmation dialog. The offline case ends with the voucher
 * image loaded.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.activities.BonusDiscountDetailActivity;
import net.valmeria.mobile.activities.BonusDiscountListActivity;
import net.valmeria.mobile.activities.Main;

/**
 * The bonus discounts from the menu tile: the list, a discount's detail, and the login its button
 * asks for, after which the detail shows the voucher.
 */
public class BonusDiscountTest extends AppTestBase {

	/**
	 * Opens the list, checks the rows and taps the row at position (1 = first discount).
	 */
	private BonusDiscountDetailActivity openDetail(Main main, int position) {
		BonusDiscountListActivity list = waitForScreen(main, BonusDiscountListActivity.class);
		ListView rows = list.getListView();
		// Waits for the server's list to fill the adapter; the count includes the row at position
		// 0, ahead of the first discount.
		waitUntil("the discounts show", () -> rows.getCount() == 4);
		List<String> texts = textsOf(rows);
		assertTrue(texts.toString(), texts.containsAll(List.of("10 % auf Laufschuhe", "Bei Alpen Sport und Sportwelt Nord", "Gratis Dessert")));
		// No row view is passed; the click goes to the list's item click listener with the
		// position alone.
		rows.performItemClick(null, position, 0);
		return waitForScreen(main, BonusDiscountDetailActivity.class);
	}

	@Test
	public void loggedOutDetailAsksForLoginThenShowsTheCodeAndShopLink() {
		Main main = CffTest.openFromMenu(this, R.id.MenuItem011);
		BonusDiscountDetailActivity detail = openDetail(main, 1);
		// Expected texts come from the app's own ResourceCache, so the checks hold whether or not
		// server translations are loaded.
		ResourceCache strings = app().getDeviceService();
		List<String> texts = textsOf(detail.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("10 % auf Laufschuhe", "Bei Alpen Sport und Sportwelt Nord", "Ein Gutschein pro Einkauf.")));
		// The validity label is followed by a space and a date, so only the prefix is compared.
		assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith(strings.getResourceString(R.string.BONUSDISCOUNT_VALID_TILL) + " ")));
		// The description is HTML loaded into a WebView, so it is read from the last
		// loadDataWithBaseURL call.
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.webDescription)).getLastLoadDataWithBaseURL().data.contains("Gutschein an der Kasse zeigen"));
		Button button = detail.findViewById(R.id.btnBonusDiscountGetVoucher);
		assertEquals(strings.getResourceString(R.string.BONUSDISCOUNT_GET_VOUCHER), button.getText().toString());
		// Before login the code panel stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.LLOnlineVoucheCode).getVisibility());

		// the list was loaded without a session, so the server gave no code; the detail reloads it
		button.performClick();
		LoginTest.logIn(this, detail, "demo", "demo1234");
		waitUntil("the code shows", () -> textsOf(detail.getWindow().getDecorView()).contains("RUN10"));
		// Once the code arrives, the same button turns into the redeem action.
		assertEquals(strings.getResourceString(R.string.BONUSDISCOUNT_REDEEM_VOUCHER), button.getText().toString());

		button.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the posted work, so the intent for the shop link has been started before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://www.example.com/shops/alpen-sport", shadowOf(app()).getNextStartedActivity().getDataString());
	}

	@Test
	public void offlineDiscountShowsTheVoucherImageAfterLogin() {
		Main main = CffTest.openFromMenu(this, R.id.MenuItem011);
		BonusDiscountDetailActivity detail = openDetail(main, 2);
		detail.findViewById(R.id.btnBonusDiscountGetVoucher).performClick();
		LoginTest.logIn(this, detail, "demo", "demo1234");

		ImageView voucher = detail.findViewById(R.id.imgOffline);
		ImageView picture = detail.findViewById(R.id.imgItem);
		// isShown also needs every ancestor to be visible, so this waits for the voucher panel to
		// appear, not only its image.
		waitUntil("the images are loaded", () -> voucher.isShown() && voucher.getDrawable() != null && picture.getDrawable() != null);
		assertEquals(View.GONE, detail.findViewById(R.id.btnBonusDiscountGetVoucher).getVisibility());
		// The tag holds the image's address, and only the end of its path is compared.
		assertTrue(voucher.getTag().toString().endsWith("/img/bonus-code-2.png"));
	}
}
