/*
 * Presents video categories as single text rows for an Android adapter view. The constructor puts
 * a category with id 0 at the head of the caller's list unless one is already first, and labels it
 * with the localized "all" string. Every position used by getView and getCategory counts that
 * entry. Rows reuse the convert view and get the host's standard font.
 */
package net.valmeria.mobile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.ObservableList;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.VideoCategory;

/**
 * This view adapter provides visual representation of the given categories.<br>
 * <br>
 * In addition to the other basic view adapters, a category with id 0 representing all categories is inserted at the
 * front of the given list unless it is already there.
 */
public class CategoryAdapter extends BaseAdapter
{
    private ApplicationHost appContext;
    private LayoutInflater inflater;
    private int layoutResId;

    private ObservableList categories;

    public CategoryAdapter(final CallbackHost pContext, final int pLayoutResId, final ObservableList pSources)
    {
        appContext = (ApplicationHost) pContext.getRequestContext();
        categories = pSources;
        // The caller's list itself is changed, not a copy. [5, 7] becomes [0, 5, 7], while a
        // second adapter built on that same list finds id 0 first and inserts nothing. An empty
        // list ends up holding only the id-0 entry.
        if (categories.size() == 0 || ((VideoCategory) categories.get(0)).getCategoryId() != 0)
        {
            categories.insertItem(0, new VideoCategory(0, appContext.getDeviceService().getResourceString(
                    R.string.EVENTS_CATEGORY_ALL)));
        }
        layoutResId = pLayoutResId;
        inflater = LayoutInflater.from(pContext.getContext());
    }

    public VideoCategory getCategory(final int pPosition)
    {
        return ((VideoCategory) categories.get(pPosition));
    }

    public int getCount()
    {
        return categories.size();
    }

    public Object getItem(final int pPosition)
    {
        return getCategory(pPosition);
    }

    public long getItemId(final int pPosition)
    {
        // The id is just the position, so ids of later rows shift whenever entries are inserted or
        // removed in the shared list.
        return pPosition;
    }

    public View getView(final int pPosition, final View pConvertView, final ViewGroup pParent)
    {
        View result;
        TextView textView;

        if (pConvertView == null)
        {
            result = inflater.inflate(layoutResId, pParent, false);
        }
        else
        {
            // A recycled view keeps everything from its former row except the text and typeface
            // rewritten below.
            result = pConvertView;
        }

        textView = (TextView) result.findViewById(R.id.textView1);
        textView.setText(getCategory(pPosition).getDescription());
        textView.setTypeface(appContext.getRequestManager().getStandardFont());

        return (result);
    }
}
