/*
 * Holds a dealer category's id, description and parent id. These are filled either by the
 * three-argument constructor or by readFrom from a JSON object.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;
import org.json.JSONObject;
import java.io.Serializable;
import net.taltaro.helper.DiagnosticLog;

/**
 * Provides Dealer Categories.
 */
public class DealerCategory implements Serializable {
	private int dealerCategoryId,parentDealerCategoryId;
	private String description;
	
	/**
	 * -1 marks an id that has not been set. It remains when readFrom cannot load DealerCategoryID
	 * or ParentDealerCategoryID.
	 */
	public DealerCategory()
	{
		dealerCategoryId = -1;
		parentDealerCategoryId = -1;
	}
	
	public DealerCategory(int DealerCategoryId, String Description, int ParentDealerCategoryId)
	{
		dealerCategoryId = DealerCategoryId;
		description = Description;
		parentDealerCategoryId = ParentDealerCategoryId;
	}
	
	
	private void setDealerCategoryId(int value) {dealerCategoryId = value;}
	private void setDescription(String value) {description = value;}
	
	private void setParentDealerCategoryId(int value) {parentDealerCategoryId = value;}
	
	public int getDealerCategoryId() {return dealerCategoryId;}
	
	/**
	 * Each key is read in its own try block, so a missing key is logged and only that field keeps
	 * its earlier value. getInt also fails on a non-numeric value.
	 */
	public void readFrom(JSONObject json)
	{
		try{
			setDealerCategoryId(json.getInt("DealerCategoryID"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.DealerCategory");
		}
		try{
			setDescription(json.getString("Description"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.DealerCategory");
		}
		
		try{
			setParentDealerCategoryId(json.getInt("ParentDealerCategoryID"));
		}catch(JSONException ex){
			DiagnosticLog.log(2,ex.getMessage(), "Dataobjects.DealerCategory");
		}
		
	}

	
	public String getDescription() {return description;}
	
	public int getParentDealerCategoryId() {return parentDealerCategoryId;}
}
