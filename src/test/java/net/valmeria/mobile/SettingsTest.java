/*
 * Tests the settings screen's login and logout row and the kill-session row that a debuggable app
 * shows. userStored builds a second UserService over the same app and initializes it. It therefore
 * reports what stored credentials a fresh start would find, apart from the running service's
 * state. Texts are compared with the app's own resource strings, so the checks do not depend on a
 * fixed wording.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import net.valmeria.common.UserService;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;
import net.valmeria.mobile.activities.SettingsActivity;

/**
 * The settings screen: login and logout there, and the debug build's kill-session.
 */
public class SettingsTest extends AppTestBase {


	private String text(int id) {
		// Resolved through the app's device service, the same way the screen gets its texts.
		return app().getDeviceService().getResourceString(id);
	}

	/** Whether a new start of the app would find a stored user. */
	private boolean userStored() {
		UserService restarted = new UserService(app());
		restarted.initialize();
		// initialize loads what is stored before hasCredentials is asked.
		return restarted.hasCredentials();
	}

	@Test
	public void logoutRemovesTheStoredUserAndCard() {
		storeCountryAndLanguage("AT", "de-AT");
		Main main = startMain();
		MenuActivity menu = waitForScreen(main, MenuActivity.class);
		menu.findViewById(R.id.MenuItem100).performClick();
		SettingsActivity settings = waitForScreen(main, SettingsActivity.class);
		TextView loginLogout = settings.findViewById(R.id.txtLoginLogout);
		assertEquals(text(R.string.SETTINGS_LOGIN), loginLogout.getText().toString());

		settings.findViewById(R.id.LoginLogout).performClick();
		LoginTest.logIn(this, settings, "demo", "demo1234");
		// After the login the same row reads logout, which shows the screen updated its label.
		assertEquals(text(R.string.SETTINGS_LOGOUT), loginLogout.getText().toString());
		// The preference file the app keeps its settings in; its name comes from the request
		// manager.
		SharedPreferences prefs = app().getSharedPreferences(app().getRequestManager().getSettingsPreferenceKey(), Context.MODE_PRIVATE);
		assertTrue(userStored());
		assertTrue(prefs.contains("CardNumber"));

		settings.findViewById(R.id.LoginLogout).performClick();
		// Logout asks for confirmation first. The positive button performs it, and idling the
		// looper runs the work it posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(text(R.string.SETTINGS_LOGIN), loginLogout.getText().toString());
		assertFalse(app().getUserService().isLoggedIn());
		// Logout removes the stored credentials and the card number as well, not only the
		// in-memory login.
		assertFalse(userStored());
		assertFalse(prefs.contains("CardNumber"));
	}

	@Test
	public void killSessionOfADebugBuildEndsTheSession() {
		// The debuggable flag is set before startMain, and the check below proves that
		// kill-session then shows.
		app().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		storeCountryAndLanguage("AT", "de-AT");
		Main main = startMain();
		MenuActivity menu = waitForScreen(main, MenuActivity.class);
		menu.findViewById(R.id.MenuItem000).performClick();
		LoginTest.logIn(this, menu, "demo", "demo1234");
		// Here settings is reached through Main's options menu item instead of a menu tile.
		shadowOfScreen(main).clickMenuItem(R.id.mnu_settings);
		SettingsActivity settings = waitForScreen(main, SettingsActivity.class);
		View killSession = settings.findViewById(R.id.KillSessionID);
		assertEquals(View.VISIBLE, killSession.getVisibility());

		killSession.performClick();
		// The dialog appears only after the server answers, so the test waits on the message
		// prefix. String.valueOf turns a missing message into the text "null" so the check can run
		// without throwing.
		waitUntil("the session is killed", () -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Session was killed"));
		assertEquals("Session was killed successfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(app().getUserService().isLoggedIn());
	}
}
