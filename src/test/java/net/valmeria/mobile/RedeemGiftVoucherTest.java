/*
 * Tests redeeming a gift voucher code through the three-field step 1 and the confirmation step 2.
 * openStep1 goes from the hub to step 1, so each test first logs in with
 * GiftVoucherTest.loginToMyVouchers, which leaves the hub showing. The first test redeems a code,
 * opens a fresh step 1 and submits the same code again to get the refusal. The second test types
 * into every field letter by letter and checks that the letters are upper-cased and keep their
 * order.
 */
package net.valmeria.mobile;

import static net.valmeria.mobile.GiftVoucherTest.alertMessage;
import static net.valmeria.mobile.GiftVoucherTest.loginToMyVouchers;
import static net.valmeria.mobile.GiftVoucherTest.text;
import static net.valmeria.mobile.GiftVoucherTest.waitWhileLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

import net.valmeria.mobile.activities.GiftVoucherSelectionActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MyVouchersActivity;
import net.valmeria.mobile.activities.RedeemGiftVoucherStep1Activity;
import net.valmeria.mobile.activities.RedeemGiftVoucherStep2Activity;

/**
 * Redeeming a gift voucher code: the code in three fields, the amount credited, the new balance;
 * a code can be redeemed once.
 */
public class RedeemGiftVoucherTest extends AppTestBase {

	private RedeemGiftVoucherStep1Activity openStep1(Main main) {
		waitForScreen(main, MyVouchersActivity.class).findViewById(R.id.imgBtnGiftVouchers).performClick();
		waitForScreen(main, GiftVoucherSelectionActivity.class).findViewById(R.id.btnRedeemGiftVoucher).performClick();
		return waitForScreen(main, RedeemGiftVoucherStep1Activity.class);
	}

	@Test
	public void redeemsAPastedCodeOnce() {
		Main main = loginToMyVouchers(this, "anna", "anna1234");
		RedeemGiftVoucherStep1Activity step1 = openStep1(main);
		EditText part1 = (EditText) step1.findViewById(R.id.txtField1);
		EditText part2 = (EditText) step1.findViewById(R.id.txtField2);
		EditText part3 = (EditText) step1.findViewById(R.id.txtField3);

		// Enter goes on to the next field.
		part1.requestFocus();
		// Only a key-down for Enter is sent, and it alone moves the focus on.
		part1.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(part2.isFocused());
		part2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(part3.isFocused());

		// A code pasted with dashes is spread over the three fields.
		part1.setText("hb6t-4mzk-7qws");
		// The dashed text pasted into the first field is split at the dashes into three
		// four-character parts, and each part is upper-cased.
		assertEquals("HB6T 4MZK 7QWS", part1.getText() + " " + part2.getText() + " " + part3.getText());
		step1.findViewById(R.id.btnRedeemVoucher).performClick();

		RedeemGiftVoucherStep2Activity step2 = waitForScreen(main, RedeemGiftVoucherStep2Activity.class);
		assertEquals("30.00 EUR", text(step2, R.id.txtRedeemedVoucherValue));
		// Waits for the loading to end before the toggle, so the balance read below is no longer
		// being filled in.
		waitWhileLoading(this);
		step2.findViewById(R.id.btnToggleBalance).performClick();
		View balances = step2.findViewById(R.id.LLToggleBalance);
		// The balances panel opens with an animation. The wait accepts both no animation and a
		// finished one.
		waitUntil("the balances have opened", () -> balances.getAnimation() == null || balances.getAnimation().hasEnded());
		// 50.00 after 30.00 was credited, so the account held 20.00 before the redemption.
		assertEquals("50.00", text(step2, R.id.txtShoppingVoucherAccountBalanceValue));

		step2.findViewById(R.id.btnRedeemNextVoucher).performClick();
		// A new step 1 must show. Comparing with step1 keeps the old instance from satisfying the
		// wait.
		waitUntil("step 1 shows again", () -> currentScreen(main) instanceof RedeemGiftVoucherStep1Activity && currentScreen(main) != step1);
		RedeemGiftVoucherStep1Activity again = (RedeemGiftVoucherStep1Activity) currentScreen(main);
		((EditText) again.findViewById(R.id.txtField1)).setText("HB6T4MZK7QWS");
		// The same code again, this time typed without dashes into the first field.
		again.findViewById(R.id.btnRedeemVoucher).performClick();
		// The second redemption of the code is refused with an alert, and no step 2 follows.
		assertEquals("This gift voucher has already been redeemed.", alertMessage(this));
	}

	@Test
	public void lettersTypedInLowerCaseKeepTheirOrder() {
		Main main = loginToMyVouchers(this, "anna", "anna1234");
		RedeemGiftVoucherStep1Activity step1 = openStep1(main);
		EditText part1 = (EditText) step1.findViewById(R.id.txtField1);
		EditText part2 = (EditText) step1.findViewById(R.id.txtField2);
		EditText part3 = (EditText) step1.findViewById(R.id.txtField3);
		for (EditText part : new EditText[] { part1, part2, part3 }) {
			part.requestFocus();
			for (char letter : "hb6t".toCharArray()) {
				// Each letter is inserted at the cursor, as typing does. If the case change left
				// the cursor anywhere but after the new letter, the order check below would fail.
				part.getText().insert(part.getSelectionEnd(), String.valueOf(letter));
			}
		}
		assertEquals("HB6T HB6T HB6T", part1.getText() + " " + part2.getText() + " " + part3.getText());
	}
}
