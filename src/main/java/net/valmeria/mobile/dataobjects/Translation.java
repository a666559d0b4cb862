/*
 * Fills a translation's key, message and placeholder id from the JSON keys TranslationKey,
 * TranslationMessage and TranslationPlaceholderID. Each key is read in its own try, so a missing
 * one is logged under Dataobjects.Language and leaves that field as before: null for the strings
 * and 0 for the id on a new object.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

/**
 * A translated message with its key and placeholder id. It is only read from a JSONObject; this class has
 * no toDataObject.
 */
public class Translation
{
    private String key;
    private String message;
    private int placeholderId;

    public String getKey()
    {
        return key;
    }

    public void setPlaceholderId(int placeholderId)
    {
        this.placeholderId = placeholderId;
    }

    /**
     * Calling this again on the same object overwrites only the fields whose keys are present.
     */
    public void fromDataObject(JSONObject o)
    {
        try
        {
            this.setKey(o.getString("TranslationKey"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Language");
        }
        try
        {
            this.setMessage(o.getString("TranslationMessage"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Language");
        }
        try
        {
            this.setPlaceholderId(o.getInt("TranslationPlaceholderID"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Language");
        }
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
