/*
 * Carries six voucher-code values, five strings and an int type, between the app and JSON.
 * toDataObject reads the fields through the getters and fromDataObject stores them through the
 * setters, so any check added to a getter or setter applies in both directions. A key that cannot
 * be written or read is logged under the tag Dataobjects.MobileVoucherCode and skipped, and the
 * remaining keys are still processed.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

/**
 * Holds one voucher code and converts it to and from a JSONObject using the keys below. Both methods must
 * use the same key strings, or a value written by one is not read back by the other.
 */
public class MobileVoucherCode
{
    private String securityCode;
    private String securityCodeTitle;
    private String imageUrl;
    private String title;
    private String text;
    /**
     * Stored under VoucherCodeType; stays 0 on a new object until setType runs or fromDataObject
     * reads that key.
     */
    private int type;

    /**
     * Builds a new JSONObject from the fields. Each key has its own try, so a failure on one key is logged
     * and the remaining keys are still written.
     */
    public JSONObject toDataObject()
    {
        JSONObject o = new JSONObject();
        try
        {
            // org.json's put removes the key when the value is null instead of storing null. A
            // field that was never set is therefore absent from the result, and reading that
            // object back with fromDataObject fails for that key and logs it.
            o.put("FlexVoucherSecurityCode", this.getSecurityCode());
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        catch (NullPointerException ne)
        {
            DiagnosticLog.log(2, ne.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            o.put("FlexVoucherSecurityCodeTitle", this.getSecurityCodeTitle());
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        catch (NullPointerException ne)
        {
            DiagnosticLog.log(2, ne.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            o.put("VoucherCodeImageURL", this.getImageUrl());
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        catch (NullPointerException ne)
        {
            DiagnosticLog.log(2, ne.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            o.put("VoucherCodeTitle", this.getTitle());
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        catch (NullPointerException ne)
        {
            DiagnosticLog.log(2, ne.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            o.put("VoucherCodeText", this.getText());
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        catch (NullPointerException ne)
        {
            DiagnosticLog.log(2, ne.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        // type is a primitive int and cannot be null, so unlike the string keys only JSONException is caught
        // here.
        try
        {
            o.put("VoucherCodeType", this.getType());
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        // The object is returned even when some keys failed, so the result alone does not show
        // which keys are missing.
        return o;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Reads the six keys back into the fields, each in its own try. A missing key makes getString
     * or getInt throw JSONException, which is logged, and that field keeps whatever it held
     * before. On a reused object this can leave old values next to new ones. Example: for an
     * object holding only VoucherCodeTitle with value A, only title becomes A, and each of the
     * other five keys adds one log entry.
     */
    public void fromDataObject(JSONObject o)
    {
        try
        {
            this.setSecurityCode(o.getString("FlexVoucherSecurityCode"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            this.setSecurityCodeTitle(o.getString("FlexVoucherSecurityCodeTitle"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            this.setImageUrl(o.getString("VoucherCodeImageURL"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            this.setTitle(o.getString("VoucherCodeTitle"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            this.setText(o.getString("VoucherCodeText"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            // getInt yields a primitive, so a successful read always replaces type, while a failed
            // one leaves the previous value, 0 on a new object.
            this.setType(o.getInt("VoucherCodeType"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
    }

    public void setSecurityCode(String securityCode)
    {
        this.securityCode = securityCode;
    }

    public String getSecurityCode()
    {
        return securityCode;
    }

    public void setSecurityCodeTitle(String securityCodeTitle)
    {
        this.securityCodeTitle = securityCodeTitle;
    }

    public String getSecurityCodeTitle()
    {
        return securityCodeTitle;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getText()
    {
        return text;
    }

    public int getType()
    {
        return type;
    }
}
