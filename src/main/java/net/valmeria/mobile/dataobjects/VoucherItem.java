package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
import java.io.Serializable;
import net.taltaro.helper.DiagnosticLog;

/**
 * Item of a voucher offer. Since it is Serializable, every field is of a serializable type.
 */
public class VoucherItem implements Serializable
{
    /**
     * Boxed so the price can be absent, which toDataObject handles separately.
     */
    private Double unitPrice;
    private String currencyId;
    private String itemNumber;
    private int quantity;

    public c toDataObject()
    {
        c o = new c();
        try
        {
            o.a("CurrencyID", this.getCurrencyId());
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        try
        {
            o.a("ItemNumber", this.getItemNumber());
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        try
        {
            o.a("Quantity", this.getQuantity());
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        // A null price is written as the constant c.a, never as a null reference.
        try
        {
            if (this.getUnitPrice() != null)
            {
                o.a("UnitPrice", this.getUnitPrice());
            }
            else
            {
                o.a("UnitPrice", c.a);
            }
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        return o;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    /**
     * Each key is read in its own try. A failing key is logged and leaves its field unchanged, so
     * quantity stays 0 on a new item.
     */
    public void fromDataObject(c o)
    {
        try
        {
            this.setCurrencyId(o.i("CurrencyID"));
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        try
        {
            this.setItemNumber(o.i("ItemNumber"));
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        try
        {
            this.setQuantity(o.e("Quantity"));
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Dealer");
        }
        try
        {
            this.setUnitPrice(o.d("UnitPrice"));
        }
        catch (b je)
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

    public String getCurrencyId()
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

    public Double getUnitPrice()
    {
        return unitPrice;
    }
}
