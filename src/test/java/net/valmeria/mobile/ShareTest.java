/*
 * Tests sharing a news item through Main's options menu: the share item is hidden on the news list
 * and visible on a news detail. Selecting it starts ShareActivity by intent, and the test builds
 * that activity from the recorded intent. Each share button then hands an intent to the system,
 * which the test reads back from the shadow application.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.ShareActivity;

/**
 * Sharing a news item through Main's options menu.
 */
public class ShareTest extends AppTestBase {

	/**
	 * Builds Main's options menu as the phone does when the user opens it.
	 */
	private static Menu optionsMenu(Main main) {
		Menu menu = new RoboMenu(main);
		// Create, then prepare, which is the order the framework uses when the user opens the
		// menu.
		main.onCreateOptionsMenu(menu);
		main.onPrepareOptionsMenu(menu);
		return menu;
	}

	/**
	 * Taps the share button, confirms leaving the app and returns the address handed to the system.
	 */
	private String openedUrl(ShareActivity share, int button) {
		share.findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles so the start posted after the dialog click is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app()).getNextStartedActivity().getDataString();
	}

	@Test
	public void newsDetailIsSharedByEmailFacebookAndTwitter() {
		Main main = CffTest.openFromMenu(this, R.id.MenuItem020);
		waitUntil("the news list shows", () -> currentScreen(main) instanceof net.valmeria.mobile.activities.NewsListActivity);
		// While only the list shows, the share item is hidden.
		assertFalse(optionsMenu(main).findItem(R.id.mnu_share).isVisible());
		NewsTest.openFirstNews(this, main);

		Menu menu = optionsMenu(main);
		assertTrue(menu.findItem(R.id.mnu_share).isVisible());
		main.onOptionsItemSelected(menu.findItem(R.id.mnu_share));
		Intent request = shadowOf(app()).getNextStartedActivity();
		// Robolectric does not launch started activities itself. Building ShareActivity from the
		// recorded intent gives it the same extras Main sent.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, request).setup().get();

		share.findViewById(R.id.btnEmail).performClick();
		// The started intent carries the actual send intent in EXTRA_INTENT, and the checks are
		// made on that inner intent.
		Intent email = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Willkommen in der neuen App", email.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(body, body.startsWith("Partner in der Nähe finden") && body.contains("https://www.example.com/news/1"));

		// Both social buttons go through openedUrl's confirm dialog. The news link is appended
		// without encoding to each share address.
		assertEquals("http://facebook.com/sharer/sharer.php?u=https://www.example.com/news/1", openedUrl(share, R.id.btnFacebook));
		assertEquals("http://twitter.com/share?text= https://www.example.com/news/1", openedUrl(share, R.id.btnTwitter));
	}
}
