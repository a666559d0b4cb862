package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.io.Serializable;
import net.taltaro.helper.DiagnosticLog;

public class EventCategory implements Serializable{

	/**
	 * The id stays -1 until the two-argument constructor or a successful fromJson sets it.
	 */
	private int eventCategoryId=-1;
	private String description;
	
	public EventCategory() {
		super();
	}
	
	/**
	 * @param eventCategoryId
	 * @param description
	 */
	public EventCategory(int eventCategoryId, String description) {
		this.eventCategoryId = eventCategoryId;
		this.description = description;
	}

	

	/**
	 * Set EventCategoryID
	 * @param id EventCategoryID
	 */
	private void setEventCategoryId(int id){
		this.eventCategoryId = id;
	}
	
	/**
	 * Set Description
	 * @param description Description
	 */
	private void setDescription(String description){
		this.description = description;
	}
	
	/**
	 * Return eventCategoryId
	 * @return eventCategoryID
	 */
	public int getEventCategoryId(){
		return eventCategoryId;
	}
	
	/**
	 * Extract json values into object.
	 * 
	 * @param json JSON object containing api response.
	 */
	public void fromJson(JSONObject json) {
		try {
			// Each key has its own try block, so a failed id still lets the description be read.
			this.setEventCategoryId(json.getInt("EventCategoryID"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.EventCategoryID");
		}
		try {
			this.setDescription(json.getString("Description"));
		} catch (JSONException e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.Description");
		}
	}
	

	/**
	 * Return description
	 * @return Description
	 */
	public String getDescription(){
		return description;
	}
}
