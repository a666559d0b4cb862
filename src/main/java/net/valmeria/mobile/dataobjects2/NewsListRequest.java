package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

/**
 * newsCategoryId is private and both constructors set it to null, so NewsCategoryID is always sent
 * as c.a.
 */
public class NewsListRequest extends ClientRequest {
	private boolean isHighlightView = false;
	private boolean isCff;
	private Integer newsCategoryId = null;
	private int resultStart = 0;
	private int resultStop = 0;
	private int topCount = 100;

	/**
	 * Defaults: highlight view and Cff off, paging 0 to 0, topCount 100.
	 */
	public NewsListRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
		this.isCff = false;
		this.isHighlightView = false;
		this.newsCategoryId = null;
		this.resultStart = 0;
		this.resultStop = 0;
		this.topCount = 100;
	}

	/**
	 * Same defaults as the other constructor, except that the two flags come from the caller.
	 */
	public NewsListRequest(ClientData clientData, DeviceInfo deviceInfo, boolean isHighlightView, boolean isCff) {
		super(clientData, deviceInfo);
		this.isCff = isCff;
		this.isHighlightView = isHighlightView;
		this.newsCategoryId = null;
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
			request.a("IsCff", isCff);
			if (newsCategoryId != null) {
				request.a("NewsCategoryID", newsCategoryId.intValue());
			} else {
				request.a("NewsCategoryID", c.a);
			}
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
