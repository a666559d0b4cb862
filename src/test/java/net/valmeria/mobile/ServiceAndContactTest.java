/*
 * Tests the service and contact screen reached from a menu tile. The social link asks before
 * leaving the app, then starts an activity with the address from the app settings. The imprint
 * opens an in-app web page that shows the imprint text followed by the app's version code and
 * name.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.ServiceAndContactListActivity;
import net.valmeria.mobile.activities.ValmeriaWebViewActivity;

/**
 * Service and contact from the menu tile: a social link and the imprint.
 */
public class ServiceAndContactTest extends AppTestBase {

	@Test
	public void facebookOpensTheSettingsUrlAndImprintShowsTheAppVersion() {
		Main main = CffTest.openFromMenu(this, R.id.MenuItem022);
		ServiceAndContactListActivity service = waitForScreen(main, ServiceAndContactListActivity.class);

		service.findViewById(R.id.RL_ServiceFacebook).performClick();
		// The tap only shows a confirm dialog. Its positive button is what starts the outside
		// activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so the posted start is recorded before getNextStartedActivity
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
		// The expected address comes from the app's settings, not a literal, so it follows
		// whatever the server configured.
		assertEquals(app().getRequestManager().getSettings().getFacebookUrl(), shadowOf(app()).getNextStartedActivity().getDataString());

		service.findViewById(R.id.RL_ServiceImprint).performClick();
		ValmeriaWebViewActivity page = waitForScreen(main, ValmeriaWebViewActivity.class);
		String html = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		// The version lines come after the imprint text and three line breaks.
		assertTrue(html, html.contains(app().getDeviceService().getResourceString(R.string.CONTENT_IMPRINT)
				+ "<br /><br /><br />VersionCode: 1 <br />VersionName: 1.0"));
	}
}
