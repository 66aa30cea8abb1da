package io.velsavio.capture;

import com.facebook.login.LoginManager;

import dagger.a.b;

public final class LoginManagerFactory implements b {
  /**
   * Stateless, so one shared instance serves every request.
   */
  private static final LoginManagerFactory INSTANCE = new LoginManagerFactory();

  public static b<LoginManager> create() {
    return INSTANCE;
  }

  @Override
  public final Object a() {
    // A null from the SDK fails with the non-nullable message.
    return (LoginManager) dagger.a.e.a(LoginManager.getInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
