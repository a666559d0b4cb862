/*
 * Carries one voucher's data between JSON and Java fields: fromJson fills the fields from a
 * JSONObject and toJson writes them back under the same keys. Each key is handled in its own try
 * block, so a missing or malformed value is only logged through DiagnosticLog and the rest of the
 * object still converts. Each of the four dates travels with a separate offset string: fromJson
 * takes the Date from AppHelper.parseDate and the offset from AppHelper.getGmtOffset on the same
 * text, and toJson joins the millisecond value with AppHelper.getUtcOffset of that offset. The
 * nested item and codes convert through their own toDataObject and fromDataObject.
 */
package net.valmeria.mobile.dataobjects;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

public class MobileVoucher3
{
	
	/**
	 * Written as IsArchived and read back through AppHelper.stringToBoolean, with false passed as
	 * the default.
	 */
	private boolean archived;

	/**
	 * Paired with archivedOnOffset; toJson needs both to rebuild the ArchivedOn text and leaves
	 * the key out while this is null.
	 */
	private Date archivedOn;

	/**
	 * Offset text taken from the ArchivedOn string by AppHelper.getGmtOffset in fromJson, and
	 * passed to AppHelper.getUtcOffset when toJson rebuilds that string.
	 */
	private String archivedOnOffset;

	private boolean canceled;

	private Date canceledOn;

	/**
	 * Same pairing as archivedOnOffset, for CanceledOn.
	 */
	private String canceledOnOffset;

	private Date createdOn;

	/**
	 * Same pairing as archivedOnOffset, for CreatedOn.
	 */
	private String createdOnOffset;

	private String dealerId;

	private String dealerLogoUrl;

	private String dealerName;

	/**
	 * Read with getLong and written as a number. dealerNumberFormatted is a separate string that
	 * fromJson and toJson handle on their own, so nothing in this class keeps the two in step.
	 */
	private long dealerNumber;

	private String dealerNumberFormatted;

	/**
	 * Stored as given, with no range check. toJson can only write finite values, because org.json
	 * put throws for NaN and infinities, and the catch there only logs.
	 */
	private double instantReimbursementPercentage;

	private boolean redeemed;

	private String mobileVoucherId;

	/**
	 * Null until fromJson reads a MobileVoucherItem object or setMobileVoucherItem is called.
	 */
	private VoucherItem mobileVoucherItem;

	private Date redeemedOn;

	/**
	 * Same pairing as archivedOnOffset, for RedeemedOn.
	 */
	private String redeemedOnOffset;

	/**
	 * Stored unchecked, like instantReimbursementPercentage, and the same finite-value rule
	 * applies in toJson.
	 */
	private double remainingDiscountPercentage;

	private String coverImageUrl;

	/**
	 * Raw Vector that must hold MobileVoucherCode instances, because toJson casts each element to
	 * that type. Stays null until getMobileVoucherCodes creates it.
	 */
	private Vector mobileVoucherCodes;

	/**
	 * The only string field that fromJson sets to null when its key is missing or JSON null; the
	 * other string fields keep their previous value when their key is missing.
	 */
	private String voucherInfo;

	private boolean voucherPartiallyRedeemable;


    /**
     * Tag passed with every log call in this class, so log entries carry the simple class name.
     */
    private static final String logTag = MobileVoucher3.class.getSimpleName();
	
	public MobileVoucher3()
	{
		
	}
	
	/**
	 * Builds a new JSONObject on each call. Each try covers one key, so a throw while writing one
	 * value is logged under that key's name and the object is still returned with every key that
	 * succeeded.
	 */
	public org.json.JSONObject toJson()
	{
    	org.json.JSONObject json = new org.json.JSONObject();

    	try
    	{
    		// A null date leaves the key out instead of writing JSON null. A date 1000 ms after
    		// the epoch becomes the text /Date(1000 followed by whatever AppHelper.getUtcOffset
    		// returns for the stored offset, then )/.
    		if(getArchivedOn() != null) json.put("ArchivedOn", "/Date("+getArchivedOn().getTime()+ AppHelper.getUtcOffset(getArchivedOnOffset())+")/");
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "ArchivedOn", ex, logTag);
    	}

    	try
    	{
    		if(getCanceledOn() != null) json.put("CanceledOn", "/Date("+getCanceledOn().getTime()+ AppHelper.getUtcOffset(getCanceledOnOffset())+")/");
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "CanceledOn", ex, logTag);
    	}

    	try
    	{
    		if(getCreatedOn() != null) json.put("CreatedOn", "/Date("+getCreatedOn().getTime()+ AppHelper.getUtcOffset(getCreatedOnOffset())+")/");
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "CreatedOn", ex, logTag);
    	}

    	try
    	{
            // org.json put removes the key when the value is null, so a null dealerId gives no
            // DealerID key at all rather than a JSON null; the same holds for the other string
            // fields below.
            json.put("DealerID", getDealerId());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "DealerID", ex, logTag);
    	}

    	try
    	{
            json.put("DealerLogoURL", getDealerLogoUrl());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "DealerLogoURL", ex, logTag);
    	}

    	try
    	{
            json.put("DealerName", getDealerName());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "DealerName", ex, logTag);
    	}

    	try
    	{
            // Written as a JSON number; fromJson reads it back with getLong.
            json.put("DealerNumber", getDealerNumber());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "DealerNumber", ex, logTag);
    	}

    	try
    	{
            json.put("DealerNumberFormatted", getDealerNumberFormatted());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "DealerNumberFormatted", ex, logTag);
    	}

    	try
    	{
    		// A NaN or infinite value makes put throw; the catch logs it and the key is left out.
    		json.put("InstantReimbursementPercentage", getInstantReimbursementPercentage());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "InstantReimbursementPercentage", ex, logTag);
    	}

    	try
    	{
    		// Written as a JSON boolean, while fromJson reads it back through getString and
    		// AppHelper.stringToBoolean.
    		json.put("IsArchived", isArchived());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "IsArchived", ex, logTag);
    	}

    	try
    	{
    		json.put("IsCanceled", isCanceled());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "IsCanceled", ex, logTag);
    	}

    	try
    	{
    		json.put("IsRedeemed", isRedeemed());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "IsRedeemed", ex, logTag);
    	}

    	try
    	{
    		json.put("MobileVoucherID", getMobileVoucherId());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "MobileVoucherID", ex, logTag);
    	}

    	try
    	{
    		// If no item has been set, getMobileVoucherItem returns null and this call throws; the
    		// catch logs it and MobileVoucherItem is omitted.
    		json.put("MobileVoucherItem", getMobileVoucherItem().toDataObject());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "MobileVoucherItem", ex, logTag);
    	}

    	try
    	{
    		if(getRedeemedOn() != null) json.put("RedeemedOn", "/Date("+getRedeemedOn().getTime()+ AppHelper.getUtcOffset(getRedeemedOnOffset())+")/");
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "RedeemedOn", ex, logTag);
    	}

    	try
    	{
    		json.put("RemainingDiscountPercentage", getRemainingDiscountPercentage());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "RemainingDiscountPercentage", ex, logTag);
    	}

    	try
    	{
            json.put("CoverImageURL", getCoverImageUrl());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "CoverImageURL", ex, logTag);
    	}

    	try
    	{
            // getMobileVoucherCodes creates an empty Vector when none exists, so a voucher without
            // codes writes an empty array here.
            if(getMobileVoucherCodes() != null) { 
                org.json.JSONArray obj_mobileVoucherCodes = new org.json.JSONArray();
                for(Enumeration e = getMobileVoucherCodes().elements(); e.hasMoreElements(); ) {
                    // An element of any other type throws ClassCastException, and the catch then
                    // drops the whole MobileVoucherCodes key, not just that element.
                    MobileVoucherCode val = (MobileVoucherCode)e.nextElement();
                    obj_mobileVoucherCodes.put(val.toDataObject());
                }
                json.put("MobileVoucherCodes", obj_mobileVoucherCodes);
            } else {
                json.put("MobileVoucherCodes", org.json.JSONObject.NULL);
            }
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "MobileVoucherCodes", ex, logTag);
    	}

    	try
    	{
            json.put("VoucherInfo", getVoucherInfo());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "VoucherInfo", ex, logTag);
    	}

    	try
    	{
    		json.put("VoucherPartiallyRedeemable", isVoucherPartiallyRedeemable());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "VoucherPartiallyRedeemable", ex, logTag);
    	}


    	return json;
	}


	public void setInstantReimbursementPercentage(double instantReimbursementPercentage) {
        this.instantReimbursementPercentage = instantReimbursementPercentage;
    }
	public void setDealerNumber(long dealerNumber) {
        this.dealerNumber = dealerNumber;
    }
	/**
	 * Fills this object in place. A missing key makes getString, getLong, getDouble or
	 * getJSONObject throw, which is logged, and that field keeps its earlier value, so reusing one
	 * object for several inputs can mix old and new data. If json is null, every block throws and
	 * only logs.
	 */
	public void fromJson(org.json.JSONObject json)
	{
		 try
    	{
            // The same ArchivedOn text is read twice, once into a Date and once for its offset
            // string. Each read has its own try, so one can succeed while the other fails and
            // leaves its field unchanged.
            setArchivedOn(AppHelper.parseDate(json.getString("ArchivedOn")));
		 }
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "ArchivedOn", ex, logTag);
    	}

    	try
    	{
            setArchivedOnOffset(AppHelper.getGmtOffset(json.getString("ArchivedOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "ArchivedOn", ex, logTag);
    	}

    	try
    	{
         	 // Same two-step read as ArchivedOn, for CanceledOn.
         	 setCanceledOn(AppHelper.parseDate(json.getString("CanceledOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "CanceledOn", ex, logTag);
    	}

    	 try
    	{
            setCanceledOnOffset(AppHelper.getGmtOffset(json.getString("CanceledOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "CanceledOn", ex, logTag);
    	}

    	 try
    	{
            setCreatedOn(AppHelper.parseDate(json.getString("CreatedOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "CreatedOn", ex, logTag);
    	}

    	 try
    	{
            setCreatedOnOffset(AppHelper.getGmtOffset(json.getString("CreatedOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "CreatedOn", ex, logTag);
    	}

    	 try
    	{
            setDealerId(json.getString("DealerID"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "DealerID", ex, logTag);
    	}

    	  try
    	{
             setDealerLogoUrl(json.getString("DealerLogoURL"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "DealerLogoURL", ex, logTag);
    	}

    	  try
    	{
            setDealerName(json.getString("DealerName"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "DealerName", ex, logTag);
    	}

    	  try
    	{
            // On failure the field keeps its prior value, which is 0 for a new object.
            setDealerNumber(json.getLong("DealerNumber"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "DealerNumber", ex, logTag);
    	}

    	  try
    	{
            setDealerNumberFormatted(json.getString("DealerNumberFormatted"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "DealerNumberFormatted", ex, logTag);
    	}

    	  try
    	{
            setInstantReimbursementPercentage(json.getDouble("InstantReimbursementPercentage"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "InstantReimbursementPercentage", ex, logTag);
    	}

    	  try
    	{
            // The value is fetched as a string and converted by AppHelper.stringToBoolean with
            // false as the default; the other flags below are read the same way.
            setArchived(AppHelper.stringToBoolean(json.getString("IsArchived"), false));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "IsArchived", ex, logTag);
    	}

    	  try
    	{
            setCanceled(AppHelper.stringToBoolean(json.getString("IsCanceled"), false));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "IsCanceled", ex, logTag);
    	}

    	  try
    	{
            setRedeemed(AppHelper.stringToBoolean(json.getString("IsRedeemed"), false));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "IsRedeemed", ex, logTag);
    	}

    	  try
    	{
            setMobileVoucherId(json.getString("MobileVoucherID"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "MobileVoucherID", ex, logTag);
    	}

    	   try
    	{
               // The item is built in a local and assigned only after fromDataObject returns, so a
               // failure keeps the previous item instead of storing a half-filled one.
               VoucherItem newVoucherItem = new VoucherItem();
               newVoucherItem.fromDataObject(json.getJSONObject("MobileVoucherItem"));
            setMobileVoucherItem(newVoucherItem);
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "MobileVoucherItem", ex, logTag);
    	}

    	   try
    	{
            setRedeemedOn(AppHelper.parseDate(json.getString("RedeemedOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "RedeemedOn", ex, logTag);
    	}

    	   try
    	{
            setRedeemedOnOffset(AppHelper.getGmtOffset(json.getString("RedeemedOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "RedeemedOn", ex, logTag);
    	}

    	   try
    	{
            setRemainingDiscountPercentage(json.getDouble("RemainingDiscountPercentage"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "RemainingDiscountPercentage", ex, logTag);
    	}

    	   try
    	{
           setCoverImageUrl(json.getString("CoverImageURL"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "CoverImageURL", ex, logTag);
    	}

    	try
    	{
    		 // The second test compares by reference against the shared constant JSONObject.NULL, so
    		 // only that exact instance is skipped.
    		 if(json.opt("MobileVoucherCodes") != null && json.opt("MobileVoucherCodes") != org.json.JSONObject.NULL) {
                // Reached only for a value that is neither absent nor the NULL constant;
                // getJSONArray throws if it is not an array, and the catch logs it.
                org.json.JSONArray mobileVoucherCodesArray = json.getJSONArray("MobileVoucherCodes");

                for (int i = 0; i < mobileVoucherCodesArray.length(); i++) {
                    MobileVoucherCode nIssue = new MobileVoucherCode();
                    nIssue.fromDataObject(mobileVoucherCodesArray.getJSONObject(i));
                    // Codes are appended to the existing vector, which is not emptied first, so a
                    // second fromJson on the same object adds to the codes already held. If
                    // element i fails to parse, the elements before it stay added and the rest are
                    // skipped.
                    getMobileVoucherCodes().add(nIssue);
                }
            }
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "MobileVoucherCodes", ex, logTag);
    	}

    	try
    	{
            // isNull is true both for a missing key and for JSON null, and either case stores
            // null.
            if (!json.isNull("VoucherInfo")) {
            	setVoucherInfo(json.getString("VoucherInfo"));
            }else{
            	setVoucherInfo(null);
            }
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "VoucherInfo", ex, logTag);
    	}

    	   try
    	{
               setVoucherPartiallyRedeemable(AppHelper.stringToBoolean(json.getString("VoucherPartiallyRedeemable"), false));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "VoucherPartiallyRedeemable", ex, logTag);
    	}

	}
	
	public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }
	public void setArchivedOn(Date archivedOn) {
        this.archivedOn = archivedOn;
    }
	public void setMobileVoucherItem(VoucherItem mobileVoucherItem) {
        this.mobileVoucherItem = mobileVoucherItem;
    }
	public void setArchived(boolean archived){
		this.archived = archived;
	}
	public Date getArchivedOn(){
		return this.archivedOn;
	}
	public void setRemainingDiscountPercentage(double remainingDiscountPercentage){
		this.remainingDiscountPercentage = remainingDiscountPercentage;
	}
	 public void setDealerLogoUrl(String dealerLogoUrl) {
            this.dealerLogoUrl = dealerLogoUrl;
    }
    public void setCanceledOn(Date canceledOn) {
            this.canceledOn = canceledOn;
    }
    public void setCanceled(boolean canceled){
            this.canceled = canceled;
    }
    public Date getCanceledOn(){
            return this.canceledOn;
    }
    public void setDealerName(String dealerName){
            this.dealerName = dealerName;
    }
    public void setCreatedOn(Date createdOn){
            this.createdOn = createdOn;
    }
    public void setRedeemed(boolean redeemed){
            this.redeemed = redeemed;
    } 
    public Date getCreatedOn(){
            return this.createdOn;
    }
    public void setDealerNumberFormatted(String dealerNumberFormatted){
            this.dealerNumberFormatted = dealerNumberFormatted;
    }
    public void setRedeemedOn(Date redeemedOn){
            this.redeemedOn = redeemedOn;
    }
	public void setVoucherPartiallyRedeemable(boolean voucherPartiallyRedeemable){
            this.voucherPartiallyRedeemable = voucherPartiallyRedeemable;
    }

    /**
     * @return the dealerId
     */
    public String getDealerId() {
        return dealerId;
    }
	/**
     * @param mobileVoucherId the mobileVoucherId to set
     */
    public void setMobileVoucherId(String mobileVoucherId) {
        this.mobileVoucherId = mobileVoucherId;
    }
    
    /**
     * @return the dealerLogoUrl
     */
    public String getDealerLogoUrl() {
        return dealerLogoUrl;
    }
    
    public void setArchivedOnOffset(String archivedOnOffset){
            this.archivedOnOffset = archivedOnOffset;
    }
    
   
    public String getDealerName(){
            return this.dealerName;
    }
    
    public void setCanceledOnOffset(String canceledOnOffset){
            this.canceledOnOffset = canceledOnOffset;
    }
    
    public long getDealerNumber(){
            return this.dealerNumber;
    }
    public void setCreatedOnOffset(String createdOnOffset){
            this.createdOnOffset = createdOnOffset;
    }
    public String getDealerNumberFormatted(){
            return this.dealerNumberFormatted;
    }
    public void setRedeemedOnOffset(String redeemedOnOffset){
            this.redeemedOnOffset = redeemedOnOffset;
    }
   public double getInstantReimbursementPercentage(){
            return this.instantReimbursementPercentage;
    }
    public void setCoverImageUrl(String coverImageUrl){
        this.coverImageUrl = coverImageUrl;
    }
    public void setVoucherInfo(String voucherInfo){
            this.voucherInfo = voucherInfo;
    }
    public boolean isArchived(){
            return this.archived;
    }
    public boolean isCanceled(){
            return this.canceled;
    } 
    
    public boolean isRedeemed(){
            return this.redeemed;
    }
    
    public String getMobileVoucherId() {
        return mobileVoucherId;
    }

    public VoucherItem getMobileVoucherItem() {
        return mobileVoucherItem;
    }
	public Date getRedeemedOn(){
            return this.redeemedOn;
    }
	public double getRemainingDiscountPercentage(){
            return this.remainingDiscountPercentage;
    }

    public String getArchivedOnOffset(){
            return this.archivedOnOffset;
    }
    
    public String getCanceledOnOffset(){
            return this.canceledOnOffset;
    }
    
    
    
    public String getCreatedOnOffset(){
        return this.createdOnOffset;
    }
    
    public String getRedeemedOnOffset(){
            return this.redeemedOnOffset;
    }
    
     public String getCoverImageUrl(){
            return this.coverImageUrl;
    }
     
    /**
     * Creates the Vector on the first call, so callers, toJson and fromJson included, always get a
     * non-null vector. It is the same instance this object holds, so adding to it changes the
     * voucher.
     */
    public Vector getMobileVoucherCodes(){
    	if(mobileVoucherCodes == null) {
    		mobileVoucherCodes = new Vector();
    	}
        return mobileVoucherCodes;
    }
       
    public String getVoucherInfo(){
            return this.voucherInfo;
    }
    
    public boolean isVoucherPartiallyRedeemable(){
            return this.voucherPartiallyRedeemable;
    }
}
