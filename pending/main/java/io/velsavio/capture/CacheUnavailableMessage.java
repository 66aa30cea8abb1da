package io.velsavio.capture;

import kotlin.jvm.a.a_2;

final class CacheUnavailableMessage implements a_2 {
  /**
   * Shared stateless instance that supplies the log text only when invoked.
   */
  static final a_2 INSTANCE = new CacheUnavailableMessage();

  private CacheUnavailableMessage() {}

  @Override
  public final Object a() {
    return "OkHttp cache unavailable";
  }
}
