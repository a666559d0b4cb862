/*
 * Shows news items as rows with title, date, image and intro text. Each row view is built once per
 * news id and kept in a table, so later getView calls for the same id return that same view; the
 * convert view passed in is never used. Fonts come from the host's request manager, and dates are
 * formatted in each item's own time zone.
 */
package net.valmeria.mobile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Hashtable;
import java.util.TimeZone;

import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.News;
import net.valmeria.mobile.listeners.HtmlTextHelper;

/**
 * Lists news items; the inflated views are cached by news id.
 */
public class NewsListAdapter extends BaseAdapter
{
    private CallbackHost contextHolder;
    private LayoutInflater inflater;
    private ObservableList items;
    /**
     * Keys are the news id as a string. Entries are never removed, so the table holds one view for
     * every distinct id shown during the adapter's life.
     */
    private Hashtable viewCache;
    private int layoutResId;
    private final String encoding = "UTF-8";
    private final String mimeType = "text/html";
    private ConfigurationService fonts;
    private PageWebViewClient appHelper;

    public NewsListAdapter(final CallbackHost pContextHolder, final int pLayoutResId, final ObservableList pItems)
    {
        contextHolder = pContextHolder;
        fonts = ((ApplicationHost) contextHolder.getRequestContext()).getRequestManager();
        items = pItems;
        viewCache = new Hashtable();
        inflater = LayoutInflater.from(pContextHolder.getContext());
        layoutResId = pLayoutResId;
        appHelper = new PageWebViewClient((ApplicationHost) contextHolder.getRequestContext(), contextHolder
                .getContext());
    }

    public News getNewsItem(final int pPosition)
    {
        return (News) items.get(pPosition);
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(final int pPosition)
    {
        return getNewsItem(pPosition);
    }

    public long getItemId(final int pPosition)
    {
        return pPosition;
    }

    public View getView(final int pPosition, final View pConvertView, final ViewGroup pParent)
    {
        View result;
        ImageUrlDrawer image;
        TextView textView;

        // A hit returns the view exactly as first built, so an item whose title or text changes
        // but keeps its id still shows the old content.
        if (viewCache.get(String.valueOf(getNewsItem(pPosition).getNewsId())) != null)
        {
            DiagnosticLog.log(3, "Got Cache for key: " + getNewsItem(pPosition).getNewsId(), "NewsListAdapter");
            result = ((View) viewCache.get(String.valueOf(getNewsItem(pPosition).getNewsId())));
        }
        else
        {
            // The view is inflated against the list parent without attaching it, so the layout's
            // root attributes are resolved for that parent.
            result = inflater.inflate(layoutResId, pParent, false);

            textView = (TextView) result.findViewById(R.id.txtNewsTitle);
            textView.setTypeface(fonts.getBoldFont());
            textView.setText(getNewsItem(pPosition).getTitle());

            textView = (TextView) result.findViewById(R.id.txtNewsDate);
            textView.setTypeface(fonts.getBoldFont());
            // A new format object is made for each row in the context's locale date style. Its
            // zone is set to the item's zone string, so the same instant may show a different day
            // than in the device zone. TimeZone.getTimeZone gives GMT for an ID it does not
            // recognize.
            DateFormat df = android.text.format.DateFormat.getDateFormat(contextHolder.getRequestContext().getContext());
            df.setTimeZone(TimeZone.getTimeZone(getNewsItem(pPosition).getTimeZone()));
            textView.setText(df.format(getNewsItem(pPosition).getNewsDate()));

            ImageView imageView = (ImageView) result.findViewById(R.id.imgNews);
            // The drawer receives the image URL and the target image view; the returned object is
            // not kept.
            image = new ImageUrlDrawer((ApplicationHost) contextHolder.getRequestContext(), getNewsItem(pPosition)
                    .getImageUrl(), imageView);

            textView = (TextView) result.findViewById(R.id.tvNewsContentLine);
            HtmlTextHelper.setHtmlText(textView, getNewsItem(pPosition).getIntroText());

            // Stored only after every field is filled, under the same string key the lookup above
            // uses.
            viewCache.put(String.valueOf(getNewsItem(pPosition).getNewsId()), result);
        }

        return (result);
    }
}
