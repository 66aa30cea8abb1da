package io.velsavio.capture.support.fallback;

/**
 * Declares no members of its own and relies entirely on what Resolver provides.
 */
public final class NoopResolver implements Resolver {}
