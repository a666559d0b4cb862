package net.valmeria.stub;

import static net.valmeria.stub.StubServer.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the stand-in service (see StubServer): the operations that need no login - app state,
 * countries, languages, settings, texts, dealers and the content lists.
 */
class ContentOperations {

	private final StubServer server;
	private final Map<String, JSONObject> translations = new HashMap<String, JSONObject>();

	ContentOperations(StubServer server) {
		this.server = server;
	}

	void register() {
		server.on("AppState", (request, reply) -> reply.put("State", server.app.getString("State")));
		server.on("Countries", (request, reply) -> reply.put("Countries", outAll(server.app.getJSONArray("Countries"), language(request))));
		server.on("CountryLanguages", this::countryLanguages);
		server.on("LanguageInfos", this::languageInfos);
		server.on("Settings", this::settings);
		server.on("Translations", this::translations);
		server.on("CountriesForDealerSearch", this::dealerCountries);
		server.on("DealerCategories", (request, reply) -> reply.put("DealerCategories", outAll(server.dealerData.getJSONArray("DealerCategories"), language(request))));
		server.on("Dealers", this::searchDealers);
		server.on("DealerLocations", this::dealerLocations);
		server.on("NewsList", this::newsList);
		server.on("MobileCampaign", this::newsDetail);
		server.on("MobileBanners", (request, reply) -> reply.put("MobileBanners", paged(request, select(request, "MobileBanners", null))));
		server.on("BonusDiscounts", this::bonusDiscounts);
		server.on("Events", this::events);
		server.on("EventCategories", (request, reply) -> reply.put("EventCategories", new JSONArray(select(request, "EventCategories", null))));
		server.on("ImageGalleryCategories", (request, reply) -> reply.put("ImageGaleryCategories", new JSONArray(select(request, "ImageGalleryCategories", null))));
		server.on("ImageGalleries", (request, reply) -> reply.put("ImageGalleries", paged(request, select(request, "ImageGalleries", "ImageGalleryCategoryID"))));
		server.on("ImageGalleryDetails", this::galleryDetail);
		server.on("VideoCategories", (request, reply) -> reply.put("VideoCategories", new JSONArray(select(request, "VideoCategories", null))));
		server.on("Videos", (request, reply) -> reply.put("Videos", paged(request, select(request, "Videos", "VideoCategoryID"))));
	}

	private void countryLanguages(JSONObject request, JSONObject reply) throws JSONException {
		JSONArray languages = server.app.getJSONObject("Languages").optJSONArray(String.valueOf(client(request, "CountryID")).toUpperCase());
		reply.put("Languages", languages != null ? languages : new JSONArray());
	}

	/**
	 * Every language of every country, with the time the texts last changed.
	 */
	private void languageInfos(JSONObject request, JSONObject reply) throws JSONException {
		Map<String, JSONObject> infos = new LinkedHashMap<String, JSONObject>();
		JSONObject languages = server.app.getJSONObject("Languages");
		for (String country : keys(languages)) {
			for (JSONObject language : list(languages.getJSONArray(country))) {
				infos.put(language.getString("LanguageID"), new JSONObject().put("LanguageID", language.getString("LanguageID"))
						.put("LastTranslationChange", server.app.getString("TranslationsChanged")));
			}
		}
		reply.put("LanguageInfos", new JSONArray(infos.values()));
	}

	/**
	 * The default settings with the overrides of the requested country.
	 */
	private void settings(JSONObject request, JSONObject reply) throws JSONException {
		JSONObject setting = new JSONObject(server.app.getJSONObject("Settings").toString());
		JSONObject overrides = server.app.getJSONObject("SettingsByCountry").optJSONObject(String.valueOf(client(request, "CountryID")).toUpperCase());
		if (overrides != null) {
			for (String key : keys(overrides)) {
				setting.put(key, overrides.get(key));
			}
		}
		reply.put("Setting", setting);
	}

	/**
	 * The texts of translations_&lt;language&gt;.json, English when there is no such file.
	 */
	private void translations(JSONObject request, JSONObject reply) throws JSONException {
		String language = language(request);
		JSONObject texts = translations.get(language);
		try {
			if (texts == null && (texts = load("translations_" + language + ".json")) == null) {
				texts = load("translations_en.json");
			}
		} catch (IOException e) {
			throw new JSONException(e.toString());
		}
		translations.put(language, texts);
		JSONArray list = new JSONArray();
		for (String key : keys(texts)) {
			list.put(new JSONObject().put("TranslationKey", key).put("TranslationMessage", texts.getString(key)).put("TranslationPlaceholderID", 0));
		}
		reply.put("Translations", list);
	}

	/**
	 * The countries that have dealers.
	 */
	private void dealerCountries(JSONObject request, JSONObject reply) throws JSONException {
		JSONArray result = new JSONArray();
		for (JSONObject country : list(server.app.getJSONArray("Countries"))) {
			if (find(server.dealerData.getJSONArray("Dealers"), "CountryID", country.getString("CountryID")) != null) {
				result.put(out(country, language(request)));
			}
		}
		reply.put("Countries", result);
	}

	/* Dealers */

	private void searchDealers(JSONObject request, JSONObject reply) throws JSONException {
		String country = text(request, "CountryID");
		String language = text(request, "LanguageID");
		String keyword = text(request, "SearchString");
		String location = text(request, "Location");
		int category = request.optInt("CategoryID", 0);
		List<String> ids = strings(request.optJSONArray("DealerIDs"));
		List<String> numbers = strings(request.optJSONArray("DealerNumbers"));
		double latitude = request.optDouble("Latitude", 0);
		double longitude = request.optDouble("Longitude", 0);
		boolean located = latitude != 0 || longitude != 0;
		int radius = request.optInt("Radius", 0);
		// each set SearchFor* flag admits the dealers with the matching Accepts*/Is* flag
		String[][] kinds = { { "SearchForCashbackCard", "AcceptsCashbackCard" }, { "SearchForCouponSellingPoint", "IsCouponSellingPoint" },
				{ "SearchForMobileCoupon", "AcceptsMobileCoupon" }, { "SearchForOnlineShopping", "AcceptsOnlineShopping" },
				{ "SearchForOrginalCoupon", "AcceptsOriginalCoupon" } };

		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject dealer : list(server.dealerData.getJSONArray("Dealers"))) {
			List<JSONObject> places = places(dealer);
			if (!ids.isEmpty() && !ids.contains(dealer.getString("DealerID").toLowerCase())
					|| !numbers.isEmpty() && !numbers.contains(dealer.getString("DealerNumber"))
					|| !isEmpty(country) && !country.equalsIgnoreCase(dealer.getString("CountryID"))
					|| !isEmpty(language) && !strings(dealer.optJSONArray("_Languages")).contains(language.split("[-_]")[0].toLowerCase())
					|| category > 0 && !server.inCategory(dealer, category)
					|| !isEmpty(keyword) && !contains(dealer.getString("CompanyName"), keyword) && !contains(dealer.optString("ShortDescription"), keyword)
							&& !contains(out(dealer, language(request)).optString("ShortDescription"), keyword)
							&& !contains(dealer.getString("City"), keyword) && !dealer.getString("DealerNumber").equals(keyword.trim())
					|| !isEmpty(location) && !atPlace(places, location)) {
				continue;
			}
			boolean wanted = true;
			for (String[] kind : kinds) {
				if (request.optBoolean(kind[0], false)) {
					wanted = false;
				}
			}
			for (String[] kind : kinds) {
				wanted |= request.optBoolean(kind[0], false) && dealer.optBoolean(kind[1], false);
			}
			double distance = located ? nearest(places, latitude, longitude) : 0;
			if (wanted && (!located || radius <= 0 || distance <= radius)) {
				JSONObject result = out(dealer, language(request));
				result.put("Distance", distance);
				result.put("NumberOfLocations", places.size() - 1);
				found.add(result);
			}
		}
		found.sort(located ? Comparator.comparingDouble(d -> d.optDouble("Distance")) : Comparator.comparing(d -> d.optString("CompanyName")));
		reply.put("Dealers", paged(request, found));
		reply.put("NumberOfFoundDealers", found.size());
	}

	private static List<String> strings(JSONArray array) {
		List<String> result = new ArrayList<String>();
		for (int i = 0; array != null && i < array.length(); i++) {
			if (!array.isNull(i)) {
				result.add(array.optString(i).toLowerCase());
			}
		}
		return result;
	}

	/**
	 * The dealer's locations, nearest first when a position is sent.
	 */
	private void dealerLocations(JSONObject request, JSONObject reply) throws JSONException {
		JSONObject dealer = server.dealer(text(request, "DealerID"));
		if (dealer == null) {
			throw new Fault(BUSINESS_ERROR, "Unknown dealer.");
		}
		double latitude = request.optDouble("Latitude", 0);
		double longitude = request.optDouble("Longitude", 0);
		List<JSONObject> locations = new ArrayList<JSONObject>();
		for (JSONObject place : list(dealer.optJSONArray("_Locations"))) {
			JSONObject location = out(place, language(request));
			location.put("Distance", latitude == 0 && longitude == 0 ? 0
					: distance(latitude, longitude, place.getDouble("Latitude"), place.getDouble("Longitude")));
			locations.add(location);
		}
		locations.sort(Comparator.comparingDouble(l -> l.optDouble("Distance")));
		reply.put("DealerLocations", new JSONArray(locations));
	}

	/* Content */

	/**
	 * The content list under the key, filtered by the highlight and CFF flags of the request and,
	 * when categoryKey is given, by that category id.
	 */
	private List<JSONObject> select(JSONObject request, String key, String categoryKey) throws JSONException {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject item : list(server.content.getJSONArray(key))) {
			if (request.optBoolean("IsHighlightView", false) && !item.optBoolean("_IsHighlight", false)
					|| request.has("IsCff") && request.optBoolean("IsCff", false) != item.optBoolean("_IsCff", false)
					|| categoryKey != null && request.optInt(categoryKey, 0) > 0 && request.optInt(categoryKey) != item.optInt(categoryKey, item.optInt("_" + categoryKey))) {
				continue;
			}
			result.add(out(item, language(request)));
		}
		return result;
	}

	private static JSONArray paged(JSONObject request, List<JSONObject> rows) {
		return new JSONArray(page(rows, request));
	}

	private void newsList(JSONObject request, JSONObject reply) throws JSONException {
		List<JSONObject> news = select(request, "News", null);
		news.sort(Comparator.comparingLong((JSONObject n) -> millis(n.optString("NewsDate"))).reversed());
		reply.put("NewsList", paged(request, news));
	}

	/**
	 * One news item by NewsID (or by the CampaignID of a banner). Items marked _NeedsLogin answer
	 * 95 without a valid session.
	 */
	private void newsDetail(JSONObject request, JSONObject reply) throws JSONException {
		Object id = request.opt("NewsID");
		if (id == null || id == JSONObject.NULL) {
			JSONObject banner = find(server.content.getJSONArray("MobileBanners"), "CampaignID", request.opt("CampaignID"));
			id = banner != null ? banner.opt("NewsID") : null;
		}
		JSONObject news = find(server.content.getJSONArray("News"), "NewsID", id);
		if (news == null) {
			throw new Fault(BUSINESS_ERROR, "This news item is no longer available.");
		}
		if (news.optBoolean("_NeedsLogin", false) && server.session(request) == null) {
			throw new Fault(NOT_AUTHORISED, "Please log in to read this news item.");
		}
		reply.put("News", out(news, language(request)));
	}

	/**
	 * The bonus discounts; the online voucher code is only given to a logged-in customer.
	 */
	private void bonusDiscounts(JSONObject request, JSONObject reply) throws JSONException {
		List<JSONObject> discounts = select(request, "BonusDiscounts", null);
		if (server.session(request) == null) {
			for (JSONObject discount : discounts) {
				discount.put("OnlineVoucherCode", "");
			}
		}
		reply.put("BonusDiscounts", paged(request, discounts));
	}

	/**
	 * Events filtered by country, category, search text, location text and radius.
	 */
	private void events(JSONObject request, JSONObject reply) throws JSONException {
		String country = text(request, "CountryID");
		String keyword = text(request, "SearchString");
		String location = text(request, "Location");
		double latitude = request.optDouble("Latitude", 0);
		double longitude = request.optDouble("Longitude", 0);
		boolean located = latitude != 0 || longitude != 0;
		int radius = request.optInt("Radius", 0);
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (JSONObject event : select(request, "Events", "EventCategoryID")) {
			double distance = located ? distance(latitude, longitude, event.getDouble("Latitude"), event.getDouble("Longitude")) : 0;
			if (!isEmpty(country) && !country.equalsIgnoreCase(event.getString("CountryID"))
					|| !isEmpty(keyword) && !contains(event.optString("Title"), keyword) && !contains(event.optString("Title2"), keyword)
					|| !isEmpty(location) && !contains(event.optString("City"), location) && !event.optString("Zip").startsWith(location.trim())
					|| located && radius > 0 && distance > radius) {
				continue;
			}
			event.put("Distance", distance);
			result.add(event);
		}
		result.sort(Comparator.comparingLong(e -> millis(e.optString("EventDate"))));
		reply.put("EventList", paged(request, result));
	}

	private void galleryDetail(JSONObject request, JSONObject reply) throws JSONException {
		JSONObject gallery = find(server.content.getJSONArray("ImageGalleries"), "ImageGalleryID", request.opt("ImageGalleryID"));
		if (gallery == null) {
			throw new Fault(BUSINESS_ERROR, "This gallery is no longer available.");
		}
		reply.put("ImageGalleryDetail", out(gallery, language(request)).put("Images", gallery.getJSONArray("_Images")));
		// the app runs this reply through its gift voucher parser as well
		reply.put("GiftVouchers", new JSONArray());
	}
}
