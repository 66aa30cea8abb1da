package io.velsavio.capture;

import dagger.a.b;

import io.velsavio.capture.network.auth.AuthHeaderInterceptor;
import io.velsavio.capture.repository.session.SessionRepository;

import java.util.concurrent.TimeUnit;

import javax.a.a_2;

import okhttp3.internal.c_2;

public final class OkHttpClientFactory implements b {
  private final a_2<okhttp3.c> cacheProvider;

  private final a_2<SessionRepository> sessionRepositoryProvider;

  public OkHttpClientFactory(a_2<okhttp3.c> cacheProvider,
      a_2<SessionRepository> sessionRepositoryProvider) {
    this.cacheProvider = cacheProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public final Object a() {
    okhttp3.c cache = cacheProvider.a();
    SessionRepository sessionRepository = sessionRepositoryProvider.a();
    okhttp3.v.a_2 builder = new okhttp3.v.a_2();
    builder.x = c_2.a("timeout", TimeUnit.SECONDS);
    builder.y = c_2.a("timeout", TimeUnit.SECONDS);
    builder.v_2 = true;
    builder.u = true;
    builder.w = true;
    // The cache is set only when present.
    if (cache != null) {
      builder.j = cache;
      builder.k = null;
    }
    // Every request goes through this interceptor, built on the session repository.
    AuthHeaderInterceptor interceptor = new AuthHeaderInterceptor(sessionRepository);
    builder.e.add(interceptor);
    // A new client is built on every call from the provided cache and session.
    return (okhttp3.v) dagger.a.e.a(new okhttp3.v(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
