package io.velsavio.capture.business.analytics;

public abstract class AnalyticsEvent {
    /**
     * Protected, so only subclasses construct events.
     */
    protected AnalyticsEvent() {}

    // Entry point for subclasses; the argument is ignored.
    public AnalyticsEvent(byte marker) {
        this();
    }
}
