/*
 * Holds one voucher line (currency id, item number, quantity and unit price) and converts it to
 * and from a JSONObject. Each key is handled in its own try, so a failed key is logged and the
 * rest proceed. getUnit returns currencyId and getAmount returns unitPrice; toDataObject writes
 * those under CurrencyID and UnitPrice.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.io.Serializable;
import net.taltaro.helper.DiagnosticLog;

public class VoucherItem implements Serializable
{
    /**
     * A Double rather than a double so it can hold null; it is null on a new object until
     * setUnitPrice runs.
     */
    private Double unitPrice;
    private String currencyId;
    private String itemNumber;
    /**
     * Starts at 0 and stays 0 when Quantity is missing on read.
     */
    private int quantity;

    public JSONObject toDataObject()
    {
        JSONObject o = new JSONObject();
        try
        {
            // A null currencyId makes put remove the key, so CurrencyID is absent from the result.
            o.put("CurrencyID", this.getUnit());
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        try
        {
            o.put("ItemNumber", this.getItemNumber());
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        try
        {
            o.put("Quantity", this.getQuantity());
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        // A null price is written as the constant JSONObject.NULL, never as a null reference.
        try
        {
            if (this.getAmount() != null)
            {
                o.put("UnitPrice", this.getAmount());
            }
            else
            {
                o.put("UnitPrice", JSONObject.NULL);
            }
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        return o;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public void fromDataObject(JSONObject o)
    {
        try
        {
            this.setCurrencyId(o.getString("CurrencyID"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        try
        {
            this.setItemNumber(o.getString("ItemNumber"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        try
        {
            this.setQuantity(o.getInt("Quantity"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        try
        {
            // getDouble throws JSONException when the value is JSONObject.NULL, so a null price
            // written by toDataObject is read back as a logged failure. unitPrice then keeps its
            // previous value, which is null on a new object. A number is boxed into a Double by
            // setUnitPrice.
            this.setUnitPrice(o.getDouble("UnitPrice"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
    }

    public void setUnitPrice(Double unitPrice)
    {
        this.unitPrice = unitPrice;
    }

    public void setCurrencyId(String currencyId)
    {
        this.currencyId = currencyId;
    }

    public String getUnit()
    {
        return currencyId;
    }

    public void setItemNumber(String itemNumber)
    {
        this.itemNumber = itemNumber;
    }

    public String getItemNumber()
    {
        return itemNumber;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public Double getAmount()
    {
        return unitPrice;
    }
}
