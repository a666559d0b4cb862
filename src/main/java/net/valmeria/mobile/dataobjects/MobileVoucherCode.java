package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;

/**
 * Holds one voucher code and converts it to and from a c using the keys below. Both methods must
 * use the same key strings, or a value written by one is not read back by the other.
 */
public class MobileVoucherCode
{
    private String securityCode;
    private String securityCodeTitle;
    private String imageUrl;
    private String title;
    private String text;
    private int type;

    /**
     * Builds a new c from the fields. Each key has its own try, so a failure on one key is logged
     * and the remaining keys are still written.
     */
    public c toDataObject()
    {
        c o = new c();
        try
        {
            o.a("FlexVoucherSecurityCode", this.getSecurityCode());
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        catch (NullPointerException ne)
        {
            DiagnosticLog.log(2, ne.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            o.a("FlexVoucherSecurityCodeTitle", this.getSecurityCodeTitle());
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        catch (NullPointerException ne)
        {
            DiagnosticLog.log(2, ne.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            o.a("VoucherCodeImageURL", this.getImageUrl());
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        catch (NullPointerException ne)
        {
            DiagnosticLog.log(2, ne.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            o.a("VoucherCodeTitle", this.getTitle());
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        catch (NullPointerException ne)
        {
            DiagnosticLog.log(2, ne.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            o.a("VoucherCodeText", this.getText());
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        catch (NullPointerException ne)
        {
            DiagnosticLog.log(2, ne.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        // type is a primitive int and cannot be null, so unlike the string keys only b is caught
        // here.
        try
        {
            o.a("VoucherCodeType", this.getType());
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        return o;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /**
     * Copies values from o into this object, one key per try. A key that fails to read is logged
     * and its field keeps its previous value, so on a new object it stays null or 0.
     */
    public void fromDataObject(c o)
    {
        try
        {
            this.setSecurityCode(o.i("FlexVoucherSecurityCode"));
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            this.setSecurityCodeTitle(o.i("FlexVoucherSecurityCodeTitle"));
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            this.setImageUrl(o.i("VoucherCodeImageURL"));
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            this.setTitle(o.i("VoucherCodeTitle"));
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            this.setText(o.i("VoucherCodeText"));
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.MobileVoucherCode");
        }
        try
        {
            this.setType(o.e("VoucherCodeType"));
        }
        catch (b je)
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
