/*
 * Compares two instants by calendar day, reading each one in its own time zone.
 */
package net.taltaro.helper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * @brief Date related utilities
 *
 */
public class DateUtils {

    public static boolean isSameDay(TimeZone tz, Date d1, TimeZone tz2, Date d2)
    {
        boolean sameDay = true;
        
        Calendar now = Calendar.getInstance();
        Calendar futureTime = Calendar.getInstance();

        now.setTimeZone(tz);
        now.setTime(d1);
        futureTime.setTimeZone(tz2);
        futureTime.setTime(d2);

        // Same day means equal year and day of year. One instant read as 23:30 in UTC and as 00:30
        // in UTC+1 falls on different days, so the result is false.
        if (now.get(Calendar.YEAR) != futureTime.get(Calendar.YEAR) || now.get(Calendar.DAY_OF_YEAR) != futureTime.get(Calendar.DAY_OF_YEAR)) {
            sameDay = false;
        }
        
        return sameDay;
    }
    
}
