package net.taltaro.helper;

import java.util.Hashtable;
import java.util.Locale;

/**
 * @brief HttpResponse class has all the http information
 *
 */
public class HttpResponse {

    //general
    private Hashtable headers;
    private String token;
    private Hashtable info;
    private String server;
    private String userAgent;
    //response status
    private int status;
    private String reason;
    //location
    private String location;
    //content-type, ex: text/html; charset=UTF-8
    private String contentType;
    private String body;
    //ex: iso-8859-1
    private String encoding;
    private long expires;
    //For content chache (http header). The Web Server assigns a
    //unique identifier to every version (revision) of the content of a web resource. If the versions is modified, the
    //Web Server assigns it a different, unique entity tag
    private String etag;
    private String locale;
    private String fileName;
    private int readTimeout;
    private int connectTimeout;
    /**
     * Starts at 2. No setter changes it.
     */
    private int attempts = 2;


    public HttpResponse()
    {
    }

    //<editor-fold defaultstate="collapsed" desc="Setter Methods">
    public void setToken(String token)
    {
        this.token = token;
    }

    /**
     * Both arguments must be non-null. Returns the previous value for name, or null. The map is
     * created on first use, so getHeaders returns null until then.
     */
    public String addHeader(String name, String value)
    {
        if (name == null || value == null) {
            throw new NullPointerException("Header name and/or Value can not be null");
        }
        if (headers == null) {
            headers = new Hashtable();
        }
        return (String) headers.put(name, value);
    }

    /**
     * Stored as given, with no range check.
     */
    public void setStatus(int i)
    {
        this.status = i;
    }

    public void setExpires(long e)
    {
        expires = e;
    }

    /**
     * Same rules as addHeader: null throws, the previous value is returned, and getInfo returns
     * null before the first call.
     */
    public String addInfo(String key, String value)
    {
        if (key == null || value == null) {
            throw new NullPointerException("Info key and/or Value can not be null");
        }
        if (info == null) {
            info = new Hashtable();
        }
        return (String) info.put(key, value);
    }

    public void setReadTimeout(int s)
    {
        readTimeout = s;
    }

    public void setReason(String msg)
    {
        reason = msg;
    }


    public void setConnectTimeout(int s)
    {
        connectTimeout = s;
    }

    public void setUserAgent(String ua)
    {
        userAgent = ua;
    }
    //</editor-fold>

    //*** getter methods ***
    public String getLocation()
    {
        return location;
    }

    public String getBody()
    {
        return body;
    }

    //locale - setting if not already set
    public String getLocale()
    {
        if (locale == null) {   //initialize if needed to
            // Kept after the first call, so later changes to the default Locale are not picked up.
            locale = AppHelper.getLanguageCode(Locale.getDefault());
        }
        return this.locale;
    }

    public String getContentType()
    {
        return contentType;
    }

    public String getEtag()
    {
        return etag;
    }

    public String getServer()
    {
        return server;
    }

    public String getToken()
    {
        return token;
    }

    public int getStatus()
    {
        return status;
    }

    public int getReadTimeout()
    {
        return readTimeout;
    }

    public int getConnectTimeout()
    {
        return connectTimeout;
    }

    public String getReason()
    {
        return reason;
    }

    public String getFileName()
    {
        return fileName;
    }

    public long getExpires()
    {
        return expires;
    }

    public int getAttempts()
    {
        return attempts;
    }

    public String getEncoding()
    {
        return encoding;
    }

    public Hashtable getHeaders()
    {
        return headers;
    }

    public Hashtable getInfo()
    {
        return info;
    }

    public String getUserAgent()
    {
        return userAgent;
    }
}
