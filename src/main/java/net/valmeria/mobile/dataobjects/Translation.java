package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;

/**
 * A translated message with its key and placeholder id. It is only read from a c; this class has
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
     * Each key is read in its own try. A failing key is logged and leaves that field unchanged, so
     * placeholderId stays 0 on a new object.
     */
    public void fromDataObject(c o)
    {
        try
        {
            this.setKey(o.i("TranslationKey"));
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Language");
        }
        try
        {
            this.setMessage(o.i("TranslationMessage"));
        }
        catch (b je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Language");
        }
        try
        {
            this.setPlaceholderId(o.e("TranslationPlaceholderID"));
        }
        catch (b je)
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
