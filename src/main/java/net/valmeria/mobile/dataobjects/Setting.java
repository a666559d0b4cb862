/*
 * Keeps the app's feature flags and link URLs, each with a built-in default, and exchanges all
 * eighteen with a JSONObject. toDataObject writes them in one try block. fromDataObject reads each
 * key in its own try, so a missing or unreadable key is logged under Dataobjects.Setting and that
 * field keeps its current value. Only setPublicEventMenuEnabled notifies the registered
 * Refreshable, and fromDataObject triggers it part-way through its reads, so a listener must not
 * expect every value to be updated when it is called.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.view.Refreshable;

/**
 * Settings with built-in defaults that apply until fromDataObject overrides them. Several keys
 * differ from the field names (ValmeriaFacebook for facebookUrl), so toDataObject and
 * fromDataObject must use the same strings.
 */
public class Setting
{
    /**
     * Flags default to true, so a feature counts as enabled until fromDataObject reads a value for
     * it.
     */
    private boolean cashbackCardEnabled = true;
    private boolean couponSellingPointEnabled = true;
    private String loginPasswordLostUrl = "http://www.exampleshop.example";
    private String facebookUrl = "http://www.facebook.com/ExampleShop.EU";
    private String twitterUrl = "http://twitter.com/EXAMPLESHOP_EU";
    private String youtubeUrl = "http://www.youtube.com/user/ExampleShopOnline";
    private boolean mobileCouponEnabled = true;
    private boolean onlineShoppingEnabled = true;
    private boolean originalCouponEnabled = true;
    private String pinForgottenUrl = "http://www.exampleshop.example";
    private boolean publicOnlineRegistrationAvailable = true;
    private String publicOnlineRegistrationUrl = "http://www.exampleshop.example";
    private String webCustomerCockpitUrl = "http://www.exampleshop.example";
    private String storeUrl = "http://www.exampleshop.example";
    private String tellAFriendUrl = "http://www.exampleshop.example";
    /**
     * A boxed Boolean, unlike the other flags, so it can be set to null through its setter; it is
     * the only field whose change calls changeListener.
     */
    private Boolean publicEventMenuEnabled = true;
    private String shoppingVoucherTermsUrl = "http://www.exampleshop.example";
    private String shoppingVoucherCancellationPolicyUrl = "http://www.exampleshop.example";

    /**
     * At most one listener is kept; null, the starting value, means setPublicEventMenuEnabled
     * notifies nobody.
     */
    private Refreshable changeListener;

    /**
     * Builds a new JSONObject from the current values, defaults included, so a fresh Setting
     * serializes to the built-in values.
     */
    public JSONObject toDataObject()
    {
        JSONObject o = new JSONObject();
        // One try covers all eighteen puts, so if one throws, the keys after it are not written
        // and o is returned with only the earlier ones; a null value makes put remove that key
        // rather than throw.
        try
        {
            o.put("CashbackCardEnabled", this.isCashbackCardEnabled());
            o.put("CouponSellingPointEnabled", this.isCouponSellingPointEnabled());
            o.put("LoginPasswordLostUrl", this.getLoginPasswordLostUrl());
            o.put("ValmeriaFacebook", this.getFacebookUrl());
            o.put("ValmeriaTwitter", this.getTwitterUrl());
            o.put("ValmeriaYouTube", this.getYoutubeUrl());
            o.put("MobileCouponEnabled", this.isMobileCouponEnabled());
            o.put("OnlineShoppingEnabled", this.isOnlineShoppingEnabled());
            o.put("OrginalCouponEnabled", this.isOriginalCouponEnabled());
            o.put("PinForgottenUrl", this.getPinLostUrl());
            o.put("PublicOnlineRegistrationAvailable", this.isPublicOnlineRegistrationAvailable());
            o.put("PublicOnlineRegistrationUrl", this.getPublicOnlineRegistrationUrl());
            o.put("WebCustomerCockpitUrl", this.getWebCustomerCockpitUrl());
            o.put("ValmeriaStoreUrl", this.getStoreUrl());
            o.put("ValmeriaTellAFriendUrl", this.getTellAFriendUrl());
            o.put("PublicEventMenuEnabled", this.getPublicEventMenuEnabled());
            o.put("ValmeriaShoppingVoucherTermsUrl", this.getShoppingVoucherTermsUrl());
            o.put("ValmeriaShoppingVoucherCancellationPolicyUrl", this.getShoppingVoucherCancellationPolicyUrl());
        }
        catch (Throwable te)
        {
            DiagnosticLog.logException(2, te, "News");
        }
        return o;
    }

    /**
     * Reads the keys in the same order toDataObject writes them. An absent key throws
     * JSONException from getString and only that field is skipped, so after a partial response the
     * object mixes new values with earlier values or defaults.
     */
    public void fromDataObject(JSONObject o)
    {
        try
        {
            // Every flag in this method passes true as the second argument to stringToBoolean, the
            // same value the flag fields start with.
            this.setCashbackCardEnabled(AppHelper.stringToBoolean(o.getString("CashbackCardEnabled"), true));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            this.setCouponSellingPointEnabled(AppHelper.stringToBoolean(o.getString("CouponSellingPointEnabled"), true));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        // URL values are stored exactly as read, with no check of their form, so an empty string
        // in the input replaces the default.
        try
        {
            this.setLoginPasswordLostUrl(o.getString("LoginPasswordLostUrl"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            this.setFacebookUrl(o.getString("ValmeriaFacebook"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            this.setTwitterUrl(o.getString("ValmeriaTwitter"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            this.setYoutubeUrl(o.getString("ValmeriaYouTube"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            this.setMobileCouponEnabled(AppHelper.stringToBoolean(o.getString("MobileCouponEnabled"), true));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            this.setOnlineShoppingEnabled(AppHelper.stringToBoolean(o.getString("OnlineShoppingEnabled"), true));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            this.setOriginalCouponEnabled(AppHelper.stringToBoolean(o.getString("OrginalCouponEnabled"), true));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            // Read under PinForgottenUrl into pinForgottenUrl; toDataObject writes the same key
            // from getPinLostUrl.
            this.setPinForgottenUrl(o.getString("PinForgottenUrl"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            this.setPublicOnlineRegistrationAvailable(AppHelper.stringToBoolean(o.getString("PublicOnlineRegistrationAvailable"), true));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            this.setPublicOnlineRegistrationUrl(o.getString("PublicOnlineRegistrationUrl"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            this.setWebCustomerCockpitUrl(o.getString("WebCustomerCockpitUrl"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            this.setStoreUrl(o.getString("ValmeriaStoreUrl"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            this.setTellAFriendUrl(o.getString("ValmeriaTellAFriendUrl"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            // setPublicEventMenuEnabled calls changeListener.refresh here, before
            // ValmeriaShoppingVoucherTermsUrl and ValmeriaShoppingVoucherCancellationPolicyUrl are
            // read. A listener that reads those two URLs during refresh sees their previous
            // values, and if this key is missing no refresh happens at all.
            this.setPublicEventMenuEnabled(Boolean.valueOf(AppHelper.stringToBoolean(o.getString("PublicEventMenuEnabled"), true)));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            this.setShoppingVoucherTermsUrl(o.getString("ValmeriaShoppingVoucherTermsUrl"));
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
        try
        {
            // The URL is taken only when o.isNull returns false for this key. Otherwise the current
            // value, initially the default, stays.
            if (!o.isNull("ValmeriaShoppingVoucherCancellationPolicyUrl"))
            {
                this.setShoppingVoucherCancellationPolicyUrl(o.getString("ValmeriaShoppingVoucherCancellationPolicyUrl"));
            }
        }
        catch (JSONException je)
        {
            DiagnosticLog.log(2, je.getMessage(), "Dataobjects.Setting");
        }
    }

    /**
     * The field is assigned before refresh is called, so the listener already sees the new value;
     * refresh runs on every call, even when the value does not change.
     */
    public void setPublicEventMenuEnabled(Boolean publicEventMenuEnabled)
    {
        this.publicEventMenuEnabled = publicEventMenuEnabled;
        if (changeListener != null)
        {
            changeListener.refresh();
        }
    }

    /**
     * Like every setter here except setPublicEventMenuEnabled, this stores the value as given,
     * null included, and notifies no listener.
     */
    public void setLoginPasswordLostUrl(String loginPasswordLostUrl)
    {
        this.loginPasswordLostUrl = loginPasswordLostUrl;
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void setChangeListener(Refreshable changeListener)
    {
        this.changeListener = changeListener;
    }

    public void setCashbackCardEnabled(boolean cashbackCardEnabled)
    {
        this.cashbackCardEnabled = cashbackCardEnabled;
    }

    public void setFacebookUrl(String facebookUrl)
    {
        this.facebookUrl = facebookUrl;
    }

    public void setCouponSellingPointEnabled(boolean couponSellingPointEnabled)
    {
        this.couponSellingPointEnabled = couponSellingPointEnabled;
    }

    public boolean isCashbackCardEnabled()
    {
        return this.cashbackCardEnabled;
    }

    public void setTwitterUrl(String twitterUrl)
    {
        this.twitterUrl = twitterUrl;
    }

    public void setMobileCouponEnabled(boolean mobileCouponEnabled)
    {
        this.mobileCouponEnabled = mobileCouponEnabled;
    }

    public boolean isCouponSellingPointEnabled()
    {
        return this.couponSellingPointEnabled;
    }

    public String getLoginPasswordLostUrl()
    {
        return this.loginPasswordLostUrl;
    }

    public void setYoutubeUrl(String youtubeUrl)
    {
        this.youtubeUrl = youtubeUrl;
    }

    public void setOnlineShoppingEnabled(boolean onlineShoppingEnabled)
    {
        this.onlineShoppingEnabled = onlineShoppingEnabled;
    }

    public String getFacebookUrl()
    {
        return this.facebookUrl;
    }

    public void setPinForgottenUrl(String pinForgottenUrl)
    {
        this.pinForgottenUrl = pinForgottenUrl;
    }

    public void setOriginalCouponEnabled(boolean originalCouponEnabled)
    {
        this.originalCouponEnabled = originalCouponEnabled;
    }

    public String getTwitterUrl()
    {
        return this.twitterUrl;
    }

    public void setPublicOnlineRegistrationUrl(String publicOnlineRegistrationUrl)
    {
        this.publicOnlineRegistrationUrl = publicOnlineRegistrationUrl;
    }

    public void setPublicOnlineRegistrationAvailable(boolean publicOnlineRegistrationAvailable)
    {
        this.publicOnlineRegistrationAvailable = publicOnlineRegistrationAvailable;
    }

    public String getYoutubeUrl()
    {
        return this.youtubeUrl;
    }

    public void setWebCustomerCockpitUrl(String webCustomerCockpitUrl)
    {
        this.webCustomerCockpitUrl = webCustomerCockpitUrl;
    }

    public void setStoreUrl(String storeUrl)
    {
        this.storeUrl = storeUrl;
    }

    public boolean isMobileCouponEnabled()
    {
        return this.mobileCouponEnabled;
    }

    public void setTellAFriendUrl(String tellAFriendUrl)
    {
        this.tellAFriendUrl = tellAFriendUrl;
    }

    public boolean isOnlineShoppingEnabled()
    {
        return this.onlineShoppingEnabled;
    }

    public void setShoppingVoucherTermsUrl(String shoppingVoucherTermsUrl)
    {
        this.shoppingVoucherTermsUrl = shoppingVoucherTermsUrl;
    }

    public boolean isOriginalCouponEnabled()
    {
        return this.originalCouponEnabled;
    }

    /**
     * Returns pinForgottenUrl; the getter and setter names differ but refer to the same field.
     */
    public String getPinLostUrl()
    {
        return this.pinForgottenUrl;
    }

    public void setShoppingVoucherCancellationPolicyUrl(String shoppingVoucherCancellationPolicyUrl)
    {
        this.shoppingVoucherCancellationPolicyUrl = shoppingVoucherCancellationPolicyUrl;
    }

    public boolean isPublicOnlineRegistrationAvailable()
    {
        return this.publicOnlineRegistrationAvailable;
    }

    public String getPublicOnlineRegistrationUrl()
    {
        return this.publicOnlineRegistrationUrl;
    }

    public String getWebCustomerCockpitUrl()
    {
        return this.webCustomerCockpitUrl;
    }

    public String getStoreUrl()
    {
        return this.storeUrl;
    }

    public String getTellAFriendUrl()
    {
        return this.tellAFriendUrl;
    }

    /**
     * Returns null if null was set; toDataObject passes this value straight to put.
     */
    public Boolean getPublicEventMenuEnabled()
    {
        return this.publicEventMenuEnabled;
    }

    public String getShoppingVoucherTermsUrl()
    {
        return this.shoppingVoucherTermsUrl;
    }

    /**
     * Returns the default until fromDataObject finds a non-null value under its key or the setter
     * is called.
     */
    public String getShoppingVoucherCancellationPolicyUrl()
    {
        return this.shoppingVoucherCancellationPolicyUrl;
    }
}
