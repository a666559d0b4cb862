package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

public class GetNewsRequest extends ClientRequest {
	private boolean highlightView = false;
	private Integer newsCategoryId = null;
	private int resultStart = 0;
	private int resultStop = 0;
	private int topCount = 100;

	/**
	 * Resets the same defaults as the field initializers: highlight off, no category, start and
	 * stop 0, topCount 100.
	 */
	public GetNewsRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
		highlightView = false;
		newsCategoryId = null;
		resultStart = 0;
		resultStop = 0;
		topCount = 100;
	}
	
	/**
	 * Only highlightView can change after construction; its value is read when buildRequest runs.
	 */
	public void setHighlightView(boolean highlightView) {
		this.highlightView = highlightView;
	}

	@Override
	public c buildRequest() {
		c result = new c();
		try { 
			c requestObject = super.buildRequest();
			requestObject.a("IsHighlightView", highlightView);
			if (newsCategoryId != null) {
				requestObject.a("NewsCategoryID", newsCategoryId.intValue());
			} else {
				requestObject.a("NewsCategoryID", c.a);
			}
			requestObject.a("ResultStart", resultStart);
			requestObject.a("ResultStop", resultStop);
			requestObject.a("TopCount", topCount);
			result.a("request", requestObject);
        } catch (b e) {
        	DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");
        }
		return result;
	}
}
