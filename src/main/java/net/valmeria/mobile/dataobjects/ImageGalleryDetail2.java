/*
 * Holds one image gallery entry parsed from JSON: date, title, description, thumbnail URL,
 * category and gallery ids, and an array of image strings. fromJson reads each key in its own try,
 * so one bad or missing key is logged and leaves that field at its earlier value while the rest
 * still load. clear releases the object fields but keeps both ids.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.Date;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;

public class ImageGalleryDetail2 {

	private Date		date			;
	private String		description		;
	private String		title			;
	private String		thumbnailUrl	;
	private int			imageGalleryCategoryId;
	private int			imageGalleryId;
	private String[]	images			;

	//-------------------------------------------------------------
	
	public String getDescription() {
		return description;
	}

	//-------------------------------------------------------------
	
	public void setImageGalleryCategoryId(int imageGalleryCategoryId) {
		this.imageGalleryCategoryId = imageGalleryCategoryId;
	}
	
	//-------------------------------------------------------------
	
	public void fromJson(JSONObject toparse) {

		// This line alone also catches Throwable, so any failure thrown by AppHelper.parseDate is
		// logged and leaves date unchanged instead of aborting the remaining keys.
		try { setDate( AppHelper.parseDate( toparse.getString("Date") ) ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.Country" ); } catch (Throwable t) { DiagnosticLog.logException(2, t, "Dataobjects.ImageGalleryDetail"); }
		try { setDescription( toparse.getString("Description") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.ImageGalleryDetail" ); }
		try { setTitle( toparse.getString("Title") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.Title" ); }
		try { setThumbnailUrl( toparse.getString("ThumbnailUrl") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.Title" ); }
		try {
			
			JSONArray _images = toparse.getJSONArray("Images");
			// The array is assigned before the loop fills it. If getString fails at, say, index 2
			// of 4, images keeps the new array with entries 2 and 3 null. An empty JSON array
			// gives a zero-length array, not null.
			images = new String [_images.length()];
			for (int i = 0; i < _images.length(); i++) images[i] = _images.getString(i);
		
		} catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.Images" ); }
		
		// The ids are ints with no initializer, so on a new instance a missing ID leaves 0 rather
		// than a marker value.
		try { setImageGalleryCategoryId( toparse.getInt("ImageGalleryCategoryID") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.ImageGalleryCategoryID" ); }
		try { setImageGalleryId( toparse.getInt("ImageGalleryID") ); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.Title" ); }
	}
	
	//-------------------------------------------------------------
	
	public void setDescription(String description) {
		this.description = description;
	}

	//-------------------------------------------------------------
	
	public void setDate(Date date) {
		this.date = date;
	}

	//-------------------------------------------------------------
	
	public String getTitle() {
		return title;
	}

	//-------------------------------------------------------------
	
	public void setImageGalleryId(int imageGalleryID) {
		this.imageGalleryId = imageGalleryID;
	}

	//-------------------------------------------------------------
	
	public void setTitle(String title) {
		this.title = title;
	}

	//-------------------------------------------------------------
	
	public int getImageGalleryId() {
		return imageGalleryId;
	}

	//-------------------------------------------------------------
	
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	//-------------------------------------------------------------
	
	public String[] getImages() {
		return images;
	}
	
	//-------------------------------------------------------------
	
	/**
	 * Drops the references to the parsed text, date and image values.
	 */
	public void clear() {
		
		// The two int ids are not reset, so after clear getImageGalleryId still returns the last
		// parsed value while getImages returns null.
		date = null;
		description = null;
		title = null;
		thumbnailUrl = null;
		images = null;
	}
	
	//-------------------------------------------------------------
	
}
