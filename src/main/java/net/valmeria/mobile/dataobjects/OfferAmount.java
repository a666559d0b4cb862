/*
 * Holds a named offer amount. Code, name, description and unit are fixed when the object is built,
 * while count and amount start at 0 and change through their setters.
 */
package net.valmeria.mobile.dataobjects;

public class OfferAmount
{
    private String name;
    private String description;
    private String unit;
    private String code;
    private int count = 0;
    private double amount = 0;

    /**
     * Arguments run code first, unlike the field order; all four are Strings, so swapped arguments
     * compile and land in the wrong fields.
     */
    public OfferAmount(String code, String name, String description, String unit)
    {
        this.name = name;
        this.description = description;
        this.unit = unit;
        this.code = code;
    }

    public double getAmount()
    {
        return amount;
    }

    public void setAmount(double amount)
    {
        this.amount = amount;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public int getCount()
    {
        return count;
    }

    public String getDescription()
    {
        return description;
    }

    public String getName()
    {
        return name;
    }

    public String getUnit()
    {
        return unit;
    }

    public String getCode()
    {
        return code;
    }
}
