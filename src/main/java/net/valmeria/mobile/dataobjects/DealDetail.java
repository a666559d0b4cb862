/*
 * Holds the detail data for one deal: dealer contact data, voucher and QR code values, a
 * redemption status, and a validity window with a list of valid days. populate fills the fields
 * from one JSONObject, each key in its own try block, and clear sets every field, the days list
 * included, back to null. Dates go through AppHelper.parseDate. The ValidOnDays object supplies
 * the from-time, the to-time and the integer days in one block. When refilling an object, call
 * clear before populate, because populate only appends to the days list and recreates it only when
 * clear has left it null.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

public class DealDetail {

    /**
     * Log tag used by every catch block in populate except the AdditionalInfoText one and the time
     * zone one, which append ".TimeZone".
     */
    private static final String CLASS_DATAOBJECT_DEALDETAIL = "DataObjects.DealDetail";

    private String dealerName;
    private String dealerLogoUrl;
    private String dealTitle;
    private Date validToDate;
    private String validToTimeZone;  // time zone part of ValidToDate
    private String qrCodeImageUrl;
    private String dealerNumber;
    private String dealerAddress;
    private String dealerEmail;
    private String dealerTelephoneNumber;
    private String voucherNumber;
    private String backgroundImageUrl;
    private String additionalInfoText;
    /**
     * A Boolean object rather than a primitive, so it is null on a new object and after clear
     * until DealReedemedStatus is read. Callers that unbox getDealRedeemedStatus must check for
     * null first.
     */
    private Boolean dealRedeemedStatus;
    /**
     * Raw list starting empty. It holds whatever dayArray.getInt returns for each index.
     */
    private List days = new ArrayList();
    private Date validFromTime;
    private Date validToTime;

    interface C {
        final String C_BENEFIT_DEALDETAIL_ADDITIONALINFOTEXT = "AdditionalInfoText";
        final String C_BENEFIT_DEALDETAIL_BACKGROUNDIMAGEURL = "BackgroundImageUrl";
        final String C_BENEFIT_DEALDETAIL_DEALERADDRESS = "DealerAddress";
        final String C_BENEFIT_DEALDETAIL_DEALEREMAIL = "DealerEmail";
        final String C_BENEFIT_DEALDETAIL_DEALERNUMBER = "DealerNumber";
        final String C_BENEFIT_DEALDETAIL_DEALERNAME = "DealerName";
        final String C_BENEFIT_DEALDETAIL_DEALERLOGOURL = "DealerLogoUrl";
        /**
         * Key strings such as "DealerTelephonenumber" and "DealReedemedStatus" must match the JSON
         * exactly as spelled here, because org.json key lookup is case- and spelling-exact.
         */
        final String C_BENEFIT_DEALDETAIL_DEALERTELEPHONENUMBER = "DealerTelephonenumber";
        final String C_BENEFIT_DEALDETAIL_DEALREEDEMEDSTATUS = "DealReedemedStatus";
        final String C_BENEFIT_DEALDETAIL_DEALTITLE = "DealTitle";
        final String C_BENEFIT_DEALDETAIL_QRCODEIMAGEURL = "QrCodeImageUrl";
        final String C_BENEFIT_DEALDETAIL_VOUCHERNUMBER = "VoucherNumber";
        final String C_BENEFIT_DEALDETAIL_VALIDTODATE = "ValidToDate";
        final String C_BENEFIT_DEALDETAIL_VALIDFROMTIME = "ValidFromTime";
        final String C_BENEFIT_DEALDETAIL_VALIDTOTIME = "ValidToTime";
        final String C_BENEFIT_DEALDETAIL_VALIDONDAYS = "ValidOnDays";
        final String C_BENEFIT_DEALDETAIL_DAYS = "Days";
    }

    public String getDealerName() { return dealerName; }

    public String getDealerLogoUrl() {

        return dealerLogoUrl;

    }

    public String getDealTitle() {

        return dealTitle;

    }

    public Date getValidToDate() { return validToDate; }

    public String getValidToTimeZone() { return validToTimeZone; }

    public Boolean getDealRedeemedStatus() { return dealRedeemedStatus; }

    public String getQrCodeImageUrl() { return qrCodeImageUrl; }

    public String getVoucherNumber() { return voucherNumber; }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in this object. It
     * is null after clear until populate reaches a Days array.
     */
    public List getDays() { return days; }

    public Date getValidToTime() { return validToTime; }

    public String getAdditionalInfoText() { return additionalInfoText; }

    public Date getValidFromTime() { return validFromTime; }

    /**
     * Nothing is reset before reading, and the days list is appended to. Calling populate twice
     * without clear, first with Days [1, 2] and then with Days [3], leaves [1, 2, 3].
     */
    public void populate(final JSONObject obj) {
        try {
            additionalInfoText = obj.getString(C.C_BENEFIT_DEALDETAIL_ADDITIONALINFOTEXT);
        } catch (JSONException e) {
            // This block logs under the literal tag written here rather than
            // CLASS_DATAOBJECT_DEALDETAIL, so its messages appear under a different name from the
            // rest of this class.
            DiagnosticLog.log(2, e.getMessage(), "DataObjects.DealDetailDetail");
        }

        try {
            backgroundImageUrl = obj.getString(C.C_BENEFIT_DEALDETAIL_BACKGROUNDIMAGEURL);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL);
        }

        try {
            dealerAddress = obj.getString(C.C_BENEFIT_DEALDETAIL_DEALERADDRESS);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL);
        }

        try {
            dealerEmail = obj.getString(C.C_BENEFIT_DEALDETAIL_DEALEREMAIL);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL);
        }

        try {
            dealerNumber = obj.getString(C.C_BENEFIT_DEALDETAIL_DEALERNUMBER);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL);
        }

        try {
            dealerName = obj.getString(C.C_BENEFIT_DEALDETAIL_DEALERNAME);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL);
        }

        try {
            dealerLogoUrl = obj.getString(C.C_BENEFIT_DEALDETAIL_DEALERLOGOURL);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL);
        }

        try {
            dealerTelephoneNumber = obj.getString(C.C_BENEFIT_DEALDETAIL_DEALERTELEPHONENUMBER);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL);
        }

        try {
            // The result of stringToBoolean, with false as the second argument, is stored in the
            // Boolean field. If the key cannot be read, the status stays null on a new object or
            // after clear.
            dealRedeemedStatus = AppHelper.stringToBoolean(obj.getString(C.C_BENEFIT_DEALDETAIL_DEALREEDEMEDSTATUS),
                    false);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL);
        }

        try {
            dealTitle = obj.getString(C.C_BENEFIT_DEALDETAIL_DEALTITLE);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL);
        }

        try {
            qrCodeImageUrl = obj.getString(C.C_BENEFIT_DEALDETAIL_QRCODEIMAGEURL);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL);
        }

        try {
            voucherNumber = obj.getString(C.C_BENEFIT_DEALDETAIL_VOUCHERNUMBER);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL);
        }

        try {
            validToDate = AppHelper.parseDate(obj.getString(C.C_BENEFIT_DEALDETAIL_VALIDTODATE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL);
        } catch (Throwable e) {
            DiagnosticLog.logException(2, e, CLASS_DATAOBJECT_DEALDETAIL);
        }

        try {
            // Reads ValidToDate again for its time zone part. Only JSONException is caught here, unlike the
            // date parse above.
            validToTimeZone = AppHelper.getGmtOffset(obj.getString(C.C_BENEFIT_DEALDETAIL_VALIDTODATE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL + ".TimeZone");
        }

        // ValidOnDays holds the valid-from time, the valid-to time and the valid days
        try {
            // All of ValidOnDays is handled in one try block. If parsing the from-time throws, the
            // to-time and the days are not read. When obj.getJSONObject yields null, the whole block is
            // skipped and the list of days stays as it was.
            JSONObject validOnDays = obj.getJSONObject(C.C_BENEFIT_DEALDETAIL_VALIDONDAYS);
            if (validOnDays != null) {
                validFromTime = AppHelper.parseDate(validOnDays.getString(C.C_BENEFIT_DEALDETAIL_VALIDFROMTIME));
                // If this read fails after the from-time was parsed, validFromTime already holds
                // the new value while validToTime keeps the old one.
                validToTime = AppHelper.parseDate(validOnDays.getString(C.C_BENEFIT_DEALDETAIL_VALIDTOTIME));

                // Collect all valid days
                JSONArray dayArray = validOnDays.getJSONArray(C.C_BENEFIT_DEALDETAIL_DAYS);

                if (dayArray !=  null) {
                    // days is null only after clear; creating a new list here lets a populate that
                    // follows clear collect days again.
                    if (days == null) {
                        days = new ArrayList();
                    }
                    for (int i = 0; i < dayArray.length(); i++) {
                        // Elements are added one at a time, so a Days array of [1, "x", 3] adds 1
                        // and then stops when getInt throws on "x", leaving a partial list.
                        days.add(dayArray.getInt(i));
                    }
                }
            }
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALDETAIL);
        } catch (Throwable e) {
            DiagnosticLog.logException(2, e, CLASS_DATAOBJECT_DEALDETAIL);
        }
    }

    /**
     * Sets every field to null, the days list included, so no value from an earlier populate
     * carries into the next one. The getters return null until populate fills the fields again.
     */
    public void clear () {
        dealerName = null;
        dealerLogoUrl = null;
        dealTitle = null;
        validToDate = null;
        validToTimeZone = null;
        qrCodeImageUrl = null;
        dealerNumber = null;
        dealerAddress = null;
        dealerEmail = null;
        dealerTelephoneNumber = null;
        voucherNumber = null;
        backgroundImageUrl = null;
        additionalInfoText = null;
        dealRedeemedStatus = null;
        days = null;
        validFromTime = null;
        validToTime = null;
    }
}
