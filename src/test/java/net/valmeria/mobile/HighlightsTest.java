/*
 * Opens the Highlights tile with Austria and German stored, and checks its tabs. The first tab
 * shows the banners, and the news tab lists only featured items without the banners. A banner
 * whose news item needs a login starts the login screen. After LoginTest.logIn hands the result
 * back, the news detail opens. openHighlights waits for a banner text, so later steps never act on
 * an unloaded screen.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.util.List;

import org.junit.Test;

import net.valmeria.mobile.activities.HighlightsActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;
import net.valmeria.mobile.activities.NewsDetailActivity;

/**
 * The Highlights tile: banners and featured news of the stand-in, and a banner whose news item
 * needs a login.
 */
public class HighlightsTest extends AppTestBase {

	/** Starts the app on the menu and taps the tile with the given id. */
	static void tapTile(AppTestBase test, Main main, int tile) {
		// Expects main to be already started; it waits for the menu screen to be current before
		// tapping the tile.
		test.waitForScreen(main, MenuActivity.class).findViewById(tile).performClick();
	}

	private HighlightsActivity openHighlights(Main main) {
		tapTile(this, main, R.id.MenuItem101);
		HighlightsActivity highlights = waitForScreen(main, HighlightsActivity.class);
		// The banner texts arrive after the screen shows, so waiting for one of them ensures the
		// tab content is loaded.
		waitUntil("the banners show", () -> textsOf(highlights.getWindow().getDecorView()).contains("Nur für Mitglieder"));
		return highlights;
	}

	@Test
	public void tabsShowTheBannersAndTheFeaturedNews() {
		storeCountryAndLanguage("AT", "de-AT");
		Main main = startMain();
		HighlightsActivity highlights = openHighlights(main);
		View screen = highlights.getWindow().getDecorView();
		assertTrue(textsOf(screen).toString(), textsOf(screen).containsAll(List.of("Offers", "News", "Bonus discounts", "Events", "Photos", "Videos",
				"Doppelte Punkte", "Café Sonnenschein", "Nur für Mitglieder")));

		// button2 is the news tab, as the assertions that follow bear out.
		highlights.findViewById(R.id.button2).performClick();
		waitUntil("the news show", () -> textsOf(screen).contains("Willkommen in der neuen App"));
		List<String> texts = textsOf(screen);
		assertTrue(texts.toString(), texts.contains("Doppelte Shopping Points im Mai"));
		assertFalse("only featured news", texts.contains("Nur für Mitglieder: der Jahresbericht"));
		assertFalse("the banners are on their own tab", texts.contains("Doppelte Punkte"));
	}

	@Test
	public void bannerOfAMembersOnlyNewsOpensItAfterTheLogin() {
		storeCountryAndLanguage("AT", "de-AT");
		Main main = startMain();
		HighlightsActivity highlights = openHighlights(main);
		// Two steps right move from the first of the three banners to the third, whose news is for
		// members only.
		highlights.findViewById(R.id.imgButtonRightArrow).performClick();
		highlights.findViewById(R.id.imgButtonRightArrow).performClick();
		// Tapping the banner area opens its news item, which first asks for a login.
		highlights.findViewById(R.id.RL_Main).performClick();
		// peekNextStartedActivity leaves the intent queued so logIn can still take it.
		waitUntil("the login is asked for", () -> shadowOf((Activity) main).peekNextStartedActivity() != null);
		LoginTest.logIn(this, main, "demo", "demo1234");

		NewsDetailActivity news = waitForScreen(main, NewsDetailActivity.class);
		waitUntil("the news shows", () -> textsOf(news.getWindow().getDecorView()).contains("Nur für Mitglieder: der Jahresbericht"));
	}
}
