/*
 * Exercises the login screen reached from the menu's Cockpit tile. A wrong password and an empty
 * user name keep it open, and the password-lost link opens a browser address after a confirmation.
 * Its static helpers are shared with other tests. They build the login screen from the intent an
 * asking screen recorded, type and submit credentials, pass the result back to the asker, and walk
 * a new install's country and language selection.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import net.valmeria.mobile.activities.LoginActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;
import net.valmeria.mobile.activities.SelectCountry;
import net.valmeria.mobile.activities.SelectLanguage;

/**
 * The login screen as the menu's Cockpit tile opens it. The way in after a right password is in
 * CockpitTest, CashbackCardTest and SettingsTest, which log in with logIn. The first start needs
 * StartUpTest's shadows.
 */
public class LoginTest extends AppTestBase {

	/**
	 * Opens the login screen that asker started for a result, as the phone does.
	 */
	static LoginActivity openLogin(Activity asker) {
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call
		// would not see it again.
		Intent request = shadowOf(asker).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), request.getComponent().getClassName());
		// setup runs the create, start and resume steps, so the views can be found and clicked
		// right away.
		return Robolectric.buildActivity(LoginActivity.class, request).setup().get();
	}

	/**
	 * Types user name and password into the login screen (the user name field has the focus, as
	 * after a tap on it) and taps "Log in".
	 */
	static void submit(LoginActivity login, String user, String password) {
		EditText userField = login.findViewById(R.id.txtUser);
		userField.requestFocus();
		// Robolectric's Activity.getCurrentFocus answers only what the test sets
		shadowOf(login).setCurrentFocus(userField);
		userField.setText(user);
		((EditText) login.findViewById(R.id.txtPassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
	}

	/**
	 * Logs in on the login screen that asker started for a result, and hands its result back to
	 * asker as the hosting activity group does.
	 */
	static void logIn(AppTestBase test, Activity asker, String user, String password) {
		// Peeking keeps the intent queued for openLogin, while this copy is needed to address the
		// result to the right request.
		Intent request = shadowOf(asker).peekNextStartedActivity();
		LoginActivity login = openLogin(asker);
		submit(login, user, password);
		// The result code is only final once the login screen finishes.
		test.waitUntil("the login screen closes", login::isFinishing);
		// receiveResult hands the code and intent to the asker's onActivityResult under the
		// request that started the login.
		shadowOf(asker).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
	}

	/**
	 * The first start of a new user: Austria and German in the country and language selection,
	 * which loads the server's settings and then its texts, and the menu.
	 */
	static MenuActivity firstStart(AppTestBase test) {
		Main main = test.startMain();
		ListView countries = test.waitForScreen(main, SelectCountry.class).getListView();
		// The country rows arrive from the server after the screen shows, so tapping must wait for
		// them.
		test.waitUntil("the countries show", () -> textsOf(countries).contains("Austria"));
		StartUpTest.tapRow(countries, "Austria");
		ListView languages = test.waitForScreen(main, SelectLanguage.class).getListView();
		test.waitUntil("the languages show", () -> textsOf(languages).contains("Deutsch"));
		StartUpTest.tapRow(languages, "Deutsch");
		MenuActivity menu = test.waitForScreen(main, MenuActivity.class);
		// A German label on the menu shows that the texts loaded after the language choice have
		// been applied.
		test.waitUntil("the menu shows the server's texts", () -> textsOf(menu.getWindow().getDecorView()).contains("Einstellungen"));
		return menu;
	}

	private LoginActivity openLoginFromCockpitTile() {
		// Storing country and language skips the selection screens that firstStart walks through.
		storeCountryAndLanguage("AT", "de-AT");
		MenuActivity menu = waitForScreen(startMain(), MenuActivity.class);
		menu.findViewById(R.id.MenuItem000).performClick();
		return openLogin(menu);
	}

	private String text(int id) {
		// Expected messages are read from the app's own resources, so the asserts follow its
		// current texts.
		return app().getDeviceService().getResourceString(id);
	}

	@Test
	public void wrongPasswordShowsItsDialogAndStaysOnLogin() {
		LoginActivity login = openLoginFromCockpitTile();
		submit(login, "demo", "wrong");
		// String.valueOf turns a missing message into "null", so polling simply goes on until the
		// expected message appears.
		waitUntil("the dialog shows", () -> text(R.string.ERROR_AUTHENTICATION_FAILED).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idling the main looper runs the dismissal and anything the button posted before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(login.isFinishing());
		assertFalse(app().getUserService().isLoggedIn());
	}

	@Test
	public void emptyUserNameIsRefused() {
		LoginActivity login = openLoginFromCockpitTile();
		// There is no wait here because the refusal dialog shows during the click, before any
		// request is made.
		submit(login, "", "demo1234");

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(R.string.LOGIN_INPUT_ERROR), shadowOf(dialog).getMessage().toString());
		assertFalse(login.isFinishing());
	}

	@Test
	public void passwordLostLinkOpensTheUrlOfTheSettings() {
		// The password-lost address comes from the server's settings, which only the first start
		// loads in this test.
		MenuActivity menu = firstStart(this);
		menu.findViewById(R.id.MenuItem000).performClick();
		LoginActivity login = openLogin(menu);
		login.findViewById(R.id.lnkPasswordLost).performClick();
		// The link asks for a confirmation first, and only its positive button starts the browser
		// intent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("https://www.example.com/password-lost", shadowOf(login).getNextStartedActivity().getDataString());
	}
}
