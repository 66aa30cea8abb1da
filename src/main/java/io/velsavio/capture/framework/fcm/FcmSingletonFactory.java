package io.velsavio.capture.framework.fcm;

import dagger.internal.Factory;

/**
 * Only the factory is shared; each get() returns a new FcmTokens.
 */
public final class FcmSingletonFactory implements Factory<FcmTokens> {

  private static final FcmSingletonFactory INSTANCE = new FcmSingletonFactory();

  public static Factory<FcmTokens> create() {
    return INSTANCE;
  }

  @Override
  public FcmTokens get() {
    // A new FcmTokens on every call.
    return new FcmTokens();
  }
}
