/*
 * Drives the foundation section end to end: openFromMenu starts the app on the menu and taps a
 * tile, and openCff waits until the section's news tab has loaded. The two tests then switch tabs
 * by tapping button2 or button3. Each test checks both what shows and what stays absent, so items
 * from outside the section make it fail. The home tab's philosophy page is checked in the HTML
 * handed to the web view, and a gallery tap is followed on to the thumbnail screen.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

import net.valmeria.mobile.activities.CffActivity;
import net.valmeria.mobile.activities.ImageGalleryThumbnailActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;
import net.valmeria.mobile.activities.ValmeriaWebViewActivity;

/**
 * The foundation (CFF) section from the menu tile: its tabs ask the server for the CFF items only.
 */
public class CffTest extends AppTestBase {



	/**
	 * Starts the app with Austria / German stored and taps the menu tile.
	 */
	static Main openFromMenu(AppTestBase test, int tile) {
		test.storeCountryAndLanguage("AT", "de-AT");
		Main main = test.startMain();
		// The click goes to the menu screen that waitForScreen returns, so it cannot run before
		// the menu is shown.
		test.waitForScreen(main, MenuActivity.class).findViewById(tile).performClick();
		return main;
	}

	/**
	 * Opens the CFF section and waits until its news tab shows the foundation's news.
	 */
	static CffActivity openCff(AppTestBase test, Main main) {
		CffActivity cff = test.waitForScreen(main, CffActivity.class);
		// Returns only once the section's news text is on screen, so callers can assert on the
		// loaded tab without waiting again.
		test.waitUntil("the CFF news show", () -> textsOf(cff.getWindow().getDecorView()).contains("Kinder- und Familienstiftung: Sommercamp"));
		return cff;
	}

	@Test
	public void newsTabShowsTheFoundationNewsAndHomeOpensItsPages() {
		Main main = openFromMenu(this, R.id.MenuItem021);
		CffActivity cff = openCff(this, main);
		// A general app news item must not appear among the section's news.
		assertFalse(textsOf(cff.getWindow().getDecorView()).contains("Willkommen in der neuen App"));

		cff.findViewById(R.id.button2).performClick();
		assertEquals(app().getDeviceService().getResourceString(R.string.CFF_HOME_TITLE), ((TextView) cff.findViewById(R.id.txtTitle)).getText().toString());
		cff.findViewById(R.id.btnPhilosophy).performClick();
		ValmeriaWebViewActivity page = waitForScreen(main, ValmeriaWebViewActivity.class);
		// The page is checked in the HTML passed to the last loadDataWithBaseURL call on the web
		// view, not in rendered text.
		String html = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains(app().getDeviceService().getResourceString(R.string.CFF_CONTENT_PHILOSOPHY)));
	}

	@Test
	public void photosTabShowsTheFoundationGalleryAndOpensItsThumbnails() {
		Main main = openFromMenu(this, R.id.MenuItem021);
		CffActivity cff = openCff(this, main);
		cff.findViewById(R.id.button3).performClick();
		waitUntil("the CFF gallery shows", () -> textsOf(cff.getWindow().getDecorView()).contains("Sommercamp"));
		// A gallery from outside the section must be absent from the list.
		assertFalse(textsOf(cff.getWindow().getDecorView()).contains("Mitgliederabend Wien"));

		cff.findViewById(R.id.RL_Main).performClick();
		ImageGalleryThumbnailActivity thumbnails = waitForScreen(main, ImageGalleryThumbnailActivity.class);
		waitUntil("the thumbnails show", () -> "Sommercamp".equals(((TextView) thumbnails.findViewById(R.id.txtTitle)).getText().toString()));
	}
}
