/*
 * Holds one voucher record, filled from an org.json object by fromJson, with no method that writes
 * it back to JSON. Each key is read in its own try block, so one failure does not stop the rest,
 * and a failed field keeps its earlier value. Every failure is logged at level 2 under the single
 * tag Dataobjects.MobileVoucher, so the log alone does not say which key failed.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

  public class MobileVoucher2 {

	private int campaignId;
	private String dealerId = null;
	private String description = null;
	private String imageHeader = null;
	private String imageUrl = null;
	private Integer newsId = null;
	private String title = null;
    

    public String getDealerId(){
		return this.dealerId;
	}

    public void setCampaignId(int campaignId) {
		this.campaignId = campaignId;
	}

    public void fromJson(JSONObject json) {
		try {
			this.setCampaignId(json.getInt("CampaignID"));

		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
		try {
			// DealerID is taken only when json.opt returns a String. Any other value leaves dealerId
			// unchanged, null by default.
			if (json.opt("DealerID") instanceof String ) {
				this.setDealerId((json.getString("DealerID")));
			}

		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
		try {
			// Description, ImageHeader, ImageUrl and Title are read with plain json.getString,
			// with none of the type check that DealerID gets.
			this.setDescription((json.getString("Description")));

		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
		try {
			this.setImageHeader((json.getString("ImageHeader")));

		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
		try {
			this.setImageUrl((json.getString("ImageUrl")));

		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
		try {
			// newsId is a boxed Integer, so it stays null when json.getInt throws JSONException. campaignId, an
			// int, stays 0 in the same case.
			this.setNewsId(Integer.valueOf(json.getInt("NewsID")));

		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
		try {
			this.setTitle(json.getString("Title"));

		} catch (JSONException je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
	}

    /**
     * Accepts null, and null is also what newsId keeps when NewsID cannot be read.
     */
    public void setNewsId(Integer newsId) {
		this.newsId = newsId;
	}

    public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}

    public String getDescription() {
		return this.description;
	}

    public void setDescription(String description) {
		this.description = description;
	}

    public String getImageUrl() {
		return this.imageUrl;
	}

    public void setImageHeader(String imageHeader) {
		this.imageHeader = imageHeader;
	}

    public Integer getNewsId() {
		return this.newsId;
	}

    public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

    /**
     * Returns the title field, which fromJson fills from the Title key.
     */
    public String getTitle2() {
		return this.title;
	}
    
    public void setTitle(String title) {
		this.title = title;
	}

}
