/*
 * Parses a voucher offer from a JSONObject: a customer status, a flex-voucher flag and a list of
 * VoucherItem objects. getStatus and getItems create their object on first use, so they never
 * return null, and load relies on that. When a JSONException escapes any step of load, it calls
 * reset, so no part of a half-read offer is kept.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.Vector;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

public class MobileVoucherOffer
{
    private CustomerStatus status = null;
    private boolean flexVoucher = false;
    private Vector items = null;

    public void reset()
    {
        this.flexVoucher = false;
        this.status = null;
        if (items != null)
        {
            items.clear();
        }

        items = null;
    }

    public void load(JSONObject o)
    {
        try
        {
            // Clearing status first makes the next getStatus call create a new CustomerStatus, so
            // populate fills a fresh object instead of the one from an earlier load.
            setStatus((CustomerStatus)null);

            getStatus().populate(o.getJSONObject("CustomerStatus"));
            setFlexVoucher(AppHelper.stringToBoolean(o.getString("IsFlexVoucher"), false));
            // Cleared so a repeated load replaces the item list rather than appending to it.
            getItems().clear();
            JSONArray items = o.getJSONArray("Items");
            for (int i = 0; i < items.length(); i++)
            {
                VoucherItem item = new VoucherItem();
                item.fromDataObject(items.getJSONObject(i));
                getItems().add(item);
            }
        }
        catch (JSONException je)
        {
            reset();
            DiagnosticLog.logException(2, je, "MobileVoucherOffer");
        }
    }

    public void setStatus(CustomerStatus status)
    {
        this.status = status;
    }

    public void setFlexVoucher(boolean to)
    {
        this.flexVoucher = to;
    }

    public boolean isFlexVoucher()
    {
        return this.flexVoucher;
    }

    public CustomerStatus getStatus()
    {
        if (status == null)
        {
            status = new CustomerStatus();
        }

        return this.status;
    }

    public Vector getItems()
    {
        if (items == null)
        {
            items = new Vector();
        }

        return this.items;
    }
}
