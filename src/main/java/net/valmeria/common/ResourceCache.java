/*
 * Looks up screen texts by resource entry name in a table of server translations, and falls back
 * to the app's own string resources. reload fills the table from a private SharedPreferences file.
 * onResult writes the translations of a successful GetTranslations reply into that file and then
 * calls reload; clearPreferences empties the file. reload builds a new table and swaps it in, so
 * readers only ever see a complete one. onResult then hands the reply to the top callback of the
 * reply's result stack, if there is one.
 */
package net.valmeria.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.Callback2;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.dataobjects.Translation;
import net.valmeria.mobile.dataobjects2.Result;

/**
 * Screen texts: the server's translation of a string resource (GetTranslations, keyed by the
 * resource entry name) when one is loaded, else the string resource itself. The translations are
 * kept in their own preferences, so they outlast the process.
 */
public class ResourceCache implements Callback2 {

	private final static String TAG = ResourceCache.class.getSimpleName();
	private final static String PREFERENCES_NAME = "ValmeriaTranslations";
	private final static String LAST_CHANGED_KEY = "_LastChanged";

	private final ApplicationHost app;
	/**
	 * Replaced as a whole by reload, never edited in place; until the first reload it is empty, so
	 * every text comes from the string resources.
	 */
	private Hashtable<String, String> translations = new Hashtable<String, String>();
	/**
	 * Epoch zero until reload finds a stored time, and again after clearPreferences.
	 */
	private Date lastChanged = new Date(0);

	public ResourceCache(ApplicationHost app) {
		this.app = app;
	}

	private SharedPreferences getPreferences() {
		return app.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Loads the stored translations
	 */
	public void reload() {
		Hashtable<String, String> loaded = new Hashtable<String, String>();
		SharedPreferences prefs = getPreferences();
		// Only String values become translations, which keeps the long stored under
		// LAST_CHANGED_KEY out of the table.
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			if (entry.getValue() instanceof String) {
				loaded.put(entry.getKey(), (String) entry.getValue());
			}
		}
		translations = loaded;
		lastChanged = new Date(prefs.getLong(LAST_CHANGED_KEY, 0));
	}

	/**
	 * Deletes the stored translations; the string resources apply again
	 */
	public void clearPreferences() {
		// commit writes synchronously, so the reload that follows reads the emptied file.
		getPreferences().edit().clear().commit();
		reload();
	}

	/**
	 * Time of the last translations reply
	 */
	public Date getLastChanged() {
		return lastChanged;
	}

	/**
	 * Returns the text of a string resource (R.string.*), translated by the server when a
	 * translation for its name is loaded
	 */
	public String getResourceString(int id) {
		Context context = app.getContext();
		// The key is the resource's entry name, not its numeric id.
		String translated = translations.get(context.getResources().getResourceEntryName(id));
		return translated != null ? translated : context.getString(id);
	}

	public String getString(int id) {
		return getResourceString(id);
	}

	/**
	 * Stores the translations of a GetTranslations reply ("d.Translations") and passes the reply on
	 * to the caller.
	 */
	@Override
	public void onResult(Object value) {
		MethodFinishedActionEventArgs eventArgs = (MethodFinishedActionEventArgs) ((net.taltaro.helper.Event) value).getValue();
		// Only an HTTP 200 reply is parsed; for any other status json stays null and the reply is
		// just passed on.
		JSONObject json = eventArgs.getSettings().getStatusCode() == 200
				? net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(eventArgs.getData()) : null;
		if (json != null) {
			try {
				JSONObject current = json.getJSONObject("d");
				Result result = new Result();
				result.parse(current);
				// mapServiceResult may turn the settings into an error status taken from the
				// service's own result, and the check below honours that.
				eventArgs.setSettings(AppHelper.mapServiceResult(eventArgs.getSettings(), result));

				if (eventArgs.getSettings().getStatusCode() == 200) {
					JSONArray list = current.getJSONArray("Translations");
					SharedPreferences.Editor editor = getPreferences().edit();
					// Clearing first makes the stored set exactly the reply's list, so
					// translations the server no longer sends are removed.
					editor.clear();
					for (int i = 0; i < list.length(); i++) {
						Translation translation = new Translation();
						translation.fromDataObject(list.getJSONObject(i));
						// Entries lacking a key or message are skipped rather than stored as null.
						if (translation.getKey() != null && translation.getMessage() != null) {
							editor.putString(translation.getKey(), translation.getMessage());
						}
					}
					// The stored time is the device's clock when the reply was saved, not a time
					// sent by the server.
					editor.putLong(LAST_CHANGED_KEY, new Date().getTime());
					editor.commit();
					// Puts the new translations into memory; without it they would apply only
					// after a later reload.
					reload();
				}
			} catch (JSONException e) {
				// A malformed reply is only logged; if parsing breaks off inside the loop, nothing
				// has been committed and the previous translations stay.
				DiagnosticLog.logException(1, e, TAG);
			}
		}
		// Runs whatever the outcome, so the caller that pushed its callback gets the reply, errors
		// included; the pop consumes that stack entry.
		if (eventArgs.getResultStack() != null && !eventArgs.getResultStack().isEmpty()) {
			((Callback2) eventArgs.getResultStack().pop()).onResult(new net.taltaro.helper.Event(eventArgs));
		}
	}
}
