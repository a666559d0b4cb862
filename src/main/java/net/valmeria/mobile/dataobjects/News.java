/*
 * Holds one news entry and converts it to and from a JSONObject. NewsDate travels as a /Date(...)/
 * string. toDataObject builds it from the epoch millis of newsDate plus the offset text derived
 * from timeZone. fromDataObject reads that one string twice, once through AppHelper.parseDate for
 * the Date and once through AppHelper.getGmtOffset for timeZone. Reading handles each key on its
 * own, while writing stops at the first failure.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Date;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

public class News
{
    private String content;
    private String imageUrl;
    private String introText;
    private Date newsDate;
    private String sharingUrl;
    private int newsId;
    private String title;
    // offset taken from the NewsDate value
    private String timeZone;

    public JSONObject toDataObject()
    {
        JSONObject o = new JSONObject();
        // All seven puts share one try, so a throw stops the rest. Example: with newsDate null,
        // getTime throws a NullPointerException, which is caught as a Throwable. Content, ImageUrl
        // and IntroText are already in o, but NewsDate, NewsID, SharingUrl and Title are not.
        try
        {
            o.put("Content", this.getContent());
            o.put("ImageUrl", this.getImageUrl());
            o.put("IntroText", this.getIntroText());
            // For newsDate at epoch millis 1000, this writes /Date(1000, then whatever
            // getUtcOffset returns for timeZone, then )/.
            o.put("NewsDate", "/Date(" + this.getNewsDate().getTime() + AppHelper.getUtcOffset(this.getTimeZone()) + ")/");
            o.put("NewsID", this.getNewsId());
            o.put("SharingUrl", this.getSharingUrl());
            o.put("Title", this.getTitle());
        }
        catch (Throwable te)
        {
            DiagnosticLog.logException(2, te, "News");
        }
        return o;
    }

    public void setNewsId(int newsId)
    {
        this.newsId = newsId;
    }

    /**
     * A key that fails to read leaves its field as it was; on a new object that is null for the
     * strings and the date, and 0 for newsId.
     */
    public void fromDataObject(JSONObject o)
    {
        try
        {
            this.setContent(o.getString("Content"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Country");
        }
        try
        {
            this.setImageUrl(o.getString("ImageUrl"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Country");
        }
        try
        {
            this.setIntroText(o.getString("IntroText"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Country");
        }
        try
        {
            // Besides JSONException, any Throwable from parseDate is caught and logged, so a
            // malformed date leaves newsDate unchanged and the remaining keys are still read.
            this.setNewsDate(AppHelper.parseDate(o.getString("NewsDate")));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Country");
        }
        catch (Throwable t)
        {
            DiagnosticLog.logException(2, t, "Dataobjects.Country");
        }
        try
        {
            // The same NewsDate text is read a second time, here for its offset, which
            // toDataObject appends after the millis. Only JSONException is caught in this block.
            this.setTimeZone(AppHelper.getGmtOffset(o.getString("NewsDate")));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.TimeZone");
        }
        try
        {
            this.setNewsId(o.getInt("NewsID"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Country");
        }
        try
        {
            this.setSharingUrl(o.getString("SharingUrl"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Country");
        }
        try
        {
            this.setTitle(o.getString("Title"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Country");
        }
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setNewsDate(Date newsDate)
    {
        this.newsDate = newsDate;
    }

    public String getContent()
    {
        return content;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setIntroText(String introText)
    {
        this.introText = introText;
    }

    public String getIntroText()
    {
        return introText;
    }

    public void setSharingUrl(String sharingUrl)
    {
        this.sharingUrl = sharingUrl;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTimeZone(String timeZone)
    {
        this.timeZone = timeZone;
    }

    public int getNewsId()
    {
        return newsId;
    }

    public Date getNewsDate()
    {
        return newsDate;
    }

    public String getSharingUrl()
    {
        return sharingUrl;
    }

    public String getTitle()
    {
        return title;
    }

    public String getTimeZone()
    {
        return timeZone;
    }
}
