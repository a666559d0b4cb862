/*
 * Represents one image gallery category, an id and a description, built either from both values or
 * by filling a blank instance from a JSON object.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.DiagnosticLog;

public class ImageGalleryCategory {

	/**
	 * -1 marks an id that was never set; a blank instance whose JSON lacks a usable
	 * ImageGalleryCategoryID keeps it.
	 */
	private int		categoryId		= -1	;
	private String	description				;
	
	//--------------------------------------------------------------------------------------

	public ImageGalleryCategory() {}
	
	//--------------------------------------------------------------------------------------
	
	public ImageGalleryCategory(int catID, String desc) {
		
		categoryId = catID;
		description = desc;
	}	
	
	//--------------------------------------------------------------------------------------
	
	private void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	private void setDescription(String description) {
		this.description = description;
	}

	public int getCategoryId() {
		return categoryId;
	}
	
	//--------------------------------------------------------------------------------------

	public void fromJson(JSONObject toparse) {
				
		// Each key has its own try, so a missing or mistyped ID is logged and the description is
		// still read. A null toparse throws NullPointerException, which these catches do not
		// handle.
		try { setCategoryId( toparse.getInt("ImageGalleryCategoryID")); } catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.ImageGalleryCategory" ); }
		try { setDescription( toparse.getString("Description") );	} catch (JSONException e) { DiagnosticLog.log( 2, e.getMessage(), "Dataobjects.ImageGalleryCategory" ); }
	}	
	
	//----------------------------------------------------------------------------
	
	public String getDescription() {
		return description;
	}

	//----------------------------------------------------------------------------
}
