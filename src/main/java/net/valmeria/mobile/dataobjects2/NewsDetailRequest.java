package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

/**
 * Asks for one news item by ID, nested under "request". Errors are logged, and the wrapper is
 * still returned.
 */
public class NewsDetailRequest extends ClientRequest {
	private Integer newsId = null;

	public NewsDetailRequest(ClientData clientData, DeviceInfo deviceInfo, int newsId) {
		super(clientData, deviceInfo);
		this.newsId = newsId;
	}
	
	@Override
	public c buildRequest() {
		c requestWrapper = new c();
		try {
			c request = super.buildRequest();
			if (newsId != null) {
				// NewsID goes in as a plain int value.
				request.a("NewsID", newsId.intValue());
			} else {
				request.a("NewsID", c.a);
			}
			
			requestWrapper.a("request", request);
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetCountriesRequest");			
		}
		return requestWrapper;
	}
}
