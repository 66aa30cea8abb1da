/*
 * Single-method listener to which AnalyticsEvent instances are handed one at a time.
 */
package io.velsavio.capture.business.analytics;

public interface AnalyticsListener {
    void onEvent(AnalyticsEvent event);
}
