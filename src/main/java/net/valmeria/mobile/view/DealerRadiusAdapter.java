/*
 * Offers radius labels for the dealer search as rows of an adapter view. The constructor copies
 * the given labels into its own list and puts the localized "indefinite" label in front. Every
 * position is therefore one higher than the label's index in the source array. Each row shows its
 * label in the first text view, and shows the second text view on every row except the first.
 */
package net.valmeria.mobile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import net.taltaro.helper.CallbackHost;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;

/**
 * Provides the radius for the dealer search.<br>
 * <br>
 * An "indefinite" entry is inserted as the first item.
 */
public class DealerRadiusAdapter extends BaseAdapter
{
    private ApplicationHost appContext;
    private LayoutInflater inflater;
    private int layoutResId;

    private Vector items;

    public DealerRadiusAdapter(final CallbackHost pContext, final int pLayoutResId, final String[] pSources)
    {
        appContext = (ApplicationHost) pContext.getRequestContext();
        List test = Arrays.asList(pSources);
        // Copying into a Vector leaves the caller's array untouched. Three source labels give a
        // count of four, with position 1 holding pSources[0].
        items = new Vector(test);
        items.insertElementAt(((ApplicationHost) pContext.getRequestContext()).getDeviceService()
                .getResourceString(R.string.DEALER_SEARCH_RADIUS_INDEFINITE), 0);
        layoutResId = pLayoutResId;
        inflater = LayoutInflater.from(pContext.getContext());
    }

    public String getRadiusLabel(final int pPosition)
    {
        return ((String) items.get(pPosition));
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(final int pPosition)
    {
        return getRadiusLabel(pPosition);
    }

    public long getItemId(final int pPosition)
    {
        // Ids are plain positions, so the indefinite entry always has id 0.
        return pPosition;
    }

    public View getView(final int pPosition, final View pConvertView, final ViewGroup pParent)
    {
        View result;
        TextView textView;
        TextView textView2;

        if (pConvertView == null)
        {
            result = inflater.inflate(layoutResId, pParent, false);
        }
        else
        {
            result = pConvertView;
        }

        textView = (TextView) result.findViewById(R.id.textView1);
        textView.setTypeface(appContext.getRequestManager().getStandardFont());
        textView.setText(getRadiusLabel(pPosition));

        textView2 = (TextView) result.findViewById(R.id.textView2);
        textView2.setTypeface(appContext.getRequestManager().getStandardFont());
        // Visibility is set in both branches because a recycled row may come from another
        // position: without the VISIBLE branch a view hidden for row 0 would stay hidden
        // elsewhere. The second view's text is never set here, so it shows whatever the layout
        // gives it.
        if (pPosition == 0)
        {
            textView2.setVisibility(View.GONE);
        }
        else
        {
            textView2.setVisibility(View.VISIBLE);
        }

        return (result);
    }
}
