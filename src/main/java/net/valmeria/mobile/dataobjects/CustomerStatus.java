/*
 * Holds a customer's status figures as plain fields, filled from one JSONObject and read back
 * through getters. The figures are career level, customer counts, a series of account balances
 * each paired with a currency id, voucher amount limits and a few display flags. A caller creates
 * the object, passes the JSON to populate, and then reads the getters. populate takes every key
 * name from the nested interface C, converts the value with the matching org.json getter, and
 * stores it through a setter or, for the two gift voucher flags, straight into the field. Every
 * setter only assigns, so all conversion and error handling lives in populate, and every failure
 * is logged under the one CLASS_DATAOBJECT_CUSTOMER_STATUS tag.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

public class CustomerStatus {

    /**
     * Log tag passed to every DiagnosticLog.log call in populate, so all parse failures of this
     * class can be found under this one name.
     */
    private static final String CLASS_DATAOBJECT_CUSTOMER_STATUS = "Dataobjects.CustomerStatus";

    /**
     * careerLevel and careerLevelValidTo are stored exactly as the strings read with
     * obj.getString; this class does no date parsing on the valid-to value.
     */
    private String careerLevel;
    private String careerLevelValidTo;
    /**
     * currentYear, directCustomers, indirectCustomers and lifeline are ints read with obj.getInt,
     * which narrows a JSON number through intValue, so a DirectCustomers value of 12.9 is stored
     * as 12.
     */
    private int currentYear;
    private int directCustomers;
    /**
     * Each balance double in this list is followed by the String currency id that belongs to it.
     * populate reads the two from separate keys in separate try blocks. If only one of the reads
     * fails, the pair can end up holding a new balance next to an earlier currency id, or the
     * other way round.
     */
    private double friendshipDiscount;
    private String friendshipDiscountCurrencyId;
    private int indirectCustomers;
    private int lifeline;
    private double openShoppingBalance;
    private String openShoppingCurrencyId;
    private double positionAccountBalance;
    private String positionAccountCurrencyId;
    private double purchasingAccountBalance;
    private String purchasingAccountCurrencyId;
    private double reimbursementAccountBalance;
    private String reimbursementAccountCurrencyId;
    private double shoppingBalance;
    private String shoppingCurrencyId;
    private double totalPurchasingBalance;
    private String totalPurchasingCurrencyId;
    private double shoppingVoucherAccountBalance;
    private String shoppingVoucherAccountCurrencyId;
    private double loyaltyVoucherAccountBalance;
    private String loyaltyVoucherAccountBalanceCurrencyId;
    private double notAssignedAmountAccountBalance;
    private String notAssignedAmountAccountCurrencyId;
    /**
     * The two key campaign counters have private setters, so code outside this class cannot change
     * them; populate is what writes them, from CurrentKeyCampaignMonthKeys and
     * CurrentKeyCampaignYearKeys, both read with getInt.
     */
    private int currentKeyCampaignMonthKeys;
    private int currentKeyCampaignYearKeys;
    /**
     * Voucher limits are ints read with obj.getInt, so a limit sent as 49.5 is stored as 49. For
     * each voucher type the minimum, the maximum and the currency id come from three independent
     * keys.
     */
    private int shoppingVoucherMinAmount;
    private int shoppingVoucherMaxAmount;
    private String shoppingVoucherMinAndMaxAmountCurrencyId;
    private int giftVoucherMinAmount;
    private int giftVoucherMaxAmount;
    private String giftVoucherMinAndMaxAmountCurrencyId;
    /**
     * Both gift voucher flags are converted from strings with AppHelper.stringToBoolean, with
     * false as the second argument, rather than read with obj.getBoolean. Neither has a setter, so
     * populate is what assigns them.
     */
    private boolean giftVoucherAllowShoppingVoucherPaymentSelection;
    private boolean giftVoucherAllowLoyaltyVoucherPaymentSelection;
    /**
     * friendshipBenefitAccountBalanceCurrencyId is the only field that populate deliberately sets
     * back to null, when its key is missing or holds JSON null; every other field keeps its
     * earlier value when its key cannot be read.
     */
    private double friendshipBenefitAccountBalance;
    private String friendshipBenefitAccountBalanceCurrencyId;
    /**
     * Filled through setShowFriendshipBenefitAccount from a string converted by
     * AppHelper.stringToBoolean with false as the second argument, the same conversion the gift
     * voucher flags use.
     */
    private boolean showFriendshipBenefitAccount;
    /**
     * Cashback and shopping point balances follow the same pattern as the other accounts: a double
     * read with getDouble plus a currency id read with getString.
     */
    private double cashbackSinceLastPayout;
    private String cashbackSinceLastPayoutCurrencyId;
    private double shoppingPointBalance;
    private String shoppingPointCurrencyId;

    /**
     * Private and called from populate, like setCurrentKeyCampaignMonthKeys below; the value is
     * the whole number returned by getInt for CurrentKeyCampaignYearKeys.
     */
    private void setCurrentKeyCampaignYearKeys(int currentKeyCampaignYearKeys) {
        this.currentKeyCampaignYearKeys = currentKeyCampaignYearKeys;
    }

    private void setCurrentKeyCampaignMonthKeys(int currentKeyCampaignMonthKeys) {
        this.currentKeyCampaignMonthKeys = currentKeyCampaignMonthKeys;
    }

    public double getFriendshipBenefitAccountBalance() {
        return friendshipBenefitAccountBalance;
    }

    /**
     * May be null even after a populate call that logged nothing, because a missing or JSON null
     * currency id key stores null here. Code that formats this balance with its currency has to
     * handle that case.
     */
    public String getFriendshipBenefitAccountBalanceCurrencyId() {
        return friendshipBenefitAccountBalanceCurrencyId;
    }

    /**
     * Holds whatever stringToBoolean returned for ShowFriendshipBenefitAccount. When that key
     * could not be read, it keeps the previous value.
     */
    public boolean isShowFriendshipBenefitAccount() {
        return showFriendshipBenefitAccount;
    }

    public double getCashbackSinceLastPayout() {
        return cashbackSinceLastPayout;
    }

    public String getCashbackSinceLastPayoutCurrencyId() {
        return cashbackSinceLastPayoutCurrencyId;
    }

    public double getShoppingPointBalance() {
        return shoppingPointBalance;
    }

    public String getShoppingPointCurrencyId() {
        return shoppingPointCurrencyId;
    }

    /**
     * JSON key names looked up by populate. Interface members are implicitly public static final,
     * and this interface has no access modifier, so it is visible within the package. org.json
     * matches keys exactly and case-sensitively, so the upper-case "ID" endings here must stay as
     * written even though the matching fields end in "Id".
     */
    interface C {
        final String C_STATUS_CAREERLEVEL = "CareerLevel";
        final String C_STATUS_CAREERLEVELVALIDTO = "CareerLevelValidTo";
        final String C_STATUS_CURRENTYEAR = "CurrentYear";
        final String C_STATUS_DIRECTCUSTOMERS = "DirectCustomers";
        final String C_STATUS_FRIENDSHIPDISCOUNT = "FriendshipDiscount";
        final String C_STATUS_FRIENDSHIPDISCOUNTCURRENCYID = "FriendshipDiscountCurrencyID";
        final String C_STATUS_INDIRECTCUSTOMERS = "IndirectCustomers";
        final String C_STATUS_LIFELINE = "Lifeline";
        final String C_STATUS_OPENSHOPPINGBALANCE = "OpenShoppingBalance";
        final String C_STATUS_OPENSHOPPINGCURRENCYID = "OpenShoppingCurrencyID";
        final String C_STATUS_POSITIONACCOUNTBALANCE = "PositionAccountBalance";
        final String C_STATUS_POSITIONACCOUNTCURRENCYID = "PositionAccountCurrencyID";
        final String C_STATUS_PURCHASINGACCOUNTBALANCE = "PurchasingAccountBalance";
        final String C_STATUS_PURCHASINGACCOUNTCURRENCYID = "PurchasingAccountCurrencyID";
        final String C_STATUS_REIMBURSEMENTACCOUNTBALANCE = "ReimbursementAccountBalance";
        final String C_STATUS_REIMBURSEMENTACCOUNTCURRENCYID = "ReimbursementAccountCurrencyID";
        final String C_STATUS_SHOPPINGBALANCE = "ShoppingBalance";
        final String C_STATUS_SHOPPINGCURRENCYID = "ShoppingCurrencyID";
        final String C_STATUS_TOTALPURCHASINGBALANCE = "TotalPurchasingBalance";
        final String C_STATUS_TOTALPURCHASINGCURRENCYID = "TotalPurchasingCurrencyID";
        final String C_STATUS_SHOPPINGVOUCHERACCOUNTBALANCE = "ShoppingVoucherAccountBalance";
        final String C_STATUS_SHOPPINGVOUCHERACCOUNTCURRENCYID = "ShoppingVoucherAccountCurrencyID";
        final String C_STATUS_LOYALTYVOUCHERACCOUNTBALANCE = "LoyaltyVoucherAccountBalance";
        final String C_STATUS_LOYALTYVOUCHERACCOUNTBALANCECURRENCYID = "LoyaltyVoucherAccountBalanceCurrencyID";
        final String C_STATUS_NOTASSIGNEDAMOUNTACCOUNTBALANCE = "NotAssignedAmountAccountBalance";
        final String C_STATUS_NOTASSIGNEDAMOUNTACCOUNTCURRENCYID = "NotAssignedAmountAccountCurrencyID";
        final String C_STATUS_CURRENTKEYCAMPAIGNMONTHKEYS = "CurrentKeyCampaignMonthKeys";

        final String C_STATUS_CURRENTKEYCAMPAIGNYEARKEYS = "CurrentKeyCampaignYearKeys";

        final String C_STATUS_SHOPPINGVOUCHERMINAMOUNT = "ShoppingVoucherMinAmount";
        final String C_STATUS_SHOPPINGVOUCHERMAXAMOUNT = "ShoppingVoucherMaxAmount";
        final String C_STATUS_SHOPPINGVOUCHERMINANDMAXAMOUNTCURRENCYID = "ShoppingVoucherMinAndMaxAmountCurrencyID";
        final String C_STATUS_GIFTVOUCHERMINAMOUNT = "GiftVoucherMinAmount";
        final String C_STATUS_GIFTVOUCHERMAXAMOUNT = "GiftVoucherMaxAmount";
        final String C_STATUS_GIFTVOUCHERMINANDMAXAMOUNTCURRENCYID = "GiftVoucherMinAndMaxAmountCurrencyID";
        final String C_STATUS_GIFTVOUCHERALLOWSHOPPINGVOUCHERPAYMENTSELECTION = "GiftVoucherAllowShoppingVoucherPaymentSelection";
        final String C_STATUS_GIFTVOUCHERALLOWLOYALTYVOUCHERPAYMENTSELECTION = "GiftVoucherAllowLoyaltyVoucherPaymentSelection";
        final String C_STATUS_FRIENDSHIPBENEFITACCOUNTBALANCE = "FriendshipBenefitAccountBalance";
        final String C_STATUS_FRIENDSHIPBENEFITACCOUNTBALANCECURRENCYID = "FriendshipBenefitAccountBalanceCurrencyID";
        final String C_STATUS_SHOWFRIENDSHIPBENEFITACCOUNT = "ShowFriendshipBenefitAccount";
        final String C_STATUS_CASHBACKSINCELASTPAYOUT = "CashbackSinceLastPayout";
        final String C_STATUS_CASHBACKSINCELASTPAYOUTCURRENCYID = "CashbackSinceLastPayoutCurrencyID";
        final String C_STATUS_SHOPPINGPOINTBALANCE = "ShoppingPointBalance";
        final String C_STATUS_SHOPPINGPOINTCURRENCYID = "ShoppingPointCurrencyID";
    }

    /**
     * Returns the count as truncated by getInt, or the earlier value when DirectCustomers could
     * not be read.
     */
    public int getDirectCustomers() {
        return directCustomers;
    }

    /**
     * Public setters such as this one are also what populate calls. A value set by a caller before
     * populate is replaced when its key is read successfully, and kept when the read throws.
     */
    public void setFriendshipDiscount(double friendshipDiscount) {
        this.friendshipDiscount = friendshipDiscount;
    }

    public void setCurrentYear(int currentYear) {
        this.currentYear = currentYear;
    }

    /**
     * Copies every key in C from obj into this object. Each key has its own try block, so a JSONException
     * thrown for one key is logged at level 2 under this class's tag and the remaining keys are
     * still read. A field whose read throws keeps what it held before. On a new object that is the
     * Java default (0, 0.0, false or null). When the same object is populated again it is the
     * value from the earlier call, because nothing is reset first.
     */
    public void populate(final JSONObject obj) {
        // A null obj makes this first getString throw NullPointerException. That is not a
        // JSONException, so it leaves populate before any field has been changed.
        try {
            setCareerLevel(obj.getString(C.C_STATUS_CAREERLEVEL));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setCareerLevelValidTo(obj.getString(C.C_STATUS_CAREERLEVELVALIDTO));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            // The int fields are read with obj.getInt and the double fields with obj.getDouble. Changing a
            // field's type also means changing which obj method is called for it here.
            setCurrentYear(obj.getInt(C.C_STATUS_CURRENTYEAR));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setDirectCustomers(obj.getInt(C.C_STATUS_DIRECTCUSTOMERS));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            // FriendshipDiscount is read as a double, so a JSON integer such as 5 is stored as
            // 5.0; its currency id comes from the next key on its own.
            setFriendshipDiscount(obj.getDouble(C.C_STATUS_FRIENDSHIPDISCOUNT));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setFriendshipDiscountCurrencyId(obj.getString(C.C_STATUS_FRIENDSHIPDISCOUNTCURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setIndirectCustomers(obj.getInt(C.C_STATUS_INDIRECTCUSTOMERS));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setLifeline(obj.getInt(C.C_STATUS_LIFELINE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setOpenShoppingBalance(obj.getDouble(C.C_STATUS_OPENSHOPPINGBALANCE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setOpenShoppingCurrencyId(obj.getString(C.C_STATUS_OPENSHOPPINGCURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setPositionAccountBalance(obj.getDouble(C.C_STATUS_POSITIONACCOUNTBALANCE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setPositionAccountCurrencyId(obj.getString(C.C_STATUS_POSITIONACCOUNTCURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Purchasing account balance and currency id
        try {
            // Every balance in the blocks that follow is read with getDouble and its currency id
            // with getString, so a balance sent as a quoted numeric string is handled by
            // org.json's own conversion rules, not by this class.
            setPurchasingAccountBalance(obj.getDouble(C.C_STATUS_PURCHASINGACCOUNTBALANCE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setPurchasingAccountCurrencyId(obj.getString(C.C_STATUS_PURCHASINGACCOUNTCURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Reimbursement account balance and currency id
        try {
            setReimbursementAccountBalance(obj.getDouble(C.C_STATUS_REIMBURSEMENTACCOUNTBALANCE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setReimbursementAccountCurrencyId(obj.getString(C.C_STATUS_REIMBURSEMENTACCOUNTCURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Shopping balance and currency id
        try {
            setShoppingBalance(obj.getDouble(C.C_STATUS_SHOPPINGBALANCE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setShoppingCurrencyId(obj.getString(C.C_STATUS_SHOPPINGCURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Total purchasing balance and currency id
        try {
            setTotalPurchasingBalance(obj.getDouble(C.C_STATUS_TOTALPURCHASINGBALANCE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setTotalPurchasingCurrencyId(obj.getString(C.C_STATUS_TOTALPURCHASINGCURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Shopping voucher account balance and currency id
        try {
            setShoppingVoucherAccountBalance(obj.getDouble(C.C_STATUS_SHOPPINGVOUCHERACCOUNTBALANCE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setShoppingVoucherAccountCurrencyId(obj.getString(C.C_STATUS_SHOPPINGVOUCHERACCOUNTCURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Loyalty voucher account balance and currency id
        try {
            setLoyaltyVoucherAccountBalance(obj.getDouble(C.C_STATUS_LOYALTYVOUCHERACCOUNTBALANCE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setLoyaltyVoucherAccountBalanceCurrencyId(obj.getString(C.C_STATUS_LOYALTYVOUCHERACCOUNTBALANCECURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Not assigned amount account balance and currency id
        try {
            setNotAssignedAmountAccountBalance(obj.getDouble(C.C_STATUS_NOTASSIGNEDAMOUNTACCOUNTBALANCE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setNotAssignedAmountAccountCurrencyId(obj.getString(C.C_STATUS_NOTASSIGNEDAMOUNTACCOUNTCURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // setCurrent key campaign month keys for key of month campaign
        try {
            setCurrentKeyCampaignMonthKeys(obj.getInt(C.C_STATUS_CURRENTKEYCAMPAIGNMONTHKEYS));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // setCurrent key campaign year keys for key of year campaign
        try {
            setCurrentKeyCampaignYearKeys(obj.getInt(C.C_STATUS_CURRENTKEYCAMPAIGNYEARKEYS));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Get shopping voucher min amount, max amount and currency id
        try {
            setShoppingVoucherMinAmount(obj.getInt(C.C_STATUS_SHOPPINGVOUCHERMINAMOUNT));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            // Read independently of the minimum. If ShoppingVoucherMinAmount threw and this key
            // succeeds, the object holds a fresh maximum beside an old or zero minimum.
            setShoppingVoucherMaxAmount(obj.getInt(C.C_STATUS_SHOPPINGVOUCHERMAXAMOUNT));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setShoppingVoucherMinAndMaxAmountCurrencyId(obj.getString(C.C_STATUS_SHOPPINGVOUCHERMINANDMAXAMOUNTCURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Get gift voucher min amount, max amount and currency id
        try {
            setGiftVoucherMinAmount(obj.getInt(C.C_STATUS_GIFTVOUCHERMINAMOUNT));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            // Same independence as the shopping voucher limits: a failed GiftVoucherMinAmount read
            // does not stop this maximum from being stored.
            setGiftVoucherMaxAmount(obj.getInt(C.C_STATUS_GIFTVOUCHERMAXAMOUNT));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setGiftVoucherMinAndMaxAmountCurrencyId(obj.getString(C.C_STATUS_GIFTVOUCHERMINANDMAXAMOUNTCURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Get gift voucher allow shopping voucher and loyalty voucher payment selection
        try {
            // This is assigned to the field directly because the two gift voucher flags have no
            // setters. The read string goes through AppHelper.stringToBoolean with false as second
            // argument. A JSONException thrown by the read leaves the flag unchanged, which is false on a new
            // object.
            giftVoucherAllowShoppingVoucherPaymentSelection = AppHelper.stringToBoolean(obj.getString(C.C_STATUS_GIFTVOUCHERALLOWSHOPPINGVOUCHERPAYMENTSELECTION),
                    false);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            // The loyalty flag gets the same treatment as the shopping voucher flag above: the
            // string is converted by stringToBoolean with false and assigned directly.
            giftVoucherAllowLoyaltyVoucherPaymentSelection = AppHelper.stringToBoolean(obj.getString(C.C_STATUS_GIFTVOUCHERALLOWLOYALTYVOUCHERPAYMENTSELECTION),
                    false);
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Get friendship benefit account balance and currency id
        try {
            setFriendshipBenefitAccountBalance(obj.getDouble(C.C_STATUS_FRIENDSHIPBENEFITACCOUNTBALANCE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            // The currency id is read only when obj.isNull returns false for this key. Otherwise the
            // field is set to null on purpose, so a currency id from an earlier populate call does
            // not survive. If either call throws JSONException, the old value stays.
            if (!obj.isNull(C.C_STATUS_FRIENDSHIPBENEFITACCOUNTBALANCECURRENCYID)
                    ) {
                setFriendshipBenefitAccountBalanceCurrencyId(obj.getString(C.C_STATUS_FRIENDSHIPBENEFITACCOUNTBALANCECURRENCYID));
            } else {
                // obj.isNull is true both for a missing key and for a JSON null value, so neither
                // case throws or writes a log line; both arrive here and store null.
                setFriendshipBenefitAccountBalanceCurrencyId(null);
            }
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Check whether friendship benefit account needs to be hidden or not
        try {
            // Unlike the two gift voucher flags, this goes through the public setter, but it uses
            // the same stringToBoolean conversion with false as the second argument.
            setShowFriendshipBenefitAccount(AppHelper.stringToBoolean(obj.getString(C.C_STATUS_SHOWFRIENDSHIPBENEFITACCOUNT),
                    false));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Get cash back since last payout and currency id
        try {
            setCashbackSinceLastPayout(obj.getDouble(C.C_STATUS_CASHBACKSINCELASTPAYOUT));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            setCashbackSinceLastPayoutCurrencyId(obj.getString(C.C_STATUS_CASHBACKSINCELASTPAYOUTCURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        // Get shopping point balance and currency id
        try {
            setShoppingPointBalance(obj.getDouble(C.C_STATUS_SHOPPINGPOINTBALANCE));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }

        try {
            // Last read in populate. No block depends on the result of another, so blocks can be
            // reordered or added without changing what the others store.
            setShoppingPointCurrencyId(obj.getString(C.C_STATUS_SHOPPINGPOINTCURRENCYID));
        } catch (JSONException e) {
            DiagnosticLog.log(2, e.getMessage(), CLASS_DATAOBJECT_CUSTOMER_STATUS);
        }
    }    

    public void setCareerLevel(String careerLevel) {
    
        this.careerLevel = careerLevel;
    
    }

    public void setShowFriendshipBenefitAccount(boolean showFriendshipBenefitAccount) {
    
        this.showFriendshipBenefitAccount = showFriendshipBenefitAccount;
    
    }

    /**
     * Returns the discount as a bare double; the currency it is expressed in comes separately from
     * getFriendshipDiscountCurrencyId.
     */
    public double getFriendshipDiscount() {
    
        return friendshipDiscount;
    
    }

    public void setOpenShoppingBalance(double openShoppingBalance) {
    
        this.openShoppingBalance = openShoppingBalance;
    
    }

    public void setDirectCustomers(int directCustomers) {
    
        this.directCustomers = directCustomers;
    
    }

    public void setCareerLevelValidTo(String careerLevelValidTo) {
    
        this.careerLevelValidTo = careerLevelValidTo;
    
    }

    public String getFriendshipDiscountCurrencyId() {
    
        return friendshipDiscountCurrencyId;
    
    }

    public void setPositionAccountBalance(double positionAccountBalance) {
    
        this.positionAccountBalance = positionAccountBalance;
    
    }

    public void setIndirectCustomers(int indirectCustomers) {
    
        this.indirectCustomers = indirectCustomers;
    
    }

    public void setFriendshipDiscountCurrencyId(String friendshipDiscountCurrencyId) {
    
        this.friendshipDiscountCurrencyId = friendshipDiscountCurrencyId;
    
    }

    public int getIndirectCustomers() {
    
        return indirectCustomers;
    
    }

    public void setPurchasingAccountBalance(double purchasingAccountBalance) {
    
        this.purchasingAccountBalance = purchasingAccountBalance;
    
    }

    public void setLifeline(int lifeline) {
    
        this.lifeline = lifeline;
    
    }

    public void setOpenShoppingCurrencyId(String openShoppingCurrencyId) {
    
        this.openShoppingCurrencyId = openShoppingCurrencyId;
    
    }

    /**
     * Returns the int read from the Lifeline key by getInt, with any fractional part of the JSON
     * number dropped.
     */
    public int getLifeline() {
    
        return lifeline;
    
    }

    public void setReimbursementAccountBalance(double reimbursementAccountBalance) {
    
        this.reimbursementAccountBalance = reimbursementAccountBalance;
    
    }

    public void setShoppingVoucherMinAmount(int shoppingVoucherMinAmount) {
    
        this.shoppingVoucherMinAmount = shoppingVoucherMinAmount;
    
    }

    public void setPositionAccountCurrencyId(String positionAccountCurrencyId) {
    
        this.positionAccountCurrencyId = positionAccountCurrencyId;
    
    }

    public double getOpenShoppingBalance() {
    
        return openShoppingBalance;
    
    }

    public void setShoppingBalance(double shoppingBalance) {
    
        this.shoppingBalance = shoppingBalance;
    
    }

    public void setShoppingVoucherMaxAmount(int shoppingVoucherMaxAmount) {
    
        this.shoppingVoucherMaxAmount = shoppingVoucherMaxAmount;
    
    }

    public void setPurchasingAccountCurrencyId(String purchasingAccountCurrencyId) {
    
        this.purchasingAccountCurrencyId = purchasingAccountCurrencyId;
    
    }

    public String getOpenShoppingCurrencyId() {
    
        return openShoppingCurrencyId;
    
    }

    public void setTotalPurchasingBalance(double totalPurchasingBalance) {
    
        this.totalPurchasingBalance = totalPurchasingBalance;
    
    }

    public void setGiftVoucherMinAmount(int giftVoucherMinAmount) {
    
        this.giftVoucherMinAmount = giftVoucherMinAmount;
    
    }

    public void setReimbursementAccountCurrencyId(String reimbursementAccountCurrencyId) {
    
        this.reimbursementAccountCurrencyId = reimbursementAccountCurrencyId;
    
    }

    public double getPurchasingAccountBalance() {
    
        return purchasingAccountBalance;
    
    }

    public void setShoppingVoucherAccountBalance(double shoppingVoucherAccountBalance) {
    
        this.shoppingVoucherAccountBalance = shoppingVoucherAccountBalance;
    
    }

    public void setGiftVoucherMaxAmount(int giftVoucherMaxAmount) {
    
        this.giftVoucherMaxAmount = giftVoucherMaxAmount;
    
    }

    public void setShoppingCurrencyId(String shoppingCurrencyId) {
    
        this.shoppingCurrencyId = shoppingCurrencyId;
    
    }

    public String getPurchasingAccountCurrencyId() {
    
        return purchasingAccountCurrencyId;
    
    }

    public void setLoyaltyVoucherAccountBalance(double loyaltyVoucherAccountBalance) {
    
        this.loyaltyVoucherAccountBalance = loyaltyVoucherAccountBalance;
    
    }

    public void setTotalPurchasingCurrencyId(String totalPurchasingCurrencyId) {
    
        this.totalPurchasingCurrencyId = totalPurchasingCurrencyId;
    
    }

    public double getReimbursementAccountBalance() {
    
        return reimbursementAccountBalance;
    
    }

    public void setNotAssignedAmountAccountBalance(double notAssignedAmountAccountBalance) {
    
        this.notAssignedAmountAccountBalance = notAssignedAmountAccountBalance;
    
    }

    public void setShoppingVoucherAccountCurrencyId(String shoppingVoucherAccountCurrencyId) {
    
        this.shoppingVoucherAccountCurrencyId = shoppingVoucherAccountCurrencyId;
    
    }

    public String getReimbursementAccountCurrencyId() {
    
        return reimbursementAccountCurrencyId;
    
    }

    public void setFriendshipBenefitAccountBalance(double friendshipBenefitAccountBalance) {
        this.friendshipBenefitAccountBalance = friendshipBenefitAccountBalance;
    }

    public void setLoyaltyVoucherAccountBalanceCurrencyId(String loyaltyVoucherAccountBalanceCurrencyId) {
    
        this.loyaltyVoucherAccountBalanceCurrencyId = loyaltyVoucherAccountBalanceCurrencyId;
    
    }

    public double getShoppingBalance() {

        return shoppingBalance;

    }

    public void setCashbackSinceLastPayout(double cashbackSinceLastPayout) {
        this.cashbackSinceLastPayout = cashbackSinceLastPayout;
    }

    public void setNotAssignedAmountAccountCurrencyId(String notAssignedAmountAccountCurrencyId) {
    
        this.notAssignedAmountAccountCurrencyId = notAssignedAmountAccountCurrencyId;
    
    }

    public String getShoppingCurrencyId() {
    
        return shoppingCurrencyId;
    
    }

    public void setShoppingPointBalance(double shoppingPointBalance) {
        this.shoppingPointBalance = shoppingPointBalance;
    }

    public void setShoppingVoucherMinAndMaxAmountCurrencyId(String shoppingVoucherMinAndMaxAmountCurrencyId) {
    
        this.shoppingVoucherMinAndMaxAmountCurrencyId = shoppingVoucherMinAndMaxAmountCurrencyId;
    
    }

    public double getShoppingVoucherAccountBalance() {
    
        return shoppingVoucherAccountBalance;
    
    }

    public void setGiftVoucherMinAndMaxAmountCurrencyId(String giftVoucherMinAndMaxAmountCurrencyId) {
    
        this.giftVoucherMinAndMaxAmountCurrencyId = giftVoucherMinAndMaxAmountCurrencyId;
    
    }

    public String getShoppingVoucherAccountCurrencyId() {
    
        return shoppingVoucherAccountCurrencyId;
    
    }

    public void setFriendshipBenefitAccountBalanceCurrencyId(String friendshipBenefitAccountBalanceCurrencyId) {
        this.friendshipBenefitAccountBalanceCurrencyId = friendshipBenefitAccountBalanceCurrencyId;
    }

    public double getLoyaltyVoucherAccountBalance() {
    
        return loyaltyVoucherAccountBalance;
    
    }

    public void setCashbackSinceLastPayoutCurrencyId(String cashbackSinceLastPayoutCurrencyId) {
        this.cashbackSinceLastPayoutCurrencyId = cashbackSinceLastPayoutCurrencyId;
    }

    public double getNotAssignedAmountAccountBalance() {
    
        return notAssignedAmountAccountBalance;
    
    }

    public void setShoppingPointCurrencyId(String shoppingPointCurrencyId) {
        this.shoppingPointCurrencyId = shoppingPointCurrencyId;
    }

    public String getNotAssignedAmountAccountCurrencyId() {
    
        return notAssignedAmountAccountCurrencyId;
    
    }

    /**
     * Both voucher limit getters return the truncated ints stored by populate; the currency they
     * are expressed in is getShoppingVoucherMinAndMaxAmountCurrencyId.
     */
    public int getShoppingVoucherMinAmount() {
    
        return shoppingVoucherMinAmount;

    }

    public int getShoppingVoucherMaxAmount() {

        return shoppingVoucherMaxAmount;
    
    }

    public String getShoppingVoucherMinAndMaxAmountCurrencyId() {
    
        return shoppingVoucherMinAndMaxAmountCurrencyId;
    
    }

    public int getGiftVoucherMinAmount() {
    
        return giftVoucherMinAmount;
    
    }

    public int getGiftVoucherMaxAmount() {
    
        return giftVoucherMaxAmount;
    
    }

    public String getGiftVoucherMinAndMaxAmountCurrencyId() {
    
        return giftVoucherMinAndMaxAmountCurrencyId;
    
    }

    /**
     * There is no setter for this flag, so the value always comes from populate's direct
     * assignment. It is false on a new object until the
     * GiftVoucherAllowShoppingVoucherPaymentSelection key is read.
     */
    public boolean isGiftVoucherAllowShoppingVoucherPaymentSelection() {
    
        return giftVoucherAllowShoppingVoucherPaymentSelection;
    
    }

    /**
     * Same as the shopping voucher flag: assigned by populate from the
     * GiftVoucherAllowLoyaltyVoucherPaymentSelection string, and false on a new object until then.
     */
    public boolean isGiftVoucherAllowLoyaltyVoucherPaymentSelection() {
    
        return giftVoucherAllowLoyaltyVoucherPaymentSelection;
    
    }
}
