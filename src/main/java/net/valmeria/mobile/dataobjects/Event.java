package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
import java.util.Date;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

public class Event {
	private String additionalInfo = null;
	private String city = null;
	private String contact = null;
	private String countryId = null;
	private Double distance;
	private Date eventDate = null;
	private String eventDateTimeZone = null;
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
	private String eventRegistrationDeadlineTimeZone = null;
	private long availableSeats;
	private String buyTicketUrl = null;
	private String languageIds = null;
	private Date eventEndDate = null;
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
	 * Each key is read in its own try block, so a b thrown for one key is logged at level 2 under
	 * its tag and the rest are still read. A field whose read fails keeps its prior value: null
	 * for objects, 0 or false for primitives.
	 */
	public void fromJson(c json) {
		try {
			// ShowFreeSeats, not AllowReservation, sets reservable. AllowReservation is read
			// separately further down into allowReservation.
			this.setReservable(net.taltaro.helper.AppHelper.stringToBoolean((json.i("ShowFreeSeats")), false));
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.AllowReservation");
		}
		try {
			// Keys read under a !json.k(key) guard are left at their prior value when json.k
			// returns true. Keys read without the guard, such as JourneyDescription, are always
			// passed to their setter.
			if (!json.k("AdditionalInfo")) {
				this.setAdditionalInfo((json.i("AdditionalInfo")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.BonusDiscount");
		}
		try {
			if (!json.k("City")) {
				this.setCity((json.i("City")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.City");
		}
		try {
			if (!json.k("Contact")) {
				this.setContact((json.i("Contact")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Contact");
		}
		try {
			if (!json.k("CountryID")) {
				this.setCountryId((json.i("CountryID")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.CountryID");
		}
		try {
			// distance is a boxed Double, so unlike latitude and longitude it can stay null.
			this.setDistance(json.d("Distance"));
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Distance");
		}
		try {
			// EventDate is read twice: once parsed into a Date and once for its GMT offset. The
			// two results go into separate fields so that toJson can rebuild the string. Both
			// reads log under the same tag.
			this.setEventDate((net.taltaro.helper.AppHelper.parseDate(json.i("EventDate"))));
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventDate");
		}
		try {
			this.setEventDateTimeZone(net.taltaro.helper.AppHelper.getGmtOffset(json.i("EventDate")));

		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventDate");
		}
		try {
			this.setEventId((json.e("EventID")));
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventID");
		}
		try {
			if (!json.k("ImageURL1")) {
				this.setImageUrl1((json.i("ImageURL1")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.ImageURL1");
		}
		try {
			if (!json.k("ImageURL2")) {
				this.setImageUrl2((json.i("ImageURL2")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.ImageURL2");
		}
		try {
			if (!json.k("ImageURL3")) {
				this.setImageUrl3((json.i("ImageURL3")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.ImageURL3");
		}
		try {
			this.setJourneyDescription((json.i("JourneyDescription")));
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.JourneyDescription");
		}
		try {
			// setLatitude unboxes into a primitive double. A null argument would throw
			// NullPointerException, which the catch for b does not cover.
			this.setLatitude(json.d("Latitude"));
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Latitude");
		}
		try {
			if (!json.k("Location")) {
				this.setLocation((json.i("Location")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Location");
		}
		try {
			this.setLongitude(json.d("Longitude"));
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Longtidude");
		}
		try {
			if (!json.k("OpeningTime")) {
				// OpeningTime is the only date read under the json.k guard. EventDate,
				// EventRegistrationDeadline and EventEndDate are parsed unconditionally.
				this.setOpeningTime((net.taltaro.helper.AppHelper.parseDate(json.i("OpeningTime"))));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.OpeningTime");
		}
		try {
			if (!json.k("Region")) {
				this.setRegion((json.i("Region")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Region");
		}
		try {
			if (!json.k("SharingUrl")) {
				this.setSharingUrl((json.i("SharingUrl")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.SharingUrl");
		}
		try {
			if (!json.k("Street")) {
				this.setStreet((json.i("Street")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Street");
		}
		try {
			if (!json.k("Title")) {
				this.setTitle((json.i("Title")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title");
		}
		try {
			if (!json.k("Title2")) {
				this.setTitle2((json.i("Title2")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title2");
		}
		try {
			if (!json.k("Title3")) {
				this.setTitle3((json.i("Title3")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title3");
		}
		try {
			if (!json.k("Zip")) {
				this.setZip((json.i("Zip")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Zip");
		}
		try {
			this.setAllowReservation(net.taltaro.helper.AppHelper.stringToBoolean(
					(json.i("AllowReservation")), false));
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.AllowReservation");
		}
		try {
			this.setEventRegistrationDeadline((net.taltaro.helper.AppHelper.parseDate(json.i("EventRegistrationDeadline"))));
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventRegistrationDeadline ");
		}
		try {
			// This assigns the field directly because the class has no setter for it.
			this.eventRegistrationDeadlineTimeZone = net.taltaro.helper.AppHelper.getGmtOffset(json.i("EventRegistrationDeadline"));

		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.TimeZoneEventRegistrationDeadline");
		}
		try {
			// availableSeats is a long, read with json.h rather than json.e as used for EventID.
			this.setAvailableSeats(json.h("EventAvailableSeats"));
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventAvailableSeats");
		}
		try {
			if (!json.k("BuyTicketURL")) {
				this.setBuyTicketUrl((json.i("BuyTicketURL")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.BuyTicketURL");
		}
		try {
			if (!json.k("LanguageIDs")) {
				this.setLanguageIds((json.i("LanguageIDs")));
			}
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.LanguageIDs");
		}
		try {
			this.setEventEndDate((net.taltaro.helper.AppHelper.parseDate(json.i("EventEndDate"))));
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventEndDate ");
		}
		try {
			// eventEndDateTimeZone is filled here, but toJson never writes it.
			this.setEventEndDateTimeZone(net.taltaro.helper.AppHelper.getGmtOffset(json.i("EventEndDate")));

		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.TimeZoneEventEndDate");
		}

	}
	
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
	 * reservable is only set from ShowFreeSeats in fromJson, and toJson does not write it. A
	 * toJson/fromJson round trip therefore does not carry it.
	 */
	public void setReservable(boolean reservable) {
		this.reservable = reservable;
	}

	public boolean getReservable() {
		return this.reservable;
	}

	public String getEventRegistrationDeadlineTimeZone() {
		return this.eventRegistrationDeadlineTimeZone;
	}

	/**
	 * Auto-unboxing: passing null here throws NullPointerException.
	 */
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
	 * block that catches only b. A NullPointerException from a null date therefore leaves this
	 * method uncaught, except for EventRegistrationDeadline.
	 */
	public c toJson() {
		c json = new c();
		
		try {
			json.a("AdditionalInfo", this.getAdditionalInfo());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.BonusDiscount");
		}
		
		try {
			json.a("City", this.getCity());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.City");
		}
		
		try {
			json.a("Contact", this.getContact());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Contact");
		}

		try {
			json.a("CountryID", this.getCountryId());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.CountryID");
		}

		try {
			json.a("Distance", this.getDistance());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Distance");
		}

		try {
			// eventDate must be non-null here. The value is "/Date(" + millis + the string from
			// getUtcOffset + ")/". For example, getTime() of 1500000000000 gives
			// "/Date(1500000000000" + offset + ")/".
			json.a("EventDate", "/Date(" + this.getEventDate().getTime() + (AppHelper.getUtcOffset(this.getEventDateTimeZone())) + ")/");
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventDate");
		}

		try {
			json.a("EventID", this.getEventId());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventID");
		}

		try {
			json.a("ImageURL1", this.getImageUrl1());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.ImageURL1");
		}

		try {
			json.a("ImageURL2", this.getImageUrl2());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.ImageURL2");
		}

		try {
			json.a("ImageURL3", this.getImageUrl3());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.ImageURL3");
		}

		try {
			json.a("JourneyDescription", this.getJourneyDescription());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.JourneyDescription");
		}

		try {
			json.a("Latitude", this.getLatitude());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Latitude");
		}

		try {
			json.a("Location", this.getLocation());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Location");
		}

		try {
			json.a("Longitude", this.getLongitude());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Longtidude");
		}

		try {
			// openingTime must be non-null here, even though fromJson can leave it null. Unlike
			// EventDate, the format is "/Date(" + millis + ")" with no offset and no trailing
			// slash.
			json.a("OpeningTime", "/Date(" + this.getOpeningTime().getTime() + ")");
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.OpeningTime");
		}

		try {
			json.a("Region", this.getRegion());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Region");
		}

		try {
			json.a("SharingUrl", this.getSharingUrl());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.SharingUrl");
		}

		try {
			json.a("Street", this.getStreet());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Street");
		}

		try {
			json.a("Title", this.getTitle());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title");
		}

		try {
			json.a("Title2", this.getTitle2());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title2");
		}

		try {
			json.a("Title3", this.getTitle3());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Title3");
		}

		try {
			json.a("Zip", this.getZip());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.Zip");
		}

		try {
			json.a("AllowReservation", this.getAllowReservation());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.AllowReservation");
		}

		try {
			// This block also catches NullPointerException, so a null deadline only omits this key
			// and logs, and the remaining keys are still written.
			json.a("EventRegistrationDeadline", "/Date(" + this.getEventRegistrationDeadline().getTime() + (AppHelper.getUtcOffset(this.eventRegistrationDeadlineTimeZone)) + ")/");
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventRegistrationDeadline");
		} catch (NullPointerException npe) {
			DiagnosticLog.log(2, (npe.getMessage()), "Dataobjects.EventRegistrationDeadline");

		}

		try {
			json.a("EventAvailableSeats", this.getAvailableSeats());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventAvailableSeats");
		}

		try {
			json.a("BuyTicketURL", this.getBuyTicketUrl());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.BuyTicketURL");
		}

		try {
			json.a("LanguageIDs", this.getLanguageIds());
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.LanguageIDs");
		}

		try {
			// eventEndDate must be non-null here. It uses the same "/Date(" + millis + ")" form as
			// OpeningTime, with no offset.
			json.a("EventEndDate", "/Date(" + this.getEventEndDate().getTime() + ")");
		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.EventEndDate");
		}


		
		return json;
	}


	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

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
	 * This boxes the primitive field, so it never returns null. An unset latitude reads as 0.0.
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
	 * This boxes the primitive field, so it never returns null. An unset longitude reads as 0.0.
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
