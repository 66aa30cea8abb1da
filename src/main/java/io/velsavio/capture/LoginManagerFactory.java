/*
 * Hands Dagger the Facebook SDK's LoginManager. One stateless factory is shared via create, and
 * get returns LoginManager.getInstance(), the SDK's shared singleton.
 */
package io.velsavio.capture;

import com.facebook.login.LoginManager;

import dagger.internal.Factory;

public final class LoginManagerFactory implements Factory {
  private static final LoginManagerFactory INSTANCE = new LoginManagerFactory();

  public static Factory<LoginManager> create() {
    return INSTANCE;
  }

  @Override
  public final Object get() {
    return (LoginManager) dagger.internal.Preconditions.checkNotNull(LoginManager.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
