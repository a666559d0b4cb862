package net.valmeria.mobile.dataobjects;

import a.a.a.b;
import a.a.a.c;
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

    /**
     * Every key logs under the single tag "Dataobjects.MobileVoucher", so the log does not show
     * which key failed. A failed key leaves its field at its prior value: 0 for campaignId, null
     * for the rest.
     */
    public void fromJson(c json) {
		try {
			this.setCampaignId(json.e("CampaignID"));

		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
		try {
			// DealerID is taken only when json.c returns a String. Any other value leaves dealerId
			// unchanged, null by default.
			if (json.c("DealerID") instanceof String ) {
				this.setDealerId((json.i("DealerID")));
			}

		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
		try {
			this.setDescription((json.i("Description")));

		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
		try {
			this.setImageHeader((json.i("ImageHeader")));

		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
		try {
			this.setImageUrl((json.i("ImageUrl")));

		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
		try {
			// newsId is a boxed Integer, so it stays null when json.e throws b. campaignId, an
			// int, stays 0 in the same case.
			this.setNewsId(Integer.valueOf(json.e("NewsID")));

		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
		try {
			this.setTitle(json.i("Title"));

		} catch (b je) {
			DiagnosticLog.log(2, (je.getMessage()), "Dataobjects.MobileVoucher");

		}
	}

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

    public String getTitle() {
		return this.title;
	}
    
    public void setTitle(String title) {
		this.title = title;
	}

}
