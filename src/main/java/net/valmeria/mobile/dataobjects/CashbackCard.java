/*
 * Holds a cashback card's number, Valmeria id, image URL and name, filled from JSON by fromJson.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

public class CashbackCard {

	private long cardNumber;	
	private String valmeriaId;
	private String imageUrl;
	private String name;
	
	public long getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(long cardNumber) {
		this.cardNumber = cardNumber;
	}

	/**
	 * CardNumber is read with getLong into a long. Each of the four keys sits in its own try
	 * block, so a missing key is logged and leaves that field unchanged while the rest are still
	 * read.
	 */
	public void fromJson(JSONObject jsonObject)	{

		try {
			this.setCardNumber(jsonObject.getLong("CardNumber"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.VirtualCashbackCard");
		}

		try {
			this.setImageUrl(jsonObject.getString("ImageUrl"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.VirtualCashbackCard");
		}

		try {
			this.setValmeriaId(jsonObject.getString("ValmeriaID"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.VirtualCashbackCard");
		}

		try {
			this.setName(jsonObject.getString("Name"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.VirtualCashbackCard");
		}

	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getValmeriaId() {
		return valmeriaId;
	}
	public void setValmeriaId(String valmeriaId) {
		this.valmeriaId = valmeriaId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

}
