/*
 * Lists the vouchers of one dealer as rows with a state title, an amount and a dated status line.
 * The constructor keeps only vouchers whose dealer id equals pDeliveryId ignoring case, and whose
 * state fits the flag. With the flag true it keeps the archived, canceled or redeemed vouchers,
 * otherwise the rest. The same flag becomes groupMode, which picks how titles and dates are
 * chosen. Rows are built once per position and cached, and only the image is reconsidered on a
 * cache hit. One date format object is shared by all rows.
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
import java.util.Iterator;
import java.util.TimeZone;
import java.util.Vector;

import net.taltaro.helper.AppHelper;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.MobileVoucher3;
import net.valmeria.mobile.listeners.HtmlTextHelper;

/**
 * A view adapter that lists the vouchers of one dealer with media text.<br>
 * <br>
 * Removes archived, canceled and redeemed vouchers. In the group mode this will be inversed and only those are kept.
 */
public class VoucherListAdapter extends BaseAdapter
{
    private ApplicationHost context;
    private LayoutInflater inflater;
    private Vector items;
    private Hashtable viewCache;

    private int layoutResId;
    private final String encoding = "UTF-8";
    private final String mimeType = "text/html";

    private ConfigurationService fonts;
    private boolean groupMode;
    private ResourceCache strings;

    /**
     * Created once in the device's locale date style and default zone. In group mode each row sets
     * its zone before formatting, and that zone stays for later rows.
     */
    private DateFormat dateFormat;
    private boolean showImages = true;

    public VoucherListAdapter(final ApplicationHost pContext, final int pLayoutResId, final ObservableList pSources,
            final boolean pInactive, final String pDeliveryId)
    {
        context = pContext;
        fonts = context.getRequestManager();
        strings = context.getDeviceService();
        groupMode = pInactive;
        items = filterVouchers(pSources, pInactive, pDeliveryId);
        viewCache = new Hashtable();
        inflater = LayoutInflater.from(pContext.getContext());
        layoutResId = pLayoutResId;
        dateFormat = android.text.format.DateFormat.getDateFormat(pContext.getContext());
    }

    private Vector filterVouchers(final ObservableList pSources, final boolean pInactive, final String pDeliveryId)
    {
        Vector result = new Vector();
        Iterator it = pSources.iterator();
        while (it.hasNext())
        {
            MobileVoucher3 v = (MobileVoucher3) it.next();
            // Dealer ids "d1" and "D1" both match "d1". A null dealer id on a voucher, or a null
            // pDeliveryId, makes the comparison throw.
            if (pInactive && (v.isArchived() || v.isCanceled() || v.isRedeemed())
                    && v.getDealerId().compareToIgnoreCase(pDeliveryId) == 0)
            {
                result.add(v);
            }
            else if (!pInactive && !(v.isArchived() || v.isCanceled() || v.isRedeemed())
                    && v.getDealerId().compareToIgnoreCase(pDeliveryId) == 0)
            {
                result.add(v);
            }
        }
        return result;
    }

    public MobileVoucher3 getVoucher(final int pPosition)
    {
        return (MobileVoucher3) items.get(pPosition);
    }

    public void setShowImages(final boolean showImages)
    {
        this.showImages = showImages;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(final int pPosition)
    {
        return getVoucher(pPosition);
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

        // Keyed by position. Because items are fixed after construction, each position always maps
        // to the same voucher.
        String key = String.valueOf(pPosition);
        if (viewCache.get(key) != null)
        {
            // we have a view in cache, so reload its image if needed
            // and return the one in cache

            result = ((View) viewCache.get(key));
            if (showImages)
            {
                ImageView imageView = (ImageView) result.findViewById(R.id.imgNews);
                if (imageView != null)
                {
                    // Requests the logo again unless the tag matches the logo URL ignoring case
                    // and a drawable is present. The tag is cast to String.
                    if (imageView.getTag() != null
                            && ((String) imageView.getTag()).compareToIgnoreCase(getVoucher(pPosition)
                                    .getDealerLogoUrl()) != 0)
                    {
                        new ImageUrlDrawer(context, getVoucher(pPosition).getDealerLogoUrl(),
                                imageView);
                    }
                    else if (imageView.getTag() == null)
                    {
                        new ImageUrlDrawer(context, getVoucher(pPosition).getDealerLogoUrl(),
                                imageView);
                    }
                    else if (imageView.getTag() != null
                            && ((String) imageView.getTag()).compareToIgnoreCase(getVoucher(pPosition)
                                    .getDealerLogoUrl()) == 0 && imageView.getDrawable() == null)
                    {
                        new ImageUrlDrawer(context, getVoucher(pPosition).getDealerLogoUrl(),
                                imageView);
                    }
                }
            }
            result = ((View) viewCache.get(key));
        }
        else
        {
            // inflate new view, and store it in cache

            result = inflater.inflate(layoutResId, null);

            textView = (TextView) result.findViewById(R.id.txtNewsTitle);
            textView.setTypeface(fonts.getNarrowBoldFont());

            // These defaults reach the text whenever no date applies: the label "date" and the
            // value "00.00.0000".
            String detailedDate = "date";
            String detailedDateValue = "00.00.0000";
            if (groupMode)
            {
                // Titles follow the order canceled, redeemed, archived, so a voucher flagged both
                // canceled and redeemed is titled canceled.
                if (getVoucher(pPosition).isCanceled())
                {
                    textView.setText(strings.getResourceString(R.string.MOBILEVOUCHER_CANCELED_TITLE));
                }
                else if (getVoucher(pPosition).isRedeemed())
                {
                    textView.setText(strings.getResourceString(R.string.MOBILEVOUCHER_REDEEMED_TITLE));
                }
                else if (getVoucher(pPosition).isArchived())
                {
                    textView.setText(strings.getResourceString(R.string.MOBILEVOUCHER_ARCHIVED_TITLE));
                }
                else
                {
                    textView.setText(strings.getResourceString(R.string.MOBILEVOUCHER_VALID_TITLE));
                }
                // Date selection checks the same order but also needs the date to be present, so
                // it can differ from the title. A voucher that is canceled with no cancel date but
                // redeemed with a redeem date gets the canceled title and the redeemed date line.
                // Otherwise it falls back to the created date with the valid label.
                if (getVoucher(pPosition).isCanceled() && getVoucher(pPosition).getCanceledOn() != null)
                {
                    detailedDate = strings.getResourceString(R.string.MOBILEVOUCHER_DATE_CANCELED_TEXT);
                    // The zone comes from the matching offset field. TimeZone.getTimeZone yields
                    // GMT for an ID it does not recognize.
                    dateFormat.setTimeZone(TimeZone.getTimeZone(getVoucher(pPosition).getCanceledOnOffset()));
                    detailedDateValue = dateFormat.format(getVoucher(pPosition).getCanceledOn());
                }
                else if (getVoucher(pPosition).isRedeemed() && getVoucher(pPosition).getRedeemedOn() != null)
                {
                    detailedDate = strings.getResourceString(R.string.MOBILEVOUCHER_DATE_REDEEMED_TEXT);
                    dateFormat.setTimeZone(TimeZone.getTimeZone(getVoucher(pPosition).getRedeemedOnOffset()));
                    detailedDateValue = dateFormat.format(getVoucher(pPosition).getRedeemedOn());
                }
                else if (getVoucher(pPosition).isArchived() && getVoucher(pPosition).getArchivedOn() != null)
                {
                    detailedDate = strings.getResourceString(R.string.MOBILEVOUCHER_DATE_ARCHIVED_TEXT);
                    dateFormat.setTimeZone(TimeZone.getTimeZone(getVoucher(pPosition).getArchivedOnOffset()));
                    detailedDateValue = dateFormat.format(getVoucher(pPosition).getArchivedOn());
                }
                else if (getVoucher(pPosition).getCreatedOn() != null)
                {
                    detailedDate = strings.getResourceString(R.string.MOBILEVOUCHER_DATE_VALID_TEXT);
                    dateFormat.setTimeZone(TimeZone.getTimeZone(getVoucher(pPosition).getCreatedOnOffset()));
                    detailedDateValue = dateFormat.format(getVoucher(pPosition).getCreatedOn());
                }
            }
            else
            {
                textView.setText(strings.getResourceString(R.string.MOBILEVOUCHER_VALID_TITLE));
                if (getVoucher(pPosition).getCreatedOn() != null)
                {
                    detailedDate = strings.getResourceString(R.string.MOBILEVOUCHER_DATE_VALID_TEXT);
                    // No zone is set here. groupMode is fixed per adapter, so in this mode the
                    // shared format always keeps the default zone it was created with.
                    detailedDateValue = dateFormat.format(getVoucher(pPosition).getCreatedOn());
                }
            }

            ImageView imageView = (ImageView) result.findViewById(R.id.imgNews);

            textView = (TextView) result.findViewById(R.id.tvNewsContentLine);
            String finalDetailText = "";

            try
            {
                // Three arguments in order: amount string with unit, date label, date value. The
                // localized pattern decides their placement.
                Object[] formatParameters =
                {
                        AppHelper.formatNumber(getVoucher(pPosition).getMobileVoucherItem().getAmount().doubleValue(), 2, 2)
                                + " " + getVoucher(pPosition).getMobileVoucherItem().getUnit(),
                        detailedDate, detailedDateValue };
                finalDetailText = String.format(strings.getResourceString(R.string.MOBILEVOUCHER_ITEM_TEXT_ANDROID),
                        formatParameters);
            }
            catch (Throwable e)
            {
                // Any formatting failure is printed and leaves the detail text empty, so the row
                // is still cached and shown.
                e.printStackTrace();
            }

            HtmlTextHelper.setHtmlText(textView, finalDetailText);

            if (showImages)
            {
                // With images off, no logo request is made and the image view stays as the layout
                // defines it.
                image = new ImageUrlDrawer(context, getVoucher(pPosition).getDealerLogoUrl(), imageView);
            }
            viewCache.put(key, result);
        }

        return (result);
    }
}
