/*
 * Callback that reports progress as a count out of a total.
 */
package io.velsavio.capture.network.support;

public interface ProgressListener {
    void onProgress(long progress, long total);
}
