package io.velsavio.capture.business.model;

/**
 * Exposes start, stop and listener registration. The interface itself enforces no call order.
 */
public interface Tracker {
    void start();

    void addListener(AppNotification listener);

    void stop();
}
