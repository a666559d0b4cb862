/*
 * Logs in through the "Mobile vouchers" tile and checks the gift voucher screens. These are the
 * overview list, a voucher's detail, and its hand-off by SMS and e-mail, including how a redeemed
 * voucher differs. The static helpers take the running AppTestBase so other voucher tests can
 * reuse them. They rely on Robolectric's ShadowAlertDialog, which only knows the most recently
 * created dialog, so a loading indicator and an alert compete for that one slot. Expected dates
 * come from day, so the asserted strings match whatever day the test runs on.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import net.valmeria.mobile.activities.GiftVoucherDetailActivity;
import net.valmeria.mobile.activities.GiftVoucherOverviewListActivity;
import net.valmeria.mobile.activities.GiftVoucherSelectionActivity;
import net.valmeria.mobile.activities.LoginActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;
import net.valmeria.mobile.activities.MyVouchersActivity;

/**
 * The customer's gift vouchers (My vouchers, Gift vouchers, My gift vouchers), and the helpers
 * the other voucher tests share.
 */
public class GiftVoucherTest extends AppTestBase {

	/**
	 * Starts the app, taps the menu tile "Mobile vouchers", which asks for a login first, logs in
	 * and waits until My vouchers shows with the customer's balances. The login screen runs on its
	 * own; Robolectric's getCurrentFocus is only what a test sets (the screen hides the keyboard of
	 * the field typed in). Its result goes back as the system hands it: to Main, in the long form
	 * of dispatchActivityResult that ActivityGroup overrides to pass it on to the menu that asked.
	 */
	static Main loginToMyVouchers(AppTestBase test, String user, String password) {
		// Storing country and language before the start skips the first-start selection screens,
		// so the menu shows at once.
		test.storeCountryAndLanguage("AT", "en-AT");
		Main main = test.startMain();
		test.waitForScreen(main, MenuActivity.class).findViewById(R.id.MenuItem002).performClick();
		// The tile starts the login for a result, and the shadow only records that request. The
		// test builds the login screen itself from the recorded intent and keeps its request code
		// for the reply.
		ShadowActivity.IntentForResult started = shadowOfScreen(main).getNextStartedActivityForResult();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
		((EditText) login.findViewById(R.id.txtUser)).setText(user);
		((EditText) login.findViewById(R.id.txtPassword)).setText(password);
		shadowOf(login).setCurrentFocus(login.findViewById(R.id.txtPassword));
		login.findViewById(R.id.btnLogin).performClick();
		// isFinishing turns true once the login calls finish, and waiting on it ensures the result
		// code is set before it is read below.
		test.waitUntil("the login finishes", login::isFinishing);
		// Reflection reaches the six-argument form. The LocalActivityManager's current id tells
		// the ActivityGroup which embedded screen receives the result, and the data intent and
		// caller are passed as null so only the result code goes back.
		ReflectionHelpers.callInstanceMethod(main, "dispatchActivityResult",
				ClassParameter.from(String.class, main.getLocalActivityManager().getCurrentId()),
				ClassParameter.from(int.class, started.requestCode), ClassParameter.from(int.class, shadowOf(login).getResultCode()),
				ClassParameter.from(Intent.class, null), ClassParameter.from(ComponentCaller.class, null), ClassParameter.from(String.class, "result"));
		test.waitForScreen(main, MyVouchersActivity.class);
		// My vouchers can show before its data arrives, so the test also waits until the customer
		// status is stored in the settings.
		test.waitUntil("My vouchers has the balances", () -> test.app().getSettings().getCustomerStatus() != null);
		return main;
	}

	/** Waits until an alert (not a progress dialog) shows, closes it and returns its message. */
	static String alertMessage(AppTestBase test) {
		// A ProgressDialog is itself an AlertDialog and may be the latest one, so without the
		// instanceof check the helper could close the loading indicator and return its text.
		test.waitUntil("an alert shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.dismiss();
		// The message is read after dismiss because the shadow still holds it.
		return shadowOf(alert).getMessage().toString();
	}

	/** Waits until no loading indicator shows, as a user does before the next tap. */
	static void waitWhileLoading(AppTestBase test) {
		// The condition also passes when no dialog exists at all, since null is never an instance
		// of ProgressDialog.
		test.waitUntil("the loading indicator closes", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				|| !ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/**
	 * Reads the text of the view with the given id. A view of another type fails the cast, and a
	 * missing id ends in a NullPointerException.
	 */
	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The server's "today" plus days, in the app's date format. */
	private String day(int days) {
		long now = System.currentTimeMillis();
		// Subtracts the local time of day to reach local midnight. Example: with an offset of one
		// hour (3600000) and a local time of 00:30, now plus offset modulo 86400000 is 1800000,
		// and taking that away lands on 00:00 local.
		long midnight = now - (now + TimeZone.getDefault().getOffset(now)) % 86400000L;
		// days is widened to long before the multiplication, so large offsets such as 1000 days do
		// not overflow.
		return android.text.format.DateFormat.getDateFormat(app()).format(new Date(midnight + days * 86400000L));
	}

	@Test
	public void showsTheVouchersAndHandsACodeOnBySmsAndEmail() {
		Main main = loginToMyVouchers(this, "demo", "demo1234");
		waitForScreen(main, MyVouchersActivity.class).findViewById(R.id.imgBtnGiftVouchers).performClick();
		waitForScreen(main, GiftVoucherSelectionActivity.class).findViewById(R.id.btnMyVouchers).performClick();
		GiftVoucherOverviewListActivity overview = waitForScreen(main, GiftVoucherOverviewListActivity.class);
		ListView list = overview.getListView();
		// Each voucher gives four row texts after the title row: its code (or "Redeemed"), its
		// amount, its creation date and its number.
		assertEquals(Arrays.asList("My gift vouchers", "KQ7M-2XPA-9HTD", "50.00 EUR", day(-30), "GV0000005001",
				"Redeemed", "25.00 EUR", day(-30), "GV0000005002"), textsOf(list));

		// Row 1 is the first voucher because row 0 is the title row, which the other test shows
		// opens nothing.
		list.performItemClick(list.getChildAt(1), 1, 0);
		GiftVoucherDetailActivity detail = waitForScreen(main, GiftVoucherDetailActivity.class);
		assertEquals(Arrays.asList("Gift voucher", "KQ7M-2XPA-9HTD", "50.00 EUR", "Created on", day(-30), "Valid until", day(1000),
				"Issued by", "Maria Muster", "Voucher number", "GV0000005001", "Forward gift voucher to", "Send by SMS", "Send by e-mail"),
				textsOf(detail.getWindow().getDecorView()));
		detail.findViewById(R.id.btnSendSms).performClick();
		// The SMS intent is recorded by the screen's shadow, while the e-mail chooser below is
		// read from the application's shadow.
		Intent sms = shadowOfScreen(main).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertTrue(sms.getStringExtra("sms_body").contains("50.00 EUR") && sms.getStringExtra("sms_body").contains("KQ7M-2XPA-9HTD"));
		detail.findViewById(R.id.btnSendEmail).performClick();
		Intent email = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, email.getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT, and that intent holds the
		// text.
		Intent send = email.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("I am giving you a gift voucher worth 50.00 EUR. Your voucher code is KQ7M-2XPA-9HTD.",
				send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

		// Back to the list; a redeemed voucher shows the day it was redeemed and can't be forwarded.
		main.findViewById(R.id.btnBack).performClick();
		// Going back is handled without blocking the test, so it waits until the list is visible
		// again before tapping a row.
		waitUntil("the list shows again", list::isShown);
		list.performItemClick(list.getChildAt(2), 2, 0);
		// The second condition rules out the first voucher's detail screen, which is still an
		// instance of the same class.
		waitUntil("the second voucher shows", () -> currentScreen(main) instanceof GiftVoucherDetailActivity && currentScreen(main) != detail);
		GiftVoucherDetailActivity redeemed = (GiftVoucherDetailActivity) currentScreen(main);
		assertEquals(Arrays.asList("Gift voucher", "Redeemed", "25.00 EUR", "Created on", day(-30), "Redeemed on", day(-12),
				"Issued by", "Maria Muster", "Voucher number", "GV0000005002"), textsOf(redeemed.getWindow().getDecorView()));
	}

	@Test
	public void tappingTheTitleRowOpensNoVoucher() {
		Main main = loginToMyVouchers(this, "demo", "demo1234");
		waitForScreen(main, MyVouchersActivity.class).findViewById(R.id.imgBtnGiftVouchers).performClick();
		waitForScreen(main, GiftVoucherSelectionActivity.class).findViewById(R.id.btnMyVouchers).performClick();
		GiftVoucherOverviewListActivity overview = waitForScreen(main, GiftVoucherOverviewListActivity.class);
		overview.getListView().performItemClick(overview.getListView().getChildAt(0), 0, 0);
		// Nothing signals that a tap was ignored, so the test lets two seconds pass while
		// waitUntil keeps the app running, then checks the list was not replaced.
		long end = System.currentTimeMillis() + 2000;
		waitUntil("the tap is handled", () -> System.currentTimeMillis() > end);
		assertTrue("the list still shows", overview.getListView().isShown());
	}
}
