/*
 * Holds client settings: three list references supplied by callers, an enabled flag, a country
 * code, a language-country locale tag and a selected index. The constructor seeds country and
 * locale from AppHelper's default locale. After that, every field changes only through its own
 * setter, and nothing here keeps the fields consistent with one another.
 */
package net.valmeria.mobile.dataobjects;

import net.taltaro.helper.AppHelper;
import net.taltaro.helper.ObservableList;

public class ClientConfig {
	
	/**
	 * Null until setPrimary is called; the same holds for secondary and tertiary, since no
	 * constructor assigns them.
	 */
	private ObservableList	primary;
	private ObservableList  secondary;
	private ObservableList	tertiary;
	private boolean			enabled;
	private boolean			ready		= false;
	private String			country;
	private String			locale;
	private int				selectedIndex;
	
	//--------------------------------------------------------------------------------------
	
	public ClientConfig () {
		
		setEnabled(false);
		// Country and locale both come from the same default locale here, but setCountry and
		// setLocale later replace each one independently, so the two may stop matching.
		country = AppHelper.getDefaultLocale().getCountry();
		// Joins language and country with a hyphen; for example, language "en" and country "GB"
		// give "en-GB". If the country is empty, the result ends with a bare hyphen, such as
		// "en-".
		locale = AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry();
		// Stays -1 until setSelectedIndex is called; the setter does no range check, so any int is
		// stored.
		selectedIndex = -1;
	}
	
	//--------------------------------------------------------------------------------------
	public ObservableList getPrimary() {
		return primary;
	}
	
	//--------------------------------------------------------------------------------------
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
	//--------------------------------------------------------------------------------------
	public void setCountry(String country) {
		this.country = country;
	}
	
	//--------------------------------------------------------------------------------------
	public void setPrimary(ObservableList primary) {
		this.primary = primary;
	}
	
	//--------------------------------------------------------------------------------------
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	//--------------------------------------------------------------------------------------
	public ObservableList getTertiary() {
		return tertiary;
	}
	
	//--------------------------------------------------------------------------------------
	public void setLocale(String locale) {
		this.locale = locale;
	}
	
	//--------------------------------------------------------------------------------------
	public void setTertiary(ObservableList tertiary) {
		this.tertiary = tertiary;
	}
	
	//--------------------------------------------------------------------------------------
	public ObservableList getSecondary() {
		return secondary;
	}
	
	//--------------------------------------------------------------------------------------
	public void setSecondary(ObservableList secondary) {
		this.secondary = secondary;
	}
	
	//--------------------------------------------------------------------------------------
	public String getCountry2() {
		return country;
	}
	
	//--------------------------------------------------------------------------------------
	public String getLocale() {
		return locale;
	}

	//--------------------------------------------------------------------------------------

	public int getSelectedIndex() {
		return selectedIndex;
	}

	//--------------------------------------------------------------------------------------
}
