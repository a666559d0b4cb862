package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.util.List;

import org.junit.Test;

import net.valmeria.mobile.activities.DealerDetailActivityGroup;
import net.valmeria.mobile.activities.MobileVoucherBuyActivity;

/**
 * The dealer detail opened from the result list: its sections, a download, the other locations
 * and the way on to buying a mobile voucher.
 */
public class DealerDetailTest extends DealerScreens {

	@Test
	public void detailShowsTheDealerItsDownloadsAndOtherLocations() {
		startOnMenu();
		// The position is set before the search so that the Locations tab can show distances from
		// it.
		moveDeviceTo(48.2082, 16.3738);
		DealerDetailActivityGroup detail = openDealer(search("Sonnenschein"), 1);
		List<String> shown = textsOf(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("Café Sonnenschein", "Instant reimbursement", "2%", "Shopping points in SP", "Buy mobile voucher")));

		byId(detail, R.id.btnToggleInfoAndContact).performClick();
		byId(detail, R.id.btnToggleDownloadsView).performClick();
		shown = textsOf(detail.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("Stephansplatz 4, 1010 Wien", "+43 1 5550101", "Partner ID: 100101", "Current offers")));
		((View) byId(detail, R.id.txtViewDownload).getParent()).performClick();
		waitUntil("the download opens in a viewer", () -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent viewer = shadowOf(app()).getNextStartedActivity();
		assertEquals("image/*", viewer.getType());
		// The downloaded image must have been written to the file the intent points at, so its
		// length is above zero.
		assertTrue("the image the server sent is stored", new File(viewer.getData().getPath()).length() > 0);

		tab(detail, "Locations");
		waitUntil("the other locations show with their distance", () -> textsOf(detail.getWindow().getDecorView()).contains("1.1 km"));
		assertTrue(textsOf(detail.getWindow().getDecorView()).contains("Praterstraße 15, \n1020 Wien"));

		tab(detail, "Details");
		byId(detail, R.id.btnBuyVoucher).performClick();
		assertTrue(textsOf(waitForScreen(main, MobileVoucherBuyActivity.class).getWindow().getDecorView()).contains("Choose the amount of your mobile voucher."));
	}

	@Test
	public void aFailedDownloadHidesTheLoadingIndicator() {
		startOnMenu();
		moveDeviceTo(48.2082, 16.3738);
		DealerDetailActivityGroup detail = openDealer(search("Sonnenschein"), 1);
		byId(detail, R.id.btnToggleInfoAndContact).performClick();
		byId(detail, R.id.btnToggleDownloadsView).performClick();
		// Stopping the server makes the download request fail.
		server.stop();
		server = null;
		((View) byId(detail, R.id.txtViewDownload).getParent()).performClick();
		// The test passes when this wait ends, that is, when the loading indicator is hidden after
		// the failed download.
		GiftVoucherTest.waitWhileLoading(this);
	}
}
