/*
 * Robolectric tests of the video screens reached from Main through the CFF screen. The shared
 * openList setup opens the videos tab and checks that tapping its video hands WATCH_URL to the
 * system. It then opens the video list and waits until it shows two rows and "Stiftung". The tests
 * wait by polling conditions with waitUntil, and two of them use elapsed time itself as the
 * condition.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import net.valmeria.mobile.activities.CffActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;
import net.valmeria.mobile.activities.VideoListActivity;

/**
 * The videos of the CFF section's videos tab and of the video list behind its list button.
 */
public class VideoTest extends AppTestBase {

	/**
	 * The same URL is expected from the tab's video and from the listed video, both as the data
	 * string of an ACTION_VIEW intent.
	 */
	private static final String WATCH_URL = "https://www.youtube.com/watch?v=vlmSummer04";

	/**
	 * Opens the videos tab, then the video list, which preselects the first CFF category.
	 */
	private VideoListActivity openList(Main main) {
		CffActivity cff = CffTest.openCff(this, main);
		cff.findViewById(R.id.button4).performClick();
		waitUntil("the CFF video shows", () -> textsOf(cff.getWindow().getDecorView()).contains("Summer camp"));
		cff.findViewById(R.id.RL_Main).performClick();
		// getNextStartedActivity takes the intent from the shadow application's queue of started
		// activities.
		Intent play = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(WATCH_URL, play.getDataString());

		cff.findViewById(R.id.imgButtonList).performClick();
		VideoListActivity list = waitForScreen(main, VideoListActivity.class);
		// The list counts two rows here; the first test checks that row 1 is the Summer camp
		// video.
		waitUntil("the video of the category is listed", () -> list.getListView().getCount() == 2
				&& textsOf(list.getWindow().getDecorView()).contains("Stiftung"));
		return list;
	}

	@Test
	public void tappingAListedVideoHandsItsUrlToTheSystem() {
		ListView videos = openList(CffTest.openFromMenu(this, R.id.MenuItem021)).getListView();
		// getView with a null convert view builds a fresh row, so the row's text is read straight
		// from the adapter.
		assertEquals("Summer camp", textsOf(videos.getAdapter().getView(1, null, videos)).get(0));
		// performItemClick with no view, position 1 and id 0 calls the list's item click listener
		// for row 1.
		videos.performItemClick(null, 1, 0);

		Intent play = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(WATCH_URL, play.getDataString());
	}

	@Test
	public void aCategoryWithoutVideosShowsTheEmptyList() {
		VideoListActivity list = openList(CffTest.openFromMenu(this, R.id.MenuItem021));
		View empty = list.findViewById(R.id.txtemptylist);
		// The first category has a video, so the empty text starts hidden.
		assertEquals(View.GONE, empty.getVisibility());
		// the spinners' first selections load the lists once more; the user picks once they are in
		long[] quietSince = { System.currentTimeMillis() };
		// The one-element array lets the lambda move the start of the quiet time; any poll that
		// sees a dialog showing restarts it. For example, if the dialog closes at 3.2 s, the wait
		// ends at the first poll after 4.2 s.
		waitUntil("the loading ends", () -> {
			if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
				quietSince[0] = System.currentTimeMillis();
			}
			return System.currentTimeMillis() - quietSince[0] > 1000;
		});

		((Spinner) list.findViewById(R.id.spCategory)).setSelection(2);
		// With no videos the list still counts one row, so both the visible empty text and a count
		// of 1 are awaited.
		waitUntil("the empty list shows", () -> empty.getVisibility() == View.VISIBLE && list.getListView().getCount() == 1);
		assertEquals(app().getDeviceService().getResourceString(R.string.VIDEOS_NO_RESULTS_FOUND),
				((TextView) empty).getText().toString());
	}

	@Test
	public void aStoredCountryOutsideTheListSelectsTheFirstCountry() {
		// The stored country LU, with an Austrian German language, stands for a country the
		// spinner does not list.
		storeCountryAndLanguage("LU", "de-AT");
		Main main = startMain();
		waitForScreen(main, MenuActivity.class).findViewById(R.id.MenuItem021).performClick();
		CffActivity cff = waitForScreen(main, CffActivity.class);
		cff.findViewById(R.id.button4).performClick();
		cff.findViewById(R.id.imgButtonList).performClick();
		VideoListActivity list = waitForScreen(main, VideoListActivity.class);
		Spinner country = list.findViewById(R.id.spCountry);
		waitUntil("the countries are listed", () -> country.getCount() > 0);
		// waitUntil with a deadline acts as a fixed 2-second wait after the countries appear, so
		// that a later change of selection would show before the check.
		long end = System.currentTimeMillis() + 2000;
		waitUntil("the list is laid out", () -> System.currentTimeMillis() > end);
		assertEquals(0, country.getSelectedItemPosition());
	}
}
