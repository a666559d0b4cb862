/*
 * Runs the gift voucher purchase from My vouchers through both order steps against StubServer,
 * once with a valid order and once with an amount the server refuses. openStep1 walks to the first
 * step and waits until the server's designs fill the pager.
 */
package net.valmeria.mobile;

import static net.valmeria.mobile.GiftVoucherTest.alertMessage;
import static net.valmeria.mobile.GiftVoucherTest.loginToMyVouchers;
import static net.valmeria.mobile.GiftVoucherTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import net.valmeria.mobile.activities.BuyGiftVoucherStep1Activity;
import net.valmeria.mobile.activities.BuyGiftVoucherStep2Activity;
import net.valmeria.mobile.activities.GiftVoucherOverviewListActivity;
import net.valmeria.mobile.activities.GiftVoucherSelectionActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MyVouchersActivity;

/**
 * Buying gift vouchers: design, quantity and amount, then PIN and terms; the new vouchers show.
 */
public class BuyGiftVoucherTest extends AppTestBase {

	private BuyGiftVoucherStep1Activity openStep1(Main main) {
		// Starts where loginToMyVouchers leaves Main, on the My vouchers screen.
		waitForScreen(main, MyVouchersActivity.class).findViewById(R.id.imgBtnGiftVouchers).performClick();
		waitForScreen(main, GiftVoucherSelectionActivity.class).findViewById(R.id.btnBuyGiftVoucher).performClick();
		BuyGiftVoucherStep1Activity step1 = waitForScreen(main, BuyGiftVoucherStep1Activity.class);
		ViewPager designs = (ViewPager) step1.findViewById(R.id.pager);
		// The server has three designs; the winter one is no longer active.
		waitUntil("the designs show", () -> designs.getAdapter() != null && designs.getAdapter().getCount() == 2);
		return step1;
	}

	@Test
	public void buysTwoVouchersAndShowsThem() {
		Main main = loginToMyVouchers(this, "demo", "demo1234");
		BuyGiftVoucherStep1Activity step1 = openStep1(main);
		// Both texts are built from the server's data for this customer.
		assertEquals("Enter an amount between 10 EUR and 250 EUR.", text(step1, R.id.txtAmountSubText));
		assertEquals("Available amount 300.00 EUR", text(step1, R.id.tvDescriptionShoppingVoucher));
		((ViewPager) step1.findViewById(R.id.pager)).setCurrentItem(1);
		((EditText) step1.findViewById(R.id.editAmount)).setText("30");
		((EditText) step1.findViewById(R.id.editQuantity)).setText("2");
		step1.findViewById(R.id.btnBuyGiftVourcherContinue).performClick();

		BuyGiftVoucherStep2Activity step2 = waitForScreen(main, BuyGiftVoucherStep2Activity.class);
		// The total is quantity times amount: 2 × 30 = 60.00.
		assertEquals("60.00", text(step2, R.id.txtBuyGiftVoucherTotalAmountValue));
		((EditText) step2.findViewById(R.id.editPIN)).setText("1234");
		step2.findViewById(R.id.ckbAGB).performClick();
		step2.findViewById(R.id.btnBuyGiftVourcherCommitOrder).performClick();

		GiftVoucherOverviewListActivity list = waitForScreen(main, GiftVoucherOverviewListActivity.class);
		// The title, code, amount, date and number of each new voucher, and "Order more".
		List<String> texts = textsOf(list.getListView());
		// 1 title + 4 texts for each of the 2 vouchers + 1 footer = 10, so indices 2 and 6 are the
		// two amounts and 9 is the footer.
		assertEquals(10, texts.size());
		assertEquals(Arrays.asList("My gift vouchers", "30.00 EUR", "30.00 EUR", "Order more"),
				Arrays.asList(texts.get(0), texts.get(2), texts.get(6), texts.get(9)));
		// The balance of 300 minus the 60 just spent.
		assertEquals(240.0, app().getSettings().getCustomerStatus().getShoppingVoucherAccountBalance(), 0.001);
		// The vouchers carry the second design (the app keeps it, but shows it nowhere).
		assertEquals(2, (int) ReflectionHelpers.getField(app().getSettings().getGiftVouchers().get(0), "motiveId"));
	}

	@Test
	public void anAmountAboveTheLimitShowsTheServersMessage() {
		Main main = loginToMyVouchers(this, "demo", "demo1234");
		BuyGiftVoucherStep1Activity step1 = openStep1(main);
		((EditText) step1.findViewById(R.id.editAmount)).setText("300");
		((EditText) step1.findViewById(R.id.editQuantity)).setText("1");
		// The server rejects 300 as above its 250 limit, and the app shows the server's message in
		// an alert.
		step1.findViewById(R.id.btnBuyGiftVourcherContinue).performClick();
		assertEquals("The voucher amount must be between 10.00 EUR and 250.00 EUR.", alertMessage(this));
		// The refusal leaves the app on the first step.
		assertSame(step1, currentScreen(main));
	}
}
