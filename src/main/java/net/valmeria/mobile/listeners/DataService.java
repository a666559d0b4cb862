/*
 * Static helpers for the app's JSON service traffic. All sendRequest overloads end in the full
 * form, which adds a Base64 LastRequestInfo header, turns the request's JSON into bytes and hands
 * them to performRequest. performRequest packs the URL, request id, size info, expiry and headers
 * into an HttpResponse descriptor, then queues a CacheAwareLoader on the app task manager and
 * starts it. The remaining methods parse response bytes into JSON, log nested server exception
 * details, rebuild the saved dealer list and decide whether a dealer's discount is shown.
 */
package net.valmeria.mobile.listeners;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.Base64Serializer;
import net.taltaro.helper.CacheAwareLoader;
import net.taltaro.helper.CacheMode;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.HttpResponse;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects2.Request;

public class DataService {

	private final static String TAG = DataService.class.getSimpleName();

    /**
     * Returns the table to send, creating it when null. A LastRequestInfo entry already in the
     * table is kept; if serialization fails, the failure is logged and the headers go out without
     * the entry.
     */
    private static Hashtable addLastRequestInfo(Hashtable headers, Request request, int requestId,
            String url) {
        // 100 marks an HTTP error request, which gets no last request info
        if (requestId != 100) {
            if (headers == null) {
                headers = new Hashtable();
            }

            try {
                // The request id goes into the object's retryCount slot, which is read back
                // through getAction.
                LastRequestInfo info = new LastRequestInfo(request, requestId, url);
                if (!headers.containsKey("LastRequestInfo")) {
                    headers.put("LastRequestInfo", Base64Serializer.toBase64(info));
                }
            } catch (Exception e) {
                DiagnosticLog.logWithThrowable(2,
                        "Could not add last request info to request.", e, TAG);
            }
        }
        return headers;
    }

    /**
     * Logs the top-level Message and ExceptionDetail.Message, each followed by a line separator,
     * and skips missing keys. For an InnerException it recurses before logging, so inner
     * exceptions appear in the log before the outer ones.
     */
    public static void logServerException(JSONObject ex) {
        if (ex != null) {
            StringBuilder builder = new StringBuilder();

            builder.append("Server Exception Message: ");
            builder.append(System.getProperty("line.separator"));
            try {
                builder.append(ex.getString("Message"));
            } catch (JSONException ex1) {
                // nothing to do
            }
            builder.append(System.getProperty("line.separator"));

            JSONObject exceptioninfo = null;
            try {
                exceptioninfo = ex.getJSONObject("ExceptionDetail");
            } catch (JSONException ex1) {
                // nothing to do
            }
            if (exceptioninfo != null) {

                try {
                    builder.append(exceptioninfo.getString("Message"));
                } catch (JSONException ex1) {
                    // nothing to do
                }
                builder.append(System.getProperty("line.separator"));

                JSONObject innerexception = null;
                try {
                    innerexception = exceptioninfo.getJSONObject("InnerException");
                } catch (JSONException ex1) {
                    // nothing to do
                }
                if (innerexception != null) {
                    // The inner object is read like a top-level error, with its own Message and
                    // ExceptionDetail.
                    logServerException(innerexception);
                }
            }
            DiagnosticLog.log(2, builder.toString(), "DataService");
        }
    }

    public static void sendRequest(ApplicationHost app, String url, final int requestId,
            Stack sendStack, Request request) {
        sendRequest(app, url, requestId, sendStack, request, null);
    }


    public static void sendRequest(ApplicationHost app, String url, final int requestId,
            Stack sendStack, Request request, Hashtable headers) {
        // Defaults: no forced caching, and expires -1 so the request manager's expiry applies.
        // There is also no vary header and the cache mode is null.
        sendRequest(app, url, requestId, sendStack, request, headers, false, -1, null, null);
    }

    /**
     * Any exception while building or queuing is logged and swallowed, including a header entry
     * that is not a String in performRequest. In that case nothing is queued and the caller gets
     * no signal.
     */
    public static void sendRequest(ApplicationHost app, String url, final int requestId,
            Stack sendStack, Request request, Hashtable headers, boolean forceCaching, int expires,
            String varyHeader, CacheMode cacheMode) {

        try {
            headers = addLastRequestInfo(headers, request, requestId, url);

            String outgoingData = request.buildRequest().toString();
            String data = outgoingData;

            DiagnosticLog.log(3, "Performing request with url: " + url, TAG);
            // getBytes without a charset encodes with the platform default charset.
            performRequest(app, url, requestId, sendStack, data.getBytes(), headers, forceCaching,
                expires, varyHeader, cacheMode);

        } catch (Exception ex) {
            DiagnosticLog.logException(2, ex, TAG);
        }
    }

    private static void performRequest(ApplicationHost app, String url, int requestId,
            Stack sendStack, byte[] data, Hashtable headers, boolean forceCaching, int expires,
            String varyHeader, CacheMode cacheMode) {
        // The size passed on is the body bytes plus the manager's header and footer sizes. For
        // example, a 200-byte body with sizes 50 and 20 gives 270.
        String additionalInfo = AppHelper.getAdditionalInfo(data.length
                + app.getRequestManager().getHeaderSize() + app.getRequestManager().getFooterSize());
        DiagnosticLog.log(3, "AdditionalInfo: " + additionalInfo,
            "DataService.performRequest");

        HttpResponse response = new HttpResponse();
        response.setToken(url);
        response.setStatus(requestId);
        response.addHeader("additionalinfo", additionalInfo);
        response.setReason(app.getRequestManager().getBaseUrl());
        response.setConnectTimeout(app.getRequestManager().getRetries());

        response.setReason("application/json");
        response.setUserAgent(varyHeader);

        // A negative expires means the manager default is used; 0 or more is used as given.
        if (expires >= 0) {
            response.setExpires(expires);
        } else {
            response.setExpires(app.getRequestManager().getExpires());
        }
        if (headers != null) {
            // Keys and values must be Strings, or the cast throws.
            for (Object key : headers.keySet()) {
                response.addInfo((String) key, (String) headers.get(key));
            }
        }

        CacheAwareLoader loader = new CacheAwareLoader(app.getContext(), sendStack, response, data,
            forceCaching, false, cacheMode);
        // The loader is queued first and then start is called, on every request.
        app.getTaskManager().add(loader);
        app.getTaskManager().start();
    }

    /**
     * Replaces the dealers in settings with copies made by round-tripping each dealer through
     * toRecord and readFrom. A dealer whose record fails to parse is dropped. The copies are built
     * before clear, so passing the settings list itself still works.
     */
    public static void applySearchModel(ApplicationHost app, List dealers) {
		List dealerList = new Vector();
		JSONArray jsonArray = new JSONArray();

		for (Object obj : dealers) {
			Dealer dealer = (Dealer) obj;

			jsonArray.put(dealer.toRecord());
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			Dealer dealer = new Dealer();
			try {
				dealer.readFrom(jsonArray.getJSONObject(i));
				dealerList.add(dealer);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		app.getSettings().getDealers().clear();
		app.getSettings().getDealers().addAll(dealerList);
	}

	/**
	 * The discount shows only when the dealer's visible flag is set and either the
	 * hide-in-public-area flag is off or the user is logged in. For example, a visible,
	 * public-hidden dealer with the user logged out gives false.
	 */
	public static boolean isDiscountInfoVisible(Dealer dealer,
			CallbackHost callbackHost) {
		boolean isDiscountVisible = dealer.getIsDiscountVisible();
		boolean isLoggedIn = ((ApplicationHost) callbackHost
				.getRequestContext()).getUserService().isLoggedIn();

		return isDiscountVisible
				&& (!dealer.getHideDiscountInPublicArea() || isLoggedIn);
	}

    /**
     * Decodes the bytes as UTF-8 and parses one JSON object. On a parse or encoding error it logs
     * and returns null. data must not be null.
     */
    public static JSONObject getJSONObjectFromBytes(final byte[] data) {
        try {
            String search = new String(data, 0, data.length, "UTF-8");

            try {
                return new JSONObject(search);
            } catch (JSONException e) {
                DiagnosticLog.log(1,
                    "Error creating JSONObject from response",
                    "DataService.getJSONObjectFromByteArray(byte[] data)");
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            DiagnosticLog.log(1, "Error creating UTF-8 String from response",
                "DataService.getJSONObjectFromByteArray(byte[] data)");
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Works like getJSONObjectFromBytes but expects a top-level JSON array, so text holding a JSON
     * object yields null.
     */
    public static JSONArray getJSONArrayFromBytes(final byte[] data) {
        try {
            String search = new String(data, 0, data.length, "UTF-8");

            try {
                return new JSONArray(search);
            } catch (JSONException e) {
                DiagnosticLog.log(1,
                    "Error creating JSONArray from response",
                    "DataService.getJSONArrayFromByteArray(byte[] data)");
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            DiagnosticLog.log(1, "Error creating UTF-8 String from response",
                "DataService.getJSONArrayFromByteArray(byte[] data)");
            e.printStackTrace();
        }

        return null;
    }
}
