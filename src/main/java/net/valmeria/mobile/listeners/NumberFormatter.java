/*
 * Formats a number with the default locale's number format, for example 1234.5 as "1,234.5" in US
 * English.
 */
package net.valmeria.mobile.listeners;

import java.text.DecimalFormat;

public class NumberFormatter {
    public static String formatNumber(double amount) {
        DecimalFormat locformatter = (DecimalFormat) DecimalFormat.getNumberInstance();
        return locformatter.format(amount);
    }
}
