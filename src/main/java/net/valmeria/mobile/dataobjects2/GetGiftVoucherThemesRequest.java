package net.valmeria.mobile.dataobjects2;

import a.a.a.b;
import a.a.a.c;
import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.dataobjects.ClientData;
import net.valmeria.mobile.dataobjects.DeviceInfo;

/**
 * Sends only the common client fields from the base request, with no extra parameters.
 */
public class GetGiftVoucherThemesRequest extends ClientRequest {
	public GetGiftVoucherThemesRequest(ClientData clientData, DeviceInfo deviceInfo) {
		super(clientData, deviceInfo);
	}

	@Override
	public c buildRequest() {
		c jsonObject = new c();
		try {
			// If this put fails, the wrapper stays empty and the failure is only logged.
			jsonObject.a("request", super.buildRequest());
		} catch (b e) {
			DiagnosticLog.log(2, e.getMessage(), "Dataobjects.GetGiftVoucherThemesRequest");
		}
		return jsonObject;
	}
}
