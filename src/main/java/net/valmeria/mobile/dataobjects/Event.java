/*
 * Holds one event record and converts it to and from org.json objects. fromJson copies server keys
 * into the fields through the setters, and toJson writes the fields back under the same key names.
 * Each date is parsed with AppHelper.parseDate, and its zone text is stored apart in a matching
 * TimeZone field via AppHelper.getGmtOffset. toJson joins the zone back on only for EventDate and
 * EventRegistrationDeadline, through AppHelper.getUtcOffset. fromJson fills an existing instance
 * rather than building a new one, so running it on a reused object merges the new values into the
 * old ones.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Date;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

/**
 * Fields start as null, 0 or false. Only fromJson and the setters change them, and the class
 * declares no constructor of its own.
 */
public class Event {
	private String additionalInfo = null;
	private String city = null;
	private String contact = null;
	private String countryId = null;
	/**
	 * distance is a boxed Double, so it stays null until Distance is read. latitude and longitude
	 * are primitives that default to 0.0. As a result, toJson can drop Distance but always writes
	 * Latitude and Longitude.
	 */
	private Double distance;
	private Date eventDate = null;
	/**
	 * Filled from the same raw EventDate string as eventDate. toJson passes it to
	 * AppHelper.getUtcOffset to rebuild the EventDate value, so changing one of the pair without
	 * the other changes what toJson writes.
	 */
	private String eventDateTimeZone = null;
	/**
	 * Stays 0 when EventID is missing or cannot be read as an int.
	 */
	private int eventId;
	private String imageUrl1 = null;
	private String imageUrl2 = null;
	private String imageUrl3 = null;
	private String journeyDescription = null;
	private double latitude;
	private String location = null;
	private double longitude;
	private Date openingTime = null;
	private String region = null;
	private String sharingUrl = null;
	private String street = null;
	private String title = null;
	private String title2 = null;
	private String title3 = null;
	private String zip = null;
	private boolean allowReservation;
	private Date eventRegistrationDeadline = null;
	/**
	 * Assigned directly in fromJson and never through a setter. toJson reads the field itself when
	 * it builds EventRegistrationDeadline.
	 */
	private String eventRegistrationDeadlineTimeZone = null;
	/**
	 * Defaults to 0, which toJson writes under EventAvailableSeats when nothing was read.
	 */
	private long availableSeats;
	private String buyTicketUrl = null;
	private String languageIds = null;
	private Date eventEndDate = null;
	/**
	 * Filled from the EventEndDate string in fromJson, but toJson never reads it, because its
	 * EventEndDate value carries only the millis. The value is reachable only through
	 * getEventEndDateTimeZone.
	 */
	private String eventEndDateTimeZone = null;
	private boolean reservable;

	public String getLanguageIds() {
		return this.languageIds;
	}

	public String getEventDateTimeZone() {
		return eventDateTimeZone;
	}

	public boolean getAllowReservation() {
		return this.allowReservation;
	}

	public Date getEventRegistrationDeadline() {
		return this.eventRegistrationDeadline;
	}

	public long getAvailableSeats() {
		return this.availableSeats;
	}

	public String getBuyTicketUrl() {
		return this.buyTicketUrl;
	}

	public String getEventEndDateTimeZone() {
		return this.eventEndDateTimeZone;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setAvailableSeats(long l) {
		this.availableSeats = l;
	}

	/**
	 * Each key is read in its own try block, so a JSONException thrown for one key is logged at level 2 under
	 * its tag and the rest are still read. A field whose read fails keeps its prior value: null
	 * for objects, 0 or false for primitives.
	 */
	public void fromJson(JSONObject json) {
		try {
			// ShowFreeSeats goes to setReservable, not setAllowReservation. The AllowReservation
			// key has its own block further down, and the two flags are set independently.
			this.setReservable(net.taltaro.helper.AppHelper.stringToBoolean((json.getString("ShowFreeSeats")), false));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.AllowReservation");
		}
		try {
			// Keys read under a !json.isNull(key) guard are left at their prior value when json.isNull
			// returns true. Keys read without the guard, such as JourneyDescription, are always
			// passed to their setter.
			if (!json.isNull("AdditionalInfo")) {
				this.setAdditionalInfo((json.getString("AdditionalInfo")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.BonusDiscount");
		}
		try {
			if (!json.isNull("City")) {
				this.setCity((json.getString("City")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.City");
		}
		try {
			if (!json.isNull("Contact")) {
				this.setContact((json.getString("Contact")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Contact");
		}
		try {
			if (!json.isNull("CountryID")) {
				this.setCountryId((json.getString("CountryID")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.CountryID");
		}
		try {
			// json.getDouble returns a primitive that is boxed into the Double field, so a
			// successful read leaves distance non-null. A missing or non-numeric Distance leaves
			// it null.
			this.setDistance(json.getDouble("Distance"));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Distance");
		}
		try {
			// parseDate and getGmtOffset each call json.getString("EventDate") on their own. A
			// missing key therefore throws in both blocks and is logged twice under the same tag.
			this.setEventDate((net.taltaro.helper.AppHelper.parseDate(json.getString("EventDate"))));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventDate");
		}
		try {
			this.setEventDateTimeZone(net.taltaro.helper.AppHelper.getGmtOffset(json.getString("EventDate")));

		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventDate");
		}
		try {
			// json.getInt throws JSONException for a missing or non-integer value, which leaves
			// eventId at its prior value.
			this.setEventId((json.getInt("EventID")));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventID");
		}
		try {
			if (!json.isNull("ImageURL1")) {
				this.setImageUrl1((json.getString("ImageURL1")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.ImageURL1");
		}
		try {
			if (!json.isNull("ImageURL2")) {
				this.setImageUrl2((json.getString("ImageURL2")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.ImageURL2");
		}
		try {
			if (!json.isNull("ImageURL3")) {
				this.setImageUrl3((json.getString("ImageURL3")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.ImageURL3");
		}
		try {
			this.setJourneyDescription((json.getString("JourneyDescription")));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.JourneyDescription");
		}
		try {
			// setLatitude unboxes into a primitive double. A null argument would throw
			// NullPointerException, which the catch for JSONException does not cover.
			this.setLatitude(json.getDouble("Latitude"));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Latitude");
		}
		try {
			if (!json.isNull("Location")) {
				this.setLocation((json.getString("Location")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Location");
		}
		try {
			// As with Latitude, the primitive from json.getDouble is boxed to call setLongitude
			// and then unboxed into the double field.
			this.setLongitude(json.getDouble("Longitude"));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Longtidude");
		}
		try {
			if (!json.isNull("OpeningTime")) {
				// OpeningTime is the only date read under the json.isNull guard. EventDate,
				// EventRegistrationDeadline and EventEndDate are parsed unconditionally.
				this.setOpeningTime((net.taltaro.helper.AppHelper.parseDate(json.getString("OpeningTime"))));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.OpeningTime");
		}
		try {
			if (!json.isNull("Region")) {
				this.setRegion((json.getString("Region")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Region");
		}
		try {
			if (!json.isNull("SharingUrl")) {
				this.setSharingUrl((json.getString("SharingUrl")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.SharingUrl");
		}
		try {
			if (!json.isNull("Street")) {
				this.setStreet((json.getString("Street")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Street");
		}
		try {
			if (!json.isNull("Title")) {
				this.setTitle((json.getString("Title")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title");
		}
		try {
			if (!json.isNull("Title2")) {
				this.setTitle2((json.getString("Title2")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title2");
		}
		try {
			if (!json.isNull("Title3")) {
				this.setTitle3((json.getString("Title3")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title3");
		}
		try {
			if (!json.isNull("Zip")) {
				this.setZip((json.getString("Zip")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Zip");
		}
		try {
			this.setAllowReservation(net.taltaro.helper.AppHelper.stringToBoolean(
					(json.getString("AllowReservation")), false));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.AllowReservation");
		}
		try {
			// Follows the EventDate pattern. One block parses the Date, and the next derives the
			// zone string from the same raw value. If the key is missing, each block logs once.
			this.setEventRegistrationDeadline((net.taltaro.helper.AppHelper.parseDate(json.getString("EventRegistrationDeadline"))));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventRegistrationDeadline ");
		}
		try {
			this.eventRegistrationDeadlineTimeZone = net.taltaro.helper.AppHelper.getGmtOffset(json.getString("EventRegistrationDeadline"));

		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.TimeZoneEventRegistrationDeadline");
		}
		try {
			// availableSeats is a long, read with json.getLong rather than json.getInt as used for EventID.
			this.setAvailableSeats(json.getLong("EventAvailableSeats"));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventAvailableSeats");
		}
		try {
			if (!json.isNull("BuyTicketURL")) {
				this.setBuyTicketUrl((json.getString("BuyTicketURL")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.BuyTicketURL");
		}
		try {
			if (!json.isNull("LanguageIDs")) {
				this.setLanguageIds((json.getString("LanguageIDs")));
			}
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.LanguageIDs");
		}
		try {
			// EventEndDate is parsed the same way, and the next block extracts its zone. Only the
			// Date is used again by toJson.
			this.setEventEndDate((net.taltaro.helper.AppHelper.parseDate(json.getString("EventEndDate"))));
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventEndDate ");
		}
		try {
			this.setEventEndDateTimeZone(net.taltaro.helper.AppHelper.getGmtOffset(json.getString("EventEndDate")));

		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.TimeZoneEventEndDate");
		}

	}
	
	/**
	 * Accepts null. toJson then leaves the Distance key out of its result.
	 */
	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}


	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	/**
	 * reservable is only set from ShowFreeSeats in fromJson; toJson writes it back under that key.
	 */
	public void setReservable(boolean reservable) {
		this.reservable = reservable;
	}

	public boolean getReservable() {
		return this.reservable;
	}

	/**
	 * Returns the zone text that only fromJson assigns, since this field has no setter.
	 */
	public String getEventRegistrationDeadlineTimeZone() {
		return this.eventRegistrationDeadlineTimeZone;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}


	public void setCity(String city) {
		this.city = city;
	}

	public void setOpeningTime(Date openingTime) {
		this.openingTime = openingTime;
	}

	public void setAllowReservation(boolean allowReservation) {
		this.allowReservation = allowReservation;
	}
		 
	/**
	 * Writes each field under the same key fromJson reads it from. Each key sits in its own try
	 * block that catches only JSONException. A NullPointerException from a null date therefore leaves this
	 * method uncaught, except for EventDate, OpeningTime, EventRegistrationDeadline and EventEndDate.
	 */
	public JSONObject toJson() {
		// Starts empty, and each block below adds at most one key. A failing or null value
		// therefore just leaves its key out, and the other keys are still written.
		JSONObject json = new JSONObject();
		
		// org.json's put removes the key when the value is null. Any String field still null is
		// absent from the result rather than written as JSON null.
		try {
			json.put("AdditionalInfo", this.getAdditionalInfo());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.BonusDiscount");
		}
		
		try {
			json.put("City", this.getCity());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.City");
		}
		
		try {
			json.put("Contact", this.getContact());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Contact");
		}

		try {
			json.put("CountryID", this.getCountryId());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.CountryID");
		}

		try {
			// getDistance may be null, which drops this key. Latitude and Longitude below are
			// always present because their getters box primitives.
			json.put("Distance", this.getDistance());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Distance");
		}

		try {
			// A null eventDate omits this key and logs. The value is "/Date(" + millis + the string from
			// getUtcOffset + ")/". For example, getTime() of 1500000000000 gives
			// "/Date(1500000000000" + offset + ")/".
			json.put("EventDate", "/Date(" + this.getEventDate().getTime() + (AppHelper.getUtcOffset(this.getEventDateTimeZone())) + ")/");
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventDate");
		} catch (NullPointerException npe) {
			DiagnosticLog.log(2, (npe.getMessage()), "Dataobjects.EventDate");
		}

		try {
			// eventId is primitive, so EventID is always written, as 0 if it was never set.
			json.put("EventID", this.getEventId());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventID");
		}

		try {
			json.put("ImageURL1", this.getImageUrl1());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.ImageURL1");
		}

		try {
			json.put("ImageURL2", this.getImageUrl2());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.ImageURL2");
		}

		try {
			json.put("ImageURL3", this.getImageUrl3());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.ImageURL3");
		}

		try {
			json.put("JourneyDescription", this.getJourneyDescription());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.JourneyDescription");
		}

		try {
			json.put("Latitude", this.getLatitude());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Latitude");
		}

		try {
			json.put("Location", this.getLocation());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Location");
		}

		try {
			json.put("Longitude", this.getLongitude());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Longtidude");
		}

		try {
			// fromJson can leave openingTime null; then this key is omitted and logged. Unlike
			// EventDate, the format is "/Date(" + millis + ")" with no offset and no trailing
			// slash.
			json.put("OpeningTime", "/Date(" + this.getOpeningTime().getTime() + ")");
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.OpeningTime");
		} catch (NullPointerException npe) {
			DiagnosticLog.log(2, (npe.getMessage()), "Dataobjects.OpeningTime");
		}

		try {
			json.put("Region", this.getRegion());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Region");
		}

		try {
			json.put("SharingUrl", this.getSharingUrl());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.SharingUrl");
		}

		try {
			json.put("Street", this.getStreet());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Street");
		}

		try {
			json.put("Title", this.getTitle());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title");
		}

		try {
			json.put("Title2", this.getTitle2());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title2");
		}

		try {
			json.put("Title3", this.getTitle3());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title3");
		}

		try {
			json.put("Zip", this.getZip());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Zip");
		}

		try {
			// Both booleans are primitives, so AllowReservation and ShowFreeSeats are always
			// written, as false by default.
			json.put("AllowReservation", this.getAllowReservation());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.AllowReservation");
		}

		try {
			json.put("ShowFreeSeats", this.getReservable());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.ShowFreeSeats");
		}

		// Uses the same "/Date(" + millis + offset + ")/" form as EventDate, with the offset built
		// from eventRegistrationDeadlineTimeZone. A null deadline throws NullPointerException at
		// getTime, and the catch below skips the key.
		try {
			json.put("EventRegistrationDeadline", "/Date(" + this.getEventRegistrationDeadline().getTime() + (AppHelper.getUtcOffset(this.eventRegistrationDeadlineTimeZone)) + ")/");
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventRegistrationDeadline");
		} catch (NullPointerException npe) {
			DiagnosticLog.log(2, (npe.getMessage()), "Dataobjects.EventRegistrationDeadline");

		}

		try {
			// Always written, because availableSeats is primitive.
			json.put("EventAvailableSeats", this.getAvailableSeats());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventAvailableSeats");
		}

		try {
			json.put("BuyTicketURL", this.getBuyTicketUrl());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.BuyTicketURL");
		}

		try {
			json.put("LanguageIDs", this.getLanguageIds());
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.LanguageIDs");
		}

		try {
			// A null eventEndDate omits this key and logs. It uses the same "/Date(" + millis + ")" form as
			// OpeningTime, with no offset.
			json.put("EventEndDate", "/Date(" + this.getEventEndDate().getTime() + ")");
		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventEndDate");
		} catch (NullPointerException npe) {
			DiagnosticLog.log(2, (npe.getMessage()), "Dataobjects.EventEndDate");
		}


		
		// Returned even when keys were skipped. Only the missing keys and the log show which
		// blocks failed.
		return json;
	}


	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	/**
	 * A null value makes toJson omit EventEndDate.
	 */
	public void setEventEndDate(Date eventEndDate) {
		this.eventEndDate = eventEndDate;
	}

	public String getAdditionalInfo() {
		return this.additionalInfo;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public void setEventRegistrationDeadline(Date eventRegistrationDeadline) {
		this.eventRegistrationDeadline = eventRegistrationDeadline;
	}

	public String getCity() {
		return this.city;
	}
	

	public void setImageUrl1(String imageUrl1) {
		this.imageUrl1 = imageUrl1;
	}

	public String getContact() {
		return this.contact;
	}

	public void setImageUrl2(String imageUrl2) {
		this.imageUrl2 = imageUrl2;
	}

	public String getCountryId() {
		return this.countryId;
	}

	public void setImageUrl3(String imageUrl3) {
		this.imageUrl3 = imageUrl3;
	}

	/**
	 * May return null, unlike getLatitude and getLongitude.
	 */
	public Double getDistance() {
		return this.distance;
	}

	public void setJourneyDescription(String journeyDescription) {
		this.journeyDescription = journeyDescription;
	}

	public Date getEventDate() {
		return this.eventDate;
	}
	

	public void setLocation(String location) {
		this.location = location;
	}

	public int getEventId() {
		return this.eventId;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getImageUrl1() {
		return this.imageUrl1;
	}

	public void setSharingUrl(String sharingUrl) {
		this.sharingUrl = sharingUrl;
	}

	public String getImageUrl2() {
		return this.imageUrl2;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getImageUrl3() {
		return this.imageUrl3;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getJourneyDescription() {
		return this.journeyDescription;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	/**
	 * Boxes the primitive field, so this never returns null. It returns 0.0 when no Latitude was
	 * read.
	 */
	public Double getLatitude() {
		return this.latitude;
	}

	public void setTitle3(String title3) {
		this.title3 = title3;
	}

	public String getLocation() {
		return this.location;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	/**
	 * Boxes the primitive field, so this never returns null. It returns 0.0 when no Longitude was
	 * read.
	 */
	public Double getLongitude() {
		return this.longitude;
	}

	public void setLanguageIds(String languageIds) {
		this.languageIds = languageIds;
	}

	public Date getOpeningTime() {
		return this.openingTime;
	}

	/**
	 * toJson uses this value only when eventDate is non-null, so setting it alone changes nothing
	 * in the output.
	 */
	public void setEventDateTimeZone(String eventDateTimeZone) {
		this.eventDateTimeZone = eventDateTimeZone;

	}

	public String getRegion() {
		return this.region;
	}

	public void setBuyTicketUrl(String buyTicketUrl) {
		this.buyTicketUrl = buyTicketUrl;
	}

	public String getSharingUrl() {
		return this.sharingUrl;
	}

	public void setEventEndDateTimeZone(String eventEndDateTimeZone) {
		this.eventEndDateTimeZone = eventEndDateTimeZone;
	}

	public String getStreet() {
		return this.street;
	}

	public String getTitle() {
		return this.title;
	}

	public String getTitle2() {
		return this.title2;
	}
	
	public String getTitle3() {
		return this.title3;
	}

	public String getZip() {
		return this.zip;
	}

	public Date getEventEndDate() {
		return this.eventEndDate;
	}

}
