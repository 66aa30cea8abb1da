package io.velsavio.capture.business.analytics;

public abstract class AnalyticsEvent {
    /**
     * Private, so subclasses can reach it only through AnalyticsEvent(byte).
     */
    private AnalyticsEvent() {}

    // Entry point for subclasses; the argument is ignored.
    public AnalyticsEvent(byte marker) {
        this();
    }
}
