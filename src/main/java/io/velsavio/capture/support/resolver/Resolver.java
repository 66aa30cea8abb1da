package io.velsavio.capture.support.resolver;

/**
 * The fallback resolver the application component is built with; it declares no members.
 */
public interface Resolver {}
