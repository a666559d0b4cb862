/*
 * Holds a status code, a status message and an offset that travel with a
 * MethodFinishedActionEventArgs to a callback. The code is kept in the field named limit and read
 * back through getStatusCode, and the message is kept in prefix and read through getMessage.
 */
package net.taltaro.helper;

/**
 * This is a non-inheritable class (final) that is used to transport information
 * that was passed to a callback. Used to show the actual QueryParams in a
 * callback
 * 
 * 
 */
public final class QueryParams {
	/**
	 * Every constructor sets limit and prefix, so only offset keeps its -1 default, unless the
	 * three-argument constructor or setOffset supplies one.
	 */
	private int limit = -1;
	private int offset = -1;
	private String prefix = "", suffix = null;

	
	/**
	 * Creates a settings object with defaults set
	 */
	public QueryParams() {
		// The no-argument form gives getStatusCode 50 and an empty message.
		this(50, "");
		
	}
	
	public QueryParams(int limit){
		this(limit,"");
	}
	
	/**
	 * Creates an instance of <c>QueryParams</c>
	 * @param limit
	 * The status code
	 * @param prefix
	 * The status message
	 */
	
	public QueryParams(int limit, String prefix) {
		super();
		
		this.setLimit(limit);
		this.setPrefix(prefix);
	}
	
	public QueryParams(int limit, String prefix, int offset) {
		super();
		
		this.setLimit(limit);
		this.setPrefix(prefix);
		this.setOffset(offset);
		
	}
	
	/**
	 * @param limit the limit to set
	 */
	private void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * @param prefix the prefix to set
	 */
	private void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	/**
	 * @return The status message, e.g. the service's result description
	 */
	public String getMessage(){
		return this.prefix;
	}

	/**
	 * @param offset the offset to set
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	public void setSuffix(String suffix){
		this.suffix = suffix;
	}
	
	/**
	 * @return The status code: the HTTP status, or the mapped service result code
	 */
	public int getStatusCode() {
		return limit;
	}
	/**
	 * @return The number of bytes received
	 */
	public int getOffset() {
		return offset;
	}


}
