/*
 * Runs one HTTP request in the background and hands its outcome to a stack of callbacks.
 * doInBackground either goes straight to the network or goes through loadFromCache, which builds a
 * cache key, serves a valid entry, and otherwise loads online and stores a 200 response.
 * loadOnline sends a GET through fetchData when no body bytes are held, and a JSON POST through
 * startTask when they are. Both fill the shared responseData field and return a QueryParams
 * status. finish must follow doInBackground: it pops one callback and passes it the result and
 * bytes, then clearState nulls the request state, so an instance serves a single request.
 */
package net.taltaro.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Stack;

public class CacheAwareLoader extends BackgroundTask
{
	/**
	 * Holds the request body handed to the constructor until a request runs, then the response
	 * bytes; whether it is null decides whether loadOnline sends a GET or a POST.
	 */
	private byte[] responseData;
	/** Result of the request */
	private QueryParams result;

	/**
	 * Passed unchanged into every MethodFinishedActionEventArgs built in finish.
	 */
	private Stack listeners;

	private HttpResponse r;

	/**
	 * Callbacks awaiting the result; finish pops only the top one and hands the rest of the stack
	 * along inside the event.
	 */
	private Stack callbacks;

	private Context ctx;

	/**
	 * Built from ctx in the constructor; read and written only by loadFromCache.
	 */
	private CacheManager cache;

	/** The cache policy for this request **/
	private CacheMode cachePolicy;

	/** Indicated if request should use cache at all */
	private boolean useCache;

	/** Indicates if only cache should be used **/
	private boolean cacheOnly;

	/**
	 * Same as the full constructor with a null cache mode, so CacheManager.defaultMode is used.
	 */
	public CacheAwareLoader(final Context ctx, final Stack callbacks, final HttpResponse r,
			final byte[] bindata, final boolean useCache, final boolean cacheOnly)
	{
		this(ctx, callbacks, r, bindata, useCache, cacheOnly, null);
	}

	public CacheAwareLoader(final Context ctx, final Stack callbacks, final HttpResponse r,
			final byte[] bindata, final boolean useCache, final boolean cacheOnly,
			final CacheMode cacheMode)
	{
		// These defaults are replaced by the arguments a few lines below.
		this.responseData = null;
		this.result = new QueryParams();
		this.cache = null;
		this.cachePolicy = null;
		this.useCache = false;
		this.cacheOnly = false;

		this.r = r;
		this.useCache = useCache;
		this.cacheOnly = cacheOnly;
		this.ctx = ctx;
		this.callbacks = callbacks;
		// A non-null array makes loadOnline post it as the body; null makes it issue a GET.
		this.responseData = bindata;

		// A null mode falls back to the shared CacheManager.defaultMode.
		this.cachePolicy = (cacheMode == null) ? CacheManager.defaultMode : cacheMode;
		// create cache manager
		this.cache = new CacheManager(ctx);
	}

	/**
	 * Applies request headers to request object prior to request
	 */
	private void applyRequestHeaders(final URLConnection request)
	{
		String model = Build.MODEL + " " + Build.FINGERPRINT;

		if (model == null)
		{
			model = "Unknown Android Client";
		}

		// Headers take their values from r's getters under fixed names; each optional one is added
		// only when its value is non-null, and Authorization and Cookie also need a non-empty
		// string.
		request.setRequestProperty("Client-Os", model);
		request.setRequestProperty("Client-ScaleFactor", String.valueOf(this.r.getAttempts()));
		if (this.r.getLocation() != null)
		{
			request.setRequestProperty("Client-Type", this.r.getContentType());
		}
		if (this.r.getLocation() != null)
		{
			request.setRequestProperty("Client-Version", this.r.getLocation());
		}
		if (this.r.getBody() != null)
		{
			request.setRequestProperty("Client-Ip", this.r.getBody());
		}
		if (this.r.getFileName() != null)
		{
			request.setRequestProperty("Client-Application", this.r.getFileName());
		}
		if (this.r.getLocale() != null)
		{
			request.setRequestProperty("Client-Lang", this.r.getLocale());
		}
		if (this.r.getEtag() != null)
		{
			request.setRequestProperty("Client-Resolution", this.r.getEtag());
		}
		if (this.r.getReason() != null)
		{
			request.setRequestProperty("Accept", this.r.getReason());
		}
		if (this.r.getServer() != null && this.r.getServer().length() > 0)
		{
			request.setRequestProperty("Authorization", this.r.getServer());
		}
		if (this.r.getEncoding() != null && this.r.getEncoding().length() > 0)
		{
			request.setRequestProperty("Cookie", this.r.getEncoding());
		}
		// Set before the custom header map, so a map entry with the same name, such as User-Agent,
		// replaces it, because setRequestProperty overwrites any earlier value for a key.
		request.setRequestProperty("User-Agent", "Dalvik");
		if (this.r.getHeaders() != null && this.r.getHeaders().size() > 0)
		{
			// Keys and values are cast to String, so a non-string entry raises a
			// ClassCastException that reaches the caller.
			final Enumeration enumeration = this.r.getHeaders().keys();
			String key;
			while (enumeration.hasMoreElements())
			{
				key = (String) enumeration.nextElement();
				request.setRequestProperty(key, (String) this.r.getHeaders().get(key));
			}
		}
	}

	/**
	 * Looks under four header names in turn and moves to the next whenever the current value is
	 * null or shorter than six characters; whatever the last lookup returned is stored as the
	 * suffix if it is non-null. For example, a five-character value under WWW-Authenticate is
	 * replaced by the next lookup, and is lost if every later lookup returns null. Any failure is
	 * logged and swallowed so the response is still returned.
	 */
	private void readAuthHeader(final QueryParams q, final HttpURLConnection request)
	{
		try
		{
			String authHeader = request.getHeaderField("WWW-Authenticate");
			if (authHeader == null || authHeader.length() < 6)
			{
				authHeader = request.getHeaderField("WWW-Authenticate".toLowerCase());
			}
			if (authHeader == null || authHeader.length() < 6)
			{
				authHeader = request.getHeaderField("Css-Www-Authenticate");
			}

			if (authHeader == null || authHeader.length() < 6)
			{
				authHeader = request.getHeaderField("Css-Www-Authenticate".toLowerCase());
			}
			if (authHeader != null)
			{
				q.setSuffix(authHeader);
			}
		}
		catch (final Throwable e)
		{
			DiagnosticLog.log(4, e.getMessage(), "CommunicationProvider.readAuthHeader()");
		}
	}

	/**
	 * Issues a GET to r's token used as the URL and returns a QueryParams built from the response
	 * code; only on 200 is the body read into responseData and its byte count stored with
	 * setOffset. Exceptions never escape: each kind becomes a status code, such as 41 for a socket
	 * timeout and 40 for other I/O failures.
	 */
	private QueryParams fetchData()
	{
		int result = 0;
		QueryParams query = new QueryParams();
		BufferedInputStream bufferIs = null;
		ByteArrayOutputStream bufferBytes = null;
		InputStream is = null;
		HttpURLConnection client = null;
		URL urlObj = null;
		URLConnection connection = null;

		try
		{
			// set request parameters, configure request
			urlObj = new URL(this.r.getToken());

			connection = urlObj.openConnection();
			// openConnection can return a non-HTTP connection for other URL schemes; that case is
			// thrown as an IOException and ends as code 40.
			if (connection instanceof HttpURLConnection)
				client = (HttpURLConnection) connection;
			else
				throw new IOException("Not an HTTP connection");

			client.setAllowUserInteraction(false);
			client.setInstanceFollowRedirects(true);
			client.setRequestMethod("GET");
			// Both timeouts are in milliseconds; 0 means wait without limit.
			client.setConnectTimeout(this.r.getConnectTimeout());
			client.setReadTimeout(this.r.getReadTimeout());

			// apply headers from the request
			applyRequestHeaders(client);

			// traces out request headers, credentials are not written to the log
			final StringBuilder headerString = new StringBuilder();
			for (final String s : client.getRequestProperties().keySet())
			{
				final String value = ("Authorization".equalsIgnoreCase(s) || "Cookie".equalsIgnoreCase(s)) ? "***"
						: client.getRequestProperty(s);
				headerString.append(s).append(":").append(" ").append(value).append(" ");
			}
			DiagnosticLog.log(3, headerString.toString(), "Request Header");

			// actually sends request and retrieves/analyzes response
			client.connect();
			int resp = client.getResponseCode();

			// support multi-level redirect
			if (resp == 301)
			{
				// HttpURLConnection does not follow a redirect that changes protocol, so each hop
				// opens a new connection to the Location header and re-applies the method and
				// timeouts before reading its code. The loop ends at the first code other than
				// 301.
				while (resp == 301)
				{
					final URL location = new URL(client.getHeaderField("Location"));
					if (location != null)
					{
						connection = location.openConnection();

						if (connection instanceof HttpURLConnection)
							client = (HttpURLConnection) connection;
						else
							throw new IOException("Not an HTTP connection");

						client.setAllowUserInteraction(false);
						client.setInstanceFollowRedirects(true);
						client.setRequestMethod("GET");
						client.setConnectTimeout(this.r.getConnectTimeout());
						client.setReadTimeout(this.r.getReadTimeout());
						client.connect();
						resp = client.getResponseCode();
					}
				}
			}

			// Any code other than 200 returns this parsed status with no body read.
			query = AppHelper.parseCommunicationProviderStatus(resp);

			if (resp == 200)
			{
				is = client.getInputStream();

				// Any auth header found is stored on the same QueryParams that is returned.
				readAuthHeader(query, client);

				// getContentLength returns -1 when the length is unknown, which sends the read to
				// the byte-by-byte branch below.
				result = client.getContentLength();
				if (result > 0)
				{
					// read bytes directly on response stream
					this.responseData = new byte[result];
					// With a known length the array is sized exactly and filled by repeated reads,
					// since one read may return fewer bytes than asked; for a length of 5000 that
					// might be reads of 4096 and 904.
					int bytesRead = 0;
					int offset = 0;
					while (bytesRead != result && offset != -1)
					{
						offset = is.read(this.responseData, bytesRead, result - bytesRead);
						bytesRead += offset;
					}
					result = bytesRead;
				}
				else
				{
					result = 0;

					// Without a length, bytes are copied one at a time through a 1024-byte buffer
					// and counted; responseData is set only if at least one byte arrived, so an
					// empty body leaves it null.
					bufferIs = new BufferedInputStream(is, 1024);
					bufferBytes = new ByteArrayOutputStream();
					for (;;)
					{
						final int temp = bufferIs.read();
						if (temp == -1)
						{
							break;
						}
						bufferBytes.write(temp);
						result++;
					}
					if (result > 0)
					{
						this.responseData = bufferBytes.toByteArray();
					}
				}

				// Decodes the body as UTF-8 for the log; a null responseData logs an empty string.
				final String temp = (this.responseData == null) ? "" : new String(this.responseData, "UTF-8");
				DiagnosticLog.log(1, "Error occured at: " + urlObj, "Networkprovider");
				DiagnosticLog.log(1, temp, "NetworkProvider");

				// The offset carries the number of body bytes read.
				query.setOffset(result);
			}
		}
		catch (final SocketTimeoutException ste)
		{
			query = new QueryParams(41, ste.getMessage());
		}
		catch (final SecurityException se)
		{
			query = new QueryParams(30, se.getMessage());
		}
		catch (final IOException ex)
		{
			// An IOException whose message holds this phrase is mapped to plain 401; any other
			// becomes 40 with its message.
			if (ex.getMessage().contains("authentication challenge is null"))
			{
				query = new QueryParams(401);
			}
			else
			{
				query = new QueryParams(40, ex.getMessage());
			}
		}
		catch (final StringIndexOutOfBoundsException ex)
		{
			query = new QueryParams(401, ex.getMessage());
		}
		catch (final Throwable e)
		{
			// Throwables without a message are logged by type alone, with OutOfMemoryError named
			// separately; all of them end as code 0.
			if (e.getMessage() == null)
			{
				if (e instanceof OutOfMemoryError)
				{
					DiagnosticLog.log(1, "OutOfMemoryException",
							"CommuncationProvider.getData()");
				}
				else
				{
					DiagnosticLog.log(1, "unknown Exception",
							"CommuncationProvider.getData()");
				}
			}
			else
			{
				DiagnosticLog.log(1, e.getMessage(), "CommuncationProvider.getData()");
			}
			query = new QueryParams(0, e.getMessage());
		}
		finally
		{
			// Closing the raw stream also covers the BufferedInputStream built on it; close
			// failures are only logged, so the parsed status is still returned.
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (final Exception ex)
				{
					DiagnosticLog.log(1, ex.getMessage(), "CommunicationProvider.getData()");
				}
			}

			if (bufferBytes != null)
			{
				try
				{
					bufferBytes.close();
				}
				catch (final Exception ex)
				{
					DiagnosticLog.log(1, ex.getMessage(), "CommunicationProvider.getData()");
				}
			}
		}
		return query;
	}

	/**
	 * Sends a GET request if no data is present, otherwise posts the data.
	 * 
	 * @return QueryParams with result
	 */
	private QueryParams loadOnline()
	{
		// Chooses by responseData alone: null gives a GET via fetchData, and a body gives a POST
		// via startTask.
		return (this.responseData == null) ? fetchData() : startTask();
	}

	/**
	 * loads the data from cache, falling back to the network unless only the cache may be used
	 */
	private void loadFromCache()
	{
		// Without a user agent the key is "netprov_" plus the MD5 of the token, "_" and the
		// locale; with one, the MD5 covers token and user agent joined and the locale is left out.
		// For token "t", an empty user agent and locale "en", the key is "netprov_" + md5("t") +
		// "_en".
		String cacheKey;
		if (TextUtils.isEmpty(this.r.getUserAgent()))
			cacheKey = "netprov_" + AppHelper.md5(this.r.getToken()) + "_" + this.r.getLocale();
		else
			cacheKey = "netprov_" + AppHelper.md5(this.r.getToken() + this.r.getUserAgent());

		DiagnosticLog.log(3, "Trying to load data from cache (" + this.cachePolicy
				+ ") with cacheKey: " + cacheKey, "NetworkProvider");

		// get the data from cache
		if (this.cache.isValid(cacheKey, this.r.getExpires(), this.cachePolicy))
		{
			this.responseData = this.cache.get(cacheKey, this.cachePolicy);
			if (this.responseData != null)
			{
				// A cache hit is reported as 200, with responseData holding the cached bytes.
				this.result = new QueryParams(200);
				DiagnosticLog.log(3, "Found data in cache (" + this.cachePolicy
						+ ") for cacheKey: " + cacheKey, "NetworkProvider");
				return;
			}
		}

		// entry not existing or too old --> try to reload from web if allowed
		if (!this.cacheOnly)
		{
			DiagnosticLog.log(3, "Entry in cache (" + this.cachePolicy
					+ ") not existing or not valid for cacheKey: " + cacheKey
					+ ", trying to load data online...", "NetworkProvider");
			// Only a 200 is stored; other codes leave the cache untouched. For a POST,
			// responseData now holds the response, or null for an empty one, rather than the body
			// that was sent.
			this.result = loadOnline();
			if (this.result.getStatusCode() == 200)
			{
				DiagnosticLog.log(3, "Saving loaded data in cache (" + this.cachePolicy
						+ ") with cacheKey: " + cacheKey, "NetworkProvider");
				this.cache.put(cacheKey, this.responseData, this.cachePolicy);
			}
		}
		else
		{
			// A miss with cacheOnly set ends as code 66 without any network call.
			this.result = new QueryParams(66);
		}
	}

	/**
	 * Drops responseData, r and result so the finished task holds none of them; since finish reads
	 * r, the instance cannot report again afterwards.
	 */
	private void clearState()
	{
		if (this.responseData != null)
		{
			this.responseData = null;
		}

		if (this.r != null)
		{
			this.r = null;
		}

		if (this.result != null)
		{
			this.result = null;
		}

		AppHelper.collectGarbage();
	}

	/**
	 * Performs the request, either online or through the cache.
	 */
	@Override
	public void doInBackground()
	{
		try
		{
			// With caching off, loadOnline's result is used directly and nothing is written to the
			// cache.
			if (this.useCache == false)
			{
				this.result = loadOnline();
			}
			else
			{
				loadFromCache();
			}
		}
		catch (final Throwable e)
		{
			// Failures are only logged; result keeps whatever value it held before, starting with
			// the empty QueryParams set in the constructor.
			e.printStackTrace();
			DiagnosticLog.log(1, e.getClass().toString() + ": " + e.getMessage(),
					"CommunicationProvider.performTask()");
		}
	}

	/**
	 * Informs the next callback on the stack about the result of the request.
	 */
	@Override
	protected void finish()
	{
		try
		{
			// super.finish runs first, before any callback is told.
			super.finish();
			if (this.callbacks != null && this.callbacks.isEmpty() == false)
			{
				// The event carries the response bytes only when there are any; otherwise a
				// shorter form without bytes and locale is used.
				if (this.responseData != null)
				{
					((Callback2) this.callbacks.pop()).onResult(new Event(new MethodFinishedActionEventArgs(
							this.callbacks, this.listeners, this.result, this.r.getStatus(),
							this.r.getServer(), this.r.getToken(), this.responseData, this.r.getLocale(),
							this.r.getInfo())));
				}
				else
				{
					((Callback2) this.callbacks.pop()).onResult(new Event(new MethodFinishedActionEventArgs(
							this.callbacks, this.listeners, this.result, this.r.getStatus(),
							this.r.getServer(), this.r.getToken(), this.r.getInfo())));
				}
			}
		}
		catch (final Throwable e)
		{
			e.printStackTrace();
			DiagnosticLog.log(1, e.getClass().toString() + ": " + e.getMessage(),
					"CommunicationProvider.taskFinished()");
			// When notifying fails, the result becomes code 0 and another callback is popped and
			// told, using r, which is still set because clearState has not run yet.
			this.result = new QueryParams(0);
			if (this.callbacks != null && this.callbacks.isEmpty() == false)
			{
				((Callback2) this.callbacks.pop()).onResult(new Event(new MethodFinishedActionEventArgs(
						this.callbacks, this.listeners, this.result, this.r.getStatus(), this.r.getServer(),
						this.r.getToken(), this.r.getInfo())));
			}
		}
		finally
		{
			// Runs on every path, so state is cleared even when a callback throws.
			clearState();
		}
	}

	/**
	 * Posts the request data and reads the response.
	 * 
	 * @return QueryParams with result
	 */
	public QueryParams startTask()
	{
		// Requires responseData to hold the body; without it the result is code 20 and nothing is
		// sent. On 200 the response replaces responseData; otherwise the error body is read only
		// for logging and responseData keeps the sent body.
		InputStream is = null;
		URLConnection connection = null;
		HttpURLConnection client = null;
		OutputStream os = null;
		QueryParams q = new QueryParams();

		URL urlObj = null;
		int count = 0;
		int offset = 0;
		try
		{
			urlObj = new URL(this.r.getToken());
			count = 0;
			offset = 0;
			connection = urlObj.openConnection();
			if (connection instanceof HttpURLConnection)
				client = (HttpURLConnection) connection;
			else
				throw new IOException("Not an HTTP connection");

			client.setAllowUserInteraction(false);
			client.setInstanceFollowRedirects(true);
			client.setDoOutput(true);
			client.setDoInput(true);
			client.setRequestMethod("POST");
			client.setConnectTimeout(this.r.getConnectTimeout());
			client.setReadTimeout(this.r.getReadTimeout());
			// Set before applyRequestHeaders so a custom header map can replace these defaults.
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8; ");
			connection.setRequestProperty("User-Agent", "Dalvik");
			applyRequestHeaders(client);
			// traces out request headers, credentials are not written to the log
			final StringBuilder headerString = new StringBuilder();
			for (final String s : client.getRequestProperties().keySet())
			{
				final String value = ("Authorization".equalsIgnoreCase(s) || "Cookie".equalsIgnoreCase(s)) ? "***"
						: client.getRequestProperty(s);
				headerString.append(s).append(":").append(" ").append(value).append(" ");
			}
			DiagnosticLog.log(3, headerString.toString(), "Request Header");
			if (this.responseData != null)
			{
				// Content-Length is set from the body size before getOutputStream, because the
				// request headers are fixed once the output stream is opened.
				client.setRequestProperty("Content-Length", Integer.toString(this.responseData.length));
				os = client.getOutputStream();
				os.write(this.responseData);
				// getResponseCode completes the exchange after the body has been written.
				q = AppHelper.parseCommunicationProviderStatus(client.getResponseCode());

				if (q.getStatusCode() == 200)
				{
					is = client.getInputStream();
					count = client.getContentLength();
					if (count > 0)
					{
						// read bytes directly on response stream
						this.responseData = new byte[count];
						int bytesRead = 0;
						offset = 0;
						while (bytesRead != count && offset != -1)
						{
							offset = is.read(this.responseData, bytesRead, count - bytesRead);
							bytesRead += offset;
						}
						count = bytesRead;
					}
					else
					{
						// As in fetchData, an unknown length is read byte by byte; here an empty
						// body also sets responseData to null.
						final BufferedInputStream bufferIs = new BufferedInputStream(is, 1024);
						final ByteArrayOutputStream bufferBytes = new ByteArrayOutputStream();
						count = 0;
						for (;;)
						{
							final int temp = bufferIs.read();
							if (temp == -1)
							{
								break;
							}
							bufferBytes.write(temp);
							count++;
						}
						if (count > 0)
						{
							this.responseData = bufferBytes.toByteArray();
						}
						else
						{
							this.responseData = null;
						}
					}
					q.setOffset(count);
				}
				else
				{
					// getErrorStream may return null when there is no error body, in which case
					// nothing is read or logged.
					final InputStream errorStream = client.getErrorStream();
					count = client.getContentLength();
					byte[] errorData = null;
					if (count > 0 && errorStream != null)
					{
						errorData = new byte[count];
						int bytesRead = 0;
						offset = 0;
						while (bytesRead != count && offset != -1)
						{
							offset = errorStream.read(errorData, bytesRead, count - bytesRead);
							bytesRead += offset;
						}
					}
					else if (errorStream != null)
					{
						final BufferedInputStream bufferIs = new BufferedInputStream(errorStream, 1024);
						final ByteArrayOutputStream bufferBytes = new ByteArrayOutputStream();
						count = 0;
						for (;;)
						{
							final int temp = bufferIs.read();
							if (temp == -1)
							{
								break;
							}
							bufferBytes.write(temp);
							count++;
						}
						if (count > 0)
						{
							errorData = bufferBytes.toByteArray();
						}
					}
					if (errorData != null)
					{
						final String temp = new String(errorData, "UTF-8");
						DiagnosticLog.log(1, "Error occured at: " + urlObj, "Networkprovider");
						DiagnosticLog.log(1, temp, "NetworkProvider");
					}
				}

				if (q.getStatusCode() == 500)
				{
					if (os != null)
					{
						os.close();
					}
					if (is != null)
					{
						is.close();
					}
				}
			}
			else
			{
				q = new QueryParams(20, "No Tansport data available!");
			}
		}
		catch (final SocketTimeoutException ste)
		{
			q = new QueryParams(41, ste.getMessage());
		}
		catch (final SecurityException se)
		{
			q = new QueryParams(30, se.getMessage());
		}
		catch (final IOException ex)
		{
			// Unlike fetchData, every IOException maps to 40 here, with no check for 401.
			q = new QueryParams(40, ex.getMessage());
		}
		catch (final StringIndexOutOfBoundsException ex)
		{
			q = new QueryParams(401, ex.getMessage());
		}
		catch (final Throwable e)
		{
			if (e.getMessage() == null)
			{
				if (e instanceof OutOfMemoryError)
				{
					DiagnosticLog.log(1, "OutOfMemoryException",
							"CommuncationProvider.getData()");
				}
				else
				{
					DiagnosticLog.log(1, "unknown Exception",
							"CommuncationProvider.getData()");
				}
			}
			else
			{
				DiagnosticLog.log(1, e.getMessage(), "CommuncationProvider.postData()");
			}
			q = new QueryParams(0, e.getMessage());
		}
		finally
		{
			// Close failures are only logged, so q is still returned.
			if (os != null)
			{
				try
				{
					os.close();
				}
				catch (final Exception ex)
				{
					DiagnosticLog.log(1, ex.getMessage(),
							"CommunicationProvider.postData()");
				}
			}
		}
		return q;
	}

}
