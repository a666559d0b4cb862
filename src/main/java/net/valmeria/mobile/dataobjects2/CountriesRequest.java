package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

/**
 * Fixed parameters: highlight view on, paging 0 to 0, topCount 100. The constructor sets the same
 * values again, so editing only the field initialisers changes nothing.
 */
public class CountriesRequest extends ClientRequest {
	private boolean isHighlightView = true;
	private int resultStart = 0;
	private int resultStop = 0;
	private int topCount = 100;

	public CountriesRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
		this.isHighlightView = true;
		this.resultStart = 0;
		this.resultStop = 0;
		this.topCount = 100;
	}
	
	@Override
	public c buildRequest() {
		c requestWrapper = new c();
		try {
			c request = super.buildRequest();
			request.a("IsHighlightView", isHighlightView);
			request.a("ResultStart", resultStart);
			request.a("ResultStop", resultStop);
			request.a("TopCount", topCount);
			requestWrapper.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");			
		}
		return requestWrapper;
	}
}
