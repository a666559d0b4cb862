/*
 * Single-method listener that is handed one int value.
 */
package net.valmeria.mobile.callbacks;

public interface IntListener {
    void onValue(int value);
}
