/*
 * Callback that hands a single value of any type to its implementer.
 */
package net.valmeria.mobile.view;

public interface ValueCallback {
    public void onValue(Object value);
}
