/*
 * Supplies, as a Kotlin Function0, the message HttpCacheFactory logs when no cache directory
 * exists; one shared instance.
 */
package io.velsavio.capture;

import kotlin.jvm.functions.Function0;

final class CacheUnavailableMessage implements Function0 {
  static final Function0 INSTANCE = new CacheUnavailableMessage();

  private CacheUnavailableMessage() {}

  @Override
  public final Object invoke() {
    return "OkHttp cache unavailable";
  }
}
