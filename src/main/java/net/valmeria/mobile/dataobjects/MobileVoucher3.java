package net.valmeria.mobile.dataobjects;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

/**
 * Holds one voucher's fields and converts them to and from the keyed form used by toJson and
 * fromJson. Each date has its own offset string, so the offset read in fromJson is written back
 * unchanged by toJson.
 */
public class MobileVoucher3
{
	
	private boolean archived;

	private Date archivedOn;

	private String archivedOnOffset;

	private boolean canceled;

	private Date canceledOn;

	private String canceledOnOffset;

	private Date createdOn;

	private String createdOnOffset;

	private String dealerId;

	private String dealerLogoUrl;

	private String dealerName;

	private long dealerNumber;

	private String dealerNumberFormatted;

	private double instantReimbursementPercentage;

	private boolean redeemed;

	private String mobileVoucherId;

	private VoucherItem mobileVoucherItem;

	private Date redeemedOn;

	private String redeemedOnOffset;

	private double remainingDiscountPercentage;

	private String coverImageUrl;

	private Vector mobileVoucherCodes;

	private String voucherInfo;

	private boolean voucherPartiallyRedeemable;


    /**
     * Used as the tag on every per-key log entry in toJson and fromJson.
     */
    private static final String logTag = MobileVoucher3.class.getSimpleName();
	
	public MobileVoucher3()
	{
		
	}
	
	/**
	 * Builds a new keyed object from the current fields. Each key is written in its own try block,
	 * so a failure on one key is logged under that key's name and the remaining keys are still
	 * written. The result can therefore lack keys without any error reaching the caller.
	 */
	public a.a.a.c toJson()
	{
    	a.a.a.c json = new a.a.a.c();

    	try
    	{
    		// A date is written only when it is set; a null date leaves its key out. The value is
    		// "/Date(" + milliseconds since the epoch + the offset text + ")/". For example,
    		// 1500000000000 with offset text S gives "/Date(1500000000000S)/".
    		if(getArchivedOn() != null) json.a("ArchivedOn", "/Date("+getArchivedOn().getTime()+ AppHelper.getUtcOffset(getArchivedOnOffset())+")/");
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "ArchivedOn", ex, logTag);
    	}

    	try
    	{
    		if(getCanceledOn() != null) json.a("CanceledOn", "/Date("+getCanceledOn().getTime()+ AppHelper.getUtcOffset(getCanceledOnOffset())+")/");
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "CanceledOn", ex, logTag);
    	}

    	try
    	{
    		if(getCreatedOn() != null) json.a("CreatedOn", "/Date("+getCreatedOn().getTime()+ AppHelper.getUtcOffset(getCreatedOnOffset())+")/");
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "CreatedOn", ex, logTag);
    	}

    	try
    	{
            json.a("DealerID", getDealerId());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "DealerID", ex, logTag);
    	}

    	try
    	{
            json.a("DealerLogoURL", getDealerLogoUrl());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "DealerLogoURL", ex, logTag);
    	}

    	try
    	{
            json.a("DealerName", getDealerName());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "DealerName", ex, logTag);
    	}

    	try
    	{
            // Primitive fields are always written. A dealer number never set goes out as 0, and an
            // unset percentage goes out as 0.0.
            json.a("DealerNumber", getDealerNumber());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "DealerNumber", ex, logTag);
    	}

    	try
    	{
            json.a("DealerNumberFormatted", getDealerNumberFormatted());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "DealerNumberFormatted", ex, logTag);
    	}

    	try
    	{
    		json.a("InstantReimbursementPercentage", getInstantReimbursementPercentage());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "InstantReimbursementPercentage", ex, logTag);
    	}

    	try
    	{
    		json.a("IsArchived", isArchived());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "IsArchived", ex, logTag);
    	}

    	try
    	{
    		json.a("IsCanceled", isCanceled());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "IsCanceled", ex, logTag);
    	}

    	try
    	{
    		json.a("IsRedeemed", isRedeemed());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "IsRedeemed", ex, logTag);
    	}

    	try
    	{
    		json.a("MobileVoucherID", getMobileVoucherId());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "MobileVoucherID", ex, logTag);
    	}

    	try
    	{
    		// With no item set, this call throws a NullPointerException. The exception is caught
    		// and logged, and the key is left out.
    		json.a("MobileVoucherItem", getMobileVoucherItem().toDataObject());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "MobileVoucherItem", ex, logTag);
    	}

    	try
    	{
    		if(getRedeemedOn() != null) json.a("RedeemedOn", "/Date("+getRedeemedOn().getTime()+ AppHelper.getUtcOffset(getRedeemedOnOffset())+")/");
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "RedeemedOn", ex, logTag);
    	}

    	try
    	{
    		json.a("RemainingDiscountPercentage", getRemainingDiscountPercentage());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "RemainingDiscountPercentage", ex, logTag);
    	}

    	try
    	{
            json.a("CoverImageURL", getCoverImageUrl());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "CoverImageURL", ex, logTag);
    	}

    	try
    	{
            // getMobileVoucherCodes never returns null because it creates an empty list on first
            // use. Having no codes therefore still writes the key, with nothing added to it.
            if(getMobileVoucherCodes() != null) { 
                a.a.a.a_2 obj_mobileVoucherCodes = new a.a.a.a_2();
                for(Enumeration e = getMobileVoucherCodes().elements(); e.hasMoreElements(); ) {
                    // Every element must be a MobileVoucherCode. Any other element throws
                    // ClassCastException, which drops the whole MobileVoucherCodes key.
                    MobileVoucherCode val = (MobileVoucherCode)e.nextElement();
                    obj_mobileVoucherCodes.a(val.toDataObject());
                }
                json.a("MobileVoucherCodes", obj_mobileVoucherCodes);
            } else {
                json.a("MobileVoucherCodes", a.a.a.c.a);
            }
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "MobileVoucherCodes", ex, logTag);
    	}

    	try
    	{
            json.a("VoucherInfo", getVoucherInfo());
    	}
    	catch(Exception ex)
    	{
    		DiagnosticLog.logWithThrowable(2, "VoucherInfo", ex, logTag);
    	}

    	try
    	{
    		json.a("VoucherPartiallyRedeemable", isVoucherPartiallyRedeemable());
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
	 * Fills this object from the keyed input, with one try block per key as in toJson. A missing
	 * or malformed key is logged and its field keeps its previous value, while later keys are
	 * still read.
	 */
	public void fromJson(a.a.a.c json)
	{
		 try
    	{
            // Each date key is read twice: once parsed into the Date, and once for its offset
            // text, which toJson appends again when it writes the date back.
            setArchivedOn(AppHelper.parseDate(json.i("ArchivedOn")));
		 }
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "ArchivedOn", ex, logTag);
    	}

    	try
    	{
            setArchivedOnOffset(AppHelper.getGmtOffset(json.i("ArchivedOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "ArchivedOn", ex, logTag);
    	}

    	try
    	{
         	 setCanceledOn(AppHelper.parseDate(json.i("CanceledOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "CanceledOn", ex, logTag);
    	}

    	 try
    	{
            setCanceledOnOffset(AppHelper.getGmtOffset(json.i("CanceledOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "CanceledOn", ex, logTag);
    	}

    	 try
    	{
            setCreatedOn(AppHelper.parseDate(json.i("CreatedOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "CreatedOn", ex, logTag);
    	}

    	 try
    	{
            setCreatedOnOffset(AppHelper.getGmtOffset(json.i("CreatedOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "CreatedOn", ex, logTag);
    	}

    	 try
    	{
            setDealerId(json.i("DealerID"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "DealerID", ex, logTag);
    	}

    	  try
    	{
             setDealerLogoUrl(json.i("DealerLogoURL"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "DealerLogoURL", ex, logTag);
    	}

    	  try
    	{
            setDealerName(json.i("DealerName"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "DealerName", ex, logTag);
    	}

    	  try
    	{
            setDealerNumber(json.h("DealerNumber"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "DealerNumber", ex, logTag);
    	}

    	  try
    	{
            setDealerNumberFormatted(json.i("DealerNumberFormatted"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "DealerNumberFormatted", ex, logTag);
    	}

    	  try
    	{
            setInstantReimbursementPercentage(json.d("InstantReimbursementPercentage"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "InstantReimbursementPercentage", ex, logTag);
    	}

    	  try
    	{
            // Flags are read as text and converted with false as the default.
            setArchived(AppHelper.stringToBoolean(json.i("IsArchived"), false));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "IsArchived", ex, logTag);
    	}

    	  try
    	{
            setCanceled(AppHelper.stringToBoolean(json.i("IsCanceled"), false));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "IsCanceled", ex, logTag);
    	}

    	  try
    	{
            setRedeemed(AppHelper.stringToBoolean(json.i("IsRedeemed"), false));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "IsRedeemed", ex, logTag);
    	}

    	  try
    	{
            setMobileVoucherId(json.i("MobileVoucherID"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "MobileVoucherID", ex, logTag);
    	}

    	   try
    	{
               // The new VoucherItem replaces the current one only if fromDataObject returns
               // normally. On an exception, the previous item stays.
               VoucherItem newVoucherItem = new VoucherItem();
               newVoucherItem.fromDataObject(json.g("MobileVoucherItem"));
            setMobileVoucherItem(newVoucherItem);
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "MobileVoucherItem", ex, logTag);
    	}

    	   try
    	{
            setRedeemedOn(AppHelper.parseDate(json.i("RedeemedOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "RedeemedOn", ex, logTag);
    	}

    	   try
    	{
            setRedeemedOnOffset(AppHelper.getGmtOffset(json.i("RedeemedOn")));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "RedeemedOn", ex, logTag);
    	}

    	   try
    	{
            setRemainingDiscountPercentage(json.d("RemainingDiscountPercentage"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "RemainingDiscountPercentage", ex, logTag);
    	}

    	   try
    	{
           setCoverImageUrl(json.i("CoverImageURL"));
    	}
    	catch(Exception ex)
    	{
    		 DiagnosticLog.logWithThrowable(2, "CoverImageURL", ex, logTag);
    	}

    	try
    	{
    		 // The second test compares by reference against the shared constant a.a.a.c.a, so
    		 // only that exact instance is skipped.
    		 if(json.c("MobileVoucherCodes") != null && json.c("MobileVoucherCodes") != a.a.a.c.a) {
                a.a.a.a_2 mobileVoucherCodesArray = json.f("MobileVoucherCodes");

                for (int i = 0; i < mobileVoucherCodesArray.a(); i++) {
                    MobileVoucherCode nIssue = new MobileVoucherCode();
                    nIssue.fromDataObject(mobileVoucherCodesArray.d(i));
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
            // When this check fails, voucherInfo is set to null explicitly rather than keeping an
            // earlier value.
            if (!json.k("VoucherInfo")) {
            	setVoucherInfo(json.i("VoucherInfo"));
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
               setVoucherPartiallyRedeemable(AppHelper.stringToBoolean(json.i("VoucherPartiallyRedeemable"), false));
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
     * Creates the list on the first call, so callers never get null. The field itself stays null
     * until then.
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
