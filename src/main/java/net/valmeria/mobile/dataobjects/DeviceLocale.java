/*
 * Holds locale settings seeded from the device's default locale, together with three
 * ObservableList slots, an enabled flag, and an int read and written through the category-id
 * accessors.
 */
package net.valmeria.mobile.dataobjects;

import net.taltaro.helper.AppHelper;
import net.taltaro.helper.ObservableList;

public class DeviceLocale {
	
	private ObservableList thumbnail;
	private boolean loaded = false;
	private String country;
	private String locale;
	private ObservableList banner;
	private ObservableList icon;
	private int sortOrder;
	private boolean enabled;

	/**
	 * country takes the default locale's country code, and locale joins language and country with
	 * a hyphen, as in "fr-CA". sortOrder starts at -1 and enabled at false.
	 */
	public DeviceLocale() {  
		this.setEnabled(false);
		this.country = AppHelper.getDefaultLocale().getCountry();
		this.locale = AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry();
		this.sortOrder = -1;
	}

	/**
	 * Returns the list stored by setThumbnail. Likewise, getLanguages returns the list from
	 * setIcon and getCategories the list from setBanner.
	 */
	public ObservableList getCountries() {
		return thumbnail;
	}
	public void setSelectedCategoryId(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setThumbnail(ObservableList thumbnail) {
		this.thumbnail = thumbnail;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public ObservableList getLanguages() {
		return icon;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setIcon(ObservableList icon) {
		this.icon = icon;
	}

	public ObservableList getCategories() {
		return banner;
	}

	public void setBanner(ObservableList banner) {
		this.banner = banner;
	}

	public String getCountry3() {
		return country;
	}

	public String getLocale() {
		return locale;
	}

	public int getSelectedCategoryId() {
		return sortOrder;
	}
}
