/*
 * Single-method callback that receives a result as a string key paired with string data.
 */
package io.velsavio.capture.business;

public interface Callback {
    void onResult(String key, String data);
}
