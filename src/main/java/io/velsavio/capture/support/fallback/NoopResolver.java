/*
 * Empty final implementation of Resolver that adds no fields or methods of its own.
 */
package io.velsavio.capture.support.fallback;

import io.velsavio.capture.support.resolver.Resolver;

public final class NoopResolver implements Resolver {}
