/*
 * Checks the grid menu in two ways. A tile that needs a login starts the login screen while the
 * menu stays current. A language picked again in the settings, through the country and language
 * selection, relabels both the settings and the menu beneath them and is saved in the settings
 * preferences.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import net.valmeria.mobile.activities.LoginActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;
import net.valmeria.mobile.activities.SelectCountry;
import net.valmeria.mobile.activities.SelectLanguage;
import net.valmeria.mobile.activities.SettingsActivity;

/**
 * The grid menu: the tiles that need a login, and the language chosen again from the settings.
 */
public class MenuTest extends AppTestBase {

	@Test
	public void aTileThatNeedsALoginOpensTheLoginFirst() {
		storeCountryAndLanguage("AT", "en-AT");
		Main main = startMain();
		MenuActivity menu = waitForScreen(main, MenuActivity.class);
		menu.findViewById(R.id.MenuItem002).performClick();

		// The application's shadow records the next activity started anywhere in the app, here the
		// login screen.
		Intent started = shadowOf(app()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		// My vouchers would only open after a login result, so the menu must still be the current
		// screen.
		assertTrue("My vouchers waits for the login", currentScreen(main) instanceof MenuActivity);
	}

	@Test
	public void aLanguageChosenAgainInTheSettingsChangesTheMenuTexts() {
		storeCountryAndLanguage("AT", "en-AT");
		Main main = startMain();
		MenuActivity menu = waitForScreen(main, MenuActivity.class);
		menu.findViewById(R.id.MenuItem100).performClick();
		SettingsActivity settings = waitForScreen(main, SettingsActivity.class);
		settings.findViewById(R.id.SelectLanguage).performClick();
		ListView countries = waitForScreen(main, SelectCountry.class).getListView();
		waitUntil("the countries show", () -> textsOf(countries).contains("Austria"));
		StartUpTest.tapRow(countries, "Austria");
		ListView languages = waitForScreen(main, SelectLanguage.class).getListView();
		waitUntil("the languages show", () -> textsOf(languages).contains("Deutsch"));
		// After the language is tapped, control returns to the settings screen rather than to the
		// menu.
		StartUpTest.tapRow(languages, "Deutsch");

		// back in the settings, which show the new language, as does the menu below them
		waitUntil("the settings show German texts", () -> textsOf(settings.getWindow().getDecorView()).contains("Einstellungen"));
		assertTrue(settings.getWindow().getDecorView().isShown());
		// The menu reference taken before the change is checked, so the assert proves that this
		// same screen was relabelled in place.
		assertEquals("Partnersuche", ((TextView) menu.findViewById(R.id.txt10)).getText().toString());
		// The language id is saved under the preferences key named by the request manager.
		assertEquals("de-AT", app().getSharedPreferences(app().getRequestManager().getSettingsPreferenceKey(), Context.MODE_PRIVATE)
				.getString("languageID", null));
	}
}
