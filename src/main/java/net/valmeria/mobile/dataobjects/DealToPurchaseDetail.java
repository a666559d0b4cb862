/*
 * Holds the details of one deal offered for purchase, filled from a JSON object. populate builds
 * one FieldLoader reader per field, each given this object and the source, and passes each to
 * runTask in a fixed order; the reader writes straight into the package-private fields. Because
 * every reader runs under its own catch, a bad or missing key loses only that field. The getters
 * return the stored values as they are, and clear resets the fields.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import net.taltaro.helper.DiagnosticLog;

public class DealToPurchaseDetail {

	/**
	 * Package-private so the reader classes in this package can assign each field directly from
	 * load.
	 */
	String title;
	int discountType;
	String dealId;
	String imageUrl;
	String name;
	double shoppingPointAmount;
	String dealerImageUrl;
	String dealerLogoUrl;
	String dealerPhotoUrl;
	String dealerEmail;
	String dealerTelephoneNumber;
	String dealerAddress;
	String dealerUrl;
	String displayedCompanyName;
	String additionalInfoText;
	String validToDateText;
	Date validToDate;
	/**
	 * Raw list that ValidOnDaysReader fills with Integer values; it starts empty, not null.
	 */
	List validOnDays = new ArrayList();
	
	public String getTitle() {
		return title;
	}

	// Reads one field; a failure is logged and the remaining fields are still read.
	private void runTask(FieldLoader task) {
		try {
			task.load();
		}
		catch (JSONException ex) {
			DiagnosticLog.log(2, ex.getMessage(), "DataObjects.DealToPurchaseDetail");			
		}
		catch (Throwable ex) {
			DiagnosticLog.logException(2, ex, "DataObjects.DealToPurchaseDetail");						
		}
	}
	
	/**
	 * Fields are not reset first, so a key missing from source keeps the field's earlier value;
	 * ValidToDate is read twice, once as text and once as a Date.
	 */
	public void populate(JSONObject source) {
		runTask(new DealTitleReader(this, source));
		runTask(new DiscountTypeReader(this, source));
		runTask(new DealIdReader(this, source));
		runTask(new DealImageUrlReader(this, source));
		runTask(new DealNameReader(this, source));
		runTask(new ShoppingPointAmountReader(this, source));
		runTask(new DealerImageUrlReader(this, source));
		runTask(new DealerPhoneLoader(this, source));
		runTask(new DealerEmailLoader(this, source));
		runTask(new DealerAddressReader(this, source));
		runTask(new DealerUrlReader(this, source));
		runTask(new DisplayedCompanyNameReader(this, source));
		runTask(new AdditionalInfoReader(this, source));
		runTask(new ValidToDateTextReader(this, source));
		runTask(new ValidToDateReader(this, source));
		runTask(new ValidOnDaysReader(this, source));
	}

	public String getDealId() {
		return dealId;
	}


	public String getImageUrl() {
		return imageUrl;
	}


	public String getName() {
		return name;
	}


	public double getShoppingPointAmount() {
		return shoppingPointAmount;
	}


	public String getDealerImageUrl() {
		return dealerImageUrl;
	}


	public String getDealerLogoUrl() {
		return dealerLogoUrl;
	}


	public String getDealerAddress() {
		return dealerAddress;
	}


	public String getDealerTelephoneNumber() {
		return dealerTelephoneNumber;
	}


	public Date getValidToDate() {
		return validToDate;
	}


	/**
	 * Returns the list itself, so a caller's changes show up in this object.
	 */
	public List getValidOnDays() {
		return validOnDays;
	}


	public String getDisplayedCompanyName() {
		return displayedCompanyName;
	}


	public String getAdditionalInfoText() {
		return additionalInfoText;
	}


	public String getValidToDateText() {
		return validToDateText;
	}


	public void clear() {
		title = null;
		discountType = 0;
		dealId = null;
		imageUrl = null;
		name = null;
		shoppingPointAmount = 0;
		dealerImageUrl = null;
		dealerLogoUrl = null;
		dealerPhotoUrl = null;
		dealerEmail = null;
		dealerTelephoneNumber = null;
		dealerAddress = null;
		dealerUrl = null;
		displayedCompanyName = null;
		additionalInfoText = null;
		validToDateText = null;
		validToDate = null;
		validOnDays = null;
	}
		
}
