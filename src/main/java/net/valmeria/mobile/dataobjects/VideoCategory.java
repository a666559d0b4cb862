/*
 * Holds a video category id and description, set by a constructor or loaded from JSON. The setters
 * are private, so only those two paths change the fields.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.io.Serializable;
import net.taltaro.helper.DiagnosticLog;

public class VideoCategory implements Serializable {

	/**
	 * Stays -1 until a constructor or fromJson sets it, and remains -1 if VideoCategoryID is
	 * missing.
	 */
	private int categoryId =  -1;
	private String description;

	public VideoCategory() {
	}

	public VideoCategory(int categoryId, String description) {
		this.categoryId = categoryId;
		this.description = description;
	}
	private void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	private void setDescription(String description) {
		this.description = description;
	}

	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * Each key is read in its own try block, so a missing Description still leaves the id read
	 * just before it in place.
	 */
	public void fromJson(JSONObject jsonObject)	{

		try {
			this.setCategoryId(jsonObject.getInt("VideoCategoryID"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.EventCategoryID");
		}

		try {
			this.setDescription(jsonObject.getString("Description"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Description");
		}

	}

	public String getDescription() {
		return description;
	}
}
