/*
 * Single-method contract for a deferred read from JSON that may throw JSONException.
 */
package net.valmeria.mobile.dataobjects;

import org.json.JSONException;

interface FieldLoader {
    public void load() throws JSONException;
}
