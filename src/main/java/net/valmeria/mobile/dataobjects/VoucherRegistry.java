/*
 * Holds voucher, dealer, deal, event and gallery lists and a few single objects, each reached
 * through its own getter. Most getters build their object when the field is null. clear(boolean)
 * empties and nulls a fixed set of fields, so the next getter call hands out a fresh instance. A
 * Hashtable keyed by string holds further lists for getDealerLocations and clearDealerLocations,
 * and indexOfMobileVoucher searches the list from getMobileVouchers by voucher id. Callers that
 * keep a list reference across a clear keep the old instance, not the new one.
 */
package net.valmeria.mobile.dataobjects;

import java.util.Hashtable;
import java.util.Iterator;
import net.taltaro.helper.ObservableList;

/**
 * Holds the voucher lists and related state. Most getters create their object on the first call
 * and never return null. clear drops most of these objects, so the next getter call starts with a
 * fresh, empty one.
 */
public class VoucherRegistry {
    private ObservableList activeVouchers = null;
    private ObservableList archivedVouchers = null;
    private ObservableList redeemedVouchers = null;
    private ObservableList expiredVouchers = null;
    private ObservableList reservedVouchers = null;
    private ObservableList canceledVouchers = null;
    private ObservableList allVouchers = null;
    private ObservableList pendingVouchers = null;
    private ObservableList dealerVouchers = null;
    private ObservableList recentVouchers = null;
    private ObservableList favoriteVouchers = null;
    /**
     * Created lazily by getFilter and not reset by clear; setFilter(null) only makes the next
     * getFilter build a new one.
     */
    private VoucherSearchFilter filter;
    private ObservableList filteredVouchers = null;
    /**
     * Created lazily by getVoucherImages and dropped by every clear.
     */
    private ObservableList voucherImages;
    private ObservableList voucherDetails = null;
    private ObservableList voucherBarcodes = null;
    private ObservableList voucherSummaries = null;
    private ObservableList voucherTotals;
    private ObservableList voucherStats;
    private ObservableList redeemableVouchers = null;
    private ObservableList giftVouchers = null;
    /**
     * Backs getDealDetail and setDealDetail; after setDealDetail(null) the next get builds a new
     * DealDetail.
     */
    private DealDetail voucherSorter = null;
    private ObservableList transferredVouchers = null;
    /**
     * Backs getDealers and is dropped by every clear.
     */
    private ObservableList remainingVouchers = null;
    private ObservableList voucherHistory = null;
    private ObservableList voucherRequests = null;
    private ObservableList voucherTimers = null;
    /**
     * Starts at -1 until set. clear sets it to 0, not back to -1.
     */
    private int selectedIndex = -1;
    private ObservableList voucherSubscriptions = null;
    private ObservableList pendingRedemptions = null;
    private ObservableList redemptionLog = null;
    private ObservableList issuedVouchers = null;
    /**
     * Maps each String key to its own ObservableList for getDealerLocations. Hashtable rejects
     * null keys, so a null key makes getDealerLocations throw NullPointerException, as does
     * clearDealerLocations once the table exists.
     */
    private Hashtable voucherByNumber = null;
    /**
     * Backs both getMobileVouchers and indexOfMobileVoucher; the search casts each element to
     * MobileVoucher3.
     */
    private ObservableList voucherList = null;
    /**
     * Like voucherCallback, session and dealToPurchaseDetail, this is a plain reference: its
     * getter never creates it, so it is null until set and again after any clear.
     */
    private CustomerStatus voucherListener = null;
    private CashbackCard voucherCallback = null;
    private MobileVoucherOffer session = null;
    /**
     * Unlike the plain references around it, getImageGalleryDetail creates this on demand, and
     * clear leaves it in place.
     */
    private ImageGalleryDetail2 settings = null;
    private DealToPurchaseDetail dealToPurchaseDetail = null;
    /**
     * These nine lists are emptied and nulled together by the array loop at the end of clear.
     */
    private ObservableList deals = null;
    private ObservableList events = null;
    private ObservableList videos = null;
    private ObservableList languageInfos = null;
    private ObservableList eventCategories = null;
    private ObservableList galleryCategories = null;
    private ObservableList galleries = null;
    private ObservableList favouriteDealers = null;
    private ObservableList nearbyDealers = null;

    public VoucherRegistry() {
    }

    /**
     * Unlike the lists, session is not created lazily. It is null until setSession is called, and
     * null again after any clear.
     */
    public MobileVoucherOffer getMobileVoucherOffer() {
        return session;
    }

    public void setMobileVoucherOffer(MobileVoucherOffer session) {
        this.session = session;
    }

    /**
     * Returns the value stored by setNumberOfDealers; nothing here counts the nearbyDealers list.
     */
    public int getNearbyDealerCount() {
        return selectedIndex;
    }

    /**
     * Accepts any int, including negatives, without a check.
     */
    public void setNumberOfDealers(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public ObservableList getDealerVouchers() {
        if (dealerVouchers == null) {
            dealerVouchers = new ObservableList();
        }
        return dealerVouchers;
    }

    public ObservableList getRecentVouchers() {
        if (recentVouchers == null) {
            recentVouchers = new ObservableList();
        }
        return recentVouchers;
    }

    public ObservableList getFavoriteVouchers() {
        if (favoriteVouchers == null) {
            favoriteVouchers = new ObservableList();
        }
        return favoriteVouchers;
    }

    public ObservableList getFilteredVouchers() {
        if (filteredVouchers == null) {
            filteredVouchers = new ObservableList();
        }
        return filteredVouchers;
    }

    /**
     * Builds a default ImageGalleryDetail2 when none is set, so after setImageGalleryDetail(null)
     * the next call returns a new instance rather than null.
     */
    public ImageGalleryDetail2 getImageGalleryDetail() {
        if (settings == null) {
            settings = new ImageGalleryDetail2();
        }
        return settings;
    }

    public void setImageGalleryDetail(ImageGalleryDetail2 settings) {
        this.settings = settings;
    }

    public ObservableList getRedeemableVouchers() {
        if (redeemableVouchers == null) {
            redeemableVouchers = new ObservableList();
        }
        return redeemableVouchers;
    }

    public ObservableList getGiftVouchers() {
        if (giftVouchers == null) {
            giftVouchers = new ObservableList();
        }
        return giftVouchers;
    }

    public DealDetail getDealDetail() {
        if (voucherSorter == null) {
            voucherSorter = new DealDetail();
        }
        return voucherSorter;
    }

    public void setDealDetail(DealDetail voucherSorter) {
        this.voucherSorter = voucherSorter;
    }

    public ObservableList getTransferredVouchers() {
        if (transferredVouchers == null) {
            transferredVouchers = new ObservableList();
        }
        return transferredVouchers;
    }

    public VoucherSearchFilter getFilter() {
        if (filter == null) {
            filter = new VoucherSearchFilter();
        }
        return filter;
    }

    public void setFilter(VoucherSearchFilter filter) {
        this.filter = filter;
    }

    /**
     * Returns the list stored under key, first adding an empty one if the table or the entry is
     * missing, so a key yields the same instance until clear drops the table. Keys match by String
     * equals, so case matters, unlike indexOfMobileVoucher. Example: the first call with "north"
     * creates and stores a list, a second call with "north" returns that list, and "North" gets a
     * separate one.
     */
    public ObservableList getDealerLocations(String key) {
        ObservableList entry;
        // This branch also builds the table itself, which is null at start and after every clear.
        if (voucherByNumber == null) {
            voucherByNumber = new Hashtable();
            voucherByNumber.put(key, new ObservableList());
            entry = (ObservableList) voucherByNumber.get(key);
        } else if (voucherByNumber.get(key) == null) {
            voucherByNumber.put(key, new ObservableList());
            entry = (ObservableList) voucherByNumber.get(key);
        } else {
            entry = (ObservableList) voucherByNumber.get(key);
        }
        return entry;
    }

    /**
     * Same as clear(true), which also drops the active and archived lists. No clear touches the
     * dealer, recent, favorite, filtered, totals, stats and timer lists, or filter, settings and
     * voucherSorter; these keep their contents.
     */
    public void clear() {
        clear(true);
    }

    // The active and archived lists are only cleared when requested.
    public void clear(boolean clearActiveAndArchived) {
        // With false, both lists and their contents survive, while every other list below is still
        // dropped.
        if (clearActiveAndArchived && activeVouchers != null) {
            activeVouchers.clearAll();
            activeVouchers = null;
        }
        if (clearActiveAndArchived && archivedVouchers != null) {
            archivedVouchers.clearAll();
            archivedVouchers = null;
        }
        if (redeemedVouchers != null) {
            redeemedVouchers.clearAll();
            redeemedVouchers = null;
        }
        if (expiredVouchers != null) {
            expiredVouchers.clearAll();
            expiredVouchers = null;
        }
        if (reservedVouchers != null) {
            reservedVouchers.clearAll();
            reservedVouchers = null;
        }
        if (allVouchers != null) {
            allVouchers.clearAll();
            allVouchers = null;
        }
        if (canceledVouchers != null) {
            canceledVouchers.clearAll();
            canceledVouchers = null;
        }
        if (voucherImages != null) {
            voucherImages.clearAll();
            voucherImages = null;
        }
        if (pendingVouchers != null) {
            pendingVouchers.clearAll();
            pendingVouchers = null;
        }
        if (voucherDetails != null) {
            voucherDetails.clearAll();
            voucherDetails = null;
        }
        if (voucherBarcodes != null) {
            voucherBarcodes.clearAll();
            voucherBarcodes = null;
        }
        if (voucherSummaries != null) {
            voucherSummaries.clearAll();
            voucherSummaries = null;
        }
        if (redeemableVouchers != null) {
            redeemableVouchers.clearAll();
            redeemableVouchers = null;
        }
        if (remainingVouchers != null) {
            remainingVouchers.clearAll();
            remainingVouchers = null;
        }
        if (voucherRequests != null) {
            voucherRequests.clearAll();
            voucherRequests = null;
        }
        selectedIndex = 0;
        if (voucherHistory != null) {
            voucherHistory.clearAll();
            voucherHistory = null;
        }
        if (voucherSubscriptions != null) {
            voucherSubscriptions.clearAll();
            voucherSubscriptions = null;
        }
        if (pendingRedemptions != null) {
            pendingRedemptions.clear();
            pendingRedemptions = null;
        }
        if (redemptionLog != null) {
            redemptionLog.clear();
            redemptionLog = null;
        }
        if (issuedVouchers != null) {
            issuedVouchers.clear();
            issuedVouchers = null;
        }
        // The keyed table is emptied and dropped, so getDealerLocations rebuilds the table and its entries
        // from scratch.
        if (voucherByNumber != null) {
            voucherByNumber.clear();
            voucherByNumber = null;
        }
        if (voucherList != null) {
            voucherList.clearAll();
            voucherList = null;
        }
        // getMobileVoucherOffer does not recreate the session, so callers must handle null after a clear.
        if (session != null) {
            // reset is called on the old offer before the field is nulled, so an instance that
            // other code still holds is reset as well.
            session.reset();
            session = null;
        }
        if (giftVouchers != null) {
            giftVouchers.clearAll();
            giftVouchers = null;
        }
        if (transferredVouchers != null) {
            transferredVouchers.clearAll();
            transferredVouchers = null;
        }
        // These three are only nulled, with no call on the old objects; their getters return null
        // until the matching setter runs again.
        voucherListener = null;
        voucherCallback = null;
        dealToPurchaseDetail = null;
        // The array copies the current references, so the loop reaches each existing instance.
        // Nulling the array slots would not reset the fields, which is why the chained assignments
        // below follow.
        ObservableList[] lists = { deals, events, videos, languageInfos, eventCategories,
                galleryCategories, galleries, favouriteDealers, nearbyDealers };
        for (ObservableList list : lists) {
            if (list != null) {
                list.clearAll();
            }
        }
        // The chained assignments null all nine fields, so their getters build fresh lists on the
        // next call.
        deals = events = videos = languageInfos = eventCategories = null;
        galleryCategories = galleries = favouriteDealers = nearbyDealers = null;
    }

    /**
     * Survives clear(false); clear() and clear(true) drop it, after which this getter builds a new
     * empty list.
     */
    public ObservableList getActiveVouchers() {
        if (activeVouchers == null) {
            activeVouchers = new ObservableList();
        }
        return activeVouchers;
    }

    /**
     * Empties the list for key but leaves it in the table, so getDealerLocations later returns the same, now
     * empty, instance. Does nothing when the table or the key is absent.
     */
    public void clearDealerLocations(String key) {
        if (voucherByNumber != null) {
            if (voucherByNumber.get(key) != null) {
                ((ObservableList) voucherByNumber.get(key)).clearAll();
            }
        }
    }

    /**
     * Survives clear(false), like the active list; only clear() or clear(true) replaces it.
     */
    public ObservableList getArchivedVouchers() {
        if (archivedVouchers == null) {
            archivedVouchers = new ObservableList();
        }
        return archivedVouchers;
    }

    /**
     * Walks the getMobileVouchers list in order and returns the position of the first voucher
     * whose id equals param, ignoring case, or -1. Example: ids "A1" and "b2" with param "B2"
     * return 1. A null param matches nothing, since equalsIgnoreCase(null) is false. A stored
     * voucher with a null id, reached before a match, throws NullPointerException to the caller.
     */
    public int indexOfMobileVoucher(String param) {
        MobileVoucher3 achievement = null;


        boolean found = false;

        // Creating the list here means the loop never sees null; an empty list returns -1.
        if (voucherList == null) {
            voucherList = new ObservableList();
        }
        int i = 0;
        for (Iterator e = voucherList.iterator(); e.hasNext(); ) {
            achievement = (MobileVoucher3) e.next();
            // Each element must be a MobileVoucher3; any other type throws ClassCastException out
            // of this method.
            if (achievement.getMobileVoucherId().equalsIgnoreCase(param)) {
                found = true;
                break;
            }
            // i counts the elements passed so far, so on break it equals the index of the match.
            i += 1;

        }
        // Without this step a failed search would return the list size instead of -1.
        if (found == false) {
            i = -1;
        }
        return i;
    }

    public ObservableList getPendingRedemptions() {
        if (pendingRedemptions == null) {
            pendingRedemptions = new ObservableList();
        }
        return pendingRedemptions;
    }

    public ObservableList getRedemptionLog() {
        if (redemptionLog == null) {
            redemptionLog = new ObservableList();
        }
        return redemptionLog;
    }

    public ObservableList getIssuedVouchers() {
        if (issuedVouchers == null) {
            issuedVouchers = new ObservableList();
        }
        return issuedVouchers;
    }

    public ObservableList getRedeemedVouchers() {
        if (redeemedVouchers == null) {
            redeemedVouchers = new ObservableList();
        }
        return redeemedVouchers;
    }

    public ObservableList getExpiredVouchers() {
        if (expiredVouchers == null) {
            expiredVouchers = new ObservableList();
        }
        return expiredVouchers;
    }

    public ObservableList getReservedVouchers() {
        if (reservedVouchers == null) {
            reservedVouchers = new ObservableList();
        }
        return reservedVouchers;
    }

    public ObservableList getAllVouchers() {
        if (allVouchers == null) {
            allVouchers = new ObservableList();
        }
        return allVouchers;
    }

    public ObservableList getCanceledVouchers() {
        if (canceledVouchers == null) {
            canceledVouchers = new ObservableList();
        }
        return canceledVouchers;
    }

    public ObservableList getVoucherImages() {
        if (voucherImages == null) {
            voucherImages = new ObservableList();
        }
        return voucherImages;
    }

    public ObservableList getVoucherTotals() {
        if (voucherTotals == null) {
            voucherTotals = new ObservableList();
        }
        return voucherTotals;
    }

    public ObservableList getVoucherStats() {
        if (voucherStats == null) {
            voucherStats = new ObservableList();
        }
        return voucherStats;
    }

    public ObservableList getPendingVouchers() {
        if (pendingVouchers == null) {
            pendingVouchers = new ObservableList();
        }
        return pendingVouchers;
    }

    public ObservableList getVoucherDetails() {
        if (voucherDetails == null) {
            voucherDetails = new ObservableList();
        }
        return voucherDetails;
    }

    public ObservableList getVoucherBarcodes() {
        if (voucherBarcodes == null) {
            voucherBarcodes = new ObservableList();
        }
        return voucherBarcodes;
    }

    public ObservableList getVoucherSummaries() {
        if (voucherSummaries == null) {
            voucherSummaries = new ObservableList();
        }
        return voucherSummaries;
    }

    /**
     * Backs onto remainingVouchers, which every clear drops.
     */
    public ObservableList getDealers() {
        if (remainingVouchers == null) {
            remainingVouchers = new ObservableList();
        }
        return remainingVouchers;
    }

    public ObservableList getVoucherHistory() {
        if (voucherHistory == null) {
            voucherHistory = new ObservableList();
        }
        return voucherHistory;
    }

    public ObservableList getVoucherTimers() {
        if (voucherTimers == null) {
            voucherTimers = new ObservableList();
        }
        return voucherTimers;
    }

    public ObservableList getVoucherRequests() {
        if (voucherRequests == null) {
            voucherRequests = new ObservableList();
        }
        return voucherRequests;
    }

    public ObservableList getVoucherSubscriptions() {
        if (voucherSubscriptions == null) {
            voucherSubscriptions = new ObservableList();
        }
        return voucherSubscriptions;
    }

    /**
     * The same list that indexOfMobileVoucher searches; every clear drops it.
     */
    public ObservableList getMobileVouchers() {
        if (voucherList == null) {
            voucherList = new ObservableList();
        }
        return voucherList;
    }

    public CustomerStatus getCustomerStatus() {
        return voucherListener;
    }

    public void setCustomerStatus(CustomerStatus voucherListener) {
        this.voucherListener = voucherListener;
    }

    public CashbackCard getVoucherCallback() {
        return voucherCallback;
    }

    public void setVoucherCallback(CashbackCard voucherCallback) {
        this.voucherCallback = voucherCallback;
    }

    public DealToPurchaseDetail getDealToPurchaseDetail() {
        return dealToPurchaseDetail;
    }

    public void setDealToPurchaseDetail(DealToPurchaseDetail dealToPurchaseDetail) {
        this.dealToPurchaseDetail = dealToPurchaseDetail;
    }

    /**
     * The deals of the customer (GetDealList)
     */
    public ObservableList getDeals() {
        // Emptied and dropped by the array loop in clear, so a new list appears on the next call.
        if (deals == null) {
            deals = new ObservableList();
        }
        return deals;
    }

    public ObservableList getEvents() {
        if (events == null) {
            events = new ObservableList();
        }
        return events;
    }

    public ObservableList getVideos() {
        if (videos == null) {
            videos = new ObservableList();
        }
        return videos;
    }

    public ObservableList getLanguageInfos() {
        if (languageInfos == null) {
            languageInfos = new ObservableList();
        }
        return languageInfos;
    }

    /**
     * The event categories
     */
    public ObservableList getTertiaryItems() {
        if (eventCategories == null) {
            eventCategories = new ObservableList();
        }
        return eventCategories;
    }

    /**
     * The image gallery categories
     */
    public ObservableList getGalleryItems() {
        if (galleryCategories == null) {
            galleryCategories = new ObservableList();
        }
        return galleryCategories;
    }

    /**
     * The image galleries of the gallery list
     */
    public ObservableList getGalleryResults() {
        if (galleries == null) {
            galleries = new ObservableList();
        }
        return galleries;
    }

    /**
     * The favourite dealers (search action 223)
     */
    public ObservableList getDealersSecondary() {
        if (favouriteDealers == null) {
            favouriteDealers = new ObservableList();
        }
        return favouriteDealers;
    }

    /**
     * The dealers near the user (search action 225)
     */
    public ObservableList getDealersTertiary() {
        if (nearbyDealers == null) {
            nearbyDealers = new ObservableList();
        }
        return nearbyDealers;
    }
}
