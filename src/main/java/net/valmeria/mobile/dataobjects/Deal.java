package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Date;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

/**
 * Holds one deal entry filled from obj by populate. Fields whose read throws keep their previous
 * value, null on a new object.
 */
public class Deal {

    private static final String CLASS_DATAOBJECT_DEAL = "Dataobjects.Deal";

    private String dealerId;
    private String dealerName;
    private String dealerLogoUrl;
    private String dealId;
    private String dealTitle;
    private Date validToDate;
    private String validToTimeZone;  // time zone part of ValidToDate

    interface C {
        final String C_BENEFIT_DEAL_DEALERID = "DealerID";
        final String C_BENEFIT_DEAL_DEALERNAME = "DealerName";
        final String C_BENEFIT_DEAL_DEALERLOGOURL = "DealerLogoUrl";
        final String C_BENEFIT_DEAL_DEALID = "DealID";
        final String C_BENEFIT_DEAL_DEALTITLE = "DealTitle";
        final String C_BENEFIT_DEAL_VALIDTODATE = "ValidToDate";
    }

    public String getDealerName() { return dealerName; }

    public void populate(final JSONObject obj) {
        try {
            dealerId = obj.getString(C.C_BENEFIT_DEAL_DEALERID);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEAL);
        }

        try {
            dealerName = obj.getString(C.C_BENEFIT_DEAL_DEALERNAME);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEAL);
        }

        try {
            dealerLogoUrl = obj.getString(C.C_BENEFIT_DEAL_DEALERLOGOURL);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEAL);
        }

        try {
            dealId = obj.getString(C.C_BENEFIT_DEAL_DEALID);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEAL);
        }

        try {
            dealTitle = obj.getString(C.C_BENEFIT_DEAL_DEALTITLE);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEAL);
        }

        try {
            // parseDate can throw more than JSONException, so any Throwable is also caught and passed to
            // logException. validToDate then stays as it was.
            validToDate = AppHelper.parseDate(obj.getString(C.C_BENEFIT_DEAL_VALIDTODATE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEAL);
        } catch (Throwable e) {
            DiagnosticLog.logException(2, e, CLASS_DATAOBJECT_DEAL);
        }

        try {
            // The same ValidToDate string is read a second time to keep its time zone part apart
            // from the parsed Date. Only JSONException is caught here, so anything else thrown by getGmtOffset
            // propagates out of populate. The ".TimeZone" suffix separates these log lines from
            // the date's.
            validToTimeZone = AppHelper.getGmtOffset(obj.getString(C.C_BENEFIT_DEAL_VALIDTODATE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEAL + ".TimeZone");
        }
    }

    public String getDealerLogoUrl() {

        return dealerLogoUrl;

    }

    public String getDealId() {

        return dealId;

    }

    public String getDealTitle() {

        return dealTitle;

    }

    public Date getValidToDate() { return validToDate; }

    public String getValidToTimeZone() { return validToTimeZone; }
}
