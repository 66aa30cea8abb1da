/*
 * Contract through which notifications reach the user; show accepts any AppNotification subtype.
 */
package io.velsavio.capture.business.model;

/**
 * Shows the app's notifications: start, show one, stop (clears them all). The interface itself
 * enforces no call order.
 */
public interface AppNotifier {
    void start();

    void show(AppNotification notification);

    void stop();
}
