/*
 * Holds one dealer's contact, location, discount and acceptance data, and moves it to and from
 * org.json objects. readFrom reads each key in its own try block, so a missing or malformed key is
 * logged through DiagnosticLog and only that field keeps its earlier value, while the other keys
 * still load. toRecord builds a new JSONObject from the getters, key by key, with the same per-key
 * logging. The Downloads and DealerWebSettingLinks vectors are created by their getters on first
 * use, and readFrom appends DealerDocument and DealerWebLink entries to them rather than replacing
 * their contents.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

/** 
 * Provides Dealer Information.
 */
public class Dealer implements Serializable {
	/**
	 * These strings stay null until set. readFrom explicitly stores null for sharingUrl,
	 * shortDescription, street, zip, specialHints, city, imageUrl and dealerWebshopUrl when the
	 * key's value is JSON null.
	 */
	private String phone,sharingUrl,shortDescription,street,zip,specialHints,currencyForShoppingPoints;
	private double remainingDiscountPercentage;
	/**
	 * Each flag is read through AppHelper.stringToBoolean with false as its second argument, and
	 * stays false on a fresh object if its key never loads.
	 */
	private boolean acceptsCashbackCard,acceptsMobileCoupon,acceptsOnlineShopping,acceptsOriginalCoupon,hideDiscountInPublicArea,isCouponSellingPoint,isDiscountVisible,isWebshopDealer;
	/**
	 * Created on demand by getDealerWebSettingLinks. It holds DealerWebLink entries, and toRecord
	 * casts every element back to that type.
	 */
	private Vector dealerWebSettingLinks;
	private String city,companyName,countryId,currencyId,dealerId,dealerLocationId;
	/**
	 * Read with json.getLong, so it stays 0 on a fresh object when the key is missing or its value
	 * is not numeric.
	 */
	private long dealerNumber;
	private String dealerWebshopUrl,detailedDescription;
	private String hsc,imageUrl;
	/**
	 * Created on demand by getDownloads. It holds DealerDocument entries, and toRecord casts every
	 * element back to that type.
	 */
	private Vector downloads;
	/**
	 * A Boolean object rather than a primitive, so setAcceptMastercard(null) can store null.
	 * toRecord then passes null to put, which removes the AcceptMastercard key instead of writing
	 * false.
	 */
	private Boolean acceptMastercard = false;
	
	/**
	 * These default to 0.0. toRecord writes them with put(String, double), which rejects NaN and
	 * infinite values. Such a value makes its key drop out of the record, leaving only a log
	 * entry.
	 */
	private double distance,sumFriendshipBonus,instantReimbursementPercentage,latitude,longitude;
	private int numberOfLocations;
	
	/**
	 * Phone number
	 */
	public String getPhone() {return phone;}
	
	/**
	 * Percentage of the discount value that is still reachable.
	 */
	public double getRemainingDiscountPercentage() {return remainingDiscountPercentage;}
	/**
	 * Sharing Url for the Dealer
	 */
	public String getSharingUrl() {return sharingUrl;}
	/**
	 * Short description for the Dealer
	 */
	public String getShortDescription() {return shortDescription;}
	/**
	 * Street
	 */
	public String getStreet() {return street;}
	/**
	 * Zip
	 */
	public String getZip() {return zip;}
	/**
	 * Whether the discount is hidden in the public area.
	 */
	public boolean getHideDiscountInPublicArea() {return hideDiscountInPublicArea;}
	/**
	 * Whether the discount is visible.
	 */
	public boolean getIsDiscountVisible() {return isDiscountVisible;}
	/**
	 * Special hints for the dealer
	 */
	public String getSpecialHints() {return specialHints;}
	
	/**
	 * Returns the live vector, not a copy, and creates an empty one on the first call so that
	 * readFrom and toRecord never see null. Adding to the returned vector changes this dealer's
	 * links directly.
	 */
	public Vector getDealerWebSettingLinks()
	{
		if(dealerWebSettingLinks == null)
		{
			dealerWebSettingLinks = new Vector();
		}
		
		return dealerWebSettingLinks;
	}

	public String getCurrencyForShoppingPoints() {return currencyForShoppingPoints;}

	public void setAcceptMastercard(Boolean value) {acceptMastercard = value;}
	public void setSpecialHints(String value) {specialHints = value;}
	
	
	/**
	 * Sets whether the Dealer accepts the Cashback Card
	 */
	public void setAcceptsCashbackCard(boolean value) {acceptsCashbackCard = value;}
	
	/**
	 * Fills the fields from json in a fixed order using case-sensitive keys such as CountryID and
	 * ImageURL. Calling it again on the same object overwrites each scalar field whose key loads,
	 * but appends to the Downloads and link vectors. A failure inside one try block never stops
	 * the keys after it.
	 */
	public void readFrom(JSONObject json)
	{	
		try{
			setAcceptsCashbackCard(AppHelper.stringToBoolean(json.getString("AcceptsCashbackCard"),false));
		}catch(JSONException ex){
			// The catch only logs, so acceptsCashbackCard keeps its prior value: false on a fresh
			// Dealer. Every catch below follows the same pattern.
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setAcceptsMobileCoupon(AppHelper.stringToBoolean(json.getString("AcceptsMobileCoupon"),false));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setAcceptsOnlineShopping(AppHelper.stringToBoolean(json.getString("AcceptsOnlineShopping"),false));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			// This block alone catches Exception, so a runtime exception thrown while converting
			// the value is also logged here instead of leaving readFrom.
			setAcceptsOriginalCoupon(AppHelper.stringToBoolean(json.getString("AcceptsOriginalCoupon"),false));
		}catch(Exception ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			// A missing City key makes this first getString throw, so city keeps its earlier
			// value. When the key exists, isNull decides between storing the string and storing
			// null.
			if(json.getString("City") != null) {
				if (json.getString("City") != JSONObject.NULL) { 
					if(!json.isNull("City")){
						setCity(json.getString("City"));
					}else{
						setCity(null);
					}
					
				}else {
					setCity(null);
				}
			}else{
				setCity(null);
			}
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setCompanyName(json.getString("CompanyName"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setCountryId(json.getString("CountryID"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setCurrencyId(json.getString("CurrencyID"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setDealerId(json.getString("DealerID"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setDealerLocationId(json.getString("DealerLocationID"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			// getLong throws JSONException when the key is absent or its value cannot be read as a
			// number, which leaves dealerNumber unchanged.
			setDealerNumber(json.getLong("DealerNumber"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			// Uses the same missing-key and isNull handling as City: a JSON null stores null, and
			// an absent key leaves the old URL in place.
			if(json.getString("DealerWebshopUrl") != null) {
				if (json.getString("DealerWebshopUrl") != JSONObject.NULL && !json.isNull("DealerWebshopUrl")) { 
					
					setDealerWebshopUrl(json.getString("DealerWebshopUrl"));
					
				}else { 
					setDealerWebshopUrl(null);
				}
			}else{
				setDealerWebshopUrl(null);
			}
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setDetailedDescription(json.getString("DetailedDescription"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setDistance(json.getDouble("Distance"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			
			// json.get throws when Downloads is absent, so nothing is added. A JSON null value
			// skips the array. Any other value must be an array, or getJSONArray throws.
			if(json.get("Downloads") !=null)
			{
				if(json.get("Downloads") !=JSONObject.NULL)
				{
					JSONArray arr = json.getJSONArray("Downloads");
					DealerDocument oldEntry = null;
					// Each element becomes a new DealerDocument appended to the existing vector.
					// If element 2 of 3 is not an object, element 1 stays added and elements 2 and
					// 3 are skipped.
					for (int i = 0; i < arr.length(); i++) 
					{
						oldEntry = new DealerDocument();
						oldEntry.fromJson(arr.getJSONObject(i));
						getDownloads().add(oldEntry);
					}
				}
			}
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		
		try{
			setSumFriendshipBonus(json.getDouble("SumFriendshipBonus"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setHsc(json.getString("HSC"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			// Follows the same pattern as DealerWebshopUrl: JSON null clears imageUrl, and a
			// missing key keeps the earlier value.
			if(json.getString("ImageURL") != null) {
				if (json.getString("ImageURL") != JSONObject.NULL && !json.isNull("ImageURL")) { 
					
					setImageUrl(json.getString("ImageURL"));
					
				}else { 
					setImageUrl(null);
				}
			}else{
				setImageUrl(null);
			}
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setInstantReimbursementPercentage(json.getDouble("InstantReimbursementPercentage"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setIsCouponSellingPoint(AppHelper.stringToBoolean(json.getString("IsCouponSellingPoint"),false));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setIsWebshopDealer(AppHelper.stringToBoolean(json.getString("IsWebshopDealer"),false));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setLatitude(json.getDouble("Latitude"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setLongitude(json.getDouble("Longitude"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			// getInt fails on a missing or non-numeric value, leaving numberOfLocations at its
			// earlier value: 0 on a fresh object.
			setNumberOfLocations(json.getInt("NumberOfLocations"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setPhone(json.getString("Phone"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setRemainingDiscountPercentage(json.getDouble("RemainingDiscountPercentage"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			// Here too, a missing SharingUrl key throws before isNull is reached, while a JSON
			// null value stores null.
			if(json.getString("SharingUrl") != null) {
				if (json.getString("SharingUrl") != JSONObject.NULL && !json.isNull("SharingUrl")) { 
					
					setSharingUrl(json.getString("SharingUrl"));
					
				}else { 
					setSharingUrl(null);
				}
			}else{
				setSharingUrl(null);
			}
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			// Unlike City, isNull runs first. A missing ShortDescription and a JSON null both set
			// the field to null, with no exception and no log entry.
			if(!json.isNull("ShortDescription")){
				setShortDescription(json.getString("ShortDescription"));
			}else{
				setShortDescription(null);
			}
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			if(json.getString("Street") != null) {
				if (json.getString("Street") != JSONObject.NULL) { 
					if(!json.isNull("Street")){
						
						setStreet(json.getString("Street"));
						
					}else{
						setStreet(null);
					}
				}else { 
					setStreet(null);
				}
			}else{
				setStreet(null);
			}
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			if(json.getString("Zip") != null) {
				if (json.getString("Zip") != JSONObject.NULL) { 
					if(!json.isNull("Zip")){
						setZip(json.getString("Zip"));
					}else{
						setZip(null);
					}
				}else { 
					setZip(null);
				}
			}else{
				setZip(null);
			}
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setHideDiscountInPublicArea(AppHelper.stringToBoolean(json.getString("HideDiscountInPublicArea"),false));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setIsDiscountVisible(AppHelper.stringToBoolean(json.getString("IsDiscountVisible"),false));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			if(json.getString("SpecialHints") != null) {
				if (json.getString("SpecialHints") != JSONObject.NULL) {
					if(!json.isNull("SpecialHints")){
						setSpecialHints(json.getString("SpecialHints"));
					}else{
						setSpecialHints((String)null);
					}
				}else { 
					setSpecialHints((String)null);
				}
			}else{
				setSpecialHints((String)null);
			}
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			// isNull is true both for a missing key and for JSON null, so in either case the links
			// vector is left untouched. Otherwise the value must be an array.
			if(!json.isNull("DealerWebSettingLinks")){
				
				JSONArray arr = json.getJSONArray("DealerWebSettingLinks");
				
				DealerWebLink oldEntry = null;
				// Entries are appended, not replaced. Reading the same JSON twice leaves each link
				// in the vector twice.
				for (int i = 0; i < arr.length(); i++) {
					oldEntry = new DealerWebLink();
					oldEntry.fromJson(arr.getJSONObject(i));
					
					getDealerWebSettingLinks().add(oldEntry);
					
				}
			}
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			setCurrencyForShoppingPoints(json.getString("CurrencyForShoppingPoints"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			// The converted primitive boolean is boxed into the Boolean field, so after a
			// successful read acceptMastercard is never null.
			setAcceptMastercard(AppHelper.stringToBoolean(json.getString("AcceptMastercard"),false));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		
	}
	/**
	 * Name of the Dealers City
	 */
	public void setCity(String value) {city = value;}
	/**
	 * Sets acceptsMobileCoupon.
	 */
	public void setAcceptsMobileCoupon(boolean value) {acceptsMobileCoupon = value;}
	/**
	 * Sets the value of sumFriendshipBonus.
	 */
	public void setSumFriendshipBonus(double value) {sumFriendshipBonus = value;}
	
	/**
	 * Builds a fresh JSONObject from the current getters and returns it without keeping a
	 * reference. With org.json, putting a null Object removes the key. As a result, null strings
	 * such as City, Phone or ImageURL are simply absent from the record, whereas DealerWebshopUrl
	 * is written as an explicit JSON null.
	 */
	public JSONObject toRecord()
	{
		JSONObject json = new JSONObject();
		try{
			// The flags are written as JSON booleans, not as the strings that readFrom passes
			// through stringToBoolean.
			json.put("AcceptsCashbackCard", getAcceptsCashbackCard());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("AcceptsMobileCoupon", getAcceptsMobileCoupon());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("AcceptsOnlineShopping", getAcceptsOnlineShopping());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("AcceptsOriginalCoupon", getAcceptsOriginalCoupon());
		}catch(Exception ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		
		try{
			json.put("City", getCity());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("CompanyName", getCompanyName());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("CountryID", getCountryId());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("CurrencyID", getCurrencyId());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("DealerID", getDealerId());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("DealerLocationID", getDealerLocationId());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("DealerNumber", getDealerNumber());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			// Writes JSONObject.NULL when the URL is null, so the DealerWebshopUrl key is present
			// either way, unlike the other string keys.
			if(getDealerWebshopUrl() !=null)
			{
				json.put("DealerWebshopUrl", getDealerWebshopUrl());
			}
			else
			{
				json.put("DealerWebshopUrl", JSONObject.NULL);
			}
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("DetailedDescription", getDetailedDescription());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			// put rejects a NaN or infinite distance with JSONException. The Distance key is then
			// omitted and the reason is logged.
			json.put("Distance", getDistance());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			
			// getDownloads creates the vector if needed, so a dealer without downloads produces an
			// empty array under Downloads.
			if (getDownloads() != null) 
			{
				JSONArray arr = new JSONArray();
				// Every element must be a DealerDocument. Any other type raises
				// ClassCastException, which the JSONException catch does not handle, so it
				// propagates out of toRecord.
				for (Enumeration e = getDownloads().elements();e.hasMoreElements();) 
				{
					arr.put(((DealerDocument)e.nextElement()).toJson());
				}
				
				json.put("Downloads", arr);
			}
			else
			{
				json.put("Downloads", JSONObject.NULL);
			}
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("SumFriendshipBonus", getSumFriendshipBonus());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("HSC", getHsc());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("ImageURL", getImageUrl());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("InstantReimbursementPercentage", getInstantReimbursementPercentage());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("IsCouponSellingPoint", getIsCouponSellingPoint());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("IsWebshopDealer", getIsWebshopDealer());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("Latitude", getLatitude());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("Longitude", getLongitude());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("NumberOfLocations", getNumberOfLocations());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("Phone", getPhone());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("RemainingDiscountPercentage", getRemainingDiscountPercentage());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("SharingUrl", getSharingUrl());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("ShortDescription", getShortDescription());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("Street", getStreet());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("Zip", getZip());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("HideDiscountInPublicArea", getHideDiscountInPublicArea());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("IsDiscountVisible", getIsDiscountVisible());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			json.put("SpecialHints", getSpecialHints());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		
		try{
			
			// Like Downloads, the getter creates an empty vector when needed, so this writes an
			// empty array for a dealer with no links.
			if (getDealerWebSettingLinks() != null) 
			{
				JSONArray arr = new JSONArray();
				// Each element is cast to DealerWebLink. An element of any other type throws
				// ClassCastException out of toRecord.
				for (Enumeration e = getDealerWebSettingLinks().elements();e.hasMoreElements();) 
				{
					arr.put(((DealerWebLink)e.nextElement()).toJson());
				}
				
				json.put("DealerWebSettingLinks", arr);
			}else{
				json.put("DealerWebSettingLinks", JSONObject.NULL);
			}
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		
		try{
			json.put("CurrencyForShoppingPoints", getCurrencyForShoppingPoints());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		try{
			// getAcceptMastercard returns a Boolean, so this call uses put(String, Object). A null
			// value removes the key rather than writing false.
			json.put("AcceptMastercard", getAcceptMastercard());
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.Dealer");
		}
		
		// Keys that failed are missing from the result, and the log is the only sign of the
		// failure.
		return json;
	}
	
	/**
	 * Distance of the Dealer.
	 */
	public void setDistance(double value) {distance = value;}
	/**
	 * Name of the Dealers company
	 */
	public void setCompanyName(String value) {companyName = value;}
	/**
	 * Sets acceptsOnlineShopping.
	 */
	public void setAcceptsOnlineShopping(boolean value) {acceptsOnlineShopping = value;}
	/**
	 * Sets instantReimbursementPercentage.
	 */
	public void setInstantReimbursementPercentage(double value) {instantReimbursementPercentage = value;}
	
	/**
	 * Stays false unless readFrom or setAcceptsCashbackCard sets it.
	 */
	public boolean getAcceptsCashbackCard()
	{
		return acceptsCashbackCard;
	}
	
	public void setCountryId(String value) {countryId = value;}
	/**
	 * Sets acceptsOriginalCoupon.
	 */
	public void setAcceptsOriginalCoupon(boolean value) {acceptsOriginalCoupon = value;}
	/**
	 * Latitude location for Dealer.
	 */
	public void setLatitude(double value) {latitude = value;}
	/**
	 * Returns true, if Dealer accepts the Mobile Coupon
	 */
	public boolean getAcceptsMobileCoupon() {return acceptsMobileCoupon;}
	/**
	 * Currency ID of the Dealer
	 */
	public void setCurrencyId(String value) {currencyId = value;}
	/**
	 * Sets isCouponSellingPoint.
	 */
	public void setIsCouponSellingPoint(boolean value) {isCouponSellingPoint = value;}
	/**
	 * Longitude location for Dealer.
	 */
	public void setLongitude(double value) {longitude = value;}
	/**
	 * Gets the value of acceptsOnlineShopping.
	 */
	public boolean getAcceptsOnlineShopping() {return acceptsOnlineShopping;}
	/**
	 * Dealer ID.
	 */
	public void setDealerId(String value) {dealerId = value;}
	/**
	 * Sets isWebshopDealer.
	 */
	public void setIsWebshopDealer(boolean value) {isWebshopDealer = value;}
	/**
	 * Percentage of the discount value that is still reachable.
	 */
	public void setRemainingDiscountPercentage(double value) {remainingDiscountPercentage = value;}
	/**
	 * Gets the value of acceptsOriginalCoupon.<br>
	 * Returns true, if Dealer Accepts the Original Coupons
	 * @return boolean
	 */
	public boolean getAcceptsOriginalCoupon() {return acceptsOriginalCoupon;}
	/**
	 * Name of the Dealers City
	 */
	public String getCity() {return city;}
	/**
	 * Dealer Location ID.
	 */
	public void setDealerLocationId(String value) {dealerLocationId = value;}
	/**
	 * Sets whether the discount is hidden in the public area.
	 */
	public void setHideDiscountInPublicArea(boolean value) {hideDiscountInPublicArea = value;}
	/**
	 * Name of the Dealers company
	 */
	public String getCompanyName() {return companyName;}
	/**
	 * Dealer Web Shop URL
	 */
	public void setDealerWebshopUrl(String value) {dealerWebshopUrl = value;}
	/**
	 * Sets whether the discount is visible.
	 */
	public void setIsDiscountVisible(boolean value) {isDiscountVisible = value;}
	/**
	 * CountryID
	 */
	public String getCountryId() {return countryId;}
	/**
	 * More detailed description for the Dealer
	 */
	public void setDetailedDescription(String value) {detailedDescription = value;}
	/**
	 * CurrencyID
	 */
	public String getCurrencyId() {return currencyId;}
	/**
	 * HSC of the dealer
	 */
	public void setHsc(String value) {hsc = value;}
	/**
	 * Dealer ID.
	 */
	public String getDealerId() {return dealerId;}
	/**
	 * ImageURL for the Dealer
	 */
	public void setImageUrl(String value) {imageUrl = value;}
	/**
	 * Dealer Location ID.
	 */
	public String getDealerLocationId() {return dealerLocationId;}
	/**
	 * Phone number
	 */
	public void setPhone(String value) {phone = value;}
	/**
	 * Dealer number
	 */
	public long getDealerNumber() {return dealerNumber;}
	public void setDealerNumber(long value) {dealerNumber = value;}
	/**
	 * Sharing Url for the Dealer
	 */
	public void setSharingUrl(String value) {sharingUrl = value;}
	/**
	 * Dealer Web Shop URL
	 */
	public String getDealerWebshopUrl() {return dealerWebshopUrl;}
	/**
	 * Short description for the Dealer
	 */
	public void setShortDescription(String value) {shortDescription = value;}
	/**
	 * More detailed description for the Dealer
	 */
	public String getDetailedDescription() {return detailedDescription;}
	/**
	 * Street
	 */
	public void setStreet(String value) {street = value;}
	/**
	 * Distance of the Dealer.
	 */
	public double getDistance() {return distance;}
	/**
	 * Zip
	 */
	public void setZip(String value) {zip = value;}
	/**
	 * Downloads of the dealer, created on first access.
	 */
	public Vector getDownloads() {
		// Returns the same instance on every later call, so readFrom's appends and toRecord's
		// reads operate on one shared vector.
		if (downloads == null) {
			downloads = new Vector();
		}
		return downloads;
	}
	/**
	 * Currency for shopping points
	 */
	public void setCurrencyForShoppingPoints(String value) {currencyForShoppingPoints = value;}
	/**
	 * Gets the value of sumFriendshipBonus.
	 */
	public double getSumFriendshipBonus() {return sumFriendshipBonus;}
	/**
	 * HSC of the dealer
	 */
	public String getHsc() {return hsc;}
	/**
	 * ImageURL for the Dealer
	 */
	public String getImageUrl() {return imageUrl;}
	/**
	 * Gets instantReimbursementPercentage.
	 */
	public double getInstantReimbursementPercentage() {return instantReimbursementPercentage;}
	/**
	 * Gets the value of isCouponSellingPoint.
	 */
	public boolean getIsCouponSellingPoint() {return isCouponSellingPoint;}
	/**
	 * Gets the value of isWebshopDealer.
	 */
	public boolean getIsWebshopDealer() {return isWebshopDealer;}
	/**
	 * Latitude location for Dealer.
	 */
	public double getLatitude() {return latitude;}
	/**
	 * Longitude location for Dealer.
	 */
	public double getLongitude() {return longitude;}
	/**
	 * Number of locations of the Dealer
	 */
	public int getNumberOfLocations() {return numberOfLocations;}
	public void setNumberOfLocations(int value) {numberOfLocations = value;}
	/**
	 * Returns null if setAcceptMastercard was given null, so unboxing the result would then throw
	 * NullPointerException. Otherwise it returns false until set.
	 */
	public Boolean getAcceptMastercard() {return acceptMastercard;}
}
