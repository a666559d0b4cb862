/*
 * Tests buying a shopping voucher from the demo customer's not-assigned balance of 500. Step 1
 * checks the amount against the limits, step 2 takes the PIN and the terms and commits the order,
 * and step 3 confirms the purchase and leads on. Each error path is checked to leave the screen or
 * the balance unchanged before the valid input goes through.
 */
package net.valmeria.mobile;

import static net.valmeria.mobile.GiftVoucherTest.alertMessage;
import static net.valmeria.mobile.GiftVoucherTest.loginToMyVouchers;
import static net.valmeria.mobile.GiftVoucherTest.text;
import static net.valmeria.mobile.GiftVoucherTest.waitWhileLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.EditText;

import org.junit.Test;

import net.valmeria.mobile.activities.BuyShoppingVoucherStep1Activity;
import net.valmeria.mobile.activities.BuyShoppingVoucherStep2Activity;
import net.valmeria.mobile.activities.BuyShoppingVoucherStep3Activity;
import net.valmeria.mobile.activities.GiftVoucherSelectionActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MyVouchersActivity;
import net.valmeria.mobile.activities.ShoppingVoucherSelectionActivity;

/**
 * Buying shopping vouchers from the not assigned balance: amount within the limits, PIN and
 * terms, then the next steps.
 */
public class ShoppingVoucherTest extends AppTestBase {

	@Test
	public void buysAShoppingVoucherAfterAWrongAmountAndPin() {
		Main main = loginToMyVouchers(this, "demo", "demo1234");
		waitForScreen(main, MyVouchersActivity.class).findViewById(R.id.imgBtnShoppingVouchers).performClick();
		waitForScreen(main, ShoppingVoucherSelectionActivity.class).findViewById(R.id.btnVoucherBuy).performClick();
		BuyShoppingVoucherStep1Activity step1 = waitForScreen(main, BuyShoppingVoucherStep1Activity.class);
		// Waits for loading to end, because the prefilled amount and the hint below come from the
		// loaded data.
		waitWhileLoading(this);
		// Prefilled with the whole not-assigned balance of 500.
		assertEquals("500", text(step1, R.id.editAmount));
		assertEquals("Enter an amount between 10 EUR and 1000 EUR.", text(step1, R.id.txtAmountSubText));
		((EditText) step1.findViewById(R.id.editAmount)).setText("5");
		step1.findViewById(R.id.btnBuyShoppingVourcherContinue).performClick();
		// 5 is below the minimum of 10. The alert shows the limits with two decimals, while the
		// hint above shows whole numbers.
		assertEquals("The amount must be between 10.00 EUR and 1000.00 EUR.", alertMessage(this));
		// assertSame proves that no step 2 opened after the rejected amount.
		assertSame(step1, currentScreen(main));

		((EditText) step1.findViewById(R.id.editAmount)).setText("100");
		step1.findViewById(R.id.btnBuyShoppingVourcherContinue).performClick();
		BuyShoppingVoucherStep2Activity step2 = waitForScreen(main, BuyShoppingVoucherStep2Activity.class);
		// 500 minus the 100 entered leaves 400.00, shown as the balance that will remain.
		assertEquals("400.00", text(step2, R.id.txtBuyShoppingVoucherNotAssignedAmountValue));
		((EditText) step2.findViewById(R.id.editPIN)).setText("4321");
		// The terms box is ticked once and stays ticked for the retry with the right PIN.
		step2.findViewById(R.id.ckbAGB).performClick();
		step2.findViewById(R.id.btnBuyShoppingVourcherCommitOrder).performClick();
		assertEquals("The PIN is wrong.", alertMessage(this));
		// The wrong PIN leaves the not-assigned balance at 500.
		assertEquals(500.0, app().getSettings().getCustomerStatus().getNotAssignedAmountAccountBalance(), 0.001);

		((EditText) step2.findViewById(R.id.editPIN)).setText("1234");
		step2.findViewById(R.id.btnBuyShoppingVourcherCommitOrder).performClick();
		BuyShoppingVoucherStep3Activity step3 = waitForScreen(main, BuyShoppingVoucherStep3Activity.class);
		assertEquals("Your shopping voucher was bought.", text(step3, R.id.txtSuccessText));
		// After the purchase the not-assigned balance is 500 − 100 = 400.
		assertEquals(400.0, app().getSettings().getCustomerStatus().getNotAssignedAmountAccountBalance(), 0.001);
		// The shopping voucher balance is 400 after adding 100, so it held 300 before.
		assertEquals(400.0, app().getSettings().getCustomerStatus().getShoppingVoucherAccountBalance(), 0.001);
		waitWhileLoading(this);
		// From step 3 this button leads on to the gift voucher selection.
		step3.findViewById(R.id.btnRedeemGiftVoucher).performClick();
		waitForScreen(main, GiftVoucherSelectionActivity.class);
	}
}
