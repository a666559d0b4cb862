/*
 * Base class for the dealer tests. startOnMenu must run first, because it sets the main and menu
 * fields that openSearch, search and openDealer use. Screens hosted by Main keep their views in
 * nested windows, so byId and byClass search the decor view tree depth-first instead of relying on
 * findViewById.
 */
package net.valmeria.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import net.valmeria.mobile.activities.DealerDetailActivityGroup;
import net.valmeria.mobile.activities.DealerSearchActivity;
import net.valmeria.mobile.activities.DealerSearchResultActivityGroup;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;

/**
 * What the dealer tests share: the app started on the menu, the way to a search result and to a
 * dealer, the device's position, and finding views inside the screens Main embeds.
 */
public abstract class DealerScreens extends AppTestBase {

	/**
	 * Set by startOnMenu and null until then; every screen lookup goes through it.
	 */
	protected Main main;
	protected MenuActivity menu;

	/** Starts the app in Austria, German, and waits for the menu. */
	protected void startOnMenu() {
		storeCountryAndLanguage("AT", "de-AT");
		main = startMain();
		menu = waitForScreen(main, MenuActivity.class);
	}

	/** Opens the dealer search from the menu tile and waits until its lists are loaded. */
	protected DealerSearchActivity openSearch() {
		menu.findViewById(R.id.MenuItem010).performClick();
		DealerSearchActivity search = waitForScreen(main, DealerSearchActivity.class);
		// The search form is treated as usable only once its second option list has entries.
		waitUntil("the categories are loaded", () -> search.getSearchModel().getOptionTwo().size() > 0);
		return search;
	}

	/** Searches for the keyword in the dealer search and waits for the result screen. */
	protected DealerSearchResultActivityGroup search(String keyword) {
		DealerSearchActivity search = openSearch();
		((EditText) search.findViewById(R.id.txtKeyWords)).setText(keyword);
		search.findViewById(R.id.btnSearch).performClick();
		return waitForScreen(main, DealerSearchResultActivityGroup.class);
	}

	/** Taps the dealer in the given row (1 is the first, under the header) of the result list. */
	protected static void tapRow(DealerSearchResultActivityGroup results, int row) {
		ListView list = byClass(results, ListView.class);
		// Row positions count the header as 0, so row 1 is the first dealer; the child view at the
		// same index is passed as the clicked view.
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
	}

	/** Taps the dealer in the row of the result list and waits for its detail. */
	protected DealerDetailActivityGroup openDealer(DealerSearchResultActivityGroup results, int row) {
		tapRow(results, row);
		return waitForScreen(main, DealerDetailActivityGroup.class);
	}

	/** Taps the segment (tab) with the label in the screen's bottom bar. */
	protected static void tab(Activity screen, String label) {
		// Segments are found by their tag, which must equal the label passed in.
		byId(screen, R.id.slBottomBarToggle).findViewWithTag(label).performClick();
	}

	/** The device's position fix, as the location provider reports it. */
	protected void moveDeviceTo(double latitude, double longitude) {
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider is enabled before the fix is simulated, so anything listening on it
		// receives the position.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// The fix is stamped with the current wall-clock time rather than left at zero.
		fix.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(fix);
	}

	/** The view with the id on the screen, looking into the windows of embedded screens too (findViewById stops there). */
	protected static View byId(Activity screen, int id) {
		return find(screen.getWindow().getDecorView(), v -> v.getId() == id);
	}

	/** The first view of the class on the screen, embedded screens included. */
	protected static <T extends View> T byClass(Activity screen, Class<T> type) {
		// With no match, find returns null, and casting null succeeds, so byClass returns null
		// too.
		return type.cast(find(screen.getWindow().getDecorView(), type::isInstance));
	}

	/**
	 * Searches the tree depth-first in pre-order: the view itself is tested before its children,
	 * and the first match in child order is returned. It returns null when nothing in the tree
	 * matches.
	 */
	private static View find(View view, java.util.function.Predicate<View> wanted) {
		if (wanted.test(view)) {
			return view;
		}
		// The instanceof check in the loop condition ends the loop at once for leaf views, which
		// have no children.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), wanted);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
