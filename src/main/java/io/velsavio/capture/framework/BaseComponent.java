/*
 * Empty base class, which ApiClientComponent extends.
 */
package io.velsavio.capture.framework;

public abstract class BaseComponent {}
