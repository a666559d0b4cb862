/*
 * Turns a voucher list into one row per dealer, summing amount and quantity of the vouchers in the
 * requested state. A voucher counts as inactive when it is archived, canceled or redeemed. With
 * pInactive true only those are summed, otherwise only the rest. buildGroups runs once in the
 * constructor, so later changes to the source list are not seen. getView builds each row once per
 * position and caches it, and on a cache hit only decides again whether the image must be
 * requested.
 */
package net.valmeria.mobile.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import net.taltaro.helper.AppHelper;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.ObservableList;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.MobileVoucher3;
import net.valmeria.mobile.dataobjects.OfferAmount;
import net.valmeria.mobile.listeners.HtmlTextHelper;

/**
 * A view adapter that groups vouchers by dealer and sums up their amounts and counts to represent them.<br>
 * <br>
 * The groups keep the order in which their dealers first appear in the given sources.
 * <p>
 * The <i>ctor</i> also takes a boolean flag <i>pInactive</i> to determine whether to process inactive (archived,
 * canceled or redeemed) or active vouchers.
 */
public class VoucherGroupAdapter extends BaseAdapter
{
    private ApplicationHost context;
    private LayoutInflater inflater;
    private Vector items;
    private Hashtable viewCache;

    private int layoutResId;
    private final String encoding = "UTF-8";
    private final String mimeType = "text/html";

    private ConfigurationService fonts;
    private ResourceCache strings;
    /**
     * Read on every getView. Changing it after rows are cached only affects whether cached rows
     * request their image again.
     */
    private boolean showImages = true;

    public VoucherGroupAdapter(final ApplicationHost pContext, final int pLayoutResId, final ObservableList pSources,
            final boolean pInactive)
    {
        context = pContext;
        fonts = context.getRequestManager();
        strings = context.getDeviceService();
        items = buildGroups(pSources, pInactive);
        viewCache = new Hashtable();
        inflater = LayoutInflater.from(pContext.getContext());
        layoutResId = pLayoutResId;
    }

    private Vector buildGroups(final ObservableList pSources, final boolean pInactive)
    {
        // dealer maps a dealer id to its running total. dealerKeys records ids in the order their
        // first matching voucher appears, because Hashtable iteration order is not defined. A null
        // dealer id makes Hashtable.get throw.
        Hashtable dealer = new Hashtable();
        Vector dealerKeys = new Vector();
        Iterator it = pSources.iterator();
        while (it.hasNext())
        {
            MobileVoucher3 v = (MobileVoucher3) it.next();
            // Trace with pInactive false: A active 10.0 qty 1, then B redeemed, then A active 5.5
            // qty 2. The result is a single group for A with amount 15.5 and count 3. B gets no
            // group, since none of its vouchers match.
            OfferAmount a = (OfferAmount) dealer.get(v.getDealerId());
            if (a != null)
            {
                // A voucher whose state does not fit the mode passes neither branch and adds
                // nothing.
                if (pInactive && (v.isArchived() || v.isCanceled() || v.isRedeemed()))
                {
                    a.setAmount(a.getAmount() + v.getMobileVoucherItem().getAmount().doubleValue());
                    int count = a.getCount();
                    a.setCount(count + v.getMobileVoucherItem().getQuantity());
                }
                else if (!pInactive && !(v.isArchived() || v.isCanceled() || v.isRedeemed()))
                {
                    a.setAmount(a.getAmount() + v.getMobileVoucherItem().getAmount().doubleValue());
                    int count = a.getCount();
                    a.setCount(count + v.getMobileVoucherItem().getQuantity());
                }
            }
            else
            {

                // A new group takes logo URL, name and unit from the dealer's first matching
                // voucher. Later vouchers only add amount and count, so a different unit on them
                // is not reflected.
                if (pInactive && (v.isArchived() || v.isCanceled() || v.isRedeemed()))
                {
                    dealerKeys.add(v.getDealerId());
                    OfferAmount item = new OfferAmount(v.getDealerId(), v.getDealerLogoUrl(), v.getDealerName(), v
                            .getMobileVoucherItem().getUnit());
                    item.setAmount(v.getMobileVoucherItem().getAmount().doubleValue());
                    item.setCount(v.getMobileVoucherItem().getQuantity());
                    dealer.put(v.getDealerId(), item);
                }
                else if (!pInactive && !(v.isArchived() || v.isCanceled() || v.isRedeemed()))
                {
                    dealerKeys.add(v.getDealerId());
                    OfferAmount item = new OfferAmount(v.getDealerId(), v.getDealerLogoUrl(), v.getDealerName(), v
                            .getMobileVoucherItem().getUnit());
                    item.setAmount(v.getMobileVoucherItem().getAmount().doubleValue());
                    item.setCount(v.getMobileVoucherItem().getQuantity());
                    dealer.put(v.getDealerId(), item);
                }
            }
        }

        // Each key appears once in dealerKeys, because a key is added only when the table had no
        // entry for it. The result therefore has one group per dealer.
        Vector result = new Vector();
        Iterator it2 = dealerKeys.iterator();
        while (it2.hasNext())
        {
            String key = (String) it2.next();
            result.add(dealer.get(key));
        }
        return result;
    }

    public OfferAmount getGroup(final int pPosition)
    {
        return (OfferAmount) items.get(pPosition);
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
        return getGroup(pPosition);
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

        // The cache key is the position, not the dealer. This stays consistent only because items
        // never change after construction.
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
                    // The image is requested again in every case but one: the tag equals the
                    // group's name ignoring case and a drawable is already present. The tag is
                    // cast to String.
                    if (imageView.getTag() != null
                            && ((String) imageView.getTag()).compareToIgnoreCase(getGroup(pPosition).getName()) != 0)
                    {
                        new ImageUrlDrawer(context, getGroup(pPosition).getName(),
                                imageView);
                    }
                    else if (imageView.getTag() == null)
                    {
                        new ImageUrlDrawer(context, getGroup(pPosition).getName(),
                                imageView);
                    }
                    else if (imageView.getTag() != null
                            && ((String) imageView.getTag()).compareToIgnoreCase(getGroup(pPosition).getName()) == 0
                            && imageView.getDrawable() == null)
                    {
                        new ImageUrlDrawer(context, getGroup(pPosition).getName(),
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

            // Title text comes from the group's description in the narrow bold font.
            textView = (TextView) result.findViewById(R.id.txtNewsTitle);
            textView.setTypeface(fonts.getNarrowBoldFont());
            textView.setText(getGroup(pPosition).getDescription());

            ImageView imageView = (ImageView) result.findViewById(R.id.imgNews);

            textView = (TextView) result.findViewById(R.id.tvNewsContentLine);
            String finalDetailText = "";

            try
            {
                // The two format arguments are the count as an Integer and an amount string:
                // formatNumber's output, a space and the unit. The localized pattern decides how
                // they are placed.
                Object[] formatParameters =
                {
                        Integer.valueOf(getGroup(pPosition).getCount()),
                        AppHelper.formatNumber(getGroup(pPosition).getAmount(), 2, 2) + " "
                                + getGroup(pPosition).getUnit() };
                finalDetailText = String.format(strings.getResourceString(R.string.MOBILEVOUCHER_GROUP_TEXT_ANDROID),
                        formatParameters);
            }
            catch (Throwable e)
            {
                // A formatting failure, such as a pattern that does not fit the arguments, is
                // printed and leaves the detail text empty, so the row is still built.
                e.printStackTrace();
            }

            HtmlTextHelper.setHtmlText(textView, finalDetailText);

            // With images off, the image view is left as the layout defines it and no request is
            // made.
            if (showImages)
            {
                image = new ImageUrlDrawer(context, getGroup(pPosition).getName(), imageView);
            }
            viewCache.put(key, result);
        }

        return (result);
    }
}
