package net.taltaro.helper;

/**
 * This is a non-inheritable class (final) that is used to transport information
 * that was passed to a callback. Used to show the actual QueryParams in a
 * callback
 * 
 * 
 */
public final class QueryParams {
	private int limit = -1;
	private int offset = -1;
	private String prefix = "", suffix = null;

	
	/**
	 * Creates a settings object with defaults set
	 */
	public QueryParams() {
		this(50, "");
		
	}
	
	public QueryParams(int limit){
		this(limit,"");
	}
	
	/**
	 * Creates an instance of <c>QueryParams</c>
	 * @param limit
	 * The limit of data sets to be retrieved from the server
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
	 * Retrieves the internal 'prefix' parameter. This may be useful if you use a
	 * callback and want to be sure about what initial request was dispatched to
	 * the server
	 * 
	 * @return The prefix field as you passed it
	 */
	public String getPrefix(){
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
	 * Retrieves the internal 'limit' parameter. This may be useful if you use a
	 * callback and want to be sure about what initial request was dispatched to
	 * the server
	 * 
	 * @return The upper limit of records to be retrieved from the server
	 */
	public int getLimit() {
		return limit;
	}
	/**
	 * Retrieves the internal 'offset' parameter. This may be useful if you use a
	 * callback and want to be sure about what initial request was dispatched to
	 * the server
	 * 
	 * @return The offset from the current request, as limit was set
	 */
	public int getOffset() {
		return offset;
	}


}
