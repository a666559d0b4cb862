/*
 * Checks the favourites flow on the UI. A dealer is marked from its detail screen. The menu's
 * favourites tile then opens a search result screen listing the marked dealers, and unmarking one
 * from that list's detail removes it once the user goes back. Every screen is hosted by main and
 * is waited for with waitForScreen before its views are touched. The empty case stops the server
 * first, so it can only pass if the empty list is built without a request.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import net.valmeria.mobile.activities.DealerDetailActivityGroup;
import net.valmeria.mobile.activities.DealerSearchResultActivityGroup;
import net.valmeria.mobile.activities.MenuActivity;

/**
 * Favourite dealers: kept from the dealer detail, listed by the menu tile through a search by
 * their ids, and dropped from that list when removed.
 */
public class FavouritesTest extends DealerScreens {

	@Test
	public void favouriteKeptInTheDetailIsListedByTheMenuTileUntilRemoved() {
		startOnMenu();
		DealerDetailActivityGroup detail = openDealer(search("Berger"), 1);
		TextView favourite = (TextView) byId(detail, R.id.btnFavorite);
		// The button's text flips to the remove label, and the assert uses this as proof that the
		// dealer is now stored as a favourite.
		favourite.performClick();
		assertEquals("Remove from favourites", favourite.getText().toString());

		// The grid button returns to the menu, and menu is fetched again from the screen now
		// showing because the tile is tapped on that one.
		byId(main, R.id.btnGrid).performClick();
		menu = waitForScreen(main, MenuActivity.class);
		menu.findViewById(R.id.MenuItem012).performClick();
		DealerSearchResultActivityGroup favourites = waitForScreen(main, DealerSearchResultActivityGroup.class);
		List<String> shown = textsOf(favourites.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("Favourite dealers", "1 dealers found", "Modehaus Berger")));

		// Row 1 holds the one listed dealer, and tapping its favourite button again unmarks it.
		detail = openDealer(favourites, 1);
		byId(detail, R.id.btnFavorite).performClick();
		byId(main, R.id.btnBack).performClick();
		// The list is rebuilt after going back without blocking the test, so the test polls
		// instead of asserting at once.
		waitUntil("the removed dealer leaves the list", () -> !textsOf(favourites.getWindow().getDecorView()).contains("Modehaus Berger"));
		assertTrue(textsOf(favourites.getWindow().getDecorView()).contains("0 dealers found"));
	}

	@Test
	public void noFavouritesGiveTheEmptyListWithoutAskingTheServer() {
		startOnMenu();
		// With the server stopped, any request would fail and raise an error dialog, which the
		// last assert rules out.
		server.stop();

		menu.findViewById(R.id.MenuItem012).performClick();

		DealerSearchResultActivityGroup favourites = waitForScreen(main, DealerSearchResultActivityGroup.class);
		List<String> shown = textsOf(favourites.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("Favourite dealers", "0 dealers found")));
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// A null latest dialog means none was ever shown, and a dialog that is not showing covers
		// the progress indicator having closed.
		assertTrue("no error dialog, the progress is gone", latest == null || !latest.isShowing());
	}

	@Test
	public void removingOneOfTwoFavouritesRebuildsTheRowsFromTheRest() {
		startOnMenu();
		// Each keyword marks the first result of its own search and then returns to the grid, so
		// the next search starts from the menu.
		for (String keyword : List.of("Berger", "Alpen")) {
			byId(openDealer(search(keyword), 1), R.id.btnFavorite).performClick();
			byId(main, R.id.btnGrid).performClick();
			menu = waitForScreen(main, MenuActivity.class);
		}
		menu.findViewById(R.id.MenuItem012).performClick();
		DealerSearchResultActivityGroup favourites = waitForScreen(main, DealerSearchResultActivityGroup.class);

		// The assert shows row 1 holds the dealer marked second, so removing it must leave only
		// the first one.
		DealerDetailActivityGroup first = openDealer(favourites, 1);
		assertTrue(textsOf(first.getWindow().getDecorView()).contains("Alpen Sport"));
		byId(first, R.id.btnFavorite).performClick();
		byId(main, R.id.btnBack).performClick();
		waitUntil("one dealer is left", () -> textsOf(favourites.getWindow().getDecorView()).contains("1 dealers found"));
		// Only the ListView's rows are read, so the title and count labels outside it cannot
		// satisfy or spoil the check.
		List<String> shown = textsOf(byClass(favourites, ListView.class));
		assertTrue(shown.toString(), shown.contains("Modehaus Berger") && !shown.contains("Alpen Sport"));
	}
}
