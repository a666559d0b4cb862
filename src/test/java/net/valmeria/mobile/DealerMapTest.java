/*
 * Checks the dealer maps and routing to a dealer. Markers are found by scanning the map's
 * overlays. A marker is tapped by projecting its geographic point to pixels and sending a touch-up
 * event there. The routing tests open the map of a single-location dealer, tap Route and read the
 * intent the app starts: the store listing of the maps app when none is installed, or a navigation
 * intent once a maps package is registered.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.android.maps.MapView;

import net.taltaro.helper.MapMarkerOverlay;
import net.valmeria.mobile.activities.DealerDetailActivityGroup;
import net.valmeria.mobile.activities.DealerSearchResultActivityGroup;

/**
 * The map of a search result and of a dealer, with its markers, and routing to a dealer.
 */
public class DealerMapTest extends DealerScreens {

	@Test
	public void mapShowsAMarkerPerDealerWhoseBubbleOpensTheDetail() {
		startOnMenu();
		DealerSearchResultActivityGroup results = search("Wien");
		tab(results, "Map");
		MapView map = byClass(results, MapView.class);
		MapMarkerOverlay markers = markers(map);
		assertEquals(2, markers.size());

		// Projects the second marker's position into screen pixels; the touch below lands 5 pixels
		// above that point.
		Point pin = map.getProjection().toPixels(markers.getItem(1).getPoint(), null);
		long now = SystemClock.uptimeMillis();
		// A lone ACTION_UP at the pin opens its info bubble, whose texts are then read from the
		// map view.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, pin.x, pin.y - 5, 0));
		List<String> bubble = textsOf(map);
		assertTrue(bubble.toString(), bubble.containsAll(List.of("Modehaus Berger", "Mariahilfer Straße 77, \n1060 Wien")));
		byId(results, R.id.ImageViewLink).performClick();
		DealerDetailActivityGroup detail = waitForScreen(main, DealerDetailActivityGroup.class);
		assertTrue(textsOf(detail.getWindow().getDecorView()).contains("Modehaus Berger"));
	}

	@Test
	public void mapOfADealerMarksAllItsLocations() {
		startOnMenu();
		DealerDetailActivityGroup detail = openDealer(search("Sonnenschein"), 1);

		tab(detail, "Map");

		MapView map = byClass(detail, MapView.class);
		// The overlay may not exist yet, so null is checked before its size is read.
		waitUntil("the three locations are marked", () -> markers(map) != null && markers(map).size() == 3);
		// Besides the marker overlay, exactly one other overlay is expected.
		assertEquals("one marker overlay and one location overlay", 2, map.getOverlays().size());
	}

	@Test
	public void routingWithoutAMapsAppOffersTheStore() {
		AlertDialog dialog = routeToDealer();

		assertEquals("Navigation is not available on this device.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("market://details?id=com.google.android.apps.maps", nextStarted());
	}

	@Test
	public void routingHandsTheDealersPositionToTheNavigation() {
		// Registering a maps package with the package manager makes navigation available, so Route
		// goes straight to the navigation intent.
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		maps.versionCode = 4400;
		shadowOf(app().getPackageManager()).installPackage(maps);

		routeToDealer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// The intent carries the dealer's latitude and longitude.
		assertEquals("google.navigation:ll=48.1986,16.347", nextStarted());
	}

	/** The dealer markers the map shows (the newest marker overlay), or null. */
	private static MapMarkerOverlay markers(MapView map) {
		// Each marker overlay replaces the previous hit, so the last one in the list wins; the
		// result is null if there is none.
		MapMarkerOverlay markers = null;
		for (Object overlay : map.getOverlays()) {
			markers = overlay instanceof MapMarkerOverlay ? (MapMarkerOverlay) overlay : markers;
		}
		return markers;
	}

	/** The address of the next intent the app hands to the system. */
	private String nextStarted() {
		// getNextStartedActivity returns null when nothing has been started yet, so the launch is
		// awaited first.
		waitUntil("the app starts an activity", () -> shadowOf(app()).peekNextStartedActivity() != null);
		return shadowOf(app()).getNextStartedActivity().getDataString();
	}

	/** Opens the map of a dealer with one location and taps Route; returns the dialog that shows. */
	private AlertDialog routeToDealer() {
		startOnMenu();
		DealerDetailActivityGroup detail = openDealer(search("Berger"), 1);
		tab(detail, "Map");
		byId(detail, R.id.btnNavigate).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
