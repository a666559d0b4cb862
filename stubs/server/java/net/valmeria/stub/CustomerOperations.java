package net.valmeria.stub;

import static net.valmeria.stub.StubServer.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the stand-in service (see StubServer): login and the operations on a customer's data -
 * account status, cashback card, mobile vouchers, gift vouchers, shopping vouchers and deals.
 * Buying spends the customer's own accounts (CustomerStatus); there is no payment provider.
 * <p>
 * Money flow: a shopping voucher moves NotAssignedAmountAccountBalance to
 * ShoppingVoucherAccountBalance; mobile vouchers and gift vouchers (type 103001; 103002 pays from
 * LoyaltyVoucherAccountBalance) are paid from ShoppingVoucherAccountBalance; a redeemed gift
 * voucher code credits ShoppingVoucherAccountBalance; deals cost ShoppingPointBalance.
 */
class CustomerOperations {

	private static final String SHOPPING_VOUCHERS = "ShoppingVoucherAccountBalance";
	private static final String LOYALTY_VOUCHERS = "LoyaltyVoucherAccountBalance";
	private static final String NOT_ASSIGNED = "NotAssignedAmountAccountBalance";
	private static final String SHOPPING_POINTS = "ShoppingPointBalance";
	private static final int LOYALTY_GIFT_VOUCHER = 103002;
	private static final int MAX_GIFT_VOUCHERS = 10;

	private final StubServer server;

	CustomerOperations(StubServer server) {
		this.server = server;
	}

	void register() {
		server.on("Login", this::login);
		server.on("ClientInfo", (request, reply) -> server.closeSession(request));
		server.on("CurrentCustomerStatus", (request, reply) -> reply.put("CustomerStatus", status(server.customer(request))));
		server.on("VirtualCashbackCard", (request, reply) -> reply.put("VirtualCashbackCard", server.customer(request).getJSONObject("VirtualCashbackCard")));
		server.on("DealerPurchase", (request, reply) -> reply.put("MobileVoucherList", server.customer(request).getJSONArray("MobileVouchers")));
		server.on("ConsumeMobileVoucher", (request, reply) -> archive(request, reply, true));
		server.on("RevertMobileVoucherConsumation", (request, reply) -> archive(request, reply, false));
		server.on("NewSecurityCode", this::newSecurityCode);
		server.on("NearbyDealers", this::mobileVoucherOffer);
		server.on("MobileVoucherOffer", this::commitMobileVoucherOffer);
		server.on("GiftVoucherThemes", this::giftVoucherThemes);
		server.on("CheckGiftVoucherOrder", (request, reply) -> giftVoucherOrder(request, reply, false));
		server.on("CommitGiftVoucherOrder", (request, reply) -> giftVoucherOrder(request, reply, true));
		server.on("GiftVouchers", this::giftVouchers);
		server.on("CommitRedeemGiftVoucher", this::redeemGiftVoucher);
		server.on("CustomerStatus", (request, reply) -> shoppingVoucherOrder(request, reply, false));
		server.on("CustomerSignup", (request, reply) -> shoppingVoucherOrder(request, reply, true));
		server.on("DealerRating", this::dealList);
		server.on("DealDetail", this::dealDetail);
		server.on("SearchForDeals", this::searchDeals);
		server.on("CustomerProfile", this::dealToPurchaseDetail);
		server.on("PurchaseDeal", this::purchaseDeal);
	}

	/* Helpers */

	private static JSONObject status(JSONObject customer) throws JSONException {
		return customer.getJSONObject("CustomerStatus");
	}

	/**
	 * Answers 93 with the message unless the condition holds.
	 */
	private static void require(boolean condition, String message) {
		if (!condition) {
			throw new Fault(BUSINESS_ERROR, message);
		}
	}

	private static void checkPin(JSONObject customer, JSONObject request) throws JSONException {
		if (request.isNull("PIN") || request.optInt("PIN", -1) != customer.getInt("PIN")) {
			throw new Fault(WRONG_CREDENTIALS, "The PIN is wrong.");
		}
	}

	private static double round(double amount) {
		return Math.round(amount * 100) / 100.0;
	}

	private static String money(double amount, String currency) {
		return String.format(Locale.ROOT, "%.2f %s", amount, currency);
	}

	/**
	 * Takes the amount off one account of the status and adds it to another (either may be null).
	 */
	private static void move(JSONObject status, String from, String to, double amount) throws JSONException {
		if (from != null) {
			status.put(from, round(status.getDouble(from) - amount));
		}
		if (to != null) {
			status.put(to, round(status.getDouble(to) + amount));
		}
	}

	private String digits(int count) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < count; i++) {
			result.append(server.random.nextInt(10));
		}
		return result.toString();
	}

	/* Login and session */

	private void login(JSONObject request, JSONObject reply) throws JSONException {
		String login = text(request, "Login");
		String password = text(request, "Password");
		for (JSONObject customer : list(server.customerData.getJSONArray("Customers"))) {
			if (login != null && login.trim().equalsIgnoreCase(customer.getString("Login")) && customer.getString("Password").equals(password)) {
				reply.put("Customer", new JSONObject(customer.getJSONObject("Customer").toString()).put("SessionID", server.openSession(customer)));
				if (customer.has("GTCAcceptanceStatus")) {
					reply.put("GTCAcceptanceStatus", customer.getInt("GTCAcceptanceStatus"));
				}
				return;
			}
		}
		throw new Fault(WRONG_CREDENTIALS, "The user name or the password is wrong.");
	}

	/* Mobile vouchers */

	private static JSONObject voucher(JSONObject customer, JSONObject request) throws JSONException {
		JSONObject voucher = find(customer.getJSONArray("MobileVouchers"), "MobileVoucherID", text(request, "MobileVoucherID"));
		require(voucher != null, "This voucher is unknown.");
		return voucher;
	}

	/**
	 * Consuming archives the voucher (IsArchived, ArchivedOn), reverting restores it.
	 */
	private void archive(JSONObject request, JSONObject reply, boolean archived) throws JSONException {
		JSONObject voucher = voucher(server.customer(request), request);
		voucher.put("IsArchived", flag(archived));
		if (archived) {
			voucher.put("ArchivedOn", date(System.currentTimeMillis()));
		} else {
			voucher.remove("ArchivedOn");
		}
		reply.put("MobileVoucher", voucher);
	}

	/**
	 * A new security code for the flex codes (VoucherCodeType 0) of the voucher.
	 */
	private void newSecurityCode(JSONObject request, JSONObject reply) throws JSONException {
		JSONObject customer = server.customer(request);
		if (!request.isNull("PIN")) {
			checkPin(customer, request);
		}
		JSONObject voucher = voucher(customer, request);
		String code = digits(6);
		boolean flex = false;
		for (JSONObject voucherCode : list(voucher.getJSONArray("MobileVoucherCodes"))) {
			if (voucherCode.getInt("VoucherCodeType") == 0) {
				voucherCode.put("FlexVoucherSecurityCode", code);
				flex = true;
			}
		}
		require(flex, "This voucher has no security code.");
		reply.put("FlexVoucherSecurityCode", code);
	}

	/**
	 * The dealer of the request if it sells mobile vouchers; its _MobileVoucher terms hold Flex or
	 * the Units (descending), MinAmount, MaxAmount, CoverImageURL and VoucherInfo.
	 */
	private JSONObject voucherDealer(JSONObject request) throws JSONException {
		JSONObject dealer = server.dealer(text(request, "DealerID"));
		require(dealer != null && dealer.optBoolean("AcceptsMobileCoupon", false) && dealer.has("_MobileVoucher"),
				"This partner does not sell mobile vouchers.");
		return dealer;
	}

	private static JSONObject item(String number, int quantity, double price, String currency) throws JSONException {
		return new JSONObject().put("ItemNumber", number).put("Quantity", quantity).put("UnitPrice", price).put("CurrencyID", currency);
	}

	private static void checkAmount(JSONObject terms, JSONObject status, double amount, String currency) throws JSONException {
		require(amount >= terms.getDouble("MinAmount") && amount <= terms.getDouble("MaxAmount"), String.format("Please choose an amount between %s and %s.",
				money(terms.getDouble("MinAmount"), currency), money(terms.getDouble("MaxAmount"), currency)));
		require(amount <= status.getDouble(SHOPPING_VOUCHERS), "Your shopping voucher balance is too low for this amount.");
	}

	/**
	 * The basket for an amount: one item for a flex voucher dealer, otherwise the dealer's units
	 * with the quantities that make up the amount (rounded up to the smallest unit).
	 */
	private void mobileVoucherOffer(JSONObject request, JSONObject reply) throws JSONException {
		JSONObject status = status(server.customer(request));
		reply.put("CustomerStatus", status);
		JSONObject dealer = voucherDealer(request);
		JSONObject terms = dealer.getJSONObject("_MobileVoucher");
		String currency = dealer.getString("CurrencyID");
		double amount = round(request.optDouble("Amount", 0));
		checkAmount(terms, status, amount, currency);
		boolean flex = terms.optBoolean("Flex", false);
		JSONArray items = new JSONArray();
		if (flex) {
			items.put(item("FLEX", 1, amount, currency));
		} else {
			double rest = amount;
			JSONArray units = terms.getJSONArray("Units");
			for (int i = 0; i < units.length(); i++) {
				int quantity = (int) Math.floor(rest / units.getDouble(i) + 0.0001);
				rest = round(rest - quantity * units.getDouble(i));
				items.put(item("MV" + units.getInt(i), quantity, units.getDouble(i), currency));
			}
			if (rest > 0) {
				JSONObject smallest = items.getJSONObject(items.length() - 1);
				smallest.put("Quantity", smallest.getInt("Quantity") + 1);
			}
		}
		reply.put("IsFlexVoucher", flag(flex)).put("Items", items);
	}

	/**
	 * Buys the items of the basket: checks PIN, units, limits and balance, pays from the shopping
	 * voucher account and creates one mobile voucher per item (one code per piece).
	 */
	private void commitMobileVoucherOffer(JSONObject request, JSONObject reply) throws JSONException {
		JSONObject customer = server.customer(request);
		JSONObject status = status(customer);
		checkPin(customer, request);
		JSONObject dealer = voucherDealer(request);
		JSONObject terms = dealer.getJSONObject("_MobileVoucher");
		boolean flex = terms.optBoolean("Flex", false);
		String currency = dealer.getString("CurrencyID");
		List<JSONObject> items = list(request.optJSONArray("Items"));
		double total = 0;
		for (JSONObject item : items) {
			boolean unit = flex;
			for (int i = 0; !flex && i < terms.getJSONArray("Units").length(); i++) {
				unit |= terms.getJSONArray("Units").getDouble(i) == item.optDouble("UnitPrice", 0);
			}
			require(unit && item.optInt("Quantity", -1) >= 0 && (!flex || items.size() == 1), "The order contains an invalid voucher.");
			total += item.getInt("Quantity") * item.getDouble("UnitPrice");
		}
		total = round(total);
		checkAmount(terms, status, total, currency);

		move(status, SHOPPING_VOUCHERS, null, total);
		JSONArray created = new JSONArray();
		for (JSONObject item : items) {
			if (item.getInt("Quantity") > 0) {
				JSONObject voucher = newVoucher(dealer, item(item.optString("ItemNumber"), item.getInt("Quantity"), item.getDouble("UnitPrice"), currency), flex);
				customer.getJSONArray("MobileVouchers").put(voucher);
				created.put(voucher);
			}
		}
		reply.put("MobileVoucherList", created).put("CustomerStatus", status);
	}

	private JSONObject newVoucher(JSONObject dealer, JSONObject item, boolean flex) throws JSONException {
		JSONObject terms = dealer.getJSONObject("_MobileVoucher");
		JSONArray codes = new JSONArray();
		for (int i = 1; i <= (flex ? 1 : item.getInt("Quantity")); i++) {
			String number = digits(16);
			codes.put(new JSONObject().put("VoucherCodeType", flex ? 0 : 1)
					.put("VoucherCodeTitle", flex ? "Flex voucher" : "Voucher " + i + "/" + item.getInt("Quantity"))
					.put("VoucherCodeText", number).put("VoucherCodeImageURL", "{base}/img/code-" + number + ".png")
					.put("FlexVoucherSecurityCode", flex ? digits(6) : "").put("FlexVoucherSecurityCodeTitle", flex ? "Security code" : ""));
		}
		long number = dealer.getLong("DealerNumber");
		return new JSONObject().put("MobileVoucherID", guid()).put("DealerID", dealer.getString("DealerID"))
				.put("DealerName", dealer.getString("CompanyName")).put("DealerNumber", number)
				.put("DealerNumberFormatted", String.format(Locale.GERMAN, "%,d", number)).put("DealerLogoURL", dealer.getString("ImageURL"))
				.put("CoverImageURL", terms.optString("CoverImageURL", dealer.getString("ImageURL")))
				.put("InstantReimbursementPercentage", dealer.getDouble("InstantReimbursementPercentage"))
				.put("RemainingDiscountPercentage", dealer.getDouble("RemainingDiscountPercentage"))
				.put("IsArchived", "false").put("IsCanceled", "false").put("IsRedeemed", "false")
				.put("VoucherPartiallyRedeemable", flag(flex)).put("CreatedOn", date(System.currentTimeMillis()))
				.put("VoucherInfo", terms.optString("VoucherInfo", "")).put("MobileVoucherItem", item).put("MobileVoucherCodes", codes);
	}

	/* Gift vouchers */

	private void giftVoucherThemes(JSONObject request, JSONObject reply) throws JSONException {
		server.customer(request);
		reply.put("Themes", outAll(server.customerData.getJSONArray("GiftVoucherThemes"), language(request)));
	}

	/**
	 * Checks a gift voucher order (theme, quantity, amount limits, balance) and, on commit, also
	 * PIN and terms, pays and creates the vouchers under a new OrderNumber.
	 */
	private void giftVoucherOrder(JSONObject request, JSONObject reply, boolean commit) throws JSONException {
		JSONObject customer = server.customer(request);
		JSONObject status = status(customer);
		reply.put("CustomerStatus", status);
		if (commit) {
			checkPin(customer, request);
		}
		String currency = status.getString("GiftVoucherMinAndMaxAmountCurrencyID");
		double amount = round(request.optDouble("Amount", 0));
		int quantity = request.optInt("Quantity", 0);
		JSONObject theme = find(server.customerData.getJSONArray("GiftVoucherThemes"), "GiftVoucherThemeID", request.opt("GiftVoucherThemeID"));
		String account = request.optInt("GiftVoucherTypeID") == LOYALTY_GIFT_VOUCHER ? LOYALTY_VOUCHERS : SHOPPING_VOUCHERS;
		require(theme != null && theme.optBoolean("IsActive", false), "Please choose a voucher design.");
		require(isEmpty(text(request, "CurrencyID")) || currency.equalsIgnoreCase(text(request, "CurrencyID")), "Gift vouchers are only sold in " + currency + ".");
		require(quantity >= 1 && quantity <= MAX_GIFT_VOUCHERS, "Please order between 1 and " + MAX_GIFT_VOUCHERS + " vouchers.");
		require(amount >= status.getInt("GiftVoucherMinAmount") && amount <= status.getInt("GiftVoucherMaxAmount"), String.format("The voucher amount must be between %s and %s.",
				money(status.getInt("GiftVoucherMinAmount"), currency), money(status.getInt("GiftVoucherMaxAmount"), currency)));
		require(round(amount * quantity) <= status.getDouble(account), "Your balance is too low for this order.");
		if (commit) {
			require(request.optBoolean("TermsOfUseAccepted", false), "Please accept the terms of use.");
			move(status, account, null, round(amount * quantity));
			String order = "GO" + digits(8);
			JSONObject details = customer.getJSONObject("Customer");
			for (int i = 0; i < quantity; i++) {
				String code = "";
				for (int c = 0; c < 12; c++) {
					code += (c > 0 && c % 4 == 0 ? "-" : "") + "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(server.random.nextInt(32));
				}
				customer.getJSONArray("GiftVouchers").put(new JSONObject().put("GiftVoucherID", guid()).put("VoucherNumber", "GV" + digits(10))
						.put("Code", code).put("Amount", amount).put("CurrencyID", currency).put("MotiveID", theme.getInt("GiftVoucherThemeID"))
						.put("Drawer", details.getString("FirstName") + " " + details.getString("LastName")).put("IsRedeemed", "false")
						.put("CreatedOn", date(System.currentTimeMillis())).put("ValidTo", date(System.currentTimeMillis() + 3 * 365 * 86400000L))
						.put("_OrderNumber", order));
			}
			reply.put("OrderNumber", order);
		}
	}

	/**
	 * The gift vouchers the customer bought, all or those of one order.
	 */
	private void giftVouchers(JSONObject request, JSONObject reply) throws JSONException {
		String order = text(request, "OrderNumber");
		JSONArray result = new JSONArray();
		for (JSONObject voucher : list(server.customer(request).getJSONArray("GiftVouchers"))) {
			if (isEmpty(order) || order.equals(voucher.optString("_OrderNumber"))) {
				result.put(out(voucher, language(request)));
			}
		}
		reply.put("GiftVouchers", result);
	}

	/**
	 * Redeems a gift voucher code of any customer once and credits its amount.
	 */
	private void redeemGiftVoucher(JSONObject request, JSONObject reply) throws JSONException {
		JSONObject status = status(server.customer(request));
		String code = String.valueOf(text(request, "Code")).replaceAll("[^A-Za-z0-9]", "").toUpperCase();
		JSONObject voucher = null;
		for (JSONObject customer : list(server.customerData.getJSONArray("Customers"))) {
			for (JSONObject candidate : list(customer.getJSONArray("GiftVouchers"))) {
				if (candidate.getString("Code").replaceAll("[^A-Za-z0-9]", "").equalsIgnoreCase(code)) {
					voucher = candidate;
				}
			}
		}
		require(voucher != null, "This gift voucher code is unknown.");
		require(!voucher.optBoolean("IsRedeemed", false), "This gift voucher has already been redeemed.");
		require(millis(voucher.optString("ValidTo")) == 0 || millis(voucher.optString("ValidTo")) > System.currentTimeMillis(), "This gift voucher has expired.");
		voucher.put("IsRedeemed", "true").put("RedeemedOn", date(System.currentTimeMillis()));
		move(status, null, SHOPPING_VOUCHERS, voucher.getDouble("Amount"));
		reply.put("Amount", voucher.getDouble("Amount")).put("CurrencyID", voucher.getString("CurrencyID")).put("CustomerStatus", status);
	}

	/* Shopping vouchers */

	/**
	 * Checks a shopping voucher order (limits, not assigned balance) and, on commit, also PIN and
	 * terms, and moves the amount to the shopping voucher account.
	 */
	private void shoppingVoucherOrder(JSONObject request, JSONObject reply, boolean commit) throws JSONException {
		JSONObject customer = server.customer(request);
		JSONObject status = status(customer);
		reply.put("CustomerStatus", status);
		if (commit) {
			checkPin(customer, request);
		}
		String currency = status.getString("ShoppingVoucherMinAndMaxAmountCurrencyID");
		double amount = round(request.optDouble("Amount", 0));
		require(amount >= status.getInt("ShoppingVoucherMinAmount") && amount <= status.getInt("ShoppingVoucherMaxAmount"), String.format("The amount must be between %s and %s.",
				money(status.getInt("ShoppingVoucherMinAmount"), currency), money(status.getInt("ShoppingVoucherMaxAmount"), currency)));
		require(amount <= status.getDouble(NOT_ASSIGNED), "Your available balance is too low for this amount.");
		if (commit) {
			require(request.optBoolean("TermsOfUseAccepted", false), "Please accept the terms of use.");
			move(status, NOT_ASSIGNED, SHOPPING_VOUCHERS, amount);
		}
	}

	/* Deals */

	/**
	 * A deal to purchase with the data of its dealer, as list entry and as detail.
	 */
	private JSONObject dealView(JSONObject deal, String language) throws JSONException {
		JSONObject dealer = server.dealer(deal.getString("_DealerID"));
		return out(deal, language).put("DealId", deal.getString("DealID")).put("DealerID", dealer.getString("DealerID"))
				.put("DealerImageUrl", dealer.getString("ImageURL")).put("DisplayedCompanyName", dealer.getString("CompanyName"))
				.put("DealerTelephonenumber", dealer.getString("Phone")).put("DealerEmail", dealer.optString("_Email"))
				.put("DealerAddress", dealer.getString("Street") + ", " + dealer.getString("Zip") + " " + dealer.getString("City"))
				.put("DealerUrl", dealer.optString("DealerWebshopUrl"));
	}

	/**
	 * Deals still valid, filtered by country, category, text, location text and radius.
	 */
	private void searchDeals(JSONObject request, JSONObject reply) throws JSONException {
		String country = text(request, "CountryID");
		String keyword = text(request, "SearchText");
		String location = text(request, "Location");
		int category = request.optInt("CategoryID", 0);
		double latitude = request.optDouble("Latitude", 0);
		double longitude = request.optDouble("Longitude", 0);
		boolean located = latitude != 0 || longitude != 0;
		int radius = request.optInt("Radius", 0);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject deal : list(server.dealData.getJSONArray("DealsToPurchase"))) {
			JSONObject dealer = server.dealer(deal.getString("_DealerID"));
			JSONObject view = dealView(deal, language(request));
			double distance = located ? nearest(places(dealer), latitude, longitude) : 0;
			if (millis(deal.getString("ValidToDate")) < System.currentTimeMillis()
					|| !isEmpty(country) && !country.equalsIgnoreCase(dealer.getString("CountryID"))
					|| category > 0 && !server.inCategory(dealer, category)
					|| !isEmpty(keyword) && !contains(deal.getString("DealTitle"), keyword) && !contains(view.getString("DealTitle"), keyword)
							&& !contains(deal.getString("DealName"), keyword) && !contains(dealer.getString("CompanyName"), keyword)
					|| !isEmpty(location) && !atPlace(places(dealer), location)
					|| located && radius > 0 && distance > radius) {
				continue;
			}
			found.add(view.put("_Distance", distance));
		}
		found.sort(Comparator.comparingDouble(d -> d.optDouble("_Distance")));
		for (JSONObject deal : found) {
			deal.remove("_Distance");
		}
		reply.put("Deals", new JSONArray(page(found, request)));
	}

	private JSONObject dealToPurchase(JSONObject request) throws JSONException {
		String id = text(request, "DealID");
		JSONObject deal = find(server.dealData.getJSONArray("DealsToPurchase"), "DealID", id != null ? id : text(request, "DealId"));
		require(deal != null, "This deal is no longer available.");
		return deal;
	}

	/**
	 * The detail keys go directly into the reply.
	 */
	private void dealToPurchaseDetail(JSONObject request, JSONObject reply) throws JSONException {
		server.customer(request);
		JSONObject view = dealView(dealToPurchase(request), language(request));
		for (String key : keys(view)) {
			reply.put(key, view.get(key));
		}
	}

	/**
	 * Buys a deal with shopping points; the picked deal gets its own id and voucher number.
	 */
	private void purchaseDeal(JSONObject request, JSONObject reply) throws JSONException {
		// the app reads PickedDealID before the ResultCode, so it is there on errors too
		reply.put("PickedDealID", "");
		JSONObject customer = server.customer(request);
		JSONObject status = status(customer);
		JSONObject deal = dealToPurchase(request);
		double points = deal.getDouble("DealShoppingPointAmount");
		require(millis(deal.getString("ValidToDate")) > System.currentTimeMillis(), "This deal has expired.");
		require(points <= status.getDouble(SHOPPING_POINTS), "You do not have enough shopping points for this deal.");
		move(status, SHOPPING_POINTS, null, points);
		JSONObject picked = new JSONObject().put("DealID", guid()).put("_DealToPurchaseID", deal.getString("DealID"))
				.put("VoucherNumber", digits(10)).put("DealReedemedStatus", "false").put("ValidToDate", deal.getString("ValidToDate"));
		customer.getJSONArray("Deals").put(picked);
		reply.put("PickedDealID", picked.getString("DealID")).put("CustomerStatus", status);
	}

	private void dealList(JSONObject request, JSONObject reply) throws JSONException {
		JSONArray result = new JSONArray();
		for (JSONObject picked : list(server.customer(request).getJSONArray("Deals"))) {
			JSONObject deal = find(server.dealData.getJSONArray("DealsToPurchase"), "DealID", picked.getString("_DealToPurchaseID"));
			JSONObject dealer = server.dealer(deal.getString("_DealerID"));
			result.put(new JSONObject().put("DealID", picked.getString("DealID")).put("DealTitle", out(deal, language(request)).getString("DealTitle"))
					.put("DealerID", dealer.getString("DealerID")).put("DealerName", dealer.getString("CompanyName"))
					.put("DealerLogoUrl", dealer.getString("ImageURL")).put("ValidToDate", picked.getString("ValidToDate")));
		}
		reply.put("DealList", result);
	}

	/**
	 * A bought deal; the detail keys go directly into the reply.
	 */
	private void dealDetail(JSONObject request, JSONObject reply) throws JSONException {
		JSONObject picked = find(server.customer(request).getJSONArray("Deals"), "DealID", text(request, "DealID"));
		require(picked != null, "This deal is unknown.");
		JSONObject deal = find(server.dealData.getJSONArray("DealsToPurchase"), "DealID", picked.getString("_DealToPurchaseID"));
		JSONObject view = dealView(deal, language(request));
		JSONObject dealer = server.dealer(deal.getString("_DealerID"));
		for (String key : new String[] { "DealTitle", "DealerAddress", "DealerEmail", "DealerTelephonenumber", "AdditionalInfoText" }) {
			reply.put(key, view.get(key));
		}
		reply.put("DealerName", dealer.getString("CompanyName")).put("DealerNumber", dealer.getLong("DealerNumber"))
				.put("DealerLogoUrl", dealer.getString("ImageURL")).put("BackgroundImageUrl", deal.getString("_BackgroundImageUrl"))
				.put("VoucherNumber", picked.getString("VoucherNumber")).put("QrCodeImageUrl", "{base}/img/qr-" + picked.getString("VoucherNumber") + ".png")
				.put("DealReedemedStatus", picked.getString("DealReedemedStatus")).put("ValidToDate", picked.getString("ValidToDate"))
				.put("ValidOnDays", new JSONObject().put("ValidFromTime", deal.getString("_ValidFromTime"))
						.put("ValidToTime", deal.getString("_ValidToTime")).put("Days", deal.getJSONArray("ValidOnDays")));
	}
}
