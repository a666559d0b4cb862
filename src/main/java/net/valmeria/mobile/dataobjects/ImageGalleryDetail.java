/*
 * Fills an image gallery entry from an org.json object: its IDs, title, description, thumbnail
 * URL, and a date with its time zone string. fromJson reads the keys in a fixed order, Date first
 * and ImageGalleryID last, each in its own try block. Failures are logged through DiagnosticLog
 * and reading continues with the next key. The Date string is read twice: once parsed by
 * AppHelper.parseDate into date, and once passed to AppHelper.getGmtOffset for dateTimeZone.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.util.Date;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

public class ImageGalleryDetail {

	private int imageGalleryId;
	private int imageGalleryCategoryId;
	private String title;
	private String description;
	private String thumbnailUrl;
	private Date date;
	/**
	 * Filled from the same Date string as date, holding the result of AppHelper.getGmtOffset for
	 * that string.
	 */
	private String dateTimeZone;
	
	public String getDescription() {
		return description;
	}

	public void setImageGalleryCategoryId(int imageGalleryCategoryId) {
		this.imageGalleryCategoryId = imageGalleryCategoryId;
	}

	/**
	 * fill ImageGalleryDetail object with data of json object
	 * @param json
	 */
	public void fromJson(JSONObject json) {
		// This block also catches Throwable, so any error from reading or parsing Date is logged
		// through logException and does not stop the remaining keys. The other blocks catch only
		// JSONException.
		try {
			this.setDate(AppHelper.parseDate(json.getString("Date")));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Country");
		} catch (Throwable t) {
			DiagnosticLog.logException(2, t, "Dataobjects.ImageGalleryDetail");
		}
		
		try {
			// Only JSONException is caught here. Any other exception from getGmtOffset leaves
			// fromJson, so Description and every key after it are not read.
			this.setDateTimeZone(AppHelper.getGmtOffset(json.getString("Date")));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.Date");
		}
		
		try {
			this.setDescription(json.getString("Description"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.ImageGalleryDetail");
		}

		try {
			this.setTitle(json.getString("Title"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Title");
		}
		
		try {
			this.setThumbnailUrl(json.getString("ThumbnailUrl"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Title");
		}
		
		// The IDs are read with getInt. When a key is missing or not convertible, the exception is
		// logged and the field keeps its previous value, which is 0 on a new object.
		try {
			this.setImageGalleryCategoryId(json.getInt("ImageGalleryCategoryID"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(),"Dataobjects.ImageGalleryCategoryID");
		}
		
		try {
			this.setImageGalleryId(json.getInt("ImageGalleryID"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Title");
		}
	}
		
	public void setDescription(String description) {
		this.description = description;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getTitle() {
		return title;
	}

	public void setImageGalleryId(int imageGalleryId) {
		this.imageGalleryId = imageGalleryId;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public Date getDate() {
		return date;
	}

	public void setDateTimeZone(String dateTimeZone) {
		this.dateTimeZone = dateTimeZone;
	}
	
	public int getImageGalleryId() {
		return imageGalleryId;
	}

	public String getDateTimeZone() {
		return dateTimeZone;
	}
}
