package io.velsavio.capture.framework.fcm;

import dagger.internal.Factory;

/**
 * Both the factory and the FcmTokens object it returns are shared.
 */
public final class FcmSingletonFactory implements Factory<FcmTokens> {

  private static final FcmSingletonFactory INSTANCE = new FcmSingletonFactory();

  public static Factory<FcmTokens> create() {
    return INSTANCE;
  }

  @Override
  public FcmTokens get() {
    // FcmTokens is a Kotlin object: every call returns its one instance.
    return FcmTokens.INSTANCE;
  }
}
