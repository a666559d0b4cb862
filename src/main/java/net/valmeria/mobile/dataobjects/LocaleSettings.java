package net.valmeria.mobile.dataobjects;

import net.taltaro.helper.AppHelper;
import net.taltaro.helper.ObservableList;

/**
 * Holder for the default, alternate and fallback setting lists plus locale values. countryCode and
 * locale are computed from AppHelper.getDefaultLocale() once, when the object is created. A later
 * change of that default does not reach an existing instance. For language de and country AT,
 * locale starts as de-AT. retryCount starts at 0.
 */
public class LocaleSettings {
	
	/**
	 * default settings object list
	 */
	private ObservableList defaultSetting;
	/**
	 * alternate settings object list
	 */
	private ObservableList alternateSetting;
	/**
	 * fallback settings object list
	 */
	private ObservableList fallbackSetting;
	/**
	 * enabled flag
	 */
	private boolean enabled =false;
	/**
	 * default country code
	 */
	private String countryCode = AppHelper.getDefaultLocale().getCountry();
	/**
	 * locale as language-country
	 */
	private String locale = AppHelper.getDefaultLocale().getLanguage()+"-"+AppHelper.getDefaultLocale().getCountry();
	/**
	 * retry count
	 */
	private int retryCount=0;
	/**
	 * attempt count
	 */
	private int attemptCount=0;
	/**
	 * device key
	 */
	private String deviceKey;
	
	
	public ObservableList getDefaultSetting() {
		return defaultSetting;
	}
	
	public void setRetryCount(int retryCount){
		this.retryCount = retryCount;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setDefaultSetting(ObservableList defaultSetting) {
		this.defaultSetting = defaultSetting;
	}

	public ObservableList getAlternateSetting() {
		return alternateSetting;
	}

	/**
	 * Set the locale
	 * @param locale
	 */
	public void setLocale(String locale) {
		// No format check is made. getLocale returns the string exactly as given.
		this.locale = locale;
	}

	public void setAlternateSetting(ObservableList alternateSetting) {
		this.alternateSetting = alternateSetting;
	}

	public ObservableList getFallbackSetting() {
		return fallbackSetting;
	}
	
	/**
	 * Set the device key
	 * @param key
	 */
	public void setDeviceKey(String key){
		this.deviceKey = key;
	}

	public void setFallbackSetting(ObservableList fallbackSetting) {
		this.fallbackSetting = fallbackSetting;
	}

	public String getCountryCode() {
		return countryCode;
	}


	public String getLocale() {
		return locale;
	}
	
	public int getRetryCount(){
		return retryCount;
	}
	
	/**
	 * Get the device key
	 * @return String deviceKey
	 */
	public String getDeviceKey(){
		return deviceKey;
	}
}
