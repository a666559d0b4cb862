/*
 * Logs in through the cashback card tile from the menu, then checks the card screen's texts, its
 * barcode text and the card number saved in the settings preferences.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;

import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;
import net.valmeria.mobile.activities.VirtualCashBackCardActivity;

/**
 * The Cashback card tile: login first, then the virtual card from GetVirtualCashbackCard.
 */
public class CashbackCardTest extends AppTestBase {

	@Test
	public void loginThroughTheTileShowsTheCard() {
		// Stored before startMain, so the start-up goes straight to the menu.
		storeCountryAndLanguage("AT", "de-AT");
		Main main = startMain();
		MenuActivity menu = waitForScreen(main, MenuActivity.class);
		menu.findViewById(R.id.MenuItem001).performClick();
		LoginTest.logIn(this, menu, "demo", "demo1234");

		VirtualCashBackCardActivity card = waitForScreen(main, VirtualCashBackCardActivity.class);
		// findViewById stays null until the card layout holding the barcode is in place.
		waitUntil("the card shows", () -> card.findViewById(R.id.txt_barcode) != null);
		TextView barcode = card.findViewById(R.id.txt_barcode);
		List<String> texts = textsOf(card.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.containsAll(List.of("9400000123456789", "Maria Muster", "AT-4000123456")));
		// Start C, the pairs 94 00 00 01 23 45 67 89, check value 18, stop
		assertEquals("\u00d2~  !7Mcy2\u00d3", barcode.getText().toString());
		SharedPreferences prefs = app().getSharedPreferences(app().getRequestManager().getSettingsPreferenceKey(), Context.MODE_PRIVATE);
		// Kept as a long; 0 would mean nothing was stored.
		assertEquals(9400000123456789L, prefs.getLong("CardNumber", 0));
	}
}
