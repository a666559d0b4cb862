package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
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

    public void populate(final c obj) {
        try {
            dealerId = obj.i(C.C_BENEFIT_DEAL_DEALERID);
        } catch (b e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEAL);
        }

        try {
            dealerName = obj.i(C.C_BENEFIT_DEAL_DEALERNAME);
        } catch (b e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEAL);
        }

        try {
            dealerLogoUrl = obj.i(C.C_BENEFIT_DEAL_DEALERLOGOURL);
        } catch (b e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEAL);
        }

        try {
            dealId = obj.i(C.C_BENEFIT_DEAL_DEALID);
        } catch (b e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEAL);
        }

        try {
            dealTitle = obj.i(C.C_BENEFIT_DEAL_DEALTITLE);
        } catch (b e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEAL);
        }

        try {
            // parseDate can throw more than b, so any Throwable is also caught and passed to
            // logException. validToDate then stays as it was.
            validToDate = AppHelper.parseDate(obj.i(C.C_BENEFIT_DEAL_VALIDTODATE));
        } catch (b e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEAL);
        } catch (Throwable e) {
            DiagnosticLog.logException(2, e, CLASS_DATAOBJECT_DEAL);
        }

        try {
            // The same ValidToDate string is read a second time to keep its time zone part apart
            // from the parsed Date. Only b is caught here, so anything else thrown by getGmtOffset
            // propagates out of populate. The ".TimeZone" suffix separates these log lines from
            // the date's.
            validToTimeZone = AppHelper.getGmtOffset(obj.i(C.C_BENEFIT_DEAL_VALIDTODATE));
        } catch (b e) {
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
