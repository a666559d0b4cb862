/*
 * Robolectric test of the Valmeria tile opened from Main. The country and language are stored
 * before startMain so the screens use them. The test checks the tile's title and three menu labels
 * in order, then taps the vision button and looks for the vision text in the page the web view
 * screen loaded.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.util.List;

import org.junit.Test;

import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.ThisIsValmeriaActivity;
import net.valmeria.mobile.activities.ValmeriaWebViewActivity;

/**
 * The "Valmeria" tile: three buttons, each opening its page in the app's web view.
 */
public class ThisIsValmeriaTest extends AppTestBase {

	@Test
	public void visionButtonShowsTheVisionPage() {
		storeCountryAndLanguage("AT", "de-AT");
		Main main = startMain();
		HighlightsTest.tapTile(this, main, R.id.MenuItem110);
		ThisIsValmeriaActivity valmeria = waitForScreen(main, ThisIsValmeriaActivity.class);
		// All texts of the window are compared as one list, so an extra, missing or reordered
		// label fails the test.
		List<String> texts = textsOf(valmeria.getWindow().getDecorView());
		assertEquals(List.of(text(R.string.VALMERIA_TITLE), text(R.string.VALMERIA_MENU_IDEA), text(R.string.VALMERIA_MENU_VISION),
				text(R.string.VALMERIA_MENU_PHILOSOPHY)), texts);

		valmeria.findViewById(R.id.btnVision).performClick();
		ValmeriaWebViewActivity page = waitForScreen(main, ValmeriaWebViewActivity.class);
		// The shadow only records loadDataWithBaseURL calls, so the check reads the HTML passed
		// that way; a page loaded by URL would not show up here.
		String shown = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		// The loaded HTML is the failure message, so a failing run prints what was actually shown.
		assertTrue(shown, shown.contains(text(R.string.CONTENT_VISION)));
	}

	private String text(int id) {
		// Expected texts come from the app's own resource string lookup, so they match the stored
		// language.
		return app().getDeviceService().getResourceString(id);
	}
}
