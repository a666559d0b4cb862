/*
 * Holds one deal to purchase, read from a JSONObject: six strings and the DealShoppingPointAmount
 * number. A caller runs populate once with the JSON and then reads the values through the getters.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

public class DealToPurchase {

    /**
     * Log tag passed to each catch block in populate, so all failed reads of this class are logged
     * under one name.
     */
    private static final String CLASS_DATAOBJECT_DEALTOPURCHASE = "Dataobjects.DealToPurchase";

    private String dealTitle;
    private String displayedCompanyName;
    private String dealerImageUrl;
    private String dealId;
    private String dealName;
    private String dealImageUrl;
    /**
     * This is read as a double with obj.getDouble, unlike the other fields, which are Strings.
     */
    private double dealShoppingPointAmount;



    /**
     * Exact JSON key names used by populate; org.json matches them case-sensitively.
     */
    interface C {
        final String C_BENEFIT_DEALTOPURCHASE_DEALTITLE = "DealTitle";
        final String C_BENEFIT_DEALTOPURCHASE_DISPLAYEDCOMPANYNAME = "DisplayedCompanyName";
        final String C_BENEFIT_DEALTOPURCHASE_DEALERIMAGEURL = "DealerImageUrl";
        final String C_BENEFIT_DEALTOPURCHASE_DEALID = "DealID";
        final String C_BENEFIT_DEALTOPURCHASE_DEALNAME = "DealName";
        final String C_BENEFIT_DEALTOPURCHASE_DEALIMAGEURL = "DealImageUrl";
        final String C_BENEFIT_DEALTOPURCHASE_DEALSHOPPINGPOINTAMOUNT = "DealShoppingPointAmount";
    }

    public String getDealId() { return dealId; }

    /**
     * Each key is read in its own try block. A JSONException thrown for one key is logged at level 2 and
     * leaves that field unchanged, so a new object keeps null for text and 0.0 for
     * dealShoppingPointAmount.
     */
    public void populate(final JSONObject obj) {
        // A null obj makes this call throw NullPointerException. That exception is not caught, so
        // populate exits before any field is changed.
        try {
            dealTitle = obj.getString(C.C_BENEFIT_DEALTOPURCHASE_DEALTITLE);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALTOPURCHASE);
        }

        try {
            displayedCompanyName = obj.getString(C.C_BENEFIT_DEALTOPURCHASE_DISPLAYEDCOMPANYNAME);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALTOPURCHASE);
        }

        try {
            dealerImageUrl = obj.getString(C.C_BENEFIT_DEALTOPURCHASE_DEALERIMAGEURL);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALTOPURCHASE);
        }

        try {
            dealId = obj.getString(C.C_BENEFIT_DEALTOPURCHASE_DEALID);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALTOPURCHASE);
        }

        try {
            dealName = obj.getString(C.C_BENEFIT_DEALTOPURCHASE_DEALNAME);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALTOPURCHASE);
        }

        try {
            dealImageUrl = obj.getString(C.C_BENEFIT_DEALTOPURCHASE_DEALIMAGEURL);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALTOPURCHASE);
        }

        try {
            // A JSON integer such as 150 is stored as 150.0 by getDouble.
            dealShoppingPointAmount = obj.getDouble(C.C_BENEFIT_DEALTOPURCHASE_DEALSHOPPINGPOINTAMOUNT);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_DEALTOPURCHASE);
        }
    }

    public String getDealTitle() {

        return dealTitle;
    }

    public String getDealName() {

        return dealName;
    }

    public String getDealImageUrl() {

        return dealImageUrl;
    }

    /**
     * Returns 0.0 on a new object until DealShoppingPointAmount has been read, so a 0.0 result can
     * mean either a zero amount or a key that was never read.
     */
    public double getDealShoppingPointAmount() {

        return dealShoppingPointAmount;
    }
}
