/*
 * Static helpers used across the app: string-to-number and string-to-boolean parsing that falls
 * back to the caller's default, number formatting through one shared NumberFormat, hex MD5
 * hashing, and parsing of "/Date(millis+hhmm)/" text into a Date or an offset string. The two
 * status mappers work as a pair. parseCommunicationProviderStatus turns an HTTP status into a
 * QueryParams, and mapServiceResult then refines a 200 status with the web service result code, as
 * ConfigurationService.onResult does. The remaining methods open the leave-app dialog, the mail
 * chooser and the browser from the root activity, and check for an active network.
 */
package net.taltaro.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.Html;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects2.Result;
import org.json.JSONObject;

/**
 * Class with static Helper methods to convert and prepare strings, numbers, etc
 */
public abstract class AppHelper {

    /**
     * used for the format convertings
     */
    public static final NumberFormat numberFormat = NumberFormat.getInstance();

    /**
     * The null date: getString gives its text ("null") for a JSON null date value
     */
    public static final Object NULL_DATE = JSONObject.NULL;

	/**
     * Converts a string to the specific double format
     * @param input	The double formated as a string
     * @param defaultValue DefaultValue: Value that will returned if something goes wrong!
     * @return Double the double formated value
     */
    public static final double stringToDouble(String input, double defaultValue) {
        // Starts at the default so any input that fails to parse returns defaultValue unchanged.
        double returnValue = defaultValue;
        // Null input skips parsing and returns defaultValue. Lower-casing means "NaN" and
        // "Infinity" no longer match Double's spelling, so they return the default.
        try {
            String tmp = input != null ? input.toLowerCase() : null;
            if (tmp != null && tmp.trim() != "")
            {
            	//replace first comma with a dot, because parseDouble won't work with comma
            	tmp = tmp.replaceFirst(",", ".");
            	// Only the first comma becomes a dot: "3,5" gives 3.5, but "1,234,5" becomes
            	// "1.234,5", which fails and returns the default.
            	returnValue = Double.parseDouble(tmp);
            }
        }
        catch (NumberFormatException e)
        {
        	// Only NumberFormatException is caught. It is logged at level 2 and swallowed, so the
        	// caller sees nothing but the default.
        	DiagnosticLog.log(2, e.getMessage(), "Helper.saveConvertStringToInteger()");
        }

        return returnValue;
    }
    
    /**
     * Scales by screen density, e.g. 3 dp at density 2.0 gives 6 px.
     */
    public static float dpToPx(Context context, float dp) {
        // There is no rounding: 1.5 dp at density 1.5 gives 2.25 px, so callers that need whole
        // pixels must round the result themselves.
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    /**
     * Converts a string to a specific integer format
     *
     * @param input Integer as a string
     * @param defaultValue Value that will returned if something goes wrong!
     * @return returnValue the parsed integer
     */
    public static final int stringToInt(String input, int defaultValue){
        int returnValue = defaultValue;
        try {
            // Integer.parseInt accepts a leading sign but not surrounding spaces, so "-12" gives
            // -12 while " 12" gives the default.
            String tmp = input != null ? input.toLowerCase() : null;
            if (tmp != null && tmp.trim() != "")
            {
                // Decimals such as "12,5" or values outside the int range throw and fall back to
                // defaultValue.
                returnValue = Integer.parseInt(tmp);
            }
        }
        catch (NumberFormatException e)
        {
            DiagnosticLog.log(2, e.getMessage(), "Helper.saveConvertStringToInteger()");
        }

        return returnValue;
	}
    
    /**
     * This method return the top most activity
     * @return Activity
     */
    public static Activity getRootActivity(ActivityHost host)
    {
    	Activity result = null;
    	// Climbs the getParent chain to the outermost activity; with no parent the host activity
    	// itself is the result.
    	Activity tmp = host.getActivity2().getParent();
    	
    	if (tmp != null)
    	{
			// Each pass keeps the last non-null parent, so for a chain host, A, B the loop ends
			// with B.
			while (tmp != null) {
				
				result = tmp;
				tmp = tmp.getParent();
			}
    	}
    	else
    	{
    		result = host.getActivity2(); 
    	}
    	
    	return result;
    }
   
    /**
     * Formats a number to requested format
     * @param number Number to format
     * @param digitsMinFrac Fraction Digits minimum
     * @param digitsMaxFrax Fraction Digits maximum
     * @return String formatted number
     */
    public static String formatNumber(double number, int digitsMinFrac, int digitsMaxFrax)
    {
    	// The NumberFormat is shared, so these settings carry into later calls. The minimum is set
    	// last, so if min > max the maximum is raised to match; (1.5, 2, 1) gives two digits.
    	numberFormat.setMaximumFractionDigits(digitsMaxFrax);
    	numberFormat.setMinimumFractionDigits(digitsMinFrac);
    	// format uses the default locale's grouping and decimal signs. For example, 1234.5 with
    	// (2, 2) gives "1,234.50" in an English locale.
    	return numberFormat.format(number);
    }
    
    /**
     * Creates an md5 hash string from an unhashed String
     * @param unhashedString
     * @return String hashed
     */
	public static String md5(String unhashedString){
		
		String result = "";
		
		try {
			
			// A new digest is made per call, so concurrent calls share no hashing state.
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input hashes differently
			// under different charsets.
			md.update(unhashedString.getBytes());
			byte byteData[] = md.digest();
		    
		    //Encoding the Byte Array into string
		    //Converting bytes into hex values
		    StringBuffer hexString = new StringBuffer();
		    for (int i=0;i<byteData.length;i++) {
			    // Masking with 0xff turns the signed byte into 0..255 (-1 gives "ff"), and padding
			    // makes 10 "0a". The result is always 32 hex chars, or "" if MD5 is unavailable.
			    String hex=Integer.toHexString(0xff & byteData[i]);
			    while(hex.length()<2){
			    	hex="0"+hex;
			    }
			    hexString.append(hex);
		    }
		    
		    result = hexString.toString();
		
		} 
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns language code like de-AT or en-US depending on the given locale. If anything is wrong returns en-US.
	 * @return String
	 */
	public static String getLanguageCode(Locale locale) {
		if (locale!=null)
		{
			// Matches on the toString prefix: "en_GB" gives "en-US", "de_CH" gives "de-AT", and
			// any other language gives "en-US".
			if (locale.toString().startsWith("en")) {
				return "en-US";
			}
			else {
				if (locale.toString().startsWith("de")) {
					return "de-AT";
				}
				else {
					return "en-US";
				}
			}
		}
		else
		{
			return "en-US";
		}
	}
	
	/**
     * This method maps the communication provider status to the pos status.
     * @param status	The communication status like SUCCESS, INTERNALSERVERERROR,...
     * @return QueryParams
     */
    public static QueryParams parseCommunicationProviderStatus(int status)
	{
		QueryParams returnValue;
		String text="";
		
	    // Only the listed codes keep their value; every other status, including other 2xx codes,
	    // is reported as 500.
	    switch (status) {
			case 200:
				text = "Server Request was OK! Statuscode: " + status;
				// Only 200 is logged at level 3; every error status is logged at level 2.
				DiagnosticLog.log (3, text, "Helper.parseCommunicationProviderStatus()");
				returnValue = new QueryParams(200, text);
				break;
			case 401:
				text = "Server throws a UNAUTHORIZED Exception! Statuscode: " + status;
				DiagnosticLog.log (2, text, "Helper.parseCommunicationProviderStatus()");
				returnValue = new QueryParams(401, text);
				break;
			case 403:
				text = "Server throws a FORBIDDEN Exception! Statuscode: " + status;
				DiagnosticLog.log (2, text, "Helper.parseCommunicationProviderStatus()");
				returnValue = new QueryParams(403, text);
				break;
			case 404:
				text = "Server throws a NOT FOUND Exception! Statuscode: " + status;
				DiagnosticLog.log (2, text, "Helper.parseCommunicationProviderStatus()");
				returnValue = new QueryParams(404, text);
				break;
			case 406:
				text = "Server throws a NOT ACCEPTABLE Exception! Statuscode: " + status;
				DiagnosticLog.log (2, text, "Helper.parseCommunicationProviderStatus()");
				returnValue = new QueryParams(406, text);
				break;
			case 415:
				text = "Server throws a UNSUPPORTED_TYPE Exception! Statuscode: " + status;
				DiagnosticLog.log (2, text, "Helper.parseCommunicationProviderStatus()");
				returnValue = new QueryParams(415, text);
				break;
			default:
				text = "Server throws a INTERNAL SERVER ERROR Exception! Statuscode: " + status;
				DiagnosticLog.log (2, text, "Helper.parseCommunicationProviderStatus()");
				// The text still carries the real code: 302 gives status 500 with text ending
				// "Statuscode: 302".
				returnValue = new QueryParams(500, text);
				break;
		}

	    return returnValue; 
	}
    
    /**
     * Takes the transport status from parseCommunicationProviderStatus and the parsed web service
     * Result. Returns either the same status object or a new QueryParams that carries the mapped
     * code and the old offset.
     */
    public static QueryParams mapServiceResult(QueryParams status, Result wsresult)
    {
    	// wsresult is read in this log line before the status check, so it must be non-null even
    	// when the transport failed.
    	DiagnosticLog.log(3, "WebService result: " + status.getStatusCode() + ", Result: " + wsresult.getResultCode(), "Helper");
	    
    	// The web service result code is only mapped when transport succeeded. A non-200 status is
    	// returned untouched, and the offset is always kept.
    	if (status.getStatusCode()==200)
    	{
	    	switch(wsresult.getResultCode())
	    	{
	    	// 0 leaves the 200 status as it is.
	    	case 0:
	    		break;

	    	//business errors
	    	case 93:
	    		// Only result 93 passes the service's description through. Codes 94, 96, 97 and 98
	    		// keep their own number with empty text.
	    		status = new QueryParams (93, wsresult.getResultDescription(), status.getOffset());
	    		break;
	    	case 94:
	    		status = new QueryParams (94, "", status.getOffset());
	    		break;
	    	case 95:
	    		// Result 95 is reported with the HTTP unauthorized code 401.
	    		status = new QueryParams (401, "", status.getOffset());
	    		break;
	    	case 96:
	    		status = new QueryParams (96, "", status.getOffset());
	    		break;
	    	case 97:
	    		status = new QueryParams (97, "", status.getOffset());
	    		break;
	    	case 98:
	    		status = new QueryParams (98, "", status.getOffset());
	    		break;
	    	//all other results
	    	default:
	    		
	    		// Unknown result codes become status 0 with no text.
	    		status = new QueryParams (0, "", status.getOffset());
	    		break;
	    	}    		
    	}

	   return status;    	
    }
    
    public static final void collectGarbage()
    {
    	// Only a request; the VM may ignore it.
    	System.gc();
    }

    /**
     * AlertDialog needs an activity context, which is why openExternalUrl passes the root
     * activity. The dialog cannot be cancelled by back or an outside touch, so only OK or Cancel
     * closes it.
     */
    public static void showLeaveAppDialog(Context context, String url, ResourceCache resources)
    {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(resources.getResourceString(R.string.ALERTVIEW_LEAVEAPP_TITLE));
        
        builder.setMessage(resources.getResourceString(R.string.ALERTVIEW_LEAVEAPP_TEXT))
        .setCancelable(false)
        .setPositiveButton(resources.getResourceString(R.string.OK), new OpenUrlClickListener(url, context))
        .setNegativeButton(resources.getResourceString(R.string.CANCEL), new CancelClickListener2());
        		
        AlertDialog alert = builder.create();
		alert.show();
    }
    
    /**
     * Opens the email client
     * @param context
     * @param to
     * @param subject
     * @param body
     */
    public static void sendEmail(Context context, String[] to, String subject, String body)
    {
    	// Same as the five-argument form with no attachment.
    	sendEmail(context, to, subject, body, null);
    }
    
    /**
     * Opens an email chooser with the given recipients, subject, body and optional attachment.
     * @param context
     * @param to
     * @param subject
     * @param body
     * @param uri
     */
    public static void sendEmail(Context context, String[] to, String subject, String body, Uri uri)
    {
    	// Null recipients become one empty address so the chooser still opens.
    	if(to == null)to = new String[]{""};
    	
    	// After the fix-up above, to is never null, so this guard only rejects a null context or
    	// an empty array.
    	if (context != null && to != null && to.length > 0 )
    	{
	        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	        // The MIME type is always application/zip, whether or not an attachment is given.
	        emailIntent.setType("application/zip");
	        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
	        if (subject != null) emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
	        // The body is treated as HTML, so "<br />" becomes a line break and plain "<" text may
	        // be lost.
	        if (body != null) emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
			
	        // Any scheme and authority of the given URI are dropped. Only its encoded path is
	        // kept, behind the file scheme.
	        if (uri!=null) uri = Uri.parse("file://" + uri.getEncodedPath());
	        
	        if (uri != null) emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

	        // A null title lets the system choose the chooser's title.
	        Intent chooser = Intent.createChooser(emailIntent, null);

			if (chooser != null) {
				context.startActivity(chooser);
			}
        }
    }

	/**
	 * Opens a url in external web browser
	 */
	public static void openExternalUrl(ActivityHost host, String url) {
		
		// Assumes the Application is an ApplicationHost. The dialog is attached to the root
		// activity, not the host activity.
		ApplicationHost app = (ApplicationHost) host.getActivity2().getApplication();
		showLeaveAppDialog(AppHelper.getRootActivity(host), url, app.getDeviceService());
	}

	public static boolean isNetworkAvailable(Context context) {
	    // getActiveNetworkInfo requires the ACCESS_NETWORK_STATE permission.
	    ConnectivityManager cm = 
	        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // True whenever an active network exists; it does not check that the network is connected.
	    return cm.getActiveNetworkInfo() != null;
	}
	
	/**
     * Converts a string to a specific boolean format
     * @param input
     * @param defaultValue Value that will returned if something goes wrong!
     * @return boolean
     */
    public static final boolean stringToBoolean(String input, boolean defaultValue){
    	boolean retValue = defaultValue;
    	// Matching is case-insensitive: "TRUE" gives true, while "yes" or "1" give the default.
    	input = input != null ? input.toLowerCase() : null;
    	try {
	        if(input !=null && input.trim() != "")
	        {
		        // compareTo == 0 is exact equality after lower-casing. There is no trimming, so "
		        // true" gives the default.
		        if(input.compareTo("true") == 0)
		        {
		        	retValue = true;
		        }else if(input.compareTo("false") == 0)
		        {
		        	retValue = false;
		        }
	        }
    	} catch (NullPointerException e) {
    		DiagnosticLog.log(2, e.getMessage(), "Helper.saveConvertStringToBoolean()");
		}
        return retValue;
    }
    
    public static Date parseDate(String date)
    {
    	Date parsedDate;
    	
    	// Expects "/Date(millis[+-]hhmm)/", e.g. "/Date(1400000000000+0200)/" gives millis
    	// "1400000000000", hours "02" and minutes "00".
    	if (date != null && date.compareTo(NULL_DATE.toString()) != 0)
    	{
	    	date = date.replace("/Date(", "");
	    	// Input without ")" throws StringIndexOutOfBoundsException here; nothing in this
	    	// method catches it.
	    	date = date.substring(0, date.indexOf(")"));
	    	
	    	int hourIndex = 0;
			// A '+' anywhere wins, and '-' is only searched when there is no '+'. Negative millis
			// such as "-1000" put the '-' at index 0, which counts as no offset, so the text
			// parses as -1000 ms.
			if (date.indexOf("+") != -1) {
				hourIndex = date.indexOf("+");
			} else {
				if (date.indexOf("-") != -1) {
					hourIndex = date.indexOf("-");
				}
			}
			
			// An index of 0 means no offset sign was found after the millis.
			if (hourIndex != 0) {
				String millis = date.substring(0, hourIndex);
				// Exactly two hour digits are taken after the sign, and the minutes are the rest
				// of the text. A short offset such as "+2" throws StringIndexOutOfBoundsException.
				String tzoffhour = date.substring(hourIndex + 1, (hourIndex + 3));
				String tzoffmin = date.substring((hourIndex + 3), (date.length()));
				// The offset parts are only parsed as a digit check, and non-digits throw
				// NumberFormatException. The Date is built from the millis alone.
				Integer.parseInt(tzoffhour);
				Integer.parseInt(tzoffmin);
				long iDate = Long.parseLong(millis);
				parsedDate = new Date(iDate);
			} else {
				// Without an offset the whole text is the millis: "/Date(0)/" gives the epoch.
				long iDate = Long.parseLong(date);
				parsedDate = new Date(iDate);
			}
    	}
    	else
    	{
    		parsedDate = null;
    	}
    	return parsedDate;
    }
    
    /**
     * Returns the additional info header value for a request of the given size
     * (body length plus header and footer size).
     */
    public static String getAdditionalInfo(int size) {
    	return String.valueOf(size);
    }

    /**
     * Returns default locale of Android device.
     */
    public static Locale getDefaultLocale() {
		return Locale.getDefault();
    }
	    
	/**
	 * Parses the same "/Date(...)/" text as parseDate but returns only the offset, in the
	 * "GMT+hh:mm" form that TimeZone.getTimeZone accepts.
	 */
	public static String getGmtOffset(String input) {
		// Used when the input is null, the null date, or has no offset.
		String gmt_offset = "GMT+02:00";
		
		if (input != null && input.compareTo(NULL_DATE.toString()) != 0) {
			input = input.replace("/Date(", "");
			// As in parseDate, text without ")" throws StringIndexOutOfBoundsException here.
			input = input.substring(0, input.indexOf(")"));
			int hourIndex = 0;
			if (input.indexOf("+") != -1) {
				hourIndex = input.indexOf("+");
			} else {
				if (input.indexOf("-") != -1) {
					hourIndex = input.indexOf("-");
				}
			}
			if (hourIndex != 0) {
				// The sign plus two hour digits, e.g. "/Date(1400000000000-0530)/" gives "-05" and
				// "30", so "GMT-05:30".
				String sign = input.substring(hourIndex, hourIndex + 3);
				// At least four digits must follow the sign; a shorter offset throws.
				String minutes = input.substring(hourIndex + 3, hourIndex + 5);
				gmt_offset = "GMT" + sign + ":" + minutes;
			}
		}
		return gmt_offset;
	}
	/**
	 * Returns UTCOffset
	 * @param input date as String
	 * @return utc offset like +02:00 or -01:00
	 */
	public static String getUtcOffset(String input) {
		// Only this default has a colon; parsed results do not.
		String gmt_offset = "+02:00";
		// Expects text ending in a six-character offset, such as "-05:00", which gives "-0500".
		// Text ending in "Z", or with a '+' at index 0, leaves the default.
		if (input != null && input.length() > 6) {
			int hourIndex = 0;
			if (input.indexOf("+") != -1) {
				hourIndex = input.indexOf("+");
			} else {
				// Dashes inside the date part are skipped, because only a '-' exactly six
				// characters from the end counts.
				if (input.lastIndexOf("-") == input.length() - 6) {
					hourIndex = input.length() - 6;
				}
			}
			if (hourIndex != 0) {
				String sign = input.substring(hourIndex, hourIndex + 3);
				// Skips the colon: "...+02:00" gives "+02" plus "00", so "+0200".
				String minutes = input.substring(hourIndex + 4, hourIndex + 6);
				gmt_offset =  sign + minutes;
			}
		}
		return gmt_offset;
	}
	
    /**
	 * Replaces \r\n or just \n with html newline tag
	 * @param stringToConvert
	 * @return converted string or NULL on error
	 */
	public static String convertNewlinesToHtml(String stringToConvert)
	{
		String result = null;
		
		try
		{
			// "\r\n" is replaced first so the pair becomes one break and leaves no stray "\r":
			// "a\r\nb" gives "a<br />b". Null input is caught and returns null.
			result = stringToConvert.replace("\r\n", "<br />");
			result = result.replace("\n", "<br />");
		}
		catch(Exception ex)
		{
			DiagnosticLog.log(2, "Could not replace crlf with html breaks" + ex,AppHelper.class.getSimpleName());
		}
		
		return result;
	}
}
