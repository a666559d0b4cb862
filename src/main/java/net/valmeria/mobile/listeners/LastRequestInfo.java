/*
 * Serializable record of a request, its URL and an int that DataService fills with the request id.
 * getAction returns that int, which is stored in the field named retryCount.
 */
package net.valmeria.mobile.listeners;

import java.io.Serializable;

import net.valmeria.mobile.dataobjects2.Request;

public class LastRequestInfo implements Serializable {

	private Request request;
	private String url;
	private int retryCount;

	public LastRequestInfo(Request request, int retryCount, String url) {
		this.request = request;
		this.retryCount = retryCount;
		this.url = url;
	}

	public int getAction() {
		return retryCount;
	}

	public String getUrl() {
		return url;
	}

	public Request getRequest() {
		return request;
	}
}
