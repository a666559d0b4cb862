/*
 * Drives the app under Robolectric from first start. It logs in through the first menu tile, waits
 * for the cockpit screen, and expands its sections to check the balance texts. It then confirms
 * the web cockpit dialog and checks the URL of the next started activity.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import net.valmeria.mobile.activities.CockpitActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;

/**
 * The Cockpit tile of a new user: login first, then the customer's balances from
 * GetCustomerStatus, and the web links with the settings' URLs.
 */
public class CockpitTest extends AppTestBase {

	@Test
	public void loginThroughTheTileOpensTheCockpitWithTheBalances() {
		// The returned menu runs inside a Main parent, which the later waitForScreen call needs.
		MenuActivity menu = LoginTest.firstStart(this);
		Main main = (Main) menu.getParent();
		menu.findViewById(R.id.MenuItem000).performClick();
		LoginTest.logIn(this, menu, "demo", "demo1234");

		CockpitActivity cockpit = waitForScreen(main, CockpitActivity.class);
		// The toggle button is used as the sign that the balances have arrived, so the clicks
		// below cannot run too early.
		waitUntil("the balances are loaded", () -> cockpit.findViewById(R.id.btnToggleBalance) != null);
		View screen = cockpit.getWindow().getDecorView();
		// Before toggling, this amount must not appear, so the later check proves the toggle
		// reveals it.
		assertFalse(textsOf(screen).contains("1,530.40"));
		cockpit.findViewById(R.id.btnToggleBalance).performClick();
		cockpit.findViewById(R.id.btnToggleTransactions).performClick();
		cockpit.findViewById(R.id.btnToggleTeam).performClick();
		List<String> texts = textsOf(screen);
		// Passing all collected texts as the message shows what was on screen if any amount is
		// missing.
		assertTrue(texts.toString(), texts.containsAll(List.of("300.00", "23.75", "2,500.00", "1,530.40", "12/48")));
		assertEquals("3", ((TextView) cockpit.findViewById(R.id.txtTeamLifeLineValue)).getText().toString());
		assertEquals("CHF", ((TextView) cockpit.findViewById(R.id.txtFriendshipBenefitAccountBalanceCurrency)).getText().toString());

		cockpit.findViewById(R.id.btnWebCockpit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the dialog click before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://www.acme.example/cockpit?data=t0000001demo", shadowOf(app()).getNextStartedActivity().getDataString());
	}
}
