/*
 * Single-method callback that receives one int result.
 */
package net.valmeria.mobile.callbacks;

public interface IntCallback {
    void onResult(int value);
}
