/*
 * Marker interface with no methods for implementers to provide.
 */
package io.velsavio.capture.framework.logger;

public interface Logger {
}
