/*
 * Calls the app's DataService and UserService directly, with no screens involved. Each request
 * passes recorder as its callback. The recorder adds every answer to answers, and call() runs a
 * request and waits until the list grows, then returns the first answer added after it started.
 * The tests then check the answer's status or intent extras and the state the services left in
 * app().getSettings().
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import net.taltaro.helper.Callback2;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.common.DataService;
import net.valmeria.common.UserService;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.MobileVoucher3;

/**
 * The app's service calls against the stand-in where no screen test takes them: the quiet
 * re-login after an expired session (94), paging of the dealers nearby, and reverting a consumed
 * mobile voucher.
 */
public class ServiceCallsTest extends AppTestBase {

	/**
	 * Synchronized because answers are added from the thread the callback runs on while the test
	 * thread polls the size.
	 */
	private final List<MethodFinishedActionEventArgs> answers = Collections.synchronizedList(new ArrayList<MethodFinishedActionEventArgs>());

	/** Records the answers as a screen's controller receives them. */
	private final Callback2 recorder = result -> answers.add((MethodFinishedActionEventArgs) ((Event) result).getValue());

	/** Makes the call and waits for its answer to reach the recorder. */
	private MethodFinishedActionEventArgs call(Runnable call) {
		// Taking the size before the call keeps an earlier answer from being returned for this
		// one. If several answers arrive, the one at index before is returned.
		int before = answers.size();
		call.run();
		waitUntil("the answer arrives", () -> answers.size() > before);
		return answers.get(before);
	}

	private void logIn() {
		// Logs in as the demo customer and requires status 200. The calls that follow use the
		// session it sets.
		assertEquals(200, call(() -> app().getUserService().login(recorder, "demo", "demo1234")).getSettings().getStatusCode());
	}

	@Test
	public void anExpiredSessionIsRenewedByAQuietLoginAndTheCallRetried() {
		UserService user = app().getUserService();
		DataService service = app().getSessionService();
		logIn();
		String firstSession = user.getSessionId();
		// the server forgets the session, the app still holds it
		call(() -> service.killSession(recorder));

		// Made with the session the server no longer knows.
		MethodFinishedActionEventArgs answer = call(() -> service.requestVoucherData(recorder));

		assertEquals(200, answer.getSettings().getStatusCode());
		// A different session id shows the app logged in again without asking. Together with the
		// 200, it shows the voucher request was repeated with the new session.
		assertNotEquals(firstSession, user.getSessionId());
		// The balance comes from the repeated voucher data call, so that call's answer reached the
		// settings.
		assertEquals(300.0, app().getSettings().getCustomerStatus().getShoppingVoucherAccountBalance(), 0);
	}

	@Test
	public void nearbyDealerPagesAppendNearestFirstAndTheTotalIsKept() {
		DataService service = app().getSessionService();
		// 200 km around Vienna: the two Viennese dealers, Graz and Linz; rows 0-1, then rows 2-3
		MethodFinishedActionEventArgs first = call(() -> service.searchDealers(recorder, null, "AT", new String[0], new Long[0],
				48.2082, "", 16.3738, 200, 0, 1, true, true, true, true, true, "", -1, null, 225, "de-AT"));
		// Rows are requested by start and end index, here 0 and 1. NumberOfFoundDealers is the
		// total of 4, not the two rows on this page.
		assertEquals(4, first.getIntent().getIntExtra("NumberOfFoundDealers", 0));
		assertEquals(List.of("Café Sonnenschein", "Modehaus Berger"), names());

		call(() -> service.searchDealers(recorder, null, "AT", new String[0], new Long[0],
				48.2082, "", 16.3738, 200, 2, 3, true, true, true, true, true, "", -1, null, 225, "de-AT"));

		// The second page, rows 2 and 3, is appended after the first, which gives all four dealers
		// in nearest-first order.
		assertEquals(List.of("Café Sonnenschein", "Modehaus Berger", "Alpen Sport", "Bio Markt Linz"), names());
		// The total from the answer is also kept in the settings.
		assertEquals(4, app().getSettings().getNearbyDealerCount());
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		// getDealersTertiary is iterated as plain objects, and each one is cast to Dealer.
		for (Object dealer : app().getSettings().getDealersTertiary()) {
			names.add(((Dealer) dealer).getCompanyName());
		}
		return names;
	}

	@Test
	public void aConsumedMobileVoucherIsArchivedAndRevertingRestoresIt() {
		DataService service = app().getSessionService();
		UserService user = app().getUserService();
		logIn();
		// Loads the customer's vouchers into the settings, where voucher() looks them up.
		call(() -> service.fetchDealerPurchase(recorder, user.getValmeriaId(), user.getSessionId()));
		String id = "m0000001-0000-4000-8000-000000000001";
		assertFalse(voucher(id).isArchived());

		call(() -> service.fetchMobileVoucherDetail(recorder, id));
		// Only fetching the detail of this voucher turns it archived.
		assertTrue(voucher(id).isArchived());

		// Reverting is done through fetchVoucherRedemption and must answer 200.
		assertEquals(200, call(() -> service.fetchVoucherRedemption(recorder, id)).getSettings().getStatusCode());
		assertFalse(voucher(id).isArchived());
		// Still four vouchers, so reverting changed the entry in place and added none.
		assertEquals(4, app().getSettings().getMobileVouchers().size());
	}

	private MobileVoucher3 voucher(String id) {
		// Looks the voucher up by id on every call, so each check sees the entry the services hold
		// at that moment.
		return (MobileVoucher3) app().getSettings().getMobileVouchers().get(app().getSettings().indexOfMobileVoucher(id));
	}
}
