/*
 * Carries the outcome of an asynchronous operation to the callback that receives it: status code,
 * text, optional raw bytes, request settings, an intent and a user table. Each constructor fills a
 * different subset through the setters and leaves the other fields at their declared defaults. The
 * result stack travels with the object, so a receiver can pop the next callback and pass the chain
 * on, as PersistenceProvider.finish does. getStringData turns the payload into text, preferring
 * rawString and otherwise decoding data as UTF-8.
 */
package net.taltaro.helper;

import android.content.Intent;

import java.util.Hashtable;
import java.util.Stack;

/**
 * A callback object that is used to return data to objects waiting for a
 * {@link BackgroundTask}. It transports server response and {@link QueryParams} used for the
 * request
 *
 */
public class MethodFinishedActionEventArgs {
	/**
	 * A default here survives only for fields a constructor does not set; any value a constructor
	 * passes, including null, replaces it.
	 */
	private int statusCode = 0;
	private String text = new String();
	private String label = new String();
	/**
	 * Every constructor overwrites this default, so passing null settings makes getSettings return
	 * null.
	 */
	private QueryParams settings = new QueryParams();
	private byte[] data;
	private Stack resultStack;
	private Stack requestStack;
	private Intent intent;
	private String rawString = new String();
	private String tag = null;
	private String errorMessage = null;
	private Hashtable resultTable;
	
	/**
	 * Callback carrying a raw byte array and a tag
	 * @param resultStack Return stack (mostly for grouped events)
	 * @param requestStack Request stack
	 * @param settings Request settings (mostly for lists)
	 * @param statusCode Status code of the result
	 * @param label Result identifier for the client
	 * @param text The result text
	 * @param data The raw result data
	 * @param tag Identifier which can be freely defined
	 * @param resultTable An additional user data table similar to extras in an Intent
	 */
	public MethodFinishedActionEventArgs(Stack resultStack, Stack requestStack, QueryParams settings, 
			int statusCode, String label, String text, byte[] data, String tag, Hashtable resultTable) {
		// Sets every field except intent and errorMessage, which stay null; the order of the
		// setters has no effect because each one writes only its own field.
		super();
	
		this.setResultStack(resultStack);
		this.setRequestStack(requestStack);
		this.setSettings(settings);
		this.setStatusCode(statusCode);
		this.setLabel(label);
		this.setText(text);
		this.setData(data);
		this.setTag(tag);
		this.setResultTable(resultTable);
	}
	/**
	 * Callback for results that don't supply a return byte array
	 * @param resultStack Return stack (mostly for grouped events)
	 * @param requestStack Request stack
	 * @param settings Request settings (mostly for lists)
	 * @param statusCode Status code of the result
	 * @param label Result identifier for the client
	 * @param text The result text
	 * @param resultTable An additional user data table similar to extras in an Intent
	 */
	public MethodFinishedActionEventArgs(Stack resultStack, Stack requestStack, QueryParams settings,
			int statusCode, String label, String text, Hashtable resultTable){
		// Leaves data, tag, intent and errorMessage null, so getStringData falls back to
		// rawString. A call with a String in the sixth position binds here rather than to the
		// Intent constructor of the same arity, which is how PersistenceProvider.finish reaches
		// it.
		super();
		
		this.setRequestStack(requestStack);
		this.setResultStack(resultStack);
		this.setSettings(settings);
		this.setStatusCode(statusCode);
		this.setLabel(label);
		this.setText(text);
		this.setResultTable(resultTable);
	}
	
	/**
	 * Callback carrying a raw byte array
	 * 
	 * @param resultStack      Return stack (mostly for grouped events)
	 * @param requestStack     Request stack
	 * @param settings         The settings passed to the query
	 * @param statusCode       Status code of the result
	 * @param label            Result identifier for the client
	 * @param text             The result text
	 * @param data             The raw result data
	 * @param resultTable      An additional user data table similar to extras in an Intent
	 */
	public MethodFinishedActionEventArgs(Stack resultStack,
										 Stack requestStack, QueryParams settings,
										 int statusCode, String label, String text, byte[] data, Hashtable resultTable) {
		// Same as the first constructor but without a tag, which stays null;
		// PersistenceProvider.startTask uses this form to return its cached bytes.
		super();

		this.setResultStack(resultStack);
		this.setRequestStack(requestStack);
		this.setSettings(settings);
		this.setStatusCode(statusCode);
		this.setLabel(label);
		this.setText(text);
		this.setData(data);
		this.setResultTable(resultTable);
	}
	
	/**
	 * Callback for background android service operations which don't use HTTP clients such as GPS
	 * 
	 * @param stack The return stack
	 * @param requestStack Not stored by this constructor
	 * @param settings Request settings
	 * @param statusCode The statusCode to handle the result appropriately
	 * @param errorMessage The message to be returned
	 * @param intent The intent that caused the action
	 * @param resultTable An additional user data table similar to extras in an Intent
	 */
	public MethodFinishedActionEventArgs(Stack stack, Stack requestStack, QueryParams settings, int statusCode, String errorMessage, Intent intent, Hashtable resultTable){
		// Does not store requestStack, text or label, so getText returns the empty default and the
		// failure detail is kept only in errorMessage.
		super();

		this.setResultStack(stack);
		this.setSettings(settings);
		this.setStatusCode(statusCode);
		this.setErrorMessage(errorMessage);
		this.setIntent(intent);
		this.setResultTable(resultTable);
	}
	
	/**
	 * Stores the array reference as given, so later changes the caller makes to that array show
	 * through getData.
	 */
	private void setData(byte[] data) {
		this.data = data;
	}
	
	private void setLabel(String label) {
		this.label = label;
	}
	/**
	 * 
	 * @param text the text to set
	 */
	private void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Returns the stored object itself; changes a receiver makes through setOffset or setSuffix
	 * are seen by every holder of this instance.
	 */
	public QueryParams getSettings() {
		return settings;
	}
	/** @param statusCode the statusCode to set */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	
	/**
	 * @param intent the intent to set
	 */
	public void setIntent(Intent intent) {
		this.intent = intent;
	}
	
	public void setErrorMessage(String errorMessage){
		this.errorMessage = errorMessage;
	}
	public void setResultTable(Hashtable resultTable){
		this.resultTable = resultTable;
	}
	
	public void setResultStack(Stack resultStack){
		this.resultStack = resultStack;
	}
	
	public void setSettings(QueryParams settings){
		this.settings = settings;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
	public void setTag(String tag){
		this.tag = tag;
	}
	
	
	public void setRequestStack(Stack requestStack){
		this.requestStack = requestStack;
	}
	
	public String getText() {
		return text;
	}
	
	/**
	 * 
	 * @return
	 * the raw byte[] as it was originally passed to the callback.
	 */
	public byte[] getData() {
		// Returns the same array reference that was stored, not a copy.
		return data;
	}
	
	/**
	 * 
	 * @return
	 * Used when a raw byte array may or may not be transported as a result of an asynchronous call, so that either the raw byte array or
	 * the respective new String() constructed from it result in valid data being returned. Safeguards whenever dealing with XML server responses
	 * for lists and other forms of data where either only an XML string or the respective raw byte[] array may be available as the result
	 * of an asynchronous call
	 */
	public String getStringData(){
		// Decodes data only when rawString is empty and data holds at least one byte. For example,
		// a 12-byte UTF-8 payload with an empty rawString is decoded to text, while a non-empty
		// rawString is returned unchanged even if data is present.
		String result;
		try{
			if(rawString.equals(new String()) && data != null && data.length > 0){
				result = new String(data,"UTF-8");
			}
			else{
				result = rawString;
			}
		}
		catch(Exception e){
			// Any decoding failure is logged at level 1 and turned into an empty string, so the
			// caller gets text rather than an exception.
			DiagnosticLog.logException(1, e, "MethodFinishedActionEventArgs.getStringData()");
			result = new String();
		}
		return result;
	}
	
	/**
	 * @return stack
	 * The result stack to walk through on callbacks
	 */
	
	public Stack getResultStack() {
		// Returns the stack itself; a receiver that pops from it changes what the next holder of
		// the stack sees.
		return resultStack;
	}
	
	
	/**
	 * @return intent
	 * the intent to reconstruct a previous service call
	 */
	public Intent getIntent() {
		return intent;
	}
	
	public Hashtable getResultTable(){
		return resultTable;
	}
}
