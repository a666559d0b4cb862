/*
 * Opens the Events tile through a login and checks the event list and an event's detail with its
 * ticket link and map. It also checks an event whose detail must open even though it has no end
 * time and no opening time. The detail screen hosts its content as a local activity, so its
 * buttons are reached through the local activity manager's current activity.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import net.valmeria.mobile.activities.EventDetailActivityGroup;
import net.valmeria.mobile.activities.EventListActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.ValmeriaMapActivity;

/**
 * The Events tile: the event search after the login, an event's detail with its ticket link and
 * its map.
 */
public class EventsTest extends AppTestBase {

	/** Taps the Events tile and logs in there as demo. */
	private EventListActivity openEventsLoggedIn(Main main) {
		HighlightsTest.tapTile(this, main, R.id.MenuItem102);
		EventListActivity events = waitForScreen(main, EventListActivity.class);
		// The login happens on the event list screen that the tile has just opened.
		LoginTest.logIn(this, events, "demo", "demo1234");
		return events;
	}

	@Test
	public void searchListsTheCountrysEventsAndTheDetailLinksToTheTickets() {
		storeCountryAndLanguage("AT", "de-AT");
		Main main = startMain();
		ListView list = openEventsLoggedIn(main).getListView();
		// More than one entry means events arrived in addition to the filter header.
		waitUntil("the events are found", () -> list.getCount() > 1);
		// the filter header fills the screen: the user scrolls down to the events (again after a refresh)
		waitUntil("the events show", () -> {
			// The selection is set inside the condition so it is redone on every poll, after each
			// refresh of the list.
			list.setSelection(1);
			return textsOf(list).contains("Cashback basics");
		});
		// An event that must not match the search is absent from the list.
		assertFalse(textsOf(list).toString(), textsOf(list).contains("Summer gala"));
		StartUpTest.tapRow(list, "Spring member evening");

		EventDetailActivityGroup detail = waitForScreen(main, EventDetailActivityGroup.class);
		Activity content = detail.getLocalActivityManager().getCurrentActivity();
		List<String> texts = textsOf(detail.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("Spring member evening", "Wien", "Buy ticket", "Available seats: 120")));
		content.findViewById(R.id.btnBuyTicket).performClick();
		// The ticket link is confirmed in a dialog; idling the main looper lets the launch run
		// before the intent is read from Main.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://www.acme.example/tickets/1?data=t0000001demo", shadowOf((Activity) main).getNextStartedActivity().getDataString());

		detail.findViewById(R.id.btnMapView).performClick();
		// The map button swaps the hosted content for the map activity.
		assertTrue(detail.getLocalActivityManager().getCurrentActivity() instanceof ValmeriaMapActivity);
	}

	@Test
	public void anEventWithoutEndAndOpeningTimeOpensItsDetail() {
		storeCountryAndLanguage("AT", "de-AT");
		Main main = startMain();
		ListView list = openEventsLoggedIn(main).getListView();
		waitUntil("the events show", () -> {
			list.setSelection(1);
			return textsOf(list).contains("Cashback basics");
		});
		StartUpTest.tapRow(list, "Cashback basics");
		EventDetailActivityGroup detail = waitForScreen(main, EventDetailActivityGroup.class);
		assertTrue(textsOf(detail.getWindow().getDecorView()).contains("Cashback basics"));
	}
}
