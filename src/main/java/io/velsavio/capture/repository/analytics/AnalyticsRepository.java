/*
 * Contract with two Completable operations: tracking an ActionEvent, and flushing.
 */
package io.velsavio.capture.repository.analytics;

import io.velsavio.capture.business.analytics.ActionEvent;

public interface AnalyticsRepository {

    io.reactivex.Completable track(ActionEvent trackEvent);

    io.reactivex.Completable flush();
}
